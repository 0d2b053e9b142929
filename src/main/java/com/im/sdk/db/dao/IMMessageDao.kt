package com.im.sdk.db.dao

import com.im.common.db.DBQueue
import com.im.common.db.DBQueueTask
import com.im.common.db.en
import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity
import com.im.sdk.db.result.IMMessageResult

/**
 * Every method here wraps exactly one call on self.messageDao() in a DBQueueTask and passes it to
 * en together with the single queue given at construction. No method reaches the database any
 * other way, so new methods should keep that shape to use the same queue. Labels follow
 * "IMMessageDao_<method>", with " + " and a key value appended where one is at hand; a null key
 * renders as "null".
 */
class IMMessageDao(private val queue: DBQueue<InnerIMDataBase>){
    /**
     * 插入聊天消息
     *
     * @param messageModel 消息模型
     * @return 插入的行索引值
     */
    suspend fun insertMessage(messageModel:IMMessageEntity): Long? {
        // The label embeds messageModel.amid, so inserts of different messages get distinct
        // labels. The returned Long? is passed through from the underlying insert unchanged.
        return en(queue, DBQueueTask("IMMessageDao_insertMessage + ${messageModel.amid}"){self->
            self.messageDao().insertMessage(messageModel)
        })
    }

    /**
     * 批量插入消息
     *
     * @param messageEntities 消息列表
     */
    suspend fun insertMessages(messageEntities: List<IMMessageEntity>?) {
        // messageEntities is nullable and is forwarded as is, so a null or empty list reaches the
        // underlying insert unchanged. The result of en is dropped, so callers get no row indices
        // back, unlike insertMessage.
        en(queue, DBQueueTask("IMMessageDao_insertMessages"){self->
            self.messageDao().insertMessages(messageEntities)
        })
    }

    /**
     * 查询指定状态的消息
     *
     * @param status 消息状态
     * @return 消息列表
     */
    suspend fun queryMessagesByStatus(status: Int): List<IMMessageEntity> {
        return en(queue, DBQueueTask("IMMessageDao_queryMessagesByStatus + $status"){self->
            self.messageDao().queryMessagesByStatus(status)
        })
    }

    /**
     * 查询所有启用消息
     *
     * @return 消息列表
     */
    suspend fun getEnableMessages(): List<IMMessageEntity> {
        return en(queue, DBQueueTask("IMMessageDao_getEnableMessages"){self->
            self.messageDao().getEnableMessages()
        })
    }

    /**
     * 获取消息中最小的 id
     *
     * @return Long 返回最小的 id
     */
    suspend fun getStartMessageId(): Long? {
        return en(queue, DBQueueTask("IMMessageDao_getStartMessageId"){self->
            self.messageDao().getStartMessageId()
        })
    }

    /**
     * 查询指定类型的消息
     *
     * @param types 消息类型
     * @return 消息列表
     */
    suspend fun queryMessagesByType(chatIds:String?,types: List<Int>): List<IMMessageEntity> {
        // chatIds is a single nullable String here and goes into the label as is. types is
        // forwarded unchanged, so an empty list reaches the query as given.
        return en(queue, DBQueueTask("IMMessageDao_queryMessagesByType + $chatIds"){self->
            self.messageDao().queryMessagesByType(chatIds, types)
        })
    }

    /**
     * 查询原始消息
     *
     * @param types 消息类型
     * @return 消息列表
     */
    suspend fun queryRawMessagesByType(chatIds:String?,types: List<Int>): List<IMMessageEntity> {
        return en(queue, DBQueueTask("IMMessageDao_queryRawMessagesByType + $chatIds"){self->
            self.messageDao().queryRawMessagesByType(chatIds, types)
        })
    }

    /**
     * 查询原始消息
     *
     * @param mid 消息 id
     * @return 消息结果
     */
    suspend fun queryRawMessage(mid:String?): IMMessageEntity? {
        return en(queue, DBQueueTask("IMMessageDao_queryRawMessage + $mid"){self->
            self.messageDao().queryRawMessage(mid)
        })
    }

    /**
     * 批量查询原始消息
     *
     * @param mids 消息 ids
     * @return 消息结果列表
     */
    suspend fun queryRawMessages(mids: Set<String>?): List<IMMessageEntity> {
        return en(queue, DBQueueTask("IMMessageDao_queryRawMessages"){self->
            self.messageDao().queryRawMessages(mids)
        })
    }

