/*
 * Keeps the SDK's local conversation records (last message, hide markers, mute, pin, name and
 * avatar) in step with local message state and the server's chat settings, and turns them into
 * IMConversationInfo lists for the UI. Reads go through the conversation DAO and drop hidden
 * conversations unless they have a draft or are type 3. Writes usually change the local row first,
 * post IMConversationEvent or a related event through imContext.nc, and then call the matching
 * server API. updateMute reverts its local change when the server call fails. The shared pin maps
 * at the bottom connect concurrent updateTop calls for the same chat.
 */
package com.im.sdk.logic.manager

import com.google.gson.Gson
import com.im.common.toJson
import com.im.common.db.DataBaseManager
import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.common.oss.OSS
import com.im.common.oss.bucket.vo.FileVo
import com.im.sdk.IMSdk.IMDelegate
import com.im.sdk.IMSdk.IMSDKContext
import com.im.sdk.api.ChatActive
import com.im.sdk.api.ChatActiveRequest
import com.im.sdk.api.DeleteChat
import com.im.sdk.api.GetChatSettings
import com.im.sdk.api.HideChat
import com.im.sdk.api.UpdateChatIsMuteNotify
import com.im.sdk.api.UpdateChatIsTop
import com.im.sdk.config.IMUiSetting
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.cache.getAk
import com.im.sdk.db.cache.getShareUserId
import com.im.sdk.db.constant.IMMessageStatus
import com.im.sdk.db.event.IMConversationEvent
import com.im.sdk.db.event.IMConversationInfoEvent
import com.im.sdk.db.event.IMConversationSettingEvent
import com.im.sdk.db.event.IMMessageEvent
import com.im.sdk.db.event.IMUserEvent
import com.im.sdk.db.event.UnReadNumEvent
import com.im.sdk.db.model.IMConversationEntity
import com.im.sdk.db.model.IMMessageEntity
import com.im.sdk.db.result.IMConversationAvatarResult
import com.im.sdk.db.result.IMConversationBasicInfoResult
import com.im.sdk.db.result.IMConversationNameResult
import com.im.sdk.db.result.IMMessageResult
import com.im.sdk.dto.ChatConversationDto
import com.im.sdk.dto.IMConversationAvatarInfo
import com.im.sdk.dto.IMConversationNameInfo
import com.im.sdk.id.ChatId
import com.im.sdk.logic.extensions.globalIO
import com.im.sdk.logic.info.IMConversationInfo
import com.im.sdk.logic.info.IMMessage
import com.im.sdk.logic.info.UserInfo
import com.im.sdk.view.logic.IMChatMessageImpl
import java.util.concurrent.ConcurrentHashMap

internal object IMConversationManager {
    private const val TAG = "ConversationManager"

    /**
     * Decides hiding from two mutually exclusive markers. A non-negative hide index is compared
     * with the newest local message index; otherwise the hide sequence is compared with the newest
     * message sequence. A conversation stays visible only when a message is newer than the marker.
     * Examples: hide index 10 and head 12 gives false; hide index -1, hide sequence 5 and max
     * sequence 7 gives false; hide sequence 7 and max sequence 7 gives true.
     */
    private fun conversationIsHide(
        messageHeadIndex: Long?,
        messageMaxSequence: Long?,
        conversationHideIndex: Long?,
        conversationHideSequence: Long?
    ): Boolean {
        val hideIndex = conversationHideIndex ?: -1L
        if (hideIndex >= 0) {
            // Nulls default so that a missing head index (0) never exceeds a valid hide index,
            // which leaves the conversation hidden.
            if ((conversationHideIndex ?: -1) < (messageHeadIndex ?: 0)) {
                return false
            }
        } else {
            if ((conversationHideSequence ?: -1) < (messageMaxSequence ?: 0)) {
                return false
            }
        }
        return true
    }

    /**
     * Overwrites the stored last message id and the newest index and sequence in one DAO call;
     * updateConversationLastMessageByDeleteAll uses it to reset them.
     */
    private suspend fun deleteConversationLastMid(
        chatId: String,
        lastMid: String,
        maxMessageIndex: Long?,
        maxMessageSequence: Long?,
        imContext: IMSDKContext
    ) {
        getIMDataBase(imContext.userDbQueue).conversationDao()
            .updateLastMessageMid(chatId, lastMid, maxMessageIndex, maxMessageSequence)
    }

    /**
     * Points the conversation at its newest remaining message and re-derives the list timestamp. A
     * null entity writes null ids and timestamp 0.
     */
    private suspend fun updateConversationLastMidAndTimeStamp(
        chatId: String,
        maxIMMessageEntity: IMMessageEntity?,
        imContext: IMSDKContext
    ) {
        val dao = getIMDataBase(imContext.userDbQueue).conversationDao()

        dao.updateLastMessageMid(
            chatId,
            maxIMMessageEntity?.mid,
            maxIMMessageEntity?.id,
            maxIMMessageEntity?.sequence
        )
        // Messages sent by the current user are dated by their local creation time, and received
        // ones by their send time.
        val timeStamp = if (maxIMMessageEntity?.sender == getShareUserId(imContext)) {
            maxIMMessageEntity?.crateTime ?: 0L
        } else {
            maxIMMessageEntity?.sendTime ?: 0L
        }
        getIMDataBase(imContext.userDbQueue).conversationDao()
            .updateConversationTimeStamp(chatId, timeStamp)
    }

    private suspend fun updateConversationMute(chatId: String?, isMute: Int, imContext: IMSDKContext) {
        getIMDataBase(imContext.userDbQueue).conversationDao()
            .updateMute(chatId, isMute)
    }

