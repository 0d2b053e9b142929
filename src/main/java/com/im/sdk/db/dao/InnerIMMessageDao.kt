/*
 * Defines the contract for the message table: single and batch inserts, per-mid column updates,
 * lookups keyed by mid, chatId, sender or sequence, paged loads anchored at a stored index, and
 * deletes and clears that take a delStatus argument. Most parameters are nullable collections of
 * nullable strings, so callers may pass null and implementations must accept it. Several lookups
 * return nullable scalars or entities, which callers must treat as the absent case.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.model.IMMessageEntity
import com.im.sdk.db.result.IMMaxMessageResult
import com.im.sdk.db.result.IMMessageResult

/**
 * Message table access; InnerIMMessageDao_Impl holds the SQL.
 */
interface InnerIMMessageDao {
    /**
     * Takes a non-null entity and hands back a Long, while insertMessages accepts a nullable list
     * of nullable entities and returns nothing, so only the single insert gives the caller a
     * result to check.
     */
    fun insertMessage(entity: IMMessageEntity): Long
    fun insertMessages(messageEntityList: List<IMMessageEntity?>?)
    fun updateMessageDel(results: List<IMMessageResult?>?)
    fun updateStatus(mid: String?, status: Int)
    fun updateDelStatus(mid: String?, delStatus: Int)
    fun updateCreateTime(mid: String?, crateTime: Long)
    fun updateDisplayTime(mid: String?, displayTime: Long)
    fun updateSequence(mid: String?, sequence: Long?)
    fun updateMessageReadByChatId(chatId: String?, readStatus: Int)
    fun updateMessageContent(mid: String?, content: String?)
    fun updateMessageIsReadByMids(mids: Set<String?>?)
    fun updateAtMessageTranslate(mid: String?, content: String?)
    fun updateTextMessageTranslate(mid: String?, content: String?)
    fun updateCardMessageContent(mid: String?, content: String?)
    fun updateMessageStatusByMids(status: Int, mids: Set<String?>?)
    /**
     * The Long? return lets a mid with no stored index come back as null, so callers must handle
     * null before using it as a number.
     */
    fun queryMessageIndexByMid(mid: String?): Long?
    fun queryMessageIndexMap(chatIds: Set<String?>?): Map<String, Long>
    fun existMids(mids: List<String?>?): List<String>
    fun queryMessageDisplayTimeMap(chatIds: Set<String?>?): Map<String, Long>
    fun queryMessageIndexByChatIds(chatIds: Set<String?>?): List<IMMessageEntity>
    /**
     * Both counters here return a non-null Long, so an empty table still has to be reported as a
     * number rather than null.
     */
    fun getMessageCount(): Long
    fun getStartMessageId(): Long
    fun queryMessageSequenceByIndex(id: Long?): Long?
    fun queryMessageSequenceMap(chatIds: Set<String?>?): Map<String, Long>
    fun queryMaxMessages(mids: Set<String?>?): List<IMMaxMessageResult>
    fun queryMessagesByUnRead(types: List<Int?>?): Map<String, String>
    fun queryUnReadConversationMessages(chatIds: List<String?>?, types: List<Int?>?): Map<String, String>
    fun queryUnReadConversationMessagesByMids(mids: Collection<String?>?, types: List<Int?>?): Map<String, String>
    fun queryUnReadConversationMessagesByChatId(chatId: String?, types: List<Int?>?): Map<String, String>
    fun queryAchatIdBySender(senders: List<String?>?, types: List<Int?>?): Map<String, String>
    fun queryExistAchatIdsBySender(sender: String?, chatIds: List<String?>?, types: List<Int?>?): List<String>
    fun queryRawMessage(mid: String?): IMMessageEntity?
    fun queryMessagesByMid(mid: String?): IMMessageEntity?
    fun queryMessagesByAmid(amid: String?): IMMessageEntity?
    fun queryRawMessages(mids: Set<String?>?): List<IMMessageEntity>
    fun queryMessagesByMids(mids: Set<String?>?): List<IMMessageEntity>
    fun queryRawMessagesByType(chatId: String?, types: List<Int?>?): List<IMMessageEntity>
    fun queryMessagesByType(chatId: String?, types: List<Int?>?): List<IMMessageEntity>
    /**
     * Deletion and clearing take a delStatus value alongside the mids or chatIds, so each call
     * carries a status value chosen by the caller.
     */
    fun deleteMessagesByMids(mids: Set<String?>?, delStatus: Int)
    fun deleteMessagesByChatId(chatId: String?, mids: List<String?>?, delStatus: Int)
    fun deleteMyMessagesByChatId(chatId: String?, sender: String?, mids: List<String?>?, delStatus: Int)
    fun clearMessagesByChatIds(chatIds: List<String?>?, delStatus: Int)
    /**
     * The three chat paging loads share one shape: the chat, a non-null lastIndex anchor and a
     * page size, each returning a non-null list.
     */
    fun loadMoreMessagesFromBottom(chatId: String?, lastIndex: Long, pageSize: Int): List<IMMessageEntity>
    fun loadMoreMessagesFromTop(chatId: String?, lastIndex: Long, pageSize: Int): List<IMMessageEntity>
    /**
     * Takes no chatId, only an id anchor and a limit, unlike the chat paging loads around it.
     */
    fun loadMoreMessagesFromStart(id: Long, limit: Int): List<IMMessageEntity>
    fun loadMoreMessagesFromBottomHaveMe(chatId: String?, lastIndex: Long, pageSize: Int): List<IMMessageEntity>
    fun queryMessageMaxIndex(): Long?
    fun queryMessagesByStatus(status: Int): List<IMMessageEntity>
    fun queryMyMessagesByChatId(chatId: String?, sender: String?, lastIndex: Long): List<IMMessageEntity>
    fun queryLocalSequence(): List<IMMessageEntity>
    fun queryMaxSequence(mids: List<String?>?): Long?
    fun getEnableMessages(): List<IMMessageEntity>
    fun queryAllMessagesByChatId(chatId: String?): List<IMMessageEntity>
    /**
     * Returns Int?, not a list, so callers get a single nullable number for the chat and the given
     * atTypes.
     */
    fun queryAtMessagesByChatId(chatId: String?, atTypes: List<Int?>?): Int?
    fun queryLocalChatSequence(chatId: String?): IMMessageEntity
    fun queryMaxIndexByChatId(chatId: String?, mids: List<String?>?): Long?
    fun queryMaxMessageMidByChatId(chatId: String?, mids: List<String?>?): String?
    fun queryMessageIndexBySequence(sequence: Long?): Long?
    fun queryMessageLimit(id: Long?, chatId: String?): IMMessageEntity?
    fun queryMessagesByMidsIncludeDel(mids: List<String?>?): List<IMMessageEntity>
}