    /**
     * 根据消息mid更新确认的消息状态
     *
     * @param mid 消息 id
     * @param status 消息状态
     */
    suspend fun updateStatus(mid: String, status: Int) {
        // Like the other update and delete methods, this ignores whatever en returns, so a caller
        // cannot tell whether any row matched mid.
        en(queue, DBQueueTask("IMMessageDao_updateStatus + $mid"){self->
            self.messageDao().updateStatus(mid, status)
        })
    }

    /**
     * 更新消息的序列
     *
     * @param mid 消息 id
     */
    suspend fun updateSequence(mid: String, sequence: Long?) {
        en(queue, DBQueueTask("IMMessageDao_updateSequence + $mid"){self->
            self.messageDao().updateSequence(mid, sequence)
        })
    }

    /**
     * 根据消息id更新消息的内容
     *
     * @param mid 消息 id
     */
    suspend fun updateMessageContent(mid: String?, content: String?) {
        en(queue, DBQueueTask("IMMessageDao_updateMessageContent + $mid"){self->
            self.messageDao().updateMessageContent(mid, content)
        })
    }

    /**
     * 更新消息的删除状态
     *
     * @param messageResults 消息结果列表
     */
    suspend fun updateMessageDel(messageResults: List<IMMessageResult>?) {
        en(queue, DBQueueTask("IMMessageDao_updateMessageDel"){self->
            self.messageDao().updateMessageDel(messageResults)
        })
    }

    /**
     * 更新文本消息翻译内容
     *
     * @param mid 消息 id
     * @param content 翻译内容
     */
    suspend fun updateTextMessageTranslate(mid: String, content: String) {
        en(queue, DBQueueTask("IMMessageDao_updateTextMessageTranslate + $mid"){self->
            self.messageDao().updateTextMessageTranslate(mid, content)
        })
    }

    /**
     * 更新提及消息翻译内容
     *
     * @param mid 消息 id
     * @param content 翻译内容
     */
    suspend fun updateAtMessageTranslate(mid: String, content: String) {
        en(queue, DBQueueTask("IMMessageDao_updateAtMessageTranslate + $mid"){self->
            self.messageDao().updateAtMessageTranslate(mid, content)
        })
    }

    /**
     * 批量删除消息
     *
     * @param mids 消息 ids
     * @param status 删除状态
     */
    suspend fun deleteMessagesByMids(mids: Set<String>?, status: Int) {
        // Both mids and status are forwarded unchanged. What happens to the matching rows is
        // decided by the underlying query, not here.
        en(queue, DBQueueTask("IMMessageDao_deleteMessagesByMids"){self->
            self.messageDao().deleteMessagesByMids(mids, status)
        })
    }

    /**
     * 根据消息id更新删除状态
     *
     * @param mid 消息 id
     * @param status 消息删除标记
     */
    suspend fun updateDelStatus(mid: String?, status: Int) {
        en(queue, DBQueueTask("IMMessageDao_updateDelStatus + $mid"){self->
            self.messageDao().updateDelStatus(mid, status)
        })
    }

    /**
     * 根据消息mid更新消息读取的状态
     *
     * @param mids 消息 id
     */
    suspend fun updateMessageIsReadByMids(mids: Set<String>?) {
        en(queue, DBQueueTask("IMMessageDao_updateMessageIsReadByMids"){self->
            self.messageDao().updateMessageIsReadByMids(mids)
        })
    }

    /**
     * 查询所有未读的消息根据 chatId 分类
     *
     * @param types 过滤消息
     * @return 消息列表
     */
    suspend fun queryUnReadConversationMessages(chatIds: List<String>,types: List<Int>): Map<String, String> {
        // The label carries neither chatIds nor types, so all calls share one label. The map is
        // passed through from the underlying query with String keys and values.
        return en(queue, DBQueueTask("IMMessageDao_queryUnReadConversationMessages"){self->
            self.messageDao().queryUnReadConversationMessages(chatIds, types)
        })
    }

    /**
     * 查询所有未读的消息根据 chatId 分类
     *
     * @param types 过滤消息
     * @return 消息列表
     */
    suspend fun queryMessagesByUnRead(types: List<Int>): Map<String, String> {
        return en(queue, DBQueueTask("IMMessageDao_queryMessagesByUnRead"){self->
            self.messageDao().queryMessagesByUnRead(types)
        })
    }