    /**
     * Null or empty chat ids are ignored silently. sendEvent lets a batch caller post one combined
     * event instead of one per chat.
     */
    private suspend fun updateConversationTop(
        chatId: String?,
        isTop: Int,
        topTime: Long,
        sendEvent: Boolean = true,
        imContext: IMSDKContext
    ) {
        val current = chatId ?: return
        if (current.isEmpty()) return
        val dao = getIMDataBase(imContext.userDbQueue).conversationDao()
        dao.updateTop(current, isTop, topTime)
        if (sendEvent) {
            imContext.nc.post(IMConversationEvent.create(setOf(current)))
        }
    }

    /**
     * Like updateConversationTop, but it also stores the server's top sequence.
     * syncAllRemoteChatSetting passes sendEvent = false and posts afterwards for all ids.
     */
    private suspend fun updateConversationTopAndSequence(
        chatId: String?,
        isTop: Int,
        topTime: Long,
        topSequence: Long,
        sendEvent: Boolean = true,
        imContext: IMSDKContext
    ) {
        val current = chatId ?: return
        if (current.isEmpty()) return
        val dao = getIMDataBase(imContext.userDbQueue).conversationDao()
        dao.updateTopAndSequence(current, isTop, topTime, topSequence)
        if (sendEvent) {
            imContext.nc.post(IMConversationEvent.create(setOf(current)))
        }
    }

    /**
     * Clears a chat from the list without deleting messages. It hides the draft, hides the
     * conversation up to its current last message (also on the server), and drops the stored group
     * sequence. Unknown chats return without doing anything.
     */
    suspend fun clearConversationByChatIds(chatId: String?, imContext: IMSDKContext) {
        val imConversationEntity = getGroupConversation(chatId, imContext) ?: return

        val cId = imConversationEntity.lastMid
        IMMessageDraftManager.getInstance().setDraftMessageHide(imConversationEntity.chatId, imContext)
        setConversationHide(imConversationEntity.chatId, cId ?: "", imContext)
        getIMDataBase(imContext.userDbQueue).groupSequenceDao()
            .clearGroupSequence(setOf(chatId ?: ""))
        imContext.nc.post(
            IMConversationEvent.create(setOf(chatId ?: ""))
        )
    }

    /**
     * A conversation that conversationIsHide reports hidden still counts as shown when the draft
     * map has an entry for it. Only the key matters, so an entry with a null value also keeps it
     * visible.
     */
    fun conversationIsRealHide(
        chatId: String?,
        draftMessageIdsMap: Map<String?, String?>,
        messageHeadIndex: Long?,
        messageMaxSequence: Long?,
        conversationHideIndex: Long?,
        conversationHideSequence: Long?
    ): Boolean {
        val conversationHide = conversationIsHide(
            messageHeadIndex, messageMaxSequence,
            conversationHideIndex, conversationHideSequence
        )
        val hasNewDraft = draftMessageIdsMap.containsKey(chatId)
        return conversationHide && !hasNewDraft
    }

    /**
     * Deletes a whole chat. First it marks everything read and sends read receipts for the
     * returned items, hides the draft, and records the last message as the hide index. Then it
     * asks the server to delete up to the local sequence, excluding messages still sending. Only
     * after the server succeeds are local messages flagged deleted, OSS cleanup started in the
     * background, the last message cleared, and events and the delegate fired.
     */
    suspend fun delete(
        chatId: String,
        imContext: IMSDKContext,
        oss: OSS?,
        imDelegate: IMDelegate?,
        imUiSetting: IMUiSetting? = null,
    ): ResponseResult<Any> {
        val imConversationEntity =
            getIMDataBase(imContext.userDbQueue).conversationDao().queryConversation(chatId)
                ?: return ResponseResult.Failure(IMException.common())
        val collection = IMMessageManager.getInstance().setChatISRead(chatId, imContext)
        if (!collection.isNullOrEmpty()) {
            IMChatMessageImpl().sendReadReceiptMessage(
                imConversationEntity.aChatId,
                chatId,
                collection.toList(),
                imContext,
                imUiSetting
            )
        }
        IMMessageDraftManager.getInstance().setDraftMessageHide(imConversationEntity.chatId, imContext)
        val chatServerThisLatestSequence = IMMessageManager.getInstance().queryLocalChatSequence(chatId, imContext)
        val allMessage =
            IMMessageManager.getInstance().queryAllMessagesByChatId(chatId, imContext)
        // Messages are split by send status. Failed and non-failed lists together cover every
        // message. The sending list is a subset of the non-failed list, newest serverTime first,
        // and its mids go to the server.
        val filterFailMid = allMessage.filter { it.status == IMMessageStatus.Send_Failure }.toMutableList()
        val filterFailMids = filterFailMid.map { it.mid }
        val filterSuccessData = allMessage.filter { it.status != IMMessageStatus.Send_Failure }
        val filterSuccessMids = filterSuccessData.map { it.mid }
        val filterSendingData = allMessage.filter { it.status == IMMessageStatus.Sending }
            .sortedByDescending { it.serverTime }
        val sendingMids = filterSendingData.map { it.mid }
        val midIds = listOf(imConversationEntity.lastMid ?: "")
        // Resolves the last message mid to its local row id. An unknown or empty mid yields 0.
        var lastMessageId = DataBaseManager.splitArray(midIds) { mids ->
            getIMDataBase(imContext.userDbQueue).messageDao().queryMessagesByMids(mids.toSet()) ?: listOf()
        }.getOrNull(0)?.id ?: 0L
        // A failure while writing the hide index is swallowed so the server delete still runs.
        try {
            getIMDataBase(imContext.userDbQueue).conversationDao()
                .updateLastMessageIndex(chatId, lastMessageId, -1L)
        } catch (t: Exception) {
        }
        val deleteResult = DeleteChat.execute(
            chatId,
            chatServerThisLatestSequence,
            sendingMids,
            imContext
        )
        if (deleteResult is ResponseResult.Failure) {
            return deleteResult
        }
        // Captures the mids before the next line appends the non-failed messages to filterFailMid,
        // so from here on that list holds every message of the chat.
        val deleteMids = filterFailMids.plus(filterSuccessMids)
        filterFailMid.addAll(filterSuccessData)
        IMMessageManager.getInstance().updateIsRead(chatId, 1, imContext)
        //删除本地消息
        filterFailMid.map {
            IMMessageResult(
                it.messageId,
                (it.deleteStatus ?: 0) or 1
            )
        }.toMutableList().also {
            getIMDataBase(imContext.userDbQueue).messageDao().updateMessageDel(it)
        }
        globalIO {
            oss?.let { deleteFailedMessages(filterFailMid, imContext, it) }
        }
        updateConversationLastMessageByDeleteAll(
            chatId, filterSendingData.firstOrNull(), imContext
        )
        imContext.nc.post(IMConversationEvent.create(setOf(chatId)))
        imContext.nc.post(IMMessageEvent.create(deleteMids.toSet(), chatId))
        imDelegate?.onConversationDeleted(imConversationEntity.aChatId)
        return ResponseResult.Success(Any())
    }

