/*
 * Rebuilds each stored conversation's message index and sequence from the message table. It reads
 * all chat ids and fetches per-chat maximum index and sequence maps. It then builds one result row
 * per chat and writes them all in one batch update. Any exception is printed and returned as a
 * common failure.
 */
package com.im.sdk.logic.manager

import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.sdk.IMSdk
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.result.IMConversationMessageIndexResult

/**
 * 处理会话信息升级
 */
internal object IMConversationUpgradeLogic {

    suspend fun upgradeConversation(imContext: IMSdk.IMSDKContext): ResponseResult<Any>  {

        try {
            val chatIds = imContext.userDbQueue.getIMDataBase().conversationDao().queryChatIds()?.toSet()

            // With no conversations there is nothing to upgrade, so it reports success without
            // querying messages.
            if (chatIds.isNullOrEmpty()) {
                return ResponseResult.Success(Any())
            }

            //查询数据库中的 maxId
            val maxIdMap = imContext.userDbQueue.getIMDataBase().messageDao().queryMessageIndexMap(chatIds)

            //查询数据库中的最大 sequence

            val maxSquenceMap = imContext.userDbQueue.getIMDataBase().messageDao().queryMessageSequenceMap(chatIds)

            val updateList = mutableListOf<IMConversationMessageIndexResult>()
            chatIds.forEach {
                val messageIndexEntity = IMConversationMessageIndexResult()
                messageIndexEntity.chatId = it
                // A chat absent from either map, or a null map, gets 0, so a chat with no messages
                // is written with index 0 and sequence 0.
                messageIndexEntity.maxMessageIndex = maxIdMap?.get(it) ?: 0
                messageIndexEntity.maxMessageSequence = maxSquenceMap?.get(it) ?: 0

                updateList.add(messageIndexEntity)
            }

            imContext.userDbQueue.getIMDataBase().conversationDao().updateConversationMessageIndexAndSequence(updateList)
        } catch (ex: Exception) {
            ex.printStackTrace()
            return ResponseResult.Failure(IMException.common())
        }

        return ResponseResult.Success(Any())
    }

}