    /**
     * 查询指定条数的消息
     *
     * @param chatId  会话 id
     * @param lastId  上次查询的 id
     * @param count   条数
     * @return 消息列表
     */
    suspend fun loadMoreMessagesFromBottom(chatId: String?, lastId: Long, count: Int): List<IMMessageEntity> {
        // lastId and count are forwarded unchanged with no range check here, so a zero or negative
        // count reaches the query as given.
        return en(queue, DBQueueTask("IMMessageDao_loadMoreMessagesFromBottom + $chatId"){self->
            self.messageDao().loadMoreMessagesFromBottom(chatId, lastId, count)
        })
    }

    /**
     * 查询指定条数的消息
     *
     * @param lastId  上次查询的 id
     * @param count   条数
     * @return 消息列表
     */
    suspend fun loadMoreMessagesFromStart(lastId: Long, count: Int): List<IMMessageEntity> {
        // Unlike the chat-scoped loaders, this one takes no chatId and labels its task by lastId.
        return en(queue, DBQueueTask("IMMessageDao_loadMoreMessagesFromStart + $lastId"){self->
            self.messageDao().loadMoreMessagesFromStart(lastId, count)
        })
    }

    /**
     * 查询指定条数的消息
     *
     * @param chatId  会话 id
     * @param lastId  上次查询的 id
     * @param count   条数
     * @return 消息列表
     */
    suspend fun loadMoreMessagesFromBottomHaveMe(chatId: String?, lastId: Long, count: Int): List<IMMessageEntity> {
        return en(queue, DBQueueTask("IMMessageDao_loadMoreMessagesFromBottomHaveMe + $chatId"){self->
            self.messageDao().loadMoreMessagesFromBottomHaveMe(chatId, lastId, count)
        })
    }

    /**
     * 查询指定条数的消息
     *
     * @param chatId  会话 id
     * @param lastId  上次查询的 id
     * @param count   条数
     * @return 消息列表
     */
    suspend fun loadMoreMessagesFromTop(chatId: String?, lastId: Long, count: Int): List<IMMessageEntity> {
        return en(queue, DBQueueTask("IMMessageDao_loadMoreMessagesFromTop + $chatId"){self->
            self.messageDao().loadMoreMessagesFromTop(chatId, lastId, count)
        })
    }

    /**
     * 查询会话的所有消息
     *
     * @param chatId  会话 id
     * @return 消息列表
     */
    suspend fun queryAllMessagesByChatId(chatId: String?): List<IMMessageEntity> {
        return en(queue, DBQueueTask("IMMessageDao_queryAllMessagesByChatId + $chatId"){self->
            self.messageDao().queryAllMessagesByChatId(chatId)
        })
    }

    /**
     * 根据 amid 查询消息
     *
     * @param amid 消息 amid
     * @return 消息结果
     */
    suspend fun queryMessagesByAmid(amid: String?): IMMessageEntity? {
        return en(queue, DBQueueTask("IMMessageDao_queryMessagesByAmid + $amid"){self->
            self.messageDao().queryMessagesByAmid(amid)
        })
    }

    /**
     * 根据 mid 查询消息
     *
     * @param mid 消息 id
     * @return 消息结果
     */
    suspend fun queryMessagesByMid(mid: String?): IMMessageEntity? {
        return en(queue, DBQueueTask("IMMessageDao_queryMessagesByMid + $mid"){self->
            self.messageDao().queryMessagesByMid(mid)
        })
    }

    /**
     * 根据 mids 查询消息
     *
     * @param mids 消息 id
     * @return 消息列表
     */
    suspend fun queryMessagesByMids(mids: Set<String>?): List<IMMessageEntity> {
        return en(queue, DBQueueTask("IMMessageDao_queryMessagesByMids"){self->
            self.messageDao().queryMessagesByMids(mids)
        })
    }

    /**
     * 根据 mids 查询消息 (包含已删除的消息)
     *
     * @param mids 消息 id
     * @return 消息列表
     */
    suspend fun queryMessagesByMidsIncludeDel(mids: List<String>?): List<IMMessageEntity> {
        // mids is a List here, unlike the Set taken by queryMessagesByMids, so duplicate ids reach
        // the query as given.
        return en(queue, DBQueueTask("IMMessageDao_queryMessagesByMidsIncludeDel"){self->
            self.messageDao().queryMessagesByMidsIncludeDel(mids)
        })
    }

