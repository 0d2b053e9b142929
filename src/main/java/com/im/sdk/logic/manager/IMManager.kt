/*
 * Pulls chat messages the device lacks from the server in pages, starting after a locally cached
 * maximum sequence, and stores them before notifying listeners. sync stops a run from starting
 * while another is in progress and reports start and finish to the delegate. syncMessages runs the
 * work under the SDK mutex. syncRemoteMessages fetches the id list, loads the missing bodies in
 * chunks, writes messages and conversations, advances the cached sequence and calls itself until
 * the server marks the list as ended. The object also registers event listeners and retries
 * pending sends and downloads.
 */
package com.im.sdk.logic.manager

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ThreadUtils
import com.im.common.db.DataBaseManager
import com.im.common.db.event.EventCenter
import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.common.oss.OSS
import com.im.sdk.IMSdk
import com.im.sdk.api.GetMessageIdsV2
import com.im.sdk.api.GetMessageInfo
import com.im.sdk.api.MessageSequenceV2ItemResponse
import com.im.sdk.api.SequenceListV2Request
import com.im.sdk.constant.enums.IMReceiveMessageStatus
import com.im.sdk.db.cache.MessageCache
import com.im.sdk.db.cache.getAk
import com.im.sdk.db.cache.getShareUserId
import com.im.sdk.db.constant.MessageDeleteStatus
import com.im.sdk.db.event.IMConversationSettingEvent
import com.im.sdk.db.event.IMMessageEvent
import com.im.sdk.db.event.InitSdkEvent
import com.im.sdk.db.event.UnReadNumEvent
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.model.IMMessageEntity
import com.im.sdk.logic.extensions.globalIO
import com.im.sdk.logic.helper.IMMessageHelper
import kotlinx.coroutines.sync.withLock

object IMManager {

    /**
     * Batch size for loading missing bodies: for example, 2500 missing mids are loaded in three
     * requests of 1000, 1000 and 500.
     */
    const val SEQUENCE_CHUNK_SIZE = 1000

    private const val TAG = "IMManager"

    /**
     * Each add method wraps the listener in a new event observer and registers it with the
     * EventCenter for the given owner; the returned EventCenter is what the caller keeps.
     */
    fun addConversationSettingCallback(
        lifecycleOwner: LifecycleOwner?, callback: IMConversationSettingEvent.ConversationSettingListener
    ): EventCenter<IMConversationSettingEvent> = EventCenter.handle(lifecycleOwner).addCallback(
        IMConversationSettingEvent().observe(callback)
    )

    fun addInitSdkCallBack(
        lifecycleOwner: LifecycleOwner?, callback: InitSdkEvent.InitSdkListener
    ): EventCenter<InitSdkEvent> = EventCenter.handle(lifecycleOwner).addCallback(
        InitSdkEvent().observe(callback)
    )

    fun addUnReadNumCallBack(
        lifecycleOwner: LifecycleOwner?, callback: UnReadNumEvent.UnReadNumListener
    ): EventCenter<UnReadNumEvent> = EventCenter.handle(lifecycleOwner).addCallback(
        UnReadNumEvent().observe(callback)
    )

    /**
     * The lock is taken once per call; the recursive page loop inside syncRemoteMessages runs
     * entirely under it.
     */
    suspend fun syncMessages(sequence: Long? = null, imSdk: IMSdk): ResponseResult<Any> =
        imSdk.mutex.withLock {
            syncRemoteMessages(sequence, imSdk)
        }

    /**
     * Pending sends are retried before file downloads; a null oss skips the downloads.
     */
    suspend fun retry(oss: OSS?, imContext: IMSdk.IMSDKContext) {
        IMMessageManager.getInstance().retrySendMessages(oss, imContext)
        oss?.retryDownloadFiles()
    }