    /**
     * Maps the caller's aChatIds to local chat ids with the account key, then pairs each
     * conversation with the amid of its last message. The lookup is by chatId, so a conversation
     * whose last message is not stored gets a null amid. The result follows the DAO's order.
     */
    suspend fun getChatConversations(
        aChatIds: List<String>?,
        imContext: IMSDKContext
    ): List<ChatConversationDto> {
        val ak = getAk(imContext)
        val chatIds = aChatIds?.map {
            ChatId.create(it, ak)
        }?.toSet()
        val imConversionEntities =
            getIMDataBase(imContext.userDbQueue).conversationDao().queryConversationList(chatIds) ?: ArrayList()
        val mids = imConversionEntities.map { it.lastMid ?: "" }.toSet()
        val imMessageEntities = getIMDataBase(imContext.userDbQueue)
            .messageDao().queryMessagesByMids(mids) ?: ArrayList()
        val messageMap = LinkedHashMap<String, IMMessageEntity>()
        imMessageEntities.forEach {
            messageMap[it.chatId] = it
        }
        val localSequences = ArrayList<ChatConversationDto>()
        imConversionEntities.forEach {
            localSequences.add(
                ChatConversationDto().apply {
                    this.aChatId = it.aChatId
                    amid = messageMap[it.chatId]?.amid
                    aChatId = it.aChatId
                    timeStamp = it.timeStamp
                }
            )
        }
        return localSequences
    }

