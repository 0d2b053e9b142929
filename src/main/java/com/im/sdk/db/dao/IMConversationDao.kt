/*
 * Every database call about chat conversations is passed through one shared DBQueue. Each public
 * suspend method builds a DBQueueTask whose string label sometimes has the chat id or set size
 * appended. The task's block receives the InnerIMDataBase and calls base.conversationDao(). The
 * method hands that task to en with the queue and returns whatever en returns. The one method with
 * its own logic is insertMessagesAndConversations: it stores messages, picks each chat's newest
 * message by sequence and builds conversation rows from them. It inserts those rows and then
 * updates, via updateConversationMessageList, the chats whose insert returned no usable id.
 */
package com.im.sdk.db.dao

import android.util.Log
import com.im.common.db.DBQueue
import com.im.common.db.DBQueueTask
import com.im.common.db.en
import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMConversationEntity
import com.im.sdk.db.model.IMMessageEntity
import com.im.sdk.db.result.IMConversationAvatarResult
import com.im.sdk.db.result.IMConversationBasicInfoResult
import com.im.sdk.db.result.IMConversationMessageIndexResult
import com.im.sdk.db.result.IMConversationMessageResult
import com.im.sdk.db.result.IMConversationNameResult
import com.im.sdk.db.result.IMConversationResult
import com.im.sdk.view.vo.IMConversationMarkerResult
import com.im.sdk.view.vo.IMConversationSubNameResult

/**
 * The constructor's queue is the class's only state. How two calls made here are ordered depends
 * on en and DBQueue, not on this class.
 */
class IMConversationDao(private val queue: DBQueue<InnerIMDataBase>) {


    /**
     * Like every method below, the return type is inferred from the expression body, so it is
     * exactly the type en produces for this task.
     */
    suspend fun queryUnMuteConversationLastMids() = en(queue,
        DBQueueTask("IMConversationDao_queryUnMuteConversationLastMids") { base ->
            base.conversationDao().queryUnMuteConversationLastMids()
        })

    /**
     * Return value is the list of inserted conversation IDs.
     */
    suspend fun insert(conversationEntities: List<IMConversationEntity?>?) =
        en(queue, DBQueueTask("IMConversationDao_insert") { base ->
            base.conversationDao().insert(conversationEntities)
        })


    /**
     * The explicit return@DBQueueTask gives the same value as the lambda's last expression would,
     * so the methods written with it and those written without it behave alike.
     */
    suspend fun insertGroupConversation(entity: IMConversationEntity?) =
        en(queue, DBQueueTask("IMConversationDao_insertGroupConversation") { base ->
            return@DBQueueTask base.conversationDao().insertGroupConversation(entity)
        })


    suspend fun insertOrReplaceGroupConversations(conversationEntities: List<IMConversationEntity?>?) =
        en(queue, DBQueueTask("IMConversationDao_insertOrReplaceGroupConversations") { base ->
            base.conversationDao().insertOrReplaceGroupConversations(conversationEntities)
        })


    /**
     * The chat id is put into the label by a string template, so a null chatId appears in it as
     * the text "null".
     */
    suspend fun queryConversationMuteByChatId(chatId: String?) =
        en(queue, DBQueueTask("IMConversationDao_queryConversationMuteByChatId + $chatId") { base ->
            return@DBQueueTask base.conversationDao().queryConversationMuteByChatId(chatId)
        })


    suspend fun queryConversationTypeByChatId(chatId: String?) =
        en(queue, DBQueueTask("IMConversationDao_queryConversationTypeByChatId + $chatId") { base ->
            return@DBQueueTask base.conversationDao().queryConversationTypeByChatId(chatId)
        })


    /**
     * With a null set the safe call gives null, and the label ends in "null" rather than a size.
     */
    suspend fun queryConversationList(chatIds: Set<String?>?) =
        en(queue, DBQueueTask("IMConversationDao_queryConversationList ${chatIds?.size}") { base ->
            return@DBQueueTask base.conversationDao().queryConversationList(chatIds)
        })


    suspend fun queryAllChatIds() = en(queue, DBQueueTask("IMConversationDao_queryAllChatIds") { base ->
        return@DBQueueTask base.conversationDao().queryAllChatIds()
    })


    suspend fun queryChatIds() = en(queue, DBQueueTask("IMConversationDao_queryChatIds") { base ->
        return@DBQueueTask base.conversationDao().queryChatIds()
    })


