/*
 * Declares the reads and writes on stored conversation rows. These are built around
 * IMConversationEntity plus several narrower result types, each carrying a subset of conversation
 * fields for batch updates. Single-row writers are keyed by one chat ID string, while batch
 * writers take lists of those result types whose elements may be null. Reads return whole
 * entities, chat ID strings, a string-to-string map, or a single nullable Int looked up by chat
 * ID.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.model.IMConversationEntity
import com.im.sdk.db.result.IMConversationAvatarResult
import com.im.sdk.db.result.IMConversationBasicInfoResult
import com.im.sdk.db.result.IMConversationMessageIndexResult
import com.im.sdk.db.result.IMConversationMessageResult
import com.im.sdk.db.result.IMConversationNameResult
import com.im.sdk.db.result.IMConversationResult
import com.im.sdk.view.vo.IMConversationMarkerResult
import com.im.sdk.view.vo.IMConversationSubNameResult

/**
 * Conversation table access. List queries return an empty list when nothing matches, and most
 * writers accept a null list or null values.
 */
interface InnerIMConversationDao {


    /**
     * Both the list and its elements are nullable, so callers may pass a list containing nulls; of
     * the three insert methods here, this is the only one that returns a value, a List<Long>.
     */
    fun insert(conversationEntities: List<IMConversationEntity?>?): List<Long>

    /**
     * Takes a Set, so repeated chat IDs are collapsed before the call; the set and its entries may
     * each be null.
     */
    fun clearConversationByChatIds(updateList: Set<String?>?)

    /**
     * The chat ID may be null, and the nullable return means callers must handle getting no entity
     * back.
     */
    fun queryConversation(chatId: String?): IMConversationEntity?

    fun queryConversationTypeByChatId(chatId: String?): Int?

    fun updateConversationTimeStamp(chatId: String, timeStamp: Long?)

    /**
     *  分页加载会话列表
     */
    fun loadMoreConversations(timeStamp: Long?, count: Int): List<IMConversationEntity>

    /**
     * 更新消息总序列号
     *
     * @param chatId 会话ID
     * @param seq 消息总序列号
     */
    fun updateMaxMessageSeq(chatId: String, seq: Long?)

    /**
     * 更新会话的最新一条消息索引
     *
     * @param chatId
     * @param lastMessageIndex 会话消息最大索引
     * @param hideSequence
     */
    fun updateLastMessageIndex(chatId: String, lastMessageIndex: Long?, hideSequence: Long?)

    /**
     * 更新会话的最新索引
     *
     * @param chatId
     * @param lastMid  会话最新一条消息ID
     * @param maxMessageIndex 会话消息最大索引
     * @param maxMessageSequence 会话消息最大序列号
     */
    fun updateLastMessageMid(
        chatId: String,
        lastMid: String?,
        maxMessageIndex: Long?,
        maxMessageSequence: Long?
    )

    /**
     * 查询置顶的会话
     */
    fun queryAllTopConversations(): List<IMConversationEntity>

    /**
     * 批量更新会话索引
     */
    fun updateConversationMessageIndexAndSequence(list: List<IMConversationMessageIndexResult?>)

    /**
     * 批量更新会话标记信息
     */
    fun updateConversationMarker(markers: List<IMConversationMarkerResult?>)

    /**
     * 批量更新会话消息信息
     */
    fun updateConversationMessageList(messages: List<IMConversationMessageResult?>?)

    /**
     * 批量更新会话信息
     */
    fun updateConversationInfoList(infos: List<IMConversationResult?>?)

    /**
     *批量更新会话基础信息
     */
    fun updateConversationBasicInfoList(infos: List<IMConversationBasicInfoResult?>?)

    /**
     * 批量更新会话备注
     */
    fun updateConversationSubName(subNames: List<IMConversationSubNameResult?>)

    /**
     * 批量更新会话的最新一条消息ID
     *
     * @param mids
     * @param lastMid 会话最新一条消息ID
     */
    fun updateLastMessageMids(mids: List<String?>?, lastMid: String?)

    /**
     * 更新群聊名称
     */
    fun updateName(groupId: String, name: String?)

    /**
     * 更新头像
     */
    fun updateGroupAvatar(groupId: String, avatar: String?)

    /**
     * 更新会话的消息免打扰状态
     *
     * @param chatId
     * @param isMute
     */
    fun updateMute(chatId: String?, isMute: Int?)

    /**
     * 更新会话的消息置顶状态
     *
     * @param chatId
     * @param isTop
     * @param topTime
     */
    fun updateTopAndSequence(
        chatId: String?,
        isTop: Int?,
        topTime: Long?,
        topSeq: Long?
    )

