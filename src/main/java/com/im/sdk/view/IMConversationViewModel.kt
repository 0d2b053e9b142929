/*
 * Builds and serves the conversation list's rows and the per-chat actions behind it. getChatIds
 * asks IMConversationManager for the selector's chats, has IMConversationApiManager load them,
 * maps them with transform and pushes the sorted result to conversations, which replays the last
 * list to each new collector. The pin, unpin, marker and subtitle tasks first require a stored
 * user id. They then turn each given aChatId into a chatId with the ak before writing. Pin and
 * unpin hand their ResponseResult to a callback on the main thread, while marker and subtitle
 * writes go to the conversation table and are then announced through IMConversationInfoEvent and
 * nc.
 */
package com.im.sdk.view

import com.im.common.net.ResponseResult
import com.im.common.oss.OSS
import com.im.common.toJson
import com.im.sdk.IMSdk
import com.im.sdk.config.IMSdkError
import com.im.sdk.config.IMUiSetting
import com.im.sdk.db.cache.getAk
import com.im.sdk.db.cache.getShareUserId
import com.im.sdk.db.event.IMConversationInfoEvent
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.model.IMConversationEntity
import com.im.sdk.id.ChatId
import com.im.sdk.logic.manager.IMConversationApiManager
import com.im.sdk.logic.manager.IMConversationManager
import com.im.sdk.logic.manager.IMMessageManager
import com.im.sdk.logic.manager.IMUserManager
import com.im.sdk.view.selector.SelectAll
import com.im.sdk.view.selector.Selector
import com.im.sdk.view.vo.IMConversationMarker
import com.im.sdk.view.vo.IMConversationMarkerResult
import com.im.sdk.view.vo.IMConversationSubNameResult
import com.im.sdk.view.vo.IMConversationSubTitle
import com.im.sdk.view.vo.IMConversationVo
import com.im.sdk.view.vo.transform
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The conversation list's data: the chats the selector picks, as rows ordered top first (latest pin
 * first), then by last activity; and the list jobs: unread total, pin and unpin, pin state, mute.
 * Each job runs on the SDK's scope and answers on the main thread.
 */