    suspend fun queryChatIdsGroupByChatId() =
        en(queue, DBQueueTask("IMConversationDao_queryChatIdsGroupByChatId") { base ->
            return@DBQueueTask base.conversationDao().queryChatIdsGroupByChatId()
        })


    suspend fun queryExistConversationIds(chatIds: List<String?>?) =
        en(queue, DBQueueTask("IMConversationDao_queryExistConversationIds") { base ->
            return@DBQueueTask base.conversationDao().queryExistConversationIds(chatIds)
        })


    suspend fun queryNotInAChatIds(chatIds: List<String?>?) =
        en(queue, DBQueueTask("IMConversationDao_queryNotInAChatIds") { base ->
            return@DBQueueTask base.conversationDao().queryNotInAChatIds(chatIds)
        })


    suspend fun queryAChatIds() = en(queue, DBQueueTask("IMConversationDao_queryAChatIds") { base ->
        return@DBQueueTask base.conversationDao().queryAChatIds()
    })


    /**
     * This overload shares its label with the no-argument queryAChatIds, so the label alone does
     * not tell the two calls apart.
     */
    suspend fun queryAChatIds(chatIds: List<String?>?) =
        en(queue, DBQueueTask("IMConversationDao_queryAChatIds") { base ->
            return@DBQueueTask base.conversationDao().queryAChatIds(chatIds)
        })


    suspend fun querySingleChatIds(chatIds: List<String?>?) =
        en(queue, DBQueueTask("IMConversationDao_querySingleChatIds") { base ->
            return@DBQueueTask base.conversationDao().querySingleChatIds(chatIds)
        })


    /**
     * The single-timestamp overload below uses the same label as this from/to version.
     */
    suspend fun queryConversationIds(from: Long?, to: Long?) =
        en(queue, DBQueueTask("IMConversationDao_queryConversationIds") { base ->
            return@DBQueueTask base.conversationDao().queryConversationIds(from, to)
        })


    suspend fun queryConversationIds(timeStamp: Long?) =
        en(queue, DBQueueTask("IMConversationDao_queryConversationIds") { base ->
            return@DBQueueTask base.conversationDao().queryConversationIds(timeStamp)
        })


    /**
     * Unlike most parameters here, the list itself is non-null, though its elements may be null.
     * insertMessagesAndConversations also calls the inner method of the same name directly.
     */
    suspend fun queryConversationChatIds(ids: List<Long?>) =
        en(queue, DBQueueTask("IMConversationDao_queryConversationChatIds") { base ->
            return@DBQueueTask base.conversationDao().queryConversationChatIds(ids)
        })


    suspend fun queryNotCompleteConversationIds(chatIds: List<String?>?) =
        en(queue, DBQueueTask("IMConversationDao_queryNotCompleteConversationIds") { base ->
            return@DBQueueTask base.conversationDao().queryNotCompleteConversationIds(chatIds)
        })


    suspend fun upsertAvatar(result: List<IMConversationAvatarResult?>) =
        en(queue, DBQueueTask("IMConversationDao_upsertAvatar") { base ->
            base.conversationDao().upsertAvatar(result)
        })


    suspend fun upsertName(result: List<IMConversationNameResult?>) =
        en(queue, DBQueueTask("IMConversationDao_upsertName") { base ->
            base.conversationDao().upsertName(result)
        })


    suspend fun updateConversationMessageList(list: List<IMConversationMessageResult?>?) =
        en(queue, DBQueueTask("IMConversationDao_updateConversationMessageList") { base ->
            base.conversationDao().updateConversationMessageList(list)
        })


    suspend fun updateConversationSubName(list: List<IMConversationSubNameResult?>) =
        en(queue, DBQueueTask("IMConversationDao_updateConversationSubName") { base ->
            base.conversationDao().updateConversationSubName(list)
        })


    suspend fun updateConversationMessageIndexAndSequence(
        list: List<IMConversationMessageIndexResult?>
    ) =
        en(queue, DBQueueTask("IMConversationDao_updateConversationSubName") { base ->
            base.conversationDao().updateConversationMessageIndexAndSequence(list)
        })


    suspend fun upsertConversationBasicInfo(list: List<IMConversationBasicInfoResult?>) =
        en(queue, DBQueueTask("IMConversationDao_upsertConversationBasicInfo") { base ->
            base.conversationDao().upsertConversationBasicInfo(list)
        })


