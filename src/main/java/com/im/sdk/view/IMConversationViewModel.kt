package com.im.sdk.view

import com.im.sdk.IMSdk
import com.im.sdk.config.IMUiSetting
import com.im.sdk.db.model.IMConversationEntity
import com.im.sdk.logic.manager.IMConversationManager
import com.im.sdk.logic.manager.IMMessageManager
import com.im.sdk.view.selector.SelectAll
import com.im.sdk.view.selector.Selector
import com.im.sdk.view.vo.IMConversationMarker
import com.im.sdk.view.vo.IMConversationSubTitle
import com.im.sdk.view.vo.IMConversationVo
import com.im.sdk.view.vo.transform
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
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

    /** The rows last loaded; ConversationView shows each new list. */
    val conversations = MutableStateFlow<List<IMConversationVo>?>(null)

    suspend fun getChatIds() {
        val imContext = imSdk.imContext
        val chatIds = selector.select(imContext).toSet()
        val infos = IMConversationManager.getConversationCombination(chatIds, imContext, imDelegate, imUiSetting)
        conversations.value = sort(infos?.transform(imContext) ?: emptyList())
    }

    internal fun sort(list: List<IMConversationVo>): List<IMConversationVo> {
        return list.sortedWith(
            compareByDescending<IMConversationVo> { it.topTimeStamp }.thenByDescending { it.dateUpdated }
        )
    }

    fun notifyChatIsTop(onCallBack: (Boolean) -> Unit, conversation: IMConversationEntity?) {
        onCallBack(conversation?.isTop == 1)
    }

    fun getUnReadCount(callback: UnReadCallback) {
        imSdk.scope.launch {
            val count = IMMessageManager.queryAvailableTotalUnRead(imSdk.imContext)
            withContext(Dispatchers.Main) {
                callback.onFinish(count)
            }
        }
    }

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
}