    suspend fun sync(sequence: Long? = null, imSdk: IMSdk) {
        val imContext = imSdk.imContext
        val imDelegate = imSdk.imDelegate
        Log.d(TAG, "sync message() called with: sequence ")


        // 如果上次还在同步 不在同步
        if (imSdk.imContext.space.isSyncMessage) {
            return
        }

        imSdk.imContext.space.isSyncMessage = true

        // START is posted to the UI thread rather than delivered on the coroutine's thread.
        ThreadUtils.runOnUiThread {
            imSdk.imDelegate?.onSyncStateChange(IMReceiveMessageStatus.START_RECEIVE_MSG)
        }

        try {
            // 开始去同步消息
            val result = syncMessages(sequence, imSdk)
            // On Failure, FINISH goes out on the current thread and the flag is cleared before
            // returning. An exception is printed and falls through to the shared finish path
            // below, so the flag is reset on that path as well. Because syncRemoteMessages also
            // emits FINISH on its success exits, the delegate can receive FINISH twice in one run.
            when (result) {
                is ResponseResult.Failure -> {
                    imDelegate?.onSyncStateChange(IMReceiveMessageStatus.FINISH_RECEIVE_MSG)
                    imContext.space.isSyncMessage = false
                    return
                }

                else -> {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        ThreadUtils.runOnUiThread {
            imDelegate?.onSyncStateChange(IMReceiveMessageStatus.FINISH_RECEIVE_MSG)
        }
        imContext.space.isSyncMessage = false
    }

    private suspend fun syncRemoteMessages(
        sequence: Long? = null, imSdk: IMSdk
    ): ResponseResult<Any> {
        val imContext = imSdk.imContext
        val imDelegate = imSdk.imDelegate
        val oss = imSdk.mOss
        getAk(imContext)
        val maxSequence = MessageCache.getMessageMaxSequence(imContext)

        // A sequence below the cached maximum is already covered: for example, 40 against a cached
        // 55 returns at once. A null sequence, or one equal to or above the maximum, goes on to
        // fetch.
        if (sequence != null && sequence < maxSequence) {
            imDelegate?.onSyncStateChange(IMReceiveMessageStatus.FINISH_RECEIVE_MSG)
            return ResponseResult.Success(Any())
        }

        val shareUserId = getShareUserId(imContext)

        val apiResponse = GetMessageIdsV2.fetch(
            SequenceListV2Request(maxSequence), imContext
        )
        if (apiResponse is ResponseResult.Success) {
            val idsResponse = apiResponse.value
            // Sorting by sequence makes the mid set and the body chunks below follow server order.
            val list = idsResponse?.items?.sortedBy { it.sequence }
            if (list.isNullOrEmpty()) {
                imDelegate?.onSyncStateChange(IMReceiveMessageStatus.FINISH_RECEIVE_MSG)
                return ResponseResult.Success(Any())
            }

            // message中的mid的list（有序）
            val mids = LinkedHashSet<String>()
            val receiveMap = hashMapOf<String, MessageSequenceV2ItemResponse>()
            // A null mid becomes the empty string; a repeated mid keeps its first place in the
            // set, while the later item replaces it in the map.
            list.forEach {
                val mid = it.mid ?: ""
                mids += mid
                receiveMap[mid] = it
            }

            val imMessageManager = IMMessageManager.getInstance()

            val diffMids = imMessageManager.diffMids(mids.toMutableList(), imContext)

            if (diffMids.isEmpty()) {
                // message中的mid的list中如果都有的话，说明是成功的
                val maxMatchCursor =
                    DataBaseManager.splitArrayMax(mids.toMutableList()) { strings: List<String> ->
                        getIMDataBase(imContext.userDbQueue).messageDao()
                            .queryMaxSequence(strings)
                    }

                // For example, with a cached 100, a stored maximum of 100 ends the sync, while 130
                // saves 130 and fetches the next page from there.
                if (maxMatchCursor == null || maxMatchCursor <= maxSequence) {
                    imDelegate?.onSyncStateChange(IMReceiveMessageStatus.FINISH_RECEIVE_MSG)
                    return ResponseResult.Success(Any())
                }

                MessageCache.saveMessageMaxSequence(maxMatchCursor, imContext)
                return syncRemoteMessages(maxMatchCursor, imSdk)
            }


            // 根据缺失的mid，去依次获取消息实体
            diffMids.chunked(SEQUENCE_CHUNK_SIZE).forEachIndexed { _, fetchMids ->
                val response = GetMessageInfo.load(fetchMids, imContext)
                if (response is ResponseResult.Success) {
                    val remoteMessages = response.value?.items

                    // A Success with no bodies for a chunk is still treated as a failure.
                    if (remoteMessages.isNullOrEmpty()) {
                        return ResponseResult.Failure(IMException.common())
                    }

                    val messages = remoteMessages.map { socketRes ->

                        val message = socketRes.toMessageEntity()

                        // 删除掉自己的未读消息和类型是系统消息、撤回消息
                        if (message.sender == shareUserId || IMMessageManager.notUnReadMessageTypes
                                .contains(message.type)
                        ) {
                            // Messages sent by this user and types in notUnReadMessageTypes are
                            // stored as read (1) and never take the read state from the list.
                            message.readStatus = 1
                        }
                        // Another user's message waits to be seen (isBrowse 2); a send stores its own as seen
                        if (message.sender != shareUserId) message.isBrowse = 2

                        // Sequence and read state are taken from the id list item, not from the
                        // message body. A mid missing from the list gets 0 for both; a message
                        // marked read above stays read.
                        message.sequence = receiveMap[message.mid]?.sequence ?: 0L
                        if (message.readStatus != 1) message.readStatus = receiveMap[message.mid]?.isRead ?: 0
                        // Delete flags from the body and the list item are combined bitwise: for
                        // example, 1 or 2 gives 3.
                        message.delStatus = (
                                socketRes.status
                                    ?: 0) or (receiveMap[message.mid]?.status ?: 0)

                        return@map message
                    }.toMutableList().sortedBy { it.sequence }.toMutableList()
                    if (messages.isEmpty()) {
                        return ResponseResult.Failure(IMException.common())
                    }

                    // The returned list drives the database write, the sequence save and the
                    // search write; the filtered copy below drives the events and conversation
                    // updates.
                    val insertMessages = imMessageManager.insert(messages, imContext)

                    // 排除类型 82 和 16 的消息
                    val insertedMessages =
                        insertMessages.filter { ms -> ms.type != 82 && ms.type != 16 }.toMutableList()


                    //  更新包含消息会话
                    val groupedMessages = insertedMessages
                        .filterNot { MessageDeleteStatus.isDelete(it.delStatus) }
                        .groupBy { it.chatId }

                    // One mid per chat, taken from its highest-sequence message: a chat with
                    // sequences 5 and 9 gives the mid of 9. A null sequence counts as 0.
                    val concernedMessageIds =
                        groupedMessages.values.mapNotNullTo(LinkedHashSet()) { group ->
                            group.maxByOrNull { it.sequence ?: 0L }?.mid
                        }

                    getIMDataBase(imContext.userDbQueue).conversationDao()
                        .insertMessagesAndConversations(
                            insertMessages,
                            groupedMessages,
                            concernedMessageIds,
                            shareUserId
                        )

                    // 处理sequence 异常
                    val safeMaxSequence = insertMessages.maxByOrNull { it.sequence ?: 0L }?.sequence
                        ?: 0L

                    if (safeMaxSequence != 0L) {
                        MessageCache.saveMessageMaxSequence(safeMaxSequence, imContext)
                    }

                    IMFtsDataMigrationLogic.writeMessages(
                        insertMessages, imContext
                    )

                    // 按会话通知消息变更
                    val senders = LinkedHashSet<String>()
                    // One IMMessageEvent is sent per chat, carrying the mids of that chat's new
                    // messages.
                    insertedMessages.groupBy { it.chatId }.forEach { (chatId, group) ->
                        val messageIds = LinkedHashSet<String>()
                        group.forEach {
                            messageIds += it.mid
                            senders += it.sender ?: ""
                        }
                        IMMessageEvent.send(messageIds, chatId)
                    }
                    // Only chats holding non-deleted messages count as changed.
                    val changedChatIds = groupedMessages.keys.toMutableSet()

                    // 更新联系人列表
                    IMConversationManager.sync(insertedMessages, changedChatIds, imContext, imDelegate)

                    // 处理消息
                    IMMessageHelper.handleMessages(messages, imContext, oss, imDelegate)

                    refreshConversation(insertedMessages, imContext)
                } else {
                    return ResponseResult.Failure((response as ResponseResult.Failure).throwable)
                }
            }

            // idsResponse cannot be null here, because a null response would have given an empty
            // list and returned earlier.
            if (idsResponse!!.isEnd) {
                imDelegate?.onSyncStateChange(IMReceiveMessageStatus.FINISH_RECEIVE_MSG)
                return ResponseResult.Success(Any())
            }

            // The next page starts from the cache as the chunks above advanced it.
            val messageMaxSequence = MessageCache.getMessageMaxSequence(imContext)
            return syncRemoteMessages(messageMaxSequence, imSdk)
        }
        // Any result that is not a Success is cast to Failure, and its throwable is passed on.
        return ResponseResult.Failure((apiResponse as ResponseResult.Failure).throwable)
    }

    /**
     * Only chats whose aChatId is empty are refreshed, each chat once. The refresh runs on the
     * global IO scope, and the caller does not wait for it.
     */
    private fun refreshConversation(
        availableMessages: List<IMMessageEntity>, imContext: IMSdk.IMSDKContext
    ) {
        globalIO {
            availableMessages.filter { it.aChatId.isEmpty() }.map { it.chatId }.toMutableSet()
                .let { ids ->
                    IMConversationApiManager.refreshGroupList(
                        ids, true, true, imContext
                    )
                }
        }
    }
}