    suspend fun updateConversationBasicInfoList(conversationResults: List<IMConversationBasicInfoResult?>?) =
        en(queue, DBQueueTask("IMConversationDao_updateConversationBasicInfoList") { base ->
            base.conversationDao().updateConversationBasicInfoList(conversationResults)
        })


    suspend fun updateConversationMarker(list: List<IMConversationMarkerResult?>) =
        en(queue, DBQueueTask("IMConversationDao_updateConversationMarker") { base ->
            base.conversationDao().updateConversationMarker(list)
        })


    /**
     * The chat id is non-null here, while the two numeric values pass through to the inner DAO
     * unchanged, including nulls.
     */
    suspend fun updateLastMessageIndex(chatId: String, lastMessageIndex: Long?, hideSequence: Long?) =
        en(queue, DBQueueTask("IMConversationDao_updateLastMessageIndex + $chatId") { base ->
            base.conversationDao().updateLastMessageIndex(chatId, lastMessageIndex, hideSequence)
        })


    suspend fun updateGroupAvatar(chatId: String, avatar: String?) =
        en(queue, DBQueueTask("IMConversationDao_updateGroupAvatar") { base ->
            base.conversationDao().updateGroupAvatar(chatId, avatar)
        })


    suspend fun updateMute(chatId: String?, isMute: Int?) =
        en(queue, DBQueueTask("IMConversationDao_updateMute + $chatId") { base ->
            base.conversationDao().updateMute(chatId, isMute)
        })


    /**
     * All chats in the set receive the same isMute value in one queued task rather than one task
     * per chat.
     */
    suspend fun updateMutes(chatId: Set<String>, isMute: Int?) =
        en(queue, DBQueueTask("IMConversationDao_updateMutes") { base ->
            base.conversationDao().updateMutes(chatId, isMute)
        })


    suspend fun updateName(chatId: String, name: String?) =
        en(queue, DBQueueTask("IMConversationDao_updateName + $chatId") { base ->
            base.conversationDao().updateName(chatId, name)
        })


    suspend fun updateTop(chatId: String?, isTop: Int?, topTime: Long?) =
        en(queue, DBQueueTask("IMConversationDao_updateTop + $chatId") { base ->
            base.conversationDao().updateTop(chatId, isTop, topTime)
        })


    suspend fun updateTopAndSequence(chatId: String?, isTop: Int?, topTime: Long?, topSeq: Long?) =
        en(queue, DBQueueTask("IMConversationDao_updateTopAndSequence + $chatId") { base ->
            base.conversationDao().updateTopAndSequence(chatId, isTop, topTime, topSeq)
        })


    suspend fun updateLastMessageMid(chatId: String, lastMid: String?, maxMessageIndex: Long?, maxMessageSequence: Long?) =
        en(queue, DBQueueTask("IMConversationDao_updateLastMessageMid + $chatId") { base ->
            base.conversationDao().updateLastMessageMid(chatId, lastMid, maxMessageIndex, maxMessageSequence)
        })


    /**
     * The fifth argument is fixed at 0, so callers of this wrapper cannot choose it. All four
     * string parameters are non-null.
     */
    suspend fun updateFolder(chatId: String, avatar: String, name: String, content: String) =
        en(queue, DBQueueTask("IMConversationDao_updateFolder + $chatId") { base ->
            base.conversationDao().updateFolder(chatId, avatar, name, content, 0)
        })


    suspend fun updateConversationTimeStamp(chatId: String, timeStamp: Long?) =
        en(queue, DBQueueTask("IMConversationDao_updateConversationTimeStamp + $chatId") { base ->
            base.conversationDao().updateConversationTimeStamp(chatId, timeStamp)
        })


    /**
     * The whole private routine runs inside a single task, so all of its steps share one base
     * instance and one queued block. availableMessageMap and shareUserId arrive there as
     * messageMap and currentUserId.
     */
    suspend fun insertMessagesAndConversations(
        messages: List<IMMessageEntity>,
        availableMessageMap: Map<String, List<IMMessageEntity>>,
        maxMids: Set<String>,
        shareUserId: String
    ) =
        en(queue, DBQueueTask("insertMessagesAndConversations") { base ->
            insertMessagesAndConversations(base, messages, availableMessageMap, maxMids, shareUserId)
        })


