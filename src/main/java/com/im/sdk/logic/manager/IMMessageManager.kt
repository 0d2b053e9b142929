package com.im.sdk.logic.manager

import android.database.sqlite.SQLiteConstraintException
import com.im.common.db.DataBaseManager
import com.im.common.db.en
import com.im.common.net.ResponseResult
import com.im.common.oss.OSS
import com.im.common.toJson
import com.im.sdk.IMSdk.IMSDKContext
import com.im.sdk.api.GetMessageStatus
import com.im.sdk.api.SendMessageResponse
import com.im.sdk.api.TranslateV2
import com.im.sdk.api.TranslateV2Result
import com.im.sdk.db.constant.IMMessageStatus
import com.im.sdk.db.event.IMMessageEvent
import com.im.sdk.db.event.UnReadNumEvent
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.model.IMMessageEntity
import com.im.sdk.logic.content.AtMessageContentItem
import com.im.sdk.logic.content.IMAtMessageContent
import com.im.sdk.logic.content.IMCardMessageContent
import com.im.sdk.logic.content.IMMessageContent
import com.im.sdk.logic.content.IMTextMessageContent
import com.im.sdk.logic.helper.IMHelper
import com.im.sdk.logic.info.IMMessage
import com.im.sdk.config.IMUiSetting
import kotlinx.coroutines.CompletableDeferred

/**
 * Messages in the user's database: queries, inserts, read and status updates, and sending through
 * IMMessageSendManager. The small query classes and tasks beside this file are its pieces.
 */
class IMMessageManager private constructor() {

    companion object {
        private const val TYPE_IMAGE = 2
        private const val TYPE_VOICE = 3
        private const val TYPE_VIDEO = 4
        private const val TYPE_ATTACHMENT = 5
        private const val CHUNK_SIZE = 900

        /**
         * Types that never count as unread: deleted, center notices (18, 20), revoke and read
         * receipt messages.
         */
        @get:JvmName("getNotUnReadMessageTypeList")
        val notUnReadMessageTypes: List<Int> = listOf(16, 18, 20, 81, 82)

        @JvmStatic
        fun getNotUnReadMessageTypes(): List<Int> = notUnReadMessageTypes

        @get:JvmName("getSharedInstance")
        val instance: IMMessageManager by lazy { IMMessageManager() }

        fun getInstance(): IMMessageManager = instance
    }

    private suspend fun IMMessageEntity.toIMMessage(imContext: IMSDKContext): IMMessage =
        IMHelper.getInstance().convertToIMMessage(this, imContext)

    fun getMessageContent(json: String?, type: Int): IMMessageContent? =
        IMHelper.getInstance().messageContentFromPayload(type, json)

    /** The new row's id, or 0 when the mid is stored already (as when a send is retried). */
    suspend fun insert(entity: IMMessageEntity, imContext: IMSDKContext): Long =
        imContext.userDbQueue.en {
            try { messageDao().insertMessage(entity) } catch (e: SQLiteConstraintException) { 0L }
        }

    /**
     * Stores the messages (a mid already stored is replaced) and returns them.
     */
    suspend fun insert(entities: List<IMMessageEntity>, imContext: IMSDKContext): List<IMMessageEntity> {
        imContext.userDbQueue.getIMDataBase().messageDao().insertMessages(entities)
        return entities
    }

    /** The mids not stored yet, in the given order. */
    suspend fun diffMids(mids: List<String>, imContext: IMSDKContext): List<String> {
        val dao = imContext.userDbQueue.getIMDataBase().messageDao()
        val exist = mids.chunked(CHUNK_SIZE).flatMap { dao.existMids(it) }.toSet()
        return mids.filterNot { it in exist }
    }

    /** The message with [mid]; an empty message (mid "") when none is stored. */
    suspend fun queryMessagesByMid(mid: String?, imContext: IMSDKContext): IMMessage =
        imContext.userDbQueue.getIMDataBase().messageDao().queryMessagesByMid(mid)?.toIMMessage(imContext)
            ?: IMMessage.create()

    /** The message with [mid] whatever its delete state; an empty message (mid "") when none is stored. */
    suspend fun queryRawMessage(mid: String?, imContext: IMSDKContext): IMMessage =
        imContext.userDbQueue.getIMDataBase().messageDao().queryRawMessage(mid)?.toIMMessage(imContext)
            ?: IMMessage.create()

