/*
 * Creates a group chat from an external chat id, a name and a list of member ids. The chat id is
 * derived from the account key, and if that chat already exists locally the method reports success
 * without a network call. Otherwise it sends a create request, and only on success does it write
 * the conversation, the member user records and the membership rows to the local database, then
 * post a conversation-change event. One shared instance is created lazily through the companion.
 */
package com.im.sdk.logic.manager

import com.im.common.net.ResponseResult
import com.im.sdk.IMSdk
import com.im.sdk.api.CreateChat
import com.im.sdk.api.CreateChatRequest
import com.im.sdk.db.cache.getAk
import com.im.sdk.db.dao.ConversationDbManager
import com.im.sdk.db.event.IMConversationEvent
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.model.IMConversationEntity
import com.im.sdk.db.model.IMGroupMemberEntity
import com.im.sdk.db.model.IMUserEntity
import com.im.sdk.id.ChatId
import com.im.sdk.id.GroupMemberId
import com.im.sdk.id.Uid

class IMChatManager {

    companion object {
        private const val TAG = "IMChatManager"
        /**
         * The getter builds the instance on first read and checks again inside the lock, so two
         * threads racing on first use do not each build one.
         */
        private var instance: IMChatManager? = null
            get() {
                if (field == null) {
                    synchronized(this) {
                        if (field == null) {
                            field = IMChatManager()
                        }
                    }
                }
                return field
            }

        /**
         * The non-null view relies on the getter above, which assigns the instance before
         * returning it.
         */
        val instance1: IMChatManager
            get() = instance!!
    }

    internal suspend fun createChat(
        aChatId: String,
        chatName: String,
        auids: List<String>,
        imContext: IMSdk.IMSDKContext,
    ): ResponseResult<*> {
        val ak = getAk(imContext)
        val chatId = ChatId.create(aChatId, ak)
        // If the chat is already stored, the method returns early, and the Success holds a
        // placeholder Any rather than server data.
        val chats = ConversationDbManager.queryExistChat(listOf(chatId), imContext)
        if (chats.isNotEmpty()) {
            return ResponseResult.Success(Any())
        }
        val request = CreateChatRequest(
            chatId, aChatId, chatName, auids, 1
        )
        val response = CreateChat.excute(request, imContext)
        // Local rows are written only when the server reports success; any other result is
        // returned to the caller unchanged.
        if (response is ResponseResult.Success<*>) {
            //开始插入本地数据库
            val now = System.currentTimeMillis()
            //插入会话
            val conversation = IMConversationEntity()
            conversation.chatId = chatId
            conversation.aChatId = aChatId
            conversation.timeStamp = now
            conversation.name = chatName
            ConversationDbManager.insertGroupConversation(conversation, imContext)
            //先将所有朋友用户信息处理好，转换实体
            val imSimpleUsers = auids.map {
                val uid = Uid.create(it, ak)
                IMUserEntity().apply {
                    this.aUid = it
                    this.uid = uid
                }
            }.toMutableList()
            //再转换好好友关系数据
            val friends = auids.map {
                val uid = Uid.create(it, ak)
                // The member id is derived from the chat id and the member's uid, so the same
                // member in the same chat always gets the same id.
                val relationId = GroupMemberId.create(chatId, uid)
                IMGroupMemberEntity(relationId, chatId, uid)
            }.toMutableList()
            //再插入好友用户信息
            try {
                IMUserManager.insertOrUpdateUserinfo(imSimpleUsers, imContext)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            //最后插入关系
            getIMDataBase(imContext.userDbQueue).groupMemberDao().insertGroupMembers(friends)
            //通知会话更新
            imContext.nc.post(IMConversationEvent.create(setOf(chatId)))
        }
        return response
    }

}