    /**
     * 插入或更新消息并更新对应的会话
     *
     * @param base               数据库
     * @param messageEntities    消息实体列表
     * @param messageMap         以会话ID分组的消息实体Map
     * @param maxMids            消息Id集合
     * @param currentUserId      当前用户Id
     */
    private fun insertMessagesAndConversations(
        base: InnerIMDataBase,
        messageEntities: List<IMMessageEntity>,
        messageMap: Map<String, List<IMMessageEntity>>,
        maxMids: Set<String>,
        currentUserId: String
    ) {
        // Messages are stored before the max query so that the rows looked up by maxMids can
        // include this batch. The id and sequence of those stored rows later become
        // maxMessageIndex and maxMessageSequence.
        base.messageDao().insertMessages(messageEntities)
        // If this query returns null, the mapping below is null too, and every entity gets null
        // maxMessageIndex and maxMessageSequence.
        val maxMessages = base.messageDao().queryMaxMessages(maxMids)
        val maxMessageMapping =
            maxMessages?.associateByTo(hashMapOf()) { it.mid }
        // A LinkedHashSet keeps the entities in the iteration order of messageMap's groups.
        val set = LinkedHashSet<IMConversationEntity>()
        for (messages in messageMap.values) {
            // A null sequence counts as 0, and on a tie maxByOrNull keeps the first message. For
            // example, sequences [5, null, 9] pick the 9, and [null, null] pick the first message.
            // An empty group gives null and is skipped below.
            val maxMessage = messages.maxByOrNull {
                it.sequence ?: 0
            }
            val chatId = maxMessage?.chatId
            val mid = maxMessage?.mid
            // Groups whose chosen message lacks a chat id or mid yield no conversation row at all.
            if (maxMessage == null || chatId.isNullOrBlank() || mid.isNullOrBlank()) {
                continue
            }
            // 如果是自己发的消息则使用显示时间，别人发的消息则使用发送时间
            val timeStamp =
                (if (maxMessage.sender == currentUserId) maxMessage.displayTime else maxMessage.sendTime) ?: 0
            // The lookup finds a row only if maxMids contains this group's chosen mid. Otherwise
            // both max fields stay null.
            val messageResult = maxMessageMapping?.get(mid)
            // lastMessageIndex is written as -1 here and again on the update path below, so both
            // paths leave the same value.
            val entity = IMConversationEntity(
                chatId = chatId,
                aChatId = maxMessage.aChatId,
                timeStamp = timeStamp,
                lastMid = mid,
                lastMessageIndex = -1,
                maxMessageIndex = messageResult?.id,
                maxMessageSequence = messageResult?.sequence
            )
            // Two groups that yield the same chatId both stay in the set and are both passed to
            // insert.
            set.add(entity)
        }

        // 按会话ID分组
        val conversationEntityMap =
            set.associateByTo(LinkedHashMap()) { it.chatId }
        // keys is a live view of the map, used only for reading in the set difference below.
        val insertChatIds = conversationEntityMap.keys

        // 插入会话实体列表
        val conversationEntities = set.toList()
        // Entries equal to -1 are dropped, so only the ids that insert returned other than -1 are
        // mapped back to chat ids.
        val conversationIds =
            base.conversationDao()
                .insert(conversationEntities)
                .filter { it != -1L }
        // The returned ids are turned back into chat ids, which makes a plain set comparison with
        // insertChatIds possible.
        val existChatIds = base.conversationDao()
            .queryConversationChatIds(conversationIds).toSet()
        // Inserting chats A, B and C with returned ids [7, -1, 9] leaves ids 7 and 9. If those map
        // back to A and C, notInsertChatIds is {B}.
        val notInsertChatIds = insertChatIds.minus(existChatIds)
        // When every chat got a usable id, there is nothing to update and the routine ends after
        // the insert.
        if (notInsertChatIds.isEmpty()) {
            return
        }
        // The tag is the literal "TAG", and the message prints the whole set of chat ids that go
        // to the update path.
        Log.d("TAG", "insert() called with: notInsertChatIds = ${notInsertChatIds}")
        val messageResults: MutableList<IMConversationMessageResult> = mutableListOf()
        notInsertChatIds.forEach {
            // Every key comes from conversationEntityMap, so this skip only guards the nullable
            // map lookup.
            val conversation = conversationEntityMap[it] ?: return@forEach
            // The update result copies the same fields the entity was built with, so a chat gets
            // the same values whether it went through insert or update.
            val messageResult = IMConversationMessageResult().apply {
                chatId = conversation.chatId
                aChatId = conversation.aChatId
                lastMid = conversation.lastMid
                timeStamp = conversation.timeStamp
                lastMessageIndex = -1
                maxMessageIndex = conversation.maxMessageIndex
                maxMessageSequence = conversation.maxMessageSequence
            }
            messageResults.add(messageResult)
        }
        // This list can only be empty if every lookup above was skipped, in which case no update
        // call is made.
        if (messageResults.isEmpty()) {
            return
        }
        // The chats that got no insert id have their conversation message fields written through
        // the inner update in the same task.
        base.conversationDao().updateConversationMessageList(messageResults)
    }


