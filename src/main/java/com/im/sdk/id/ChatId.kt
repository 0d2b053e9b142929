/*
 * Maps an aChatId and app key to a chatId, and tells single chats from group chats by a type code
 * where 1 is single and 0 is group.
 */
package com.im.sdk.id

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.EncryptUtils
import com.im.sdk.IMSdk
import com.im.sdk.config.Config
import com.im.sdk.db.getIMDataBase

/**
 * 用aChatId和ak生成chatId
 */
internal class ChatId private constructor(
    private var code: String,
) {
    companion object {
        private const val GROUP_PARAM: String = "group"
        private const val GROUP_PREFIX: String = "g"
        private const val SEPARATOR: String = "_"
        private const val SINGLE_PREFIX: String = "s"
        private const val TAG: String = "ChatId"
        private const val create: String = "createChatId"

        /**
         * With the default key the aChatId comes back unchanged; otherwise the MD5 of aChatId, ak
         * and a fixed suffix is returned.
         */
        fun create(aChatId: String, ak: String): String {
            if (ak == Config.DEFAULT_AK) {
                return aChatId
            }

            // Equal inputs give the same chatId, so it can be recomputed at any time.
            val joinCode: String = aChatId + ak + create
            val byteArray: ByteArray = joinCode.toByteArray()

            val md5: ByteArray = EncryptUtils.encryptMD5(byteArray)
            // Passing false gives lowercase hex, so the 16 MD5 bytes become 32 characters.
            val result: String = ConvertUtils.bytes2HexString(md5, false)
            return result
        }

        /**
         * 单聊
         */
        internal suspend fun isSingle(chatId: String?, imContext: IMSdk.IMSDKContext): Boolean {
            // Reads the stored conversation type; a null type counts as not single.
            val conversationType: Int? = imContext.userDbQueue.getIMDataBase().conversationDao().queryConversationTypeByChatId(chatId)
            return conversationType == 1
        }

        /**
         * 单聊
         */
        internal fun isSingle(onlyTwo: Int?): Boolean {
            return onlyTwo == 1
        }

        /**
         * 群聊
         */
        internal fun isGroup(onlyTwo: Int?): Boolean {
            // Null or any code but 0 is not a group, so null is neither single nor group.
            return onlyTwo == 0
        }
    }
}