    /**
     * 根据 chatId 和 消息类型查询未读消息.
     *
     * @param chatId 会话 id
     * @param types 消息类型
     * @return 返回未读消息
     */
    suspend fun queryUnReadConversationMessagesByChatId(chatId: String?, types: List<Int>): Map<String, String> {
        return en(queue, DBQueueTask("IMMessageDao_queryUnReadConversationMessagesByChatId + $chatId"){self->
            self.messageDao().queryUnReadConversationMessagesByChatId(chatId, types)
        })
    }

    /**
     * 根据 ids 和 消息类型查询未读消息.
     *
     * @param mids 消息 ids
     * @param types 消息类型
     * @return 返回未读消息
     */
    suspend fun queryUnReadConversationMessagesByMids(mids: Collection<String>, types: List<Int>): Map<String, String> {
        return en(queue, DBQueueTask("IMMessageDao_queryUnReadConversationMessagesByMids"){self->
            self.messageDao().queryUnReadConversationMessagesByMids(mids, types)
        })
    }

    /**
     * 根据 chatId 和提及类型查询提及消息
     *
     * @param chatId 会话 id
     * @param atTypes 提及类型
     */
    suspend fun queryAtMessagesByChatId(chatId: String?, atTypes: List<Int>): Int? {
        return en(queue, DBQueueTask("IMMessageDao_queryAtMessagesByChatId + $chatId"){self->
            self.messageDao().queryAtMessagesByChatId(chatId, atTypes)
        })
    }

    /**
     * 更新消息显示时间
     *
     * @param mid         消息 id
     * @param displayTime 显示时间
     */
    suspend fun updateDisplayTime(mid: String, displayTime: Long) {
        en(queue, DBQueueTask("IMMessageDao_updateDisplayTime + $mid"){self->
            self.messageDao().updateDisplayTime(mid, displayTime)
        })
    }

    /**
     * Updates the stored creation time of the message identified by mid. Like updateDisplayTime,
     * it returns nothing to the caller.
     */
    suspend fun updateCreateTime(mid: String, createTime: Long) {
        en(queue, DBQueueTask("IMMessageDao_updateCreateTime + $mid"){self->
            self.messageDao().updateCreateTime(mid, createTime)
        })
    }

    /**
     * 查询消息增量索引
     *
     * @param chatIds 会话 ids
     */
    suspend fun queryMessageIndexMap(chatIds: Set<String>?): Map<String, Long>? {
        return en(queue, DBQueueTask("IMMessageDao_queryMessageIndexMap"){self->
            self.messageDao().queryMessageIndexMap(chatIds)
        })
    }

    /**
     * 查询最大的消息序列
     *
     * @param mids 消息 ids
     */
    suspend fun queryMaxSequence(mids:List<String>?): Long? {
        // This label is "queryMaxMessages + " followed by the whole mids list's toString, so its
        // length grows with the list. A null list shows as "null".
        return en(queue, DBQueueTask("queryMaxMessages + $mids"){self->
            self.messageDao().queryMaxSequence(mids)
        })
    }

    /**
     * 查询消息增量索引
     *
     * @param chatIds 会话 ids
     */
    suspend fun queryMessageIndexByChatIds(chatIds: Set<String>?): List<IMMessageEntity> {
        return en(queue, DBQueueTask("IMMessageDao_queryMessageIndexByChatIds"){self->
            self.messageDao().queryMessageIndexByChatIds(chatIds)
        })
    }

    /**
     * 清除指定会话ids的消息序列
     *
     * @param chatIds 会话id列表
     * @param status  删除状态
     */
    suspend fun clearMessagesByChatIds(chatIds: List<String>?, status: Int) {
        en(queue, DBQueueTask("IMMessageDao_clearMessagesByChatIds"){self->
            self.messageDao().clearMessagesByChatIds(chatIds, status)
        })
    }

    /**
     * 查询最大的index
     */
    suspend fun queryMessageMaxIndex(): Long? {
        return en(queue, DBQueueTask("IMMessageDao_queryMessageMaxIndex"){self->
            self.messageDao().queryMessageMaxIndex()
        })
    }

