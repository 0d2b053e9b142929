/*
 * Builds the conversation list shown to the UI and keeps local group conversations in step with
 * the server. Database rows from ConversationDbManager pass through
 * loadConversationCombinationList, which adds last messages, unread counts, single-chat peer
 * details and drafts. Group changes come in through groupIncrementalUpdate or
 * requestGroupSequence, which splits change logs into full and incremental updates and then saves
 * sequences in the background. Incoming messages update conversation rows through
 * insertOrUpdateConversation and reach the delegate through onReceivedMessages. The object shares
 * a per-user conversation cache, a pending-sequence map and the canWork flag across all callers.
 */
package com.im.sdk.logic.manager

import android.util.Log
import android.util.SparseArray
import com.blankj.utilcode.util.ThreadUtils
import com.google.gson.Gson
import com.im.common.db.DataBaseManager
import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.common.oss.bucket.vo.FileVo
import com.im.sdk.IMSdk
import com.im.sdk.IMSdk.IMDelegate
import com.im.sdk.IMSdk.IMSDKContext
import com.im.sdk.api.ChatChangeLogs
import com.im.sdk.api.ChatChangeLogsItemRequest
import com.im.sdk.api.ChatChangeLogsItemResponse
import com.im.sdk.api.ChatChangeLogsResponse
import com.im.sdk.config.IMUiSetting
import com.im.sdk.db.cache.getConversationCache
import com.im.sdk.db.cache.getShareUserId
import com.im.sdk.db.cache.setConversationCache
import com.im.sdk.db.dao.ConversationDbManager
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.model.IMConversationEntity
import com.im.sdk.db.model.IMMessageEntity
import com.im.sdk.db.result.IMConversationResult
import com.im.sdk.db.result.IMGroupMemberBasicResult
import com.im.sdk.id.ChatId
import com.im.sdk.id.GroupMemberId
import com.im.sdk.logic.extensions.globalIO
import com.im.sdk.logic.info.IMConversationInfo
import com.im.sdk.logic.info.UserInfo
import com.im.sdk.logic.vo.IMReceiveMessageInfo
import com.im.sdk.view.selector.Time
import com.im.sdk.view.selector.RecentTimeSelector
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object IMConversationApiManager {

    /**
     * Holds cached conversations per user id, as read through getShareUserId; each SparseArray
     * keeps its entries ordered by ascending integer key.
     */
    val mCacheConversationsMap = ConcurrentHashMap<String, SparseArray<IMConversationInfo>>()

    /**
     * Volatile so a value written on one IO thread is seen by others; requestGroupSequence sets it
     * to true on every exit, and nothing in this object sets it to false.
     */
    @Volatile
    var canWork = true

    /**
     * Shared between callers and requestGroupSequence: each round removes chatIds that now have a
     * local sequence, and it recurses until the map is empty.
     */
    var conversationSequenceMap = ConcurrentHashMap<String, Long>()

    /**
     * Long-lived IO scope, so work started here is not a child of the caller's coroutine.
     */
    val scope = CoroutineScope(Dispatchers.IO)

    private const val TAG = "ConversationApiManagerTest"

    /**
     * Serialises the read-modify-write of the persisted conversation cache in
     * insertOrUpdateConversation, so concurrent new conversations don't overwrite each other's
     * additions.
     */
    private val conversationCacheMutex = Mutex()


    suspend fun loadConversationList(timeStamp: Long, count: Int, imContext: IMSDKContext, imUiSetting: IMUiSetting? = null): List<IMConversationInfo> {
        // Pages by timestamp and count in the database, then passes the rows through the same
        // draft-and-details pipeline as getConversationList.
        val conversationList = ConversationDbManager.loadMoreConversations(timeStamp, count, imContext)
        return loadConversationCombinationList(conversationList, imContext, imUiSetting = imUiSetting)
    }

    /**
     * 获取缓存会话
     */
    suspend fun getCachedConversations(imContext: IMSDKContext): List<IMConversationInfo> {
        // Returns empty when no user has cached data; a missing entry for the current user also
        // yields an empty list below.
        if (mCacheConversationsMap.isEmpty()) {
            return mutableListOf()
        }
        val userid = getShareUserId(imContext)
        val sparseArrayList = mCacheConversationsMap[userid] ?: SparseArray<IMConversationInfo>()
        val tempList = mutableListOf<IMConversationInfo>()
        // Copies values in SparseArray key order, so the result is sorted by integer key, not by
        // insertion time.
        for (index in 0 until sparseArrayList.size()) {
            val key = sparseArrayList.keyAt(index)
            tempList.add(sparseArrayList.valueAt(index))
        }
        return tempList
    }

    /**
     * 在 scope 中执行群会话增量更新并等待结果
     */
    suspend fun groupIncrementalUpdate(chatIds: List<String>?, imContext: IMSDKContext): ResponseResult<*> {
        // Runs on the object's IO scope and waits for the result; cancelling the caller ends the
        // wait but not the async job, which belongs to scope.
        return scope.async {
            return@async groupIncrementalUpdateResult(chatIds, imContext)
        }.await()
    }

    /**
     * 根据group获取会话列表
     */
    suspend fun getConversationList(
            chatIds: Set<String>,
            imContext: IMSDKContext,
            imDelegate: IMDelegate? = null,
            imUiSetting: IMUiSetting? = null
    ): List<IMConversationInfo> {
        Log.d(TAG, "getConversationList() queryConversations start")
        // Rows come only from the given chatIds; ids with no local row are left out of the result.
        val conversationList = ConversationDbManager.queryConversations(chatIds, imContext)
        Log.d(TAG, "getConversationList() queryConversations end")
        return loadConversationCombinationList(conversationList, imContext, imDelegate, imUiSetting)
    }

    /**
     * save 或者 update 会话
     * groupIds 本次消息更新的会话，新会话执行刷新
     */
    suspend fun saveOrUpdateConversations(
            messageList: List<IMMessageEntity>?,
            groupIds: Set<String>,
            imContext: IMSDKContext,
            delegate: IMDelegate? = null
    ) {
        // An empty set also skips message delivery, so messages passed with no groupIds never
        // reach the delegate.
        if (groupIds.isEmpty()) return
        // The incremental update is awaited first, so the conversation rows that
        // onReceivedMessages reads already exist for new groups.
        groupIncrementalUpdate(groupIds.toList(), imContext)
        // Delivery is fire-and-forget on GlobalScope; this method returns before the delegate is
        // called.
        GlobalScope.launch(Dispatchers.IO) {
            onReceivedMessages(messageList, delegate, imContext)
        }
    }

    /**
     * 刷新群列表
     */
    suspend fun refreshGroupList(chatIds: Set<String>?, forceUpdate: Boolean = false, sendEvent: Boolean = true, imContext: IMSDKContext): ResponseResult<*> {
        return coroutineScope {
            // Argument order differs from this method's signature: forceUpdate and sendEvent come
            // after imContext.
            refreshGroupListResult(chatIds, imContext, forceUpdate, sendEvent)
        }
    }

    /**
     * conversationSequenceMap不为空后会多次循环
     */
    suspend fun requestGroupSequence(group: ConcurrentHashMap<String, Long>, imContext: IMSDKContext): ResponseResult<*> {
        // Nothing to ask the server for, so work is allowed again and success is reported at once.
        if (group.isEmpty()) {
            canWork = true
            return ResponseResult.Success(Any())
        }
        val requests = mutableListOf<ChatChangeLogsItemRequest>()
        group.forEach { (chatId, maxSequence) ->
            val itemRequest = ChatChangeLogsItemRequest()
            itemRequest.chatId = chatId
            itemRequest.maxSequence = maxSequence
            requests.add(itemRequest)
        }

        // One request covers every chatId together with the highest sequence the caller holds for
        // it.
        val response = ChatChangeLogs.execute(requests, imContext)
        // Any non-success response ends this round with a generic exception; the pending map is
        // left unchanged for a later call.
        if (response !is ResponseResult.Success<*>) {
            canWork = true
            return ResponseResult.Failure(IMException.common())
        }


        val chatChangeLogsResponse = response.value as ChatChangeLogsResponse?
        val changeList =
                if (chatChangeLogsResponse != null) {
                    val existSession = chatChangeLogsResponse.items ?: mutableListOf()
                    // A missing type is counted as 2, so an item with a null type gets a full
                    // update; for example, items typed [1, null, 3] become {1: [a], 2: [b], 3:
                    // [c]}.
                    existSession.groupBy { it.type ?: 2 }
                } else {
                    null
                }
        // Only keys 2 (full) and 1 (incremental) are read; items with any other type are dropped.
        val fullGroupChangeList = changeList?.get(2) ?: emptyList()
        val incrementGroupChangeList = changeList?.get(1) ?: emptyList()
        // 全量更新会话
        handleFullGroupChange(fullGroupChangeList, imContext)
        // 增量更新会话
        handleIncrementGroupChange(incrementGroupChangeList, imContext)
        // Looks up the pending chatIds in chunks through DataBaseManager.splitArray; the returned
        // ids are considered synced.
        val localConversationSeqIds = DataBaseManager.splitArray(conversationSequenceMap.keys.toList()) { ConversationDbManager.localConversationSeqIds(it, imContext) }
        // Removing entries while iterating is allowed here because ConcurrentHashMap iterators are
        // weakly consistent and do not throw ConcurrentModificationException.
        conversationSequenceMap.entries.forEach {
            if (localConversationSeqIds.contains(it.key)) conversationSequenceMap.remove(it.key)
        }
        if (conversationSequenceMap.isEmpty()) {
            canWork = true
            return ResponseResult.Success(Any())
        }
        // Later rounds always use the shared conversationSequenceMap, even if the first call
        // passed another map.
        return requestGroupSequence(conversationSequenceMap, imContext)
    }

    /**
     * 批量更新群聊会话信息
     */
    private suspend fun handleFullGroupChange(fullGroupChangeList: List<ChatChangeLogsItemResponse>, imContext: IMSDKContext): ResponseResult<*> {
        // Only the chatIds are needed for the full reload; the sequences are saved from the
        // original items after it succeeds.
        val groupIds: MutableList<String> = mutableListOf()
        fullGroupChangeList.forEach {
            groupIds.add(it.chatId)
        }
        // An empty list returns success without a network or database call.
        if (groupIds.isEmpty()) {
            return ResponseResult.Success(Any())
        }
        val result = coroutineScope {
            handleFullGroupChangeResult(imContext, groupIds)
        }
        if (result is ResponseResult.Success<*>) {
            result.value
            val entityList = fullGroupChangeList.map {
                it.toEntity()
            }.toList()
            // Sequences are saved in a fresh IO scope and not awaited, so they may land after this
            // method returns; if the reload fails, none are saved.
            CoroutineScope(Dispatchers.IO).launch {
                upsertFullGroupSequences(imContext, entityList)
            }
        }
        return result
    }

    /**
     * Turns member change logs into insert and delete sets and applies them together; the
     * sequences are saved only if that succeeds.
     */
    private suspend fun handleIncrementGroupChange(incrementGroupChangeList: List<ChatChangeLogsItemResponse>, imContext: IMSDKContext) {
        val deleteGroupMemberIds: MutableList<String> = mutableListOf()
        val insertGroupMemberEntity: MutableList<IMGroupMemberBasicResult> = mutableListOf()
        val bossUids = mutableSetOf<String>()
        incrementGroupChangeList.forEach { chatChangeLogsItemResponse ->
            chatChangeLogsItemResponse.logs?.forEach { items ->
                if (items.uid != "chat_info") {
                    bossUids.add(items.uid)
                    // Status 1 becomes an insert keyed by GroupMemberId.create(chatId, uid);
                    // status 2 becomes a delete of the same id; other statuses add only to
                    // bossUids.
                    if (items.status == 1) {
                        val basicEntity = IMGroupMemberBasicResult()
                        basicEntity.id = GroupMemberId.create(chatChangeLogsItemResponse.chatId, items.uid)
                        basicEntity.groupId = chatChangeLogsItemResponse.chatId
                        basicEntity.uid = items.uid
                        insertGroupMemberEntity.add(basicEntity)
                    }
                    if (items.status == 2) {
                        GroupMemberId.create(chatChangeLogsItemResponse.chatId, items.uid)
                            .let { deleteGroupMemberIds.add(it) }
                    }
                }
            }
        }
        // The uid-only overload runs in the background and is not awaited, so it can finish after
        // the member changes below.
        globalIO {
            com.im.sdk.logic.manager.handleIncrementGroupChange(bossUids, imContext)
        }

        // Called by full package name to reach the top-level function rather than this private
        // method of the same name.
        val result = coroutineScope {
            com.im.sdk.logic.manager.handleIncrementGroupChange(deleteGroupMemberIds, imContext, insertGroupMemberEntity)
        }
        if (result is ResponseResult.Success<*>) {
            result.value
            val hh = incrementGroupChangeList.map {
                it.toEntity()
            }.toList()
            // Like the full-change path, sequence saving runs fire-and-forget and only after
            // member changes succeed.
            CoroutineScope(Dispatchers.IO).launch {
                upsertGroupSequences(hh, imContext)
            }
        }
    }

    /**
     * 用设置信息更新已存在的群会话
     */
    suspend fun handleUpdateConversationInfo(
            existChatIds: List<String>,
            groupConversationInfoMap: Map<String, IMConversationEntity>,
            groupConversationSettingMap: Map<String, IMConversationEntity>,
            imContext: IMSDKContext
    ) {
        if (existChatIds.isEmpty()) {
            return
        }
        val updateList = mutableListOf<IMConversationResult>()
        for (chatId in existChatIds) {
            // Chat ids with no info entity are skipped; when the settings map has no entry, mute,
            // top, topTime, tseq and hideSequence are written as null.
            val infoEntity = groupConversationInfoMap[chatId] ?: continue
            val conversationResult = IMConversationResult()
            conversationResult.chatId = infoEntity.chatId
            conversationResult.aChatId = infoEntity.aChatId
            conversationResult.isMute = groupConversationSettingMap[chatId]?.isMute
            conversationResult.isTop = groupConversationSettingMap[chatId]?.isTop
            conversationResult.topTime = groupConversationSettingMap[chatId]?.topTime
            conversationResult.tseq = groupConversationSettingMap[chatId]?.tseq
            conversationResult.hideSequence = groupConversationSettingMap[chatId]?.hideSequence
            conversationResult.onlyTwo = infoEntity.onlyTwo
            conversationResult.type = infoEntity.type
            updateList.add(conversationResult)
        }
        // All rows go to the database in one batch call.
        getIMDataBase(imContext.userDbQueue).conversationDao().updateConversationInfoList(updateList)
    }

    internal suspend fun getConversationUserInfoMap(
            conversationList: List<IMConversationInfo>?,
            imContext: IMSDKContext
    ): Map<String, UserInfo> {
        val uidList = mutableListOf<String>()
        val groupList = mutableListOf<IMConversationInfo>()
        conversationList?.let { conversationInfoList ->
            conversationInfoList.forEach {
                // Single chats contribute their targetUid for a user lookup, and one without a
                // targetUid adds nothing; group conversations are turned into UserInfo directly.
                if (ChatId.isSingle(it.onlyTwo)) {
                    it.targetUid?.run {
                        uidList.add(this)
                    }
                } else {
                    groupList.add(it)
                }
            }
        }
        val users = IMUserManager.getUserinfoList(uidList, imContext)
        val groups = groupList.map {
            it.transformGroupToUserinfo()
        }.toList()
        val artic = mutableListOf<UserInfo>()
        if (users.isNotEmpty()) {
            artic.addAll(users)
        }
        if (groups.isNotEmpty()) {
            artic.addAll(groups)
        }
        // Groups are added after users, so on a uid clash the group entry wins; entries with a
        // null uid all share the key "" and only the last one is kept.
        return artic.associateBy { it.uid ?: "" }
    }

    private suspend fun loadConversationCombinationList(
            conversationList: List<IMConversationEntity>?,
            imContext: IMSDKContext,
            imDelegate: IMDelegate? = null,
            imUiSetting: IMUiSetting? = null
    ): List<IMConversationInfo> {
        // The same chatIds are used to fetch draft messages in a single call.
        val conversationIds = conversationList?.map { it.chatId }?.toSet()
        Log.d(TAG, "loadConversationCombinationList() called with: loadConversationListCommon start")
        val conversationInfoList = loadConversationListCommon(conversationList, imContext, imDelegate, imUiSetting)
        Log.d(TAG, "loadConversationCombinationList() called with: loadConversationListCommon end")
        val groupIdMessageMap =
                IMMessageDraftManager.getInstance().getDraftMessageMap(conversationIds?.toList(), imContext)

        return conversationInfoList.map {
            // A draft later than the conversation's time moves it up; for example, timestamp 1000
            // and draft displayTime 1500 give 1500, while with no draft the time stays 1000.
            val draftMessage = groupIdMessageMap?.getOrDefault(it.chatId, null)
            var newTimeStamp = it.timestamp
            val draftMessageTimeStamp = draftMessage?.displayTime ?: 0
            if (draftMessageTimeStamp > newTimeStamp) {
                newTimeStamp = draftMessageTimeStamp
            }
            it.draftImMessage = draftMessage
            // Mutates the info objects in place and returns them in the same order.
            it.timestamp = newTimeStamp
            it
        }.toList()
    }

    private suspend fun loadConversationListCommon(
            conversationList: List<IMConversationEntity>?,
            imContext: IMSDKContext,
            imDelegate: IMDelegate? = null,
            imUiSetting: IMUiSetting? = null
    ): List<IMConversationInfo> {
        // Null or empty input returns an empty list before any message, member or unread query
        // runs.
        if (conversationList.isNullOrEmpty()) {
            return mutableListOf()
        }

        val msgIdList = conversationList.map {
            // A null lastMid is mapped to "", so every conversation has a key in the bulk message
            // lookup.
            it.lastMid ?: ""
        }.toSet()


        val messageMap = IMMessageManager.getInstance().queryMessageMapByMids(msgIdList, imContext)

        //获取单聊对方的用户头像和name的信息map
        val targetUidList = conversationList.filter {
            // Despite its name, the set holds the chatIds of single chats, and those chatIds are
            // what getGroupMemberMap is queried with.
            ChatId.isSingle(it.onlyTwo)
        }.map {
            it.chatId
        }.toSet()

        //群成员map
        val groupMemberMap = IMGroupMemberManager
            .getInstance1()
            .getGroupMemberMap(targetUidList.toMutableList(), imContext)

        //获取会话未读数map
        val groupIdList = conversationList.map { it.chatId }.toSet()

        // Unread counts for every conversation come from one call; a chatId missing from the map
        // gives a null count.
        val groupUnreadCountMap: MutableMap<String, Int?> = IMMessageManager.getInstance().getUnreadCount(groupIdList.toList(), imContext)

        val iMConversationList = mutableListOf<IMConversationInfo>()
        val shareUserId = getShareUserId(imContext)
        conversationList.forEach {

            val unReadCount = groupUnreadCountMap[it.chatId]
            val imMessage = messageMap?.get(it.lastMid ?: "")
            // Single chats other than type 3 take name, avatar and targetUid from the first member
            // whose uid is not the current user.
            if (ChatId.isSingle(it.onlyTwo) && it.type != 3) {
                val groupMemberInfos = groupMemberMap[it.chatId]
                // When no such member exists, name, avatar and targetUid stay null.
                val groupMemberInfo = groupMemberInfos?.filter { it.uid != shareUserId }?.firstOrNull()
                iMConversationList.add(
                        IMConversationInfo(
                                0L,
                                chatId = it.chatId,
                                aChatId = it.aChatId,
                                uid = it.uid ?: "",
                                lastMid = it.lastMid,
                                timestamp = it.timeStamp ?: 0,
                                topTimestamp = it.topTime ?: 0,
                                type = it.type,
                                isMute = it.isMute,
                                headIndex = it.lastMessageIndex,
                                hideSequence = it.hideSequence,
                                targetUid = groupMemberInfo?.uid,
                                name = groupMemberInfo?.userName,
                                avatarInfo = groupMemberInfo?.avatarInfo,
                                subName = it.subName,
                                marker = it.marker,
                                content = it.content,
                                onlyTwo = it.onlyTwo ?: 1,
                                initCount = it.initCount ?: 0,
                                unReadCount = unReadCount,
                                lastIMMessage = imMessage
                        )
                )
            } else {
                // Group-style conversations keep the avatar as a JSON string; parsing it with Gson
                // gives a FileVo, and on failure the avatar stays null instead of failing the
                // whole list.
                var fileVo: FileVo? = null
                if (it.avatar != null) {
                    try {
                        fileVo = Gson().fromJson(it.avatar, FileVo::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } catch (e: Throwable) {
                        // 其他异常时头像保持为空
                    }
                }
                // Unlike single chats, uid is set to "" here and initCount keeps its constructor
                // default.
                iMConversationList.add(
                        IMConversationInfo(
                                0L,
                                chatId = it.chatId,
                                aChatId = it.aChatId,
                                uid = "",
                                lastMid = it.lastMid,
                                timestamp = it.timeStamp ?: 0,
                                topTimestamp = it.topTime ?: 0,
                                isMute = it.isMute,
                                headIndex = it.lastMessageIndex,
                                hideSequence = it.hideSequence,
                                name = it.name,
                                avatarInfo = fileVo,
                                subName = it.subName,
                                marker = it.marker,
                                content = it.content,
                                onlyTwo = it.onlyTwo ?: 1,
                                type = it.type,
                                unReadCount = unReadCount,
                                lastIMMessage = imMessage,
                        )
                )
            }
        }
        return iMConversationList.toList()
    }

    /**
     * 将收到的消息通过 aChatId 回调给 delegate
     */
    suspend fun onReceivedMessages(
            needInsertMessages: List<IMMessageEntity>?,
            delegate: IMDelegate? = null,
            imContext: IMSDKContext
    ) {
        // Null or empty input returns at once without querying conversations.
        if (needInsertMessages.isNullOrEmpty()) {
            return
        }
        val conversationEntityList = needInsertMessages
                .filter {
                    // Messages of types 82, 16 and 81 never produce a callback.
                    it.type != 82 && it.type != 16 && it.type != 81
                }.toList()
        val groupIds = conversationEntityList.map {
            it.chatId
        }.toSet()
        val groups = ConversationDbManager.queryRawConversations(groupIds, imContext)?.associateBy { it.chatId }
        // If none of the chats has a local conversation row, nothing is delivered.
        if (groups.isNullOrEmpty()) {
            return
        }
        val receiveMsgList = mutableListOf<IMReceiveMessageInfo>()
        conversationEntityList.forEach { messageEntity ->
            val conversationEntity = groups[messageEntity.chatId]
            conversationEntity?.aChatId.let { aChatId ->
                if (aChatId?.isNotEmpty() == true) {
                    receiveMsgList.add(IMReceiveMessageInfo(messageEntity.amid, aChatId))
                }
            }
        }
        if (receiveMsgList.isEmpty()) {
            return
        }
        // The delegate is called on the main thread once with the whole batch; with a null
        // delegate the work is built but nothing is called.
        ThreadUtils.runOnUiThread {
            delegate?.onReceiveMessages(receiveMsgList)
        }
    }

    suspend fun insertOrUpdateConversation(entity: IMMessageEntity, imContext: IMSDKContext) {
        val mList = mutableListOf<IMConversationEntity>()
        val userId = getShareUserId(imContext)
        // The current user's own messages are timed by crateTime and others' by sendTime; a null
        // time becomes 0.
        val lastMessageTimeStamp = if (entity.sender == userId) {
            entity.crateTime ?: 0
        } else {
            entity.sendTime ?: 0
        }
        val groupId = entity.chatId
        val chatIds = setOf(groupId)
        // Only the first row returned for this chatId is updated.
        val conversations = ConversationDbManager.queryRawConversations(chatIds, imContext)

        val conversationEntity = conversations?.getOrNull(0)
        if (conversationEntity == null) { //会话id不存在
            mList.add(
                    IMConversationEntity(
                            chatId = groupId,
                            aChatId = entity.aChatId,
                            lastMid = entity.mid,
                            timeStamp = lastMessageTimeStamp,
                            lastMessageIndex = 0,
                            maxMessageIndex = entity.id
                    )
            )
            // New chatIds are added to the persisted conversation cache in the background under
            // the mutex; the database insert below does not wait for it.
            globalIO {
                conversationCacheMutex.withLock {
                    setConversationCache(getConversationCache(imContext) + groupId, imContext)
                }
            }
        } else {
            // An existing row gets the new last message; lastMessageIndex goes back to 0 and
            // maxMessageIndex takes the message's row id.
            conversationEntity.lastMid = entity.mid
            conversationEntity.timeStamp = lastMessageTimeStamp
            conversationEntity.lastMessageIndex = 0
            conversationEntity.maxMessageIndex = entity.id
            mList.add(conversationEntity)
        }
        // Database errors are printed and swallowed, so callers never see a failed write.
        try {
            getIMDataBase(imContext.userDbQueue).conversationDao().insertOrReplaceGroupConversations(mList)
        } catch (ex: Exception) {
            ex.printStackTrace() //不对此报错处理
        }
    }

    /**
     * 自动同步最近30天的本地group列表
     * */
    suspend fun syncRecentGroupChange(imSdk: IMSdk) {
        // Start is local midnight today minus 30 days; for example, any time on a day gives 00:00
        // that day minus 2,592,000,000 ms, and end is the current time.
        val cal = Calendar.getInstance()
        cal.timeInMillis = System.currentTimeMillis()
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        val before30Days = cal.timeInMillis - TimeUnit.DAYS.toMillis(30)
        val start = Time(before30Days)
        val end = Time(System.currentTimeMillis())
        // The selector returns the chatIds active in that window, and the result is awaited
        // through groupIncrementalUpdate.
        val list = RecentTimeSelector(start, end)
                .select(imSdk.imContext)
                .toList()
        groupIncrementalUpdate(list, imContext = imSdk.imContext)
    }

}