    /**
     * Returns null for null or empty input. Otherwise it returns a possibly empty list of visible
     * conversations without the last-message or counterpart lookups that getConversationInfo
     * performs. Type 3 conversations are never filtered out.
     */
    suspend fun getConversation(chatIds: Set<String>?, imContext: IMSDKContext): List<IMConversationInfo>? {
        if (chatIds.isNullOrEmpty()) {
            return null
        }
        // splitArray feeds the ids to the DAO in batches and concatenates the results.
        val conversationEntities = DataBaseManager.splitArray(chatIds.toList()) { ids ->
            getIMDataBase(imContext.userDbQueue).conversationDao().queryConversationList(ids.toSet()) ?: listOf()
        }
        val chatIdMapDraftId =
            IMMessageDraftManager.getInstance().getDraftMessageIdMap(chatIds.toList(), imContext)

        return conversationEntities.filter { entity ->
            val hideIndex = entity.maxMessageIndex ?: 0
            val hideSequence = entity.maxMessageSequence ?: 0
            // Argument mapping for the hide check: maxMessageIndex and maxMessageSequence are the
            // newest message markers, and lastMessageIndex and hideSequence are the hide markers.
            !(conversationIsRealHide(
                entity.chatId, chatIdMapDraftId,
                hideIndex, hideSequence, entity.lastMessageIndex, entity.hideSequence
            ) && entity.type != 3)
        }.toList().takeIf { it.isNotEmpty() }?.map { entity ->
            IMConversationInfo(
                chatId = entity.chatId,
                aChatId = entity.aChatId,
                uid = entity.uid ?: "",
                lastMid = entity.lastMid,
                topTimestamp = entity.topTime ?: 0L,
                timestamp = entity.timeStamp ?: 0L,
                isMute = entity.isMute,
                headIndex = entity.lastMessageIndex,
                hideSequence = entity.hideSequence,
                name = entity.name,
                avatarInfo = entity.avatar?.let {
                    // A stored avatar that is not valid JSON for FileVo becomes null instead of
                    // failing the whole list.
                    try {
                        Gson().fromJson(it, FileVo::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    } catch (e: Throwable) {
                        null
                    }
                },
                type = entity.type,
                content = entity.content,
                marker = entity.marker,
                subName = entity.subName,
                unReadCount = entity.initCount ?: 0,
                onlyTwo = entity.onlyTwo ?: 1
            )
        } ?: arrayListOf()
    }

    /**
     * Adds drafts on top of getConversationInfo. When a draft's displayTime is later than the
     * conversation timestamp, the draft time is used, so a draft at 2000 moves a conversation
     * stamped 1500 to 2000. The returned IMConversationInfo objects are changed in place.
     */
    suspend fun getConversationCombination(
        chatIds: Set<String>?,
        imContext: IMSDKContext,
        imDelegate: IMDelegate? = null,
        imUiSetting: IMUiSetting? = null,
    ): List<IMConversationInfo>? {
        if (chatIds.isNullOrEmpty()) {
            return null
        }
        val conversationEntities = getConversationInfo(
            chatIds, imContext,
            imDelegate
        )
        val draftMessages = IMMessageDraftManager.getInstance().getDraftMessageMap(chatIds.toList(), imContext)
        return conversationEntities?.map { it ->
            val draftImMessage = draftMessages?.get(it.chatId)
            val timestamp = if ((draftImMessage?.displayTime ?: 0) > it.timestamp) {
                draftImMessage?.displayTime ?: 0
            } else {
                it.timestamp
            }
            it.timestamp = timestamp
            it.draftImMessage = draftImMessage
            it
        }?.toList()
    }

    /**
     * Builds full list items for visible conversations. It loads each one's last message by mid,
     * and for one-to-one chats it takes the counterpart's name, avatar and uid from the group
     * member map. Null or empty input gives null, and when nothing stays visible the result is an
     * empty list.
     */
    suspend fun getConversationInfo(
        chatIds: Set<String>?,
        imContext: IMSDKContext,
        imDelegate: IMDelegate? = null,
        imUiSetting: IMUiSetting? = null,
    ): List<IMConversationInfo>? {
        if (chatIds.isNullOrEmpty()) {
            return null
        }
        val conversationEntities = DataBaseManager.splitArray(chatIds.toList()) { ids ->
            getIMDataBase(imContext.userDbQueue).conversationDao().queryConversationList(ids.toSet()) ?: listOf()
        }
        val chatIdMapDraftId =
            IMMessageDraftManager.getInstance().getDraftMessageIdMap(chatIds.toList(), imContext)
        val filterConversationEntities = conversationEntities.filter { entity ->
            val hideIndex = entity.maxMessageIndex ?: 0
            val hideSequence = entity.maxMessageSequence ?: 0
            !(conversationIsRealHide(
                entity.chatId,
                chatIdMapDraftId,
                hideIndex,
                hideSequence,
                entity.lastMessageIndex,
                entity.hideSequence
            ) && entity.type != 3)
        }.toList().takeIf { it.isNotEmpty() } ?: return arrayListOf()
        val messageIds = filterConversationEntities.map {
            it.lastMid ?: ""
        }.toSet()
        val messageData =
            IMMessageManager.getInstance().queryMessageMapByMids(messageIds, imContext)
        // Collects the chats that ChatId.isSingle reports from onlyTwo, so members are fetched
        // only for those.
        val groupIds = filterConversationEntities.filter {
            ChatId.isSingle(it.onlyTwo)
        }.map {
            it.chatId
        }.toSet()
        val groupMemberDataMap = IMGroupMemberManager.getInstance1()
            .getGroupMemberMap(groupIds.toMutableList(), imContext)
        val shareUid = getShareUserId(imContext)
        return filterConversationEntities.map { entity ->
            val imMessageInfo = messageData?.get(entity.lastMid ?: "")
            // Type 3 conversations keep their stored name and avatar even when single, so they
            // take the else branch with an empty targetUid.
            if (ChatId.isSingle(entity.onlyTwo) && entity.type != 3) {
                val data = groupMemberDataMap[entity.chatId]?.let { value ->
                    value.find { it.uid != shareUid }?.let {
                        it
                    }
                }
                IMConversationInfo(
                    chatId = entity.chatId,
                    aChatId = entity.aChatId,
                    uid = entity.uid ?: "",
                    lastMid = entity.lastMid,
                    topTimestamp = entity.topTime ?: 0L,
                    timestamp = entity.timeStamp ?: 0L,
                    isMute = entity.isMute,
                    headIndex = entity.lastMessageIndex,
                    hideSequence = entity.hideSequence,
                    name = data?.userName,
                    avatarInfo = data?.avatarInfo,
                    unReadCount = entity.initCount ?: 0,
                    type = entity.type,
                    content = entity.content,
                    marker = entity.marker,
                    subName = entity.subName,
                    lastIMMessage = imMessageInfo,
                    onlyTwo = entity.onlyTwo ?: 1,
                    targetUid = data?.uid
                )
            } else {
                IMConversationInfo(
                    chatId = entity.chatId,
                    aChatId = entity.aChatId,
                    uid = entity.uid ?: "",
                    lastMid = entity.lastMid,
                    topTimestamp = entity.topTime ?: 0L,
                    timestamp = entity.timeStamp ?: 0L,
                    isMute = entity.isMute,
                    headIndex = entity.lastMessageIndex,
                    hideSequence = entity.hideSequence,
                    name = entity.name,
                    avatarInfo = entity.avatar?.let {
                        try {
                            Gson().fromJson(it, FileVo::class.java)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        } catch (e: Throwable) {
                            null
                        }
                    },
                    type = entity.type,
                    content = entity.content,
                    marker = entity.marker,
                    subName = entity.subName,
                    lastIMMessage = imMessageInfo,
                    unReadCount = entity.initCount ?: 0,
                    onlyTwo = entity.onlyTwo ?: 1,
                    targetUid = ""
                )
            }
        }
    }

    /**
     * Maps each found chat id to whether isMute equals 1. Any other value reads as not muted, and
     * ids with no stored conversation are absent from the map. Null input is treated as an empty
     * list.
     */
    suspend fun getConversationMuteByChatIds(
        chatIds: Set<String>?,
        imContext: IMSDKContext
    ): Map<String, Boolean> {
        val entities: List<IMConversationEntity> =
            DataBaseManager.splitArray(chatIds?.toList() ?: listOf()) { ids ->
                getIMDataBase(imContext.userDbQueue).conversationDao().queryConversationList(ids.toSet()) ?: listOf()
            }
        val localSequences = LinkedHashMap<String, Boolean>()
        entities.forEach { entity ->
            localSequences[entity.chatId] = entity.isMute == 1
        }
        return localSequences
    }

    /**
     * Loads one conversation, builds the same IMConversationInfo as getConversation without the
     * hide filter, and converts it through transformGroupToUserinfo. A null or empty id, or no
     * row, gives null.
     */
    suspend fun getConversationUserInfo(chatId: String?, imContext: IMSDKContext): UserInfo? {
        if (chatId.isNullOrEmpty()) {
            return null
        }
        val imConversationEntities =
            getIMDataBase(imContext.userDbQueue).conversationDao().queryConversationList(setOf(chatId)) ?: return null
        val entity = imConversationEntities.getOrNull(0) ?: return null
        val imConversationInfo = IMConversationInfo(
            chatId = entity.chatId,
            aChatId = entity.aChatId,
            uid = entity.uid ?: "",
            lastMid = entity.lastMid,
            topTimestamp = entity.topTime ?: 0L,
            timestamp = entity.timeStamp ?: 0L,
            isMute = entity.isMute,
            headIndex = entity.lastMessageIndex,
            hideSequence = entity.hideSequence,
            name = entity.name,
            avatarInfo = entity.avatar?.let {
                try {
                    Gson().fromJson(it, FileVo::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                } catch (e: Throwable) {
                    null
                }
            },
            type = entity.type,
            content = entity.content,
            marker = entity.marker,
            subName = entity.subName,
            unReadCount = entity.initCount ?: 0,
            onlyTwo = entity.onlyTwo ?: 1
        )
        return imConversationInfo.transformGroupToUserinfo()
    }

    /**
     * Returns the first stored conversation for the id. A null id is queried as the empty string.
     */
    suspend fun getGroupConversation(chatId: String?, imContext: IMSDKContext): IMConversationEntity? {
        return getIMDataBase(imContext.userDbQueue).conversationDao()
            .queryConversationList(setOf(chatId ?: ""))?.getOrNull(0)
    }

    /**
     * Converts each avatar through IMUserManager.createAvatar, stores its JSON (null when creation
     * gives nothing), and upserts by chat id derived with the account key. Only IMUserEvent is
     * posted for the changed ids.
     */
    suspend fun insertOrUpdateConversationAvatar(
        data: List<IMConversationAvatarInfo>,
        imContext: IMSDKContext,
        oss: OSS?
    ) {
        val ak = getAk(imContext)
        val imConversationEntity = data.map {
            IMConversationAvatarResult().also { result ->
                val avatarInfo = it.avatarInfo
                val fileVo = IMUserManager.createAvatar(avatarInfo, oss, imContext)
                result.avatar = fileVo?.toJson()?.toString()
                result.aChatId = it.aChatId
                result.chatId = ChatId.create(it.aChatId, ak)
            }
        }
        val chatIds = imConversationEntity.map {
            it.chatId
        }
        getIMDataBase(imContext.userDbQueue).conversationDao()
            .upsertAvatar(imConversationEntity)
        imContext.nc.post(
            IMUserEvent.create(chatIds.toList())
        )
    }

    /**
     * Sorts updates into three upserts. Items with a non-blank name and an available avatar update
     * both, items with only a name update the name, and items with only an available avatar update
     * the avatar. Items with neither are skipped. Each non-empty group posts both an info event
     * and a user event, and nothing happens when all groups are empty.
     */
    suspend fun insertOrUpdateConversationInfo(
        conversationInfos: List<com.im.sdk.dto.IMConversationInfo>,
        ak: String,
        imContext: IMSDKContext,
        oss: OSS?
    ) {
        val imConversationBasicInfoList = mutableListOf<IMConversationBasicInfoResult>()
        val imConversationAvatarList = mutableListOf<IMConversationAvatarResult>()
        val imConversationNameList = mutableListOf<IMConversationNameResult>()
        conversationInfos.forEach {
            val aChatId = it.aChatId
            val cId = ChatId.create(aChatId, ak)
            val item = it.item
            val avatarInfo = item.avatarInfo
            val name = item.name
            // An avatar that is null or not available counts as missing, so the item falls through
            // to the name-only or avatar-only branches.
            if (name.isNullOrBlank().not() && avatarInfo?.isAvailable() == true) {
                imConversationBasicInfoList.add(
                    IMConversationBasicInfoResult().also { result ->
                        result.name = name
                        result.chatId = cId
                        result.aChatId = aChatId
                        val fileVo = IMUserManager.createAvatar(avatarInfo, oss, imContext)
                        val fileVoJson = fileVo?.toJson()?.toString()
                        result.avatar = fileVoJson
                    }
                )
            } else {
                if (name.isNullOrBlank().not()) {
                    imConversationNameList.add(
                        IMConversationNameResult().also { result ->
                            result.chatId = cId
                            result.aChatId = aChatId
                            result.name = name
                        }
                    )
                } else {
                    if (avatarInfo?.isAvailable() == true) {
                        imConversationAvatarList.add(
                            IMConversationAvatarResult().also { result ->
                                result.chatId = cId
                                result.aChatId = aChatId
                                val fileVo = IMUserManager.createAvatar(avatarInfo, oss, imContext)
                                val fileVoJson = fileVo?.toJson()?.toString()
                                result.avatar = fileVoJson
                            }
                        )
                    }
                }
            }
        }
        if (imConversationBasicInfoList.isEmpty() && imConversationAvatarList.isEmpty() && imConversationNameList.isEmpty()) return
        getIMDataBase(imContext.userDbQueue)
            .conversationDao()
            .also {
                if (imConversationBasicInfoList.isNotEmpty()) {
                    it.upsertConversationBasicInfo(imConversationBasicInfoList)
                    val chatIds = imConversationBasicInfoList.map {
                        it.chatId
                    }
                    imContext.nc.post(IMConversationInfoEvent.create(chatIds.toSet()))
                    imContext.nc.post(IMUserEvent.create(chatIds.toList()))
                }
                if (imConversationAvatarList.isNotEmpty()) {
                    it.upsertAvatar(imConversationAvatarList)
                    val chatIds = imConversationAvatarList.map {
                        it.chatId
                    }
                    imContext.nc.post(IMConversationInfoEvent.create(chatIds.toSet()))
                    imContext.nc.post(IMUserEvent.create(chatIds.toList()))
                }
                if (imConversationNameList.isNotEmpty()) {
                    it.upsertName(imConversationNameList)
                    val chatIds = imConversationNameList.map {
                        it.chatId
                    }
                    imContext.nc.post(IMConversationInfoEvent.create(chatIds.toSet()))
                    imContext.nc.post(IMUserEvent.create(chatIds.toList()))
                }
            }
    }

    /**
     * Upserts names by chat id derived with the account key and posts IMUserEvent for the ids.
     * Entries are written as given, including blank names.
     */
    suspend fun insertOrUpdateConversationName(
        data: List<IMConversationNameInfo>,
        imContext: IMSDKContext
    ) {
        val ak = getAk(imContext)
        val imgConversationEntity = data.map {
            IMConversationNameResult().also { result ->
                result.name = it.name
                result.chatId = ChatId.create(it.aChatId, ak)
                result.aChatId = it.aChatId
            }
        }
        val chatIds = imgConversationEntity.map {
            it.chatId
        }
        getIMDataBase(imContext.userDbQueue).conversationDao()
            .upsertName(imgConversationEntity)
        imContext.nc.post(IMUserEvent.create(chatIds.toList()))
    }

    /**
     * Long.MAX_VALUE as timeStamp requests the first page. Only then is the cached list returned,
     * and only when it is non-empty. Every other case loads through IMConversationApiManager.
     */
    suspend fun loadConversationListByCache(
        timeStamp: Long,
        count: Int,
        imContext: IMSDKContext,
        imUiSetting: IMUiSetting? = null,
    ): List<IMConversationInfo>? {
        val imConversationInfos = IMConversationApiManager.getCachedConversations(imContext)
        return if (timeStamp == Long.MAX_VALUE && imConversationInfos.isNotEmpty()) {
            imConversationInfos
        } else {
            IMConversationApiManager.loadConversationList(
                timeStamp, count, imContext,
                imUiSetting
            )
        }
    }

    /**
     * Hides a conversation up to the given last message. It stores that message's local id as the
     * hide index, marks the chat read, and reports the local chat sequence to HideChat. An unknown
     * mid stores index 0, and the server result is not checked.
     */
    suspend fun setConversationHide(
        chatId: String,
        lastMessageMid: String,
        imContext: IMSDKContext
    ) {
        val midIds = listOf(lastMessageMid)
        val lastMessageId = DataBaseManager.splitArray(midIds) { mids ->
            getIMDataBase(imContext.userDbQueue).messageDao().queryMessagesByMids(mids.toSet()) ?: listOf()
        }.getOrNull(0)?.id ?: 0L
        // Exceptions from the local hide write are swallowed so that marking read and the server
        // sync still happen.
        try {
            getIMDataBase(imContext.userDbQueue).conversationDao()
                .updateLastMessageIndex(chatId, lastMessageId, -1L)
        } catch (t: Exception) {
        }
        IMMessageManager.getInstance().updateIsRead(chatId, 1, imContext)
        val chatServerThisLatestSequence = IMMessageManager.getInstance().queryLocalChatSequence(chatId, imContext)
        //同步至线上
        HideChat.updateHide(chatId, chatServerThisLatestSequence, imContext)
    }

    /**
     * Passes the work to globalIO so syncConversations runs on its IO scope with the messages to
     * insert and the affected chat ids.
     */
    suspend fun sync(
        needInsertMessages: List<IMMessageEntity>?,
        chatIds: Set<String>,
        imContext: IMSDKContext,
        delegate: IMDelegate? = null,
    ) {
        globalIO {
            syncConversations(
                needInsertMessages,
                chatIds,
                imContext, delegate
            )
        }
    }

    /**
     * Pulls settings for every distinct stored chat id and applies mute, sync hide and pin with
     * sequence to each returned item, with per-item events turned off. Afterwards it posts one
     * conversation event and one setting event for all pulled ids. No stored ids counts as
     * success, and the server result is returned whether it succeeded or failed.
     */
    suspend fun syncAllRemoteChatSetting(imContext: IMSDKContext): ResponseResult<Any> {
        val pullChatIds =
            getIMDataBase(imContext.userDbQueue).conversationDao().queryChatIdsGroupByChatId() ?: return ResponseResult.Success(Any())
        if (pullChatIds.isEmpty()) {
            return ResponseResult.Success(Any())
        }
        //云端同步
        val getChatSettingsResult = GetChatSettings.getChatSettings(pullChatIds.toList(), imContext)
        when (getChatSettingsResult) {
            is ResponseResult.Success -> {
                getChatSettingsResult.value?.items?.forEach { chatSettings ->
                    updateConversationMute(chatSettings.chatId ?: "", chatSettings.isMuteNotify ?: 0, imContext)
                    // A missing hideSequence is passed as -1. updateHideBySync still writes it
                    // when the stored sequence is also -1 or the row is missing.
                    updateHideBySync(chatSettings.chatId ?: "", chatSettings.hideSequence ?: -1L, false, imContext)
                    updateConversationTopAndSequence(
                        chatSettings.chatId,
                        chatSettings.isTop ?: 0,
                        chatSettings.topTime ?: 0,
                        chatSettings.topSequence ?: 0L,
                        false,
                        imContext
                    )
                }
                imContext.nc.post(IMConversationEvent.create(pullChatIds.toSet()))
                imContext.nc.post(IMConversationSettingEvent.create(pullChatIds.toSet()))
            }

            else -> Unit
        }
        return getChatSettingsResult
    }

    /**
     * After messages are deleted, re-points each chat at its newest remaining message. Chats with
     * no message left in the query result get a null entity, which clears the mid and sets
     * timestamp 0.
     */
    suspend fun updateConversationLastMessageByDelete(
        chatIds: Set<String>?,
        imContext: IMSDKContext
    ) {
        val updateResultList = IMMessageManager.getInstance().queryMaxMessageIndex(chatIds, imContext)
        val updateResultMap = updateResultList.associateBy { it.chatId }
        chatIds?.forEach { chatId ->
            updateConversationLastMidAndTimeStamp(
                chatId,
                updateResultMap[chatId],
                imContext
            )
        }
    }

    /**
     * The message argument is not read. The last mid is reset to empty and the newest index and
     * sequence to 0. With head index 0, any earlier non-negative hide index such as 57 makes
     * conversationIsHide return true until a newer message arrives.
     */
    suspend fun updateConversationLastMessageByDeleteAll(
        chatId: String,
        message: IMMessage?,
        imContext: IMSDKContext,
    ) {
        deleteConversationLastMid(chatId, "", 0L, 0L, imContext)
    }

    /**
     * Applies a hide sequence coming from sync. It does nothing when an index-based hide marker (0
     * or more) is already set, and it only moves the sequence forward or keeps it equal. Example:
     * stored 8 and incoming 5 skips the write, while incoming 8 writes. A missing conversation
     * counts as -1 on both markers.
     */
    suspend fun updateHideBySync(
        chatId: String?,
        sequence: Long,
        isSendEvent: Boolean = true,
        imContext: IMSDKContext
    ) {
        val current = chatId ?: return
        if (current.isEmpty()) return
        val conversation = getGroupConversation(current, imContext)
        if ((conversation?.lastMessageIndex ?: -1L) >= 0) {
            return
        }
        val currentSequence = conversation?.hideSequence ?: -1L
        if (currentSequence > sequence) {
            return
        }
        val dao = getIMDataBase(imContext.userDbQueue).conversationDao()
        // Writes -1 as the hide index so the sequence-based branch of conversationIsHide is the
        // one that applies.
        dao.updateLastMessageIndex(current, -1L, sequence)
        if (isSendEvent) {
            IMConversationEvent.send(setOf(current))
        }
    }

    /**
     * Changes mute locally first and recomputes the total unread count, which depends on mute. The
     * server is called only after that. A failure in the local unread step reverts the mute before
     * the server is called. A server failure reverts the mute, recomputes unread and returns the
     * server's failure.
     */
    suspend fun updateMute(chatId: String?, isMute: Int, imContext: IMSDKContext): ResponseResult<Any> {
        updateConversationMute(chatId, isMute, imContext)
        imContext.nc.post(IMConversationSettingEvent.create(setOf(chatId ?: "")))
        try {
            val unReadNum =
                IMMessageManager.getInstance().queryAvailableTotalUnRead(imContext)
            imContext.nc.post(
                UnReadNumEvent.create(setOf(chatId ?: ""), unReadNum)
            )
            IMMessageManager.getInstance().updateUnread(unReadNum, imContext)
        } catch (e: Exception) {
            e.printStackTrace()
            // The revert flips on 1: a request of 1 reverts to 0, and any other value reverts to
            // 1.
            updateConversationMute(chatId, if (isMute == 1) 0 else 1, imContext)
            imContext.nc.post(IMConversationSettingEvent.create(setOf(chatId ?: "")))
            return ResponseResult.Failure(IMException.common())
        }
        val result = UpdateChatIsMuteNotify.updateMute(chatId, isMute, imContext)
        if (result is ResponseResult.Success) {
            return ResponseResult.Success(Any())
        }
        updateConversationMute(chatId, if (isMute == 1) 0 else 1, imContext)
        imContext.nc.post(IMConversationSettingEvent.create(setOf(chatId ?: "")))
        try {
            val unReadNum =
                IMMessageManager.getInstance().queryAvailableTotalUnRead(imContext)
            imContext.nc.post(
                UnReadNumEvent.create(setOf(chatId ?: ""), unReadNum)
            )
            IMMessageManager.getInstance().updateUnread(unReadNum, imContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result as ResponseResult.Failure
    }

    /**
     * Only the first id in the list is requested from the server, yet the setting and unread
     * events below carry every id in the list. Items whose isMuteNotify is neither 1 nor 0 are
     * ignored.
     */
    suspend fun updateMuteBySyncCmd(chatIds: List<String>?, imContext: IMSDKContext) {
        if (chatIds.isNullOrEmpty()) {
            return
        }
        val result = GetChatSettings.getChatSettings(listOf(chatIds[0]), imContext)
        if (result !is ResponseResult.Success) {
            return
        }
        val chatSettings = result.value?.items?.toList().orEmpty()
        if (chatSettings.isEmpty()) {
            return
        }
        val mutedChatIds = mutableListOf<String>()
        val unmutedChatIds = mutableListOf<String>()
        chatSettings.forEach { item ->
            when (item.isMuteNotify) {
                1 -> mutedChatIds.add(item.chatId ?: "")
                0 -> unmutedChatIds.add(item.chatId ?: "")
            }
        }
        if (mutedChatIds.isNotEmpty()) {
            updateConversationsMute(mutedChatIds, 1, imContext)
        }
        if (unmutedChatIds.isNotEmpty()) {
            updateConversationsMute(unmutedChatIds, 0, imContext)
        }
        IMConversationSettingEvent.send(chatIds.toSet())
        try {
            val unReadNum =
                IMMessageManager.getInstance().queryAvailableTotalUnRead(imContext)
            imContext.nc.post(
                UnReadNumEvent.create(chatIds.toSet(), unReadNum)
            )
            IMMessageManager.getInstance().updateUnread(unReadNum, imContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pins or unpins locally with an event, then calls the server and stores the returned top
     * sequence. topTimChatMap holds the pending topTime, and the marker is removed only if it
     * still equals this call's value, so a newer call for the same chat keeps its own. A larger
     * sequence waiting in topSeqChatMap starts another update through globalIO.
     */
    suspend fun updateTop(
        chatId: String?,
        isTop: Int,
        topTime: Long,
        imContext: IMSDKContext,
    ): ResponseResult<Any> {
        val current = chatId ?: return ResponseResult.Failure(IMException.common())
        if (current.isEmpty()) return ResponseResult.Failure(IMException.common())
        return try {
            topTimChatMap[current] = topTime
            updateConversationTop(current, isTop, topTime, imContext = imContext)
            val dto = UpdateChatIsTop.execute(current, isTop, topTime, imContext)
            if (dto !is ResponseResult.Success) {
                if (topTimChatMap[current] == topTime) {
                    topTimChatMap.remove(current)
                }
                return dto
            }
            // A missing topSequence in the response is stored as 0.
            val topSequence = dto.value?.topSequence ?: 0L
            val dao = getIMDataBase(imContext.userDbQueue).conversationDao()
            dao.updateTopSeq(current, topSequence)
            val max = topSeqChatMap[current] ?: 0L
            if (max > topSequence) {
                topSeqChatMap.remove(current)
                globalIO { updateTop(current, imContext) }
            }
            if (topTimChatMap[current] == topTime) {
                topTimChatMap.remove(current)
            }
            ResponseResult.Success(Any())
        } catch (e: Exception) {
            e.printStackTrace()
            if (topTimChatMap[current] == topTime) {
                topTimChatMap.remove(current)
            }
            ResponseResult.Failure(IMException.common())
        }
    }

    /**
     * Refreshes the pin of one chat from the server. Any topTime other than 0L, including null,
     * pins the chat, and a null time falls back to the current clock. A topTime of exactly 0
     * unpins it with time 0. Both paths post a conversation event.
     */
    suspend fun updateTopBySyncCmd(chatId: String?, imContext: IMSDKContext) {
        if (chatId.isNullOrEmpty()) {
            return
        }
        val result = GetChatSettings.getChatSettings(listOf(chatId), imContext)
        if (result !is ResponseResult.Success) {
            return
        }
        val chatSettings = result.value?.items?.toList().orEmpty()
        if (chatSettings.isEmpty()) {
            return
        }
        val settings = chatSettings[0]
        if (settings.topTime != 0L) {
            updateConversationTopAndSequence(
                chatId,
                1,
                settings.topTime ?: System.currentTimeMillis(),
                settings.topSequence ?: 0,
                imContext = imContext
            )
            return
        }
        if (settings.topTime != 0L) {
            return
        }
        updateConversationTopAndSequence(
            chatId,
            0,
            0L,
            settings.topSequence ?: 0,
            imContext = imContext
        )
    }

    /**
     * splitArray1 passes the ids in batches, and each id is then updated on its own.
     */
    private suspend fun updateConversationsMute(
        chatIds: List<String>,
        isMute: Int,
        imContext: IMSDKContext,
    ) {
        DataBaseManager.splitArray1(chatIds) { list ->
            list.forEach { chatId ->
                updateConversationMute(chatId, isMute, imContext)
            }
        }
    }

    /**
     * Reports the chat to ChatActive with the current time in milliseconds and does not read the
     * result.
     */
    internal suspend fun conversationActive(chatId: String?, imContext: IMSDKContext) {
        ChatActive.execute(
            ChatActiveRequest(
                chatId,
                System.currentTimeMillis()
            ),
            imContext
        )
    }

    /**
     * Pending pin times by chat id, written and removed by updateTop. A ConcurrentHashMap lets
     * concurrent coroutines use it.
     */
    internal val topTimChatMap = ConcurrentHashMap<String, Long>()
    /**
     * Top sequences by chat id. updateTop reads and removes an entry when it is larger than the
     * sequence the server just returned.
     */
    internal val topSeqChatMap = ConcurrentHashMap<String, Long>()
}