    /** True when the message [mid] is deleted (bit 0 of its delete status) or not stored. */
    suspend fun queryMessagesIsDel(mid: String?, imContext: IMSDKContext): Boolean {
        val entity = imContext.userDbQueue.getIMDataBase().messageDao().queryRawMessage(mid) ?: return true
        return (entity.delStatus ?: 0) and 1 == 1
    }

    suspend fun queryMessagesByMids(mids: Set<String>, imContext: IMSDKContext): List<IMMessage>? =
        MessagesByMidsQuery(imContext)(mids.toList()).map { it.toIMMessage(imContext) }

    suspend fun queryMessageMapByMids(mids: Collection<String>, imContext: IMSDKContext): Map<String, IMMessage>? =
        MessageMapByMidsQuery(imContext)(mids.toList()).map { it.toIMMessage(imContext) }.associateBy { it.mid }

    suspend fun queryMessageEntitiesByMids(mids: Set<String>, imContext: IMSDKContext): List<IMMessageEntity> =
        MessageEntitiesByMidsQuery(imContext)(mids.toList())

    suspend fun queryMessagesByMidsIncludeDel(mids: List<String>, imContext: IMSDKContext): List<IMMessageEntity> =
        MessagesByMidsIncludeDelQuery(imContext)(mids)

    /** The user's own messages in the chat below [sequence]. */
    suspend fun queryMessagesByChatId(chatId: String?, uid: String?, sequence: Long, imContext: IMSDKContext): List<IMMessageEntity> =
        imContext.userDbQueue.getIMDataBase().messageDao().queryMyMessagesByChatId(chatId, uid, sequence)

    suspend fun queryAllMessagesByChatId(chatId: String?, imContext: IMSDKContext): List<IMMessage> =
        imContext.userDbQueue.getIMDataBase().messageDao().queryAllMessagesByChatId(chatId).map { it.toIMMessage(imContext) }

    /** The chat view's pages: up to [pageSize] messages after [lastIndex] (from the bottom) or before it (from the top). */
    suspend fun loadMoreMessagesFromBottom(chatId: String?, lastIndex: Long, pageSize: Int, imContext: IMSDKContext): List<IMMessage> =
        imContext.userDbQueue.getIMDataBase().messageDao().loadMoreMessagesFromBottom(chatId, lastIndex, pageSize).map { it.toIMMessage(imContext) }

    suspend fun loadMoreMessagesFromBottomHaveMe(chatId: String?, lastIndex: Long, pageSize: Int, imContext: IMSDKContext): List<IMMessage> =
        imContext.userDbQueue.getIMDataBase().messageDao().loadMoreMessagesFromBottomHaveMe(chatId, lastIndex, pageSize).map { it.toIMMessage(imContext) }

    suspend fun loadMoreMessagesFromTop(lastIndex: Long, chatId: String?, pageSize: Int, imContext: IMSDKContext): List<IMMessage> =
        imContext.userDbQueue.getIMDataBase().messageDao().loadMoreMessagesFromTop(chatId, lastIndex, pageSize).map { it.toIMMessage(imContext) }

    suspend fun queryMaxMessageIndex(chatIds: Collection<String>?, imContext: IMSDKContext): List<IMMessageEntity> =
        MaxMessageIndexQuery(imContext)(chatIds.orEmpty().toList())

    /** The chat's highest stored sequence, 0 without messages. */
    suspend fun queryLocalChatSequence(chatId: String?, imContext: IMSDKContext): Long =
        imContext.userDbQueue.getIMDataBase().messageDao().queryLocalChatSequence(chatId)?.sequence ?: 0L

    /** Unread messages of every chat, less the types that never count. */
    suspend fun queryAvailableTotalUnRead(imContext: IMSDKContext): Int =
        imContext.userDbQueue.getIMDataBase().messageDao().queryMessagesByUnRead(notUnReadMessageTypes).size

    /** Unread count per chat, for the chats that have any. */
    suspend fun getUnreadCount(chatIds: List<String>, imContext: IMSDKContext): MutableMap<String, Int?> {
        val unread = imContext.userDbQueue.getIMDataBase().messageDao()
            .queryUnReadConversationMessages(chatIds, notUnReadMessageTypes)
        return unread.values.groupingBy { it }.eachCount().toMutableMap()
    }