class IMConversationViewModel(
    val imSdk: IMSdk,
    var imDelegate: IMSdk.IMDelegate? = imSdk.imDelegate,
    var imUiSetting: IMUiSetting = imSdk.imUiSetting ?: IMUiSetting(),
) {
    /**
     * getUnReadCount gives this the total from queryAvailableTotalUnRead, and only after switching
     * to the main thread.
     */
    interface UnReadCallback {
        fun onFinish(count: Int)
    }

    interface MuteChatCallBack {
        fun onError(code: Int?, msg: String?)
        fun onSucc()
    }

    var selector: Selector = SelectAll()
    var conversationMarker: List<IMConversationMarker>? = null
    var conversationSubTitle: List<IMConversationSubTitle>? = null

    /** The rows last loaded; ConversationView shows each new list (rows equal by chatId alone, so no state flow). */
    val conversations = MutableSharedFlow<List<IMConversationVo>?>(replay = 1)

    /**
     * Nothing is returned: the loaded rows reach observers only through conversations, so a caller
     * that wants the list must collect that flow.
     */
    suspend fun getChatIds() {
        val imContext = imSdk.imContext
        // The chats the selector picks, less the hidden ones (a deleted chat, until a new message comes).
        val chatIds = IMConversationManager.getConversation(selector.select(imContext).toSet(), imContext).orEmpty().map { it.chatId }.toSet()
        // The list loader of the chat view model (ChatMessageViewModel.getConversationList): rows with their unread counts.
        val infos = IMConversationApiManager.getConversationList(chatIds, imContext, imDelegate, imUiSetting)
        conversations.emit(sort(infos.transform(imContext)))
    }

    /**
     * Rows with a larger topTimeStamp come first, and ties fall back to the newer dateUpdated. For
     * example, rows (top 500, updated 10), (0, 30) and (0, 20) keep that order, and a row pinned
     * later with top 900 goes above the one with 500.
     */
    internal fun sort(list: List<IMConversationVo>): List<IMConversationVo> {
        return list.sortedWith(
            compareByDescending<IMConversationVo> { it.topTimeStamp }.thenByDescending { it.dateUpdated }
        )
    }

    /**
     * Only isTop == 1 counts as pinned, so a null conversation or any other value gives false. The
     * callback runs on the caller's thread, because nothing is launched here.
     */
    fun notifyChatIsTop(onCallBack: (Boolean) -> Unit, conversation: IMConversationEntity?) {
        onCallBack(conversation?.isTop == 1)
    }

    /**
     * The count is queried on imSdk.scope, so this returns at once and the answer arrives later on
     * the main thread.
     */
    fun getUnReadCount(callback: UnReadCallback) {
        imSdk.scope.launch {
            val count = IMMessageManager.getInstance().queryAvailableTotalUnRead(imSdk.imContext)
            withContext(Dispatchers.Main) {
                callback.onFinish(count)
            }
        }
    }

    /**
     * Returns at once. setChatTopTask does the write on imSdk.scope and decides which callback
     * runs; its parameters come in the order onFail, then onSuccess.
     */
    fun setChatTop(aChatId: String, onSuccess: () -> Unit, onFail: () -> Unit) {
        imSdk.scope.launch {
            setChatTopTask(imSdk.imContext, aChatId, onFail, onSuccess)
        }
    }

    fun setChatCloseTop(aChatId: String, onSuccess: () -> Unit, onFail: () -> Unit) {
        imSdk.scope.launch {
            setChatCloseTopTask(imSdk.imContext, aChatId, onFail, onSuccess)
        }
    }

    fun getChatIsTop(aChatId: String, onCallBack: (Boolean) -> Unit) {
        imSdk.scope.launch {
            imSdk.imContext.runGetChatIsTop(this@IMConversationViewModel, aChatId, onCallBack)
        }
    }

    fun muteConversation(aChatId: String, isMute: Boolean, callBack: MuteChatCallBack) {
        imSdk.scope.launch {
            imSdk.imContext.runMuteConversation(this@IMConversationViewModel, aChatId, isMute, callBack)
        }
    }

    /**
     * Any result other than Success counts as failure, whatever its kind, and a null callback is
     * skipped. setChatTopCallback has the same shape.
     */
    internal fun setChatCloseTopCallback(
        result: ResponseResult<Any>,
        onFail: (() -> Unit)? = null,
        onSuccess: (() -> Unit)? = null,
    ) {
        when (result) {
            is ResponseResult.Success -> {
                onSuccess?.invoke()
            }

            else -> {
                onFail?.invoke()
            }
        }
    }

    internal suspend fun setChatCloseTopTask(
        imContext: IMSdk.IMSDKContext,
        aChatId: String,
        onFail: (() -> Unit)? = null,
        onSuccess: (() -> Unit)? = null,
    ) {
        // Without a stored user id, the delegate gets TOKEN_EXPIRE and the task stops before any
        // write. Neither onFail nor onSuccess is called in that case.
        val userId = getShareUserId(imContext)
        if (userId.isEmpty()) {
            imDelegate?.onError(IMSdkError.TOKEN_EXPIRE.value)
            return
        }
        val ak = getAk(imContext)
        // The caller's aChatId is combined with the ak into the chatId form that updateTop takes.
        val chatId = ChatId.create(aChatId, ak)
        // Unpinning stores isTop 0 and a topTime of 0, clearing the pin time as well as the flag.
        val result = IMConversationManager.updateTop(
            chatId = chatId,
            isTop = 0,
            topTime = 0,
            imContext = imContext,
        )
        // Switching here means the callbacks run on the main thread and can touch views.
        withContext(Dispatchers.Main) {
            setChatCloseTopCallback(result, onFail, onSuccess)
        }
    }

    internal fun setChatTopCallback(
        result: ResponseResult<Any>,
        onFail: (() -> Unit)? = null,
        onSuccess: (() -> Unit)? = null,
    ) {
        when (result) {
            is ResponseResult.Success -> {
                onSuccess?.invoke()
            }

            else -> {
                onFail?.invoke()
            }
        }
    }

    internal suspend fun setChatTopTask(
        imContext: IMSdk.IMSDKContext,
        aChatId: String,
        onFail: (() -> Unit)? = null,
        onSuccess: (() -> Unit)? = null,
    ) {
        val userId = getShareUserId(imContext)
        if (userId.isEmpty()) {
            imDelegate?.onError(IMSdkError.TOKEN_EXPIRE.value)
            return
        }
        val ak = getAk(imContext)
        val chatId = ChatId.create(aChatId, ak)
        // The pin time is the current clock in milliseconds, so a chat pinned later gets a larger
        // time than any earlier pin.
        val topStartTime = System.currentTimeMillis()
        val result = IMConversationManager.updateTop(
            chatId = chatId,
            isTop = 1,
            topTime = topStartTime,
            imContext = imContext
        )
        withContext(Dispatchers.Main) {
            setChatTopCallback(result, onFail, onSuccess)
        }
    }

    internal suspend fun setConversationMarkerTask(
        imContext: IMSdk.IMSDKContext,
        aChatIds: List<IMConversationMarker>,
        mOSS: OSS,
    ) {
        val userId = getShareUserId(imContext)
        if (userId.isEmpty()) {
            imDelegate?.onError(IMSdkError.TOKEN_EXPIRE.value)
            return
        }
        val chatIds = mutableSetOf<String>()
        val list = mutableListOf<IMConversationMarkerResult>()
        // Blank aChatIds are skipped. A chatId given twice is announced once through the set but
        // written twice through the list.
        aChatIds.forEach { item ->
            val aChatId = item.aChatId
            if (!aChatId.isBlank()) {
                val ak = getAk(imContext)
                val chatId = ChatId.create(aChatId, ak)
                chatIds.add(chatId)
                val itemMarkerVo = item.markerVo
                // The result of createAvatar (which is given mOSS) is stored as JSON text, or as
                // null when it returns null.
                val markerVo = IMUserManager.createAvatar(itemMarkerVo, mOSS, imContext)
                list.add(IMConversationMarkerResult(chatId, aChatId, markerVo?.toJson()?.toString()))
            }
        }
        // The table is written before the event and the nc post, so listeners that reload on them
        // read the new markers. An empty or all-blank input still reaches
        // updateConversationMarker, with an empty list.
        val iMDataBase = getIMDataBase(imContext.userDbQueue)
        iMDataBase.conversationDao().updateConversationMarker(list)
        val nc = imContext.nc
        IMConversationInfoEvent.send(chatIds)
        nc.post(Unit)
    }

    internal suspend fun setConversationSubTitleTask(
        imContext: IMSdk.IMSDKContext,
        aChatIds: List<IMConversationSubTitle>,
    ) {
        val userId = getShareUserId(imContext)
        if (userId.isEmpty()) {
            imDelegate?.onError(IMSdkError.TOKEN_EXPIRE.value)
            return
        }
        val chatIds = mutableSetOf<String>()
        val list = mutableListOf<IMConversationSubNameResult>()
        aChatIds.forEach {
            val aChatId = it.aChatId
            // As with markers, blank aChatIds are skipped, and each subtitle is stored exactly as
            // given.
            if (!aChatId.isBlank()) {
                val ak = getAk(imContext)
                val chatId = ChatId.create(aChatId, ak)
                chatIds.add(chatId)
                val subTitle = it.subTitle
                list.add(
                    IMConversationSubNameResult(
                        chatId = chatId,
                        aChatId = aChatId,
                        subName = subTitle
                    )
                )
            }
        }
        // This follows the marker task's order: the database write first, then
        // IMConversationInfoEvent with the changed chatIds, then a bare Unit on nc.
        val iMDataBase = getIMDataBase(imContext.userDbQueue)
        iMDataBase.conversationDao().updateConversationSubName(list)
        val nc = imContext.nc
        IMConversationInfoEvent.send(chatIds)
        nc.post(Unit)
    }
}