    /**
     * 批量更新会话的消息免打扰状态
     *
     * @param chatId
     * @param isMute
     */
    fun updateMutes(chatId: Set<String?>, isMute: Int?)

    /**
     * 更新会话的消息置顶状态
     */
    fun updateTop(chatId: String?, isTop: Int?, topTime: Long?)

    /**
     * 更新会话名称
     *
     * @param chatId
     * @param conversationTitle
     * @param conversationFolder
     */
    fun updateFolder(
        chatId: String,
        conversationTitle: String,
        conversationFolder: String,
        conversationPrev: String,
        conversationPost: Int
    )

    /**
     * 查询所有会话
     */

    fun queryConversations(): List<IMConversationEntity>

    /**
     * 根据时间查询会话ID
     */
    fun queryConversationIds(timeStamp: Long?): List<String>

    /**
     * 查询所有聊天列表
     */
    fun queryAllChatIds(): List<String>

    /**
     * 查询所有聊天列表
     */
    fun queryAChatIds(chatIds: List<String?>?): List<String>

    /**
     * 查询所有聊天列表
     */
    fun queryAChatIds(): List<String>

    /**
     * 查询单聊会话ID
     */
    fun querySingleChatIds(chatIds: List<String?>?): List<String>

    // 新建群聊
    fun insertGroupConversation(conversation: IMConversationEntity?)

    /**
     * 更新最新的会话列表
     */
    fun insertOrReplaceGroupConversations(conversations: List<IMConversationEntity?>?)

    /**
     * Takes Long IDs, the same element type that insert returns, and yields chat ID strings; the
     * list itself is non-null but its elements may be null.
     */
    fun queryConversationChatIds(ids: List<Long?>): List<String>

    /**
     * Returns a Map<String, String> rather than a list, and takes no argument, so whatever
     * filtering it applies is fixed inside the query.
     */
    fun queryUnMuteConversationLastMids(): Map<String, String>

    /**
     * 更新会话置顶序列号
     */
    fun updateTopSeq(chatId: String?, topSeq: Long?)

    /**
     * Narrows the given chat IDs to a List<String>; the input list and its entries may be null.
     */
    fun queryNotCompleteConversationIds(chatIds: List<String?>?): List<String>

    /**
     * Takes the same IMConversationBasicInfoResult type as updateConversationBasicInfoList, but
     * here the list must be non-null, though its elements may still be null.
     */
    fun upsertConversationBasicInfo(infos: List<IMConversationBasicInfoResult?>)

    /**
     * Has the same no-argument, List<String> shape as queryAllChatIds, queryAChatIds() and
     * queryChatIdsGroupByChatId, so call sites cannot tell these apart by signature alone.
     */
    fun queryChatIds(): List<String>

    /**
     * 根据时间段查询会话列表
     */
    fun queryConversations(from: Long?, to: Long?): List<IMConversationEntity>

    /**
     * 根据时间段查询会话ID列表
     */
    fun queryConversationIds(from: Long?, to: Long?): List<String>

    /**
     * 查询已有的会话列表
     */
    fun queryExistConversationIds(chatIds: List<String?>?): List<String>

    /**
     * 查询不在会话列表中的ID
     */
    fun queryNotInAChatIds(chatIds: List<String?>?): List<String>

    /**
     * Batch writer whose list is non-null while each IMConversationNameResult element may be null,
     * the same shape upsertAvatar uses.
     */
    fun upsertName(prevNameList: List<IMConversationNameResult?>)

    /**
     * Unlike updateGroupAvatar, which takes one group ID and one avatar, this takes a whole list
     * of IMConversationAvatarResult in one call.
     */
    fun upsertAvatar(avatarList: List<IMConversationAvatarResult?>)

    /**
     * 查询所有具体类型的聊天列表
     */
    fun queryConversationSortList(chatIds: List<String?>?): List<IMConversationEntity>

    /**
     * Only the method name separates this from queryChatIds; both take nothing and return strings.
     */
    fun queryChatIdsGroupByChatId(): List<String>

    /**
     * 查询所有具体类型的聊天列表
     */
    fun queryConversationSortList(): List<IMConversationEntity>

    /**
     * 根据会话ID查询会话列表
     */
    fun queryConversationList(chatIds: Set<String?>?): List<IMConversationEntity>

    /**
     * Reads the same Int? type that updateMute writes; the signature allows both a null chat ID
     * and a null result.
     */
    fun queryConversationMuteByChatId(chatId: String?): Int?
}