    private suspend fun messagesOfTypes(chatId: String?, types: List<Int>, imContext: IMSDKContext): List<IMMessage> =
        imContext.userDbQueue.getIMDataBase().messageDao().queryMessagesByType(chatId, types).map { it.toIMMessage(imContext) }

    suspend fun getAttachmentMessage(chatId: String?, imContext: IMSDKContext) =
        messagesOfTypes(chatId, listOf(TYPE_ATTACHMENT), imContext)

    suspend fun getMediaMessages(chatId: String?, imContext: IMSDKContext) =
        messagesOfTypes(chatId, listOf(TYPE_IMAGE, TYPE_VIDEO), imContext)

    suspend fun getVoiceMessage(chatId: String?, imContext: IMSDKContext) =
        messagesOfTypes(chatId, listOf(TYPE_VOICE), imContext)

    /**
     * Marks the chat read and returns the mids of the peers' messages that were unread, for the
     * read receipts.
     */
    suspend fun setChatISRead(chatId: String, imContext: IMSDKContext): Collection<String>? {
        val dao = imContext.userDbQueue.getIMDataBase().messageDao()
        val unread = dao.queryUnReadConversationMessagesByChatId(chatId, notUnReadMessageTypes)
        dao.updateMessageReadByChatId(chatId, 1)
        return unread.keys
    }

    suspend fun updateIsRead(chatId: String, readStatus: Int, imContext: IMSDKContext) {
        imContext.userDbQueue.getIMDataBase().messageDao().updateMessageReadByChatId(chatId, readStatus)
    }

    /** Marks [mids] read; [chatIds] are their chats, whose unread counts change. */
    suspend fun updateIsReadByMids(chatIds: Set<String>, mids: Set<String>, imContext: IMSDKContext) {
        imContext.userDbQueue.getIMDataBase().messageDao().updateMessageIsReadByMids(mids)
        imContext.nc.post(UnReadNumEvent.create(chatIds, queryAvailableTotalUnRead(imContext)))
    }

    /** Tells the listeners the new total unread count. */
    fun updateUnread(unReadNum: Int, imContext: IMSDKContext) {
        imContext.nc.post(UnReadNumEvent.create(setOf<String>(), unReadNum))
    }

    suspend fun updateIMMessageStatusByMids(status: Int, mids: Collection<String>?, imContext: IMSDKContext): ArrayList<String> =
        updateIMMessageStatusByMids(mids.orEmpty().toList(), imContext, status)

    suspend fun updateMessageContent(mid: String?, content: String?, imContext: IMSDKContext) {
        imContext.userDbQueue.getIMDataBase().messageDao().updateMessageContent(mid, content)
    }

    /** Stores [translation] on the text message [mid]. */
    suspend fun updateTextMessageTranslation(mid: String?, translation: String?, lang: String? = null, imContext: IMSDKContext) {
        updateTranslation<IMTextMessageContent>(mid, imContext) {
            it.translation = translation
            it.lang = lang
            it.translateStatus = 1
            it.isTranslationHide = 0
        }
    }

    /** Stores [translation] on the @ message [mid]. */
    suspend fun updateAtMessageTranslation(
        mid: String?, translation: MutableList<AtMessageContentItem>?, lang: String? = null, imContext: IMSDKContext
    ) {
        updateTranslation<IMAtMessageContent>(mid, imContext) {
            it.translation = translation
            it.lang = lang
            it.translateStatus = 1
            it.isTranslationHide = 0
        }
    }

    /** Hides the translation shown under the text message [mid]. */
    suspend fun hideTextMessageTranslation(mid: String?, imContext: IMSDKContext) {
        updateTranslation<IMTextMessageContent>(mid, imContext) { it.isTranslationHide = 1 }
    }

    /** Hides the translation shown under the @ message [mid]. */
    suspend fun hideAtMessageTranslation(mid: String?, imContext: IMSDKContext) {
        updateTranslation<IMAtMessageContent>(mid, imContext) { it.isTranslationHide = 1 }
    }