    /**
     * 查询表中消息的总数量
     *
     * @return Long 返回消息的总数量
     */
    suspend fun getMessageCount(): Long? {
        return en(queue, DBQueueTask("IMMessageDao_getMessageCount"){self->
            self.messageDao().getMessageCount()
        })
    }

    /**
     * 根据会话 id 更新消息已读状态
     *
     * @param chatId      会话 id
     * @param readStatus  已读状态
     */
    suspend fun updateMessageReadByChatId(chatId: String, readStatus: Int) {
        en(queue, DBQueueTask("IMMessageDao_updateMessageReadByChatId + $chatId"){self->
            self.messageDao().updateMessageReadByChatId(chatId, readStatus)
        })
    }

    /**
     * 根据消息id查询index
     *
     * @param mid 消息 id
     */
    suspend fun queryMessageIndexByMid(mid: String?): Long? {
        return en(queue, DBQueueTask("IMMessageDao_queryMessageIndexByMid + $mid"){self->
            self.messageDao().queryMessageIndexByMid(mid)
        })
    }

    /**
     * 根据消息序列查询index
     *
     * @param sequence 消息序列
     */
    suspend fun queryMessageIndexBySequence(sequence: Long?): Long? {
        return en(queue, DBQueueTask("IMMessageDao_queryMessageIndexBySequence + $sequence"){self->
            self.messageDao().queryMessageIndexBySequence(sequence)
        })
    }

    /**
     * 批量更新消息状态
     *
     * @param status 消息状态
     * @param mids   消息 id 集合
     */
    suspend fun updateMessageStatusByMids(status: Int, mids: Set<String>?) {
        // The label is keyed by status rather than by mids, so every batch with the same status
        // gets the same label.
        en(queue, DBQueueTask("IMMessageDao_updateMessageStatusByMids + $status"){self->
            self.messageDao().updateMessageStatusByMids(status, mids)
        })
    }

    /**
     * 删除消息
     *
     * @param mids 消息 id 集合
     */
    suspend fun deleteMessagesByChatId(chatId: String?, mids: List<String>?, status: Int) {
        en(queue, DBQueueTask("IMMessageDao_deleteMessagesByChatId + $chatId"){self->
            self.messageDao().deleteMessagesByChatId(chatId, mids, status)
        })
    }

    /**
     * 根据发送人查询已存在的 chatIds
     *
     * @param uid  发送人 id
     * @param chatIds  会话 ids
     * @param types  实体类型
     * @return 返回存在的 chatIds
     */
    suspend fun queryExistAchatIdsBySender(uid: String, chatIds: List<String>?, types: List<Int>): List<String> {
        // This task carries the same label as queryAchatIdBySender, so the two cannot be told
        // apart by label alone.
        return en(queue, DBQueueTask("IMMessageDao_queryAchatIdBySender"){self->
            self.messageDao().queryExistAchatIdsBySender(uid, chatIds, types)
        })
    }

    /**
     * 查询发送人id中achatId
     *
     * @param uids  发送人 ids
     * @param types 实体类型
     * @return 返回该 chatId
     */
    suspend fun queryAchatIdBySender(uids: List<String>, types: List<Int>): Map<String, String> {
        return en(queue, DBQueueTask("IMMessageDao_queryAchatIdBySender"){self->
            self.messageDao().queryAchatIdBySender(uids, types)
        })
    }

    /**
     * 根据 chatId 清空消息
     *
     * @param chatId String 会话 id
     * @param uid String 登录用户 id
     * @param mids  消息 id
     * @param status 状态
     */
    suspend fun deleteMyMessagesByChatId(chatId: String?, uid: String?, mids: List<String>?, status: Int) {
        en(queue, DBQueueTask("IMMessageDao_deleteMyMessagesByChatId + $chatId"){self->
            self.messageDao().deleteMyMessagesByChatId(chatId, uid, mids, status)
        })
    }

    /**
     * 根据 chatId 查询自己的消息
     *
     * @param chatId 会话 id
     * @param uid 登录用户 id
     * @param sequence 消息序列
     * @return 消息列表
     */
    suspend fun queryMyMessagesByChatId(chatId: String?, uid: String?, sequence: Long): List<IMMessageEntity> {
        return en(queue, DBQueueTask("IMMessageDao_queryMyMessagesByChatId + $chatId"){self->
            self.messageDao().queryMyMessagesByChatId(chatId, uid, sequence)
        })
    }