    /**
     * timeStamp and count pass through unchanged, so how they page the results is decided entirely
     * by the inner loadMoreConversations.
     */
    suspend fun loadMoreConversations(timeStamp: Long?, count: Int) =
        en(queue, DBQueueTask("IMConversationDao_loadMoreConversations") { base ->
            return@DBQueueTask base.conversationDao().loadMoreConversations(timeStamp, count)
        })


    suspend fun queryConversations(from: Long?, to: Long?) =
        en(queue, DBQueueTask("IMConversationDao_queryConversations") { base ->
            return@DBQueueTask base.conversationDao().queryConversations(from, to)
        })


    /**
     * This takes no argument and its label has no suffix, so every call shows the same label.
     */
    suspend fun queryAllTopConversations() =
        en(queue, DBQueueTask("IMConversationDao_queryAllTopConversations") { base ->
            return@DBQueueTask base.conversationDao().queryAllTopConversations()
        })


    suspend fun queryConversationSortList() =
        en(queue, DBQueueTask("IMConversationDao_queryConversationSortList") { base ->
            return@DBQueueTask base.conversationDao().queryConversationSortList()
        })


    /**
     * This overload uses the same label as the no-argument queryConversationSortList.
     */
    suspend fun queryConversationSortList(chatIds: List<String?>?) =
        en(queue, DBQueueTask("IMConversationDao_queryConversationSortList") { base ->
            return@DBQueueTask base.conversationDao().queryConversationSortList(chatIds)
        })


    suspend fun queryConversations() = en(queue, DBQueueTask("IMConversationDao_queryConversations") { base ->
        return@DBQueueTask base.conversationDao().queryConversations()
    })


    /**
     * The label starts with the plural queryConversations text and then adds the chat id. A null
     * id appears as "null".
     */
    suspend fun queryConversation(chatId: String?) =
        en(queue, DBQueueTask("IMConversationDao_queryConversations + $chatId") { base ->
            return@DBQueueTask base.conversationDao().queryConversation(chatId)
        })


    /**
     * The set and its elements are nullable and are passed through as given, so how null or empty
     * input is handled is left to the inner DAO.
     */
    suspend fun clearConversationByChatIds(chatIds: Set<String?>?) =
        en(queue, DBQueueTask("IMConversationDao_clearConversationByChatIds") { base ->
            base.conversationDao().clearConversationByChatIds(chatIds)
        })


    /**
     * Only the chat id is added to the label. The new maxSeq, which may be null, does not appear
     * in it.
     */
    suspend fun updateMaxMessageSeq(chatId: String, maxSeq: Long?) =
        en(queue, DBQueueTask("IMConversationDao_updateMaxMessageSeq + $chatId") { base ->
            base.conversationDao().updateMaxMessageSeq(chatId, maxSeq)
        })


    suspend fun updateTopSeq(chatId: String?, topSeq: Long?) =
        en(queue, DBQueueTask("IMConversationDao_updateTopSeq + $chatId") { base ->
            base.conversationDao().updateTopSeq(chatId, topSeq)
        })


    /**
     * Unlike the other list updates, this one takes IMConversationResult items, and the nullable
     * list is passed through unchanged.
     */
    suspend fun updateConversationInfoList(list: List<IMConversationResult?>?) =
        en(queue, DBQueueTask("IMConversationDao_updateConversationInfoList") { base ->
            base.conversationDao().updateConversationInfoList(list)
        })


}