    /** Translates [mid] into [toLang] on the server and stores the translation on the message. */
    suspend fun translateMessage(mid: String?, toLang: String?, imContext: IMSDKContext): ResponseResult<TranslateV2Result> =
        TranslateV2.execute(toLang, mid, imContext)

    /** Replaces the text lines of the card message [mid]. */
    suspend fun updateCardMessageContent(mid: String?, content: List<IMCardMessageContent.TextItem>?, imContext: IMSDKContext) {
        mid ?: return
        val dao = imContext.userDbQueue.getIMDataBase().messageDao()
        val entity = dao.queryMessagesByMid(mid) ?: return
        val card = getMessageContent(entity.content, entity.type ?: 0) as? IMCardMessageContent ?: return
        card.text = content
        dao.updateCardMessageContent(mid, card.toJson().toString())
        imContext.nc.post(IMMessageEvent.create(setOf(mid), entity.chatId))
    }

    suspend fun queryMessageIndexByMid(mid: String?, imContext: IMSDKContext): Long? =
        imContext.userDbQueue.getIMDataBase().messageDao().queryMessageIndexByMid(mid)

    /** Rewrites the stored content of [mid] when it is a [T] and tells the message listeners; other messages stay as they are. */
    private suspend inline fun <reified T : IMMessageContent> updateTranslation(
        mid: String?, imContext: IMSDKContext, change: (T) -> Unit
    ) {
        mid ?: return
        val dao = imContext.userDbQueue.getIMDataBase().messageDao()
        val entity = dao.queryMessagesByMid(mid) ?: return
        val content = getMessageContent(entity.content, entity.type ?: 0) as? T ?: return
        change(content)
        if (content is IMAtMessageContent) {
            dao.updateAtMessageTranslate(mid, content.toJson().toString())
        } else {
            dao.updateTextMessageTranslate(mid, content.toJson().toString())
        }
        imContext.nc.post(IMMessageEvent.create(setOf(mid), entity.chatId))
    }

    suspend fun sendMessage(message: IMMessage, chatId: String = "", imContext: IMSDKContext): ResponseResult<SendMessageResponse> =
        IMMessageSendManager.getInstance1().sendMessage(message = message, chatId = chatId, imContext = imContext)

    /** Sends a file from [path] and waits for the result. */
    suspend fun sendAttachmentMessage(
        path: String, chatId: String?, aChatId: String?, amid: String, oss: OSS, imContext: IMSDKContext, imUiSetting: IMUiSetting
    ): ResponseResult<SendMessageResponse> {
        val result = CompletableDeferred<ResponseResult<SendMessageResponse>>()
        sendAttachmentMessageTask(imContext, amid, chatId, aChatId, path, oss, imUiSetting, result, this)
        return result.await()
    }

    /** Adds the local notice that a file was too large to send. */
    suspend fun sendFileFailLocalMessage(chatId: String?, aChatId: String?, imContext: IMSDKContext): ResponseResult<SendMessageResponse> {
        val result = CompletableDeferred<ResponseResult<SendMessageResponse>>()
        sendFileFailLocalMessageTask(imContext, chatId, aChatId, result)
        return result.await()
    }

    /**
     * Sends again the messages left sending.
     */
    suspend fun retrySendMessages(oss: OSS?, imContext: IMSDKContext) {
        val pending = imContext.userDbQueue.getIMDataBase().messageDao().queryMessagesByStatus(IMMessageStatus.Sending.value())
        pending.forEach { entity ->
            IMMessageSendManager.getInstance1().sendExistMessage(entity, imContext = imContext)
        }
    }

    /**
     * Refreshes the delete bits of the messages that can still change (cards and red packets)
     * from the server.
     */
    suspend fun refreshStatus(imContext: IMSDKContext) {
        val enableMessages = imContext.userDbQueue.getIMDataBase().messageDao().getEnableMessages()
        if (enableMessages.isEmpty()) return
        val localMessageStatusMap = enableMessages.associate { it.mid to (it.delStatus ?: 0) }
        DataBaseManager.splitArray(enableMessages.map { it.mid }) { mids ->
            val response = GetMessageStatus.execute(mids, imContext)
            if (response is ResponseResult.Success) {
                refreshStatusUpdate(response.value, localMessageStatusMap, imContext, enableMessages)
            }
            listOf<Unit>()
        }
    }
}