    /**
     * 根据 chatId 查询最大的消息 mid
     * @param chatId  会话 id
     * @param mids 消息 mids
     * @return 返回该消息 mid
     */
    suspend fun queryMaxMessageMidByChatId(chatId: String?, mids: List<String>?): String? {
        // Null when the chat holds no other message; no default is supplied here.
        return en(queue, DBQueueTask("IMMessageDao_queryMaxMessageMidByChatId + $chatId"){self->
            self.messageDao().queryMaxMessageMidByChatId(chatId, mids)
        })
    }

    /**
     * 根据 chatId 查询 index 序列
     * @param chatId  会话 id
     * @param exceptMids 消息 mids
     * @return 返回该消息 index
     */
    suspend fun queryMaxIndexByChatId(chatId: String?, exceptMids: List<String>): Long? {
        // exceptMids is non-null here, unlike the nullable mids of queryMaxMessageMidByChatId. An
        // empty list is forwarded unchanged.
        return en(queue, DBQueueTask("IMMessageDao_queryMaxIndexByChatId + $chatId"){self->
            self.messageDao().queryMaxIndexByChatId(chatId, exceptMids)
        })
    }

    /**
     * 查询已存在的消息 mid
     *
     * @param mids 消息 id
     * @return 返回存在的列表
     */
    suspend fun existMids(mids: List<String>): List<String> {
        return en(queue, DBQueueTask("IMMessageDao_existMids"){self->
            self.messageDao().existMids(mids)
        })
    }

    /**
     * 根据会话id查询sequence
     *
     * @param chatId 会话 id
     */
    suspend fun queryLocalChatSequence(chatId: String?): IMMessageEntity {
        // Returns a non-null IMMessageEntity passed through from the underlying query. This
        // wrapper supplies no fallback for a chat with no rows.
        return en(queue, DBQueueTask("IMMessageDao_queryLocalChatSequence + $chatId"){self->
            self.messageDao().queryLocalChatSequence(chatId)
        })
    }

    /**
     * 根据消息index查询序列
     *
     * @param id 消息 index
     */
    suspend fun queryMessageSequenceByIndex(id: Long?): Long? {
        return en(queue, DBQueueTask("IMMessageDao_queryMessageSequenceByIndex + $id"){self->
            self.messageDao().queryMessageSequenceByIndex(id)
        })
    }

    /**
     * 查询本地消息序列
     */
    suspend fun queryLocalSequence(): List<IMMessageEntity> {
        return en(queue, DBQueueTask("IMMessageDao_queryLocalSequence"){self->
            self.messageDao().queryLocalSequence()
        })
    }

    /**
     * 查询消息序列
     *
     * @param chatIds 会话 ids
     */
    suspend fun queryMessageSequenceMap(chatIds: Set<String>?): Map<String, Long>? {
        return en(queue, DBQueueTask("IMMessageDao_queryMessageSequenceMap"){self->
            self.messageDao().queryMessageSequenceMap(chatIds)
        })
    }

    /**
     * 查询消息显示时间
     *
     * @param chatIds 会话 ids
     */
    suspend fun queryMessageDisplayTimeMap(chatIds: Set<String>?): Map<String, Long>? {
        return en(queue, DBQueueTask("IMMessageDao_queryMessageDisplayTimeMap"){self->
            self.messageDao().queryMessageDisplayTimeMap(chatIds)
        })
    }

    /**
     * 更新卡片消息内容
     *
     * @param mid      消息 id
     * @param content  消息内容
     */
    suspend fun updateCardMessageContent(mid: String, content: String) {
        en(queue, DBQueueTask("IMMessageDao_updateCardMessageContent + $mid"){self->
            self.messageDao().updateCardMessageContent(mid, content)
        })
    }

    /**
     * 根据 lastId 和会话 id 查询消息
     *
     * @param lastId 上次查询的 id
     * @param chatId 会话 id
     */
    suspend fun queryMessageLimit(lastId: Long?, chatId: String?): IMMessageEntity? {
        // The label holds lastId only, not chatId, so lookups in different chats with the same
        // lastId share one label.
        return en(queue, DBQueueTask("IMMessageDao_queryMessageLimit + $lastId"){self->
            self.messageDao().queryMessageLimit(lastId, chatId)
        })
    }
}
