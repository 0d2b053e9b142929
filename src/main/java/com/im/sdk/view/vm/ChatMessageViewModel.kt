/*
 * Connects chat screens to the IM SDK's conversation and message operations, running each one off
 * the main thread. Actions such as pinning, muting, hiding or marking read are launched in
 * viewModelScope on the IO dispatcher, so they are cancelled when the ViewModel is cleared.
 * Queries return LiveData built with liveData(Dispatchers.IO), whose block starts when the
 * LiveData gains an active observer, so each call produces a fresh load. Message paging goes
 * through the shared messageInterface loader. The remaining work is handed to suspend helpers that
 * receive the IMSDKContext and, where the setting is optional, a default IMUiSetting.
 */
package com.im.sdk.view.vm

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.im.common.net.ResponseResult
import com.im.common.oss.OSS
import com.im.sdk.IMSdk.IMDelegate
import com.im.sdk.IMSdk.IMSDKContext
import com.im.sdk.api.TranslateV2Result
import com.im.sdk.config.IMUiSetting
import com.im.sdk.logic.content.IMCardMessageContent
import com.im.sdk.logic.extensions.globalIO
import com.im.sdk.logic.manager.IMConversationApiManager
import com.im.sdk.view.ChatView
import com.im.sdk.view.logic.IMChatMessageImpl
import com.im.sdk.view.vo.IMConversationVo
import com.im.sdk.view.vo.IMMessageVo
import com.im.sdk.view.vo.transform
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChatMessageViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Single loader shared by the top, bottom and unread-window queries below.
     */
    internal val messageInterface = IMChatMessageImpl()

    var chatId: String = ""

    /**
     * Suspends in the caller's scope rather than in viewModelScope. The SDK's conversation list is
     * mapped to view objects using the same imContext, and entries may be null.
     */
    suspend fun getConversationList(
        chatIds: Set<String>,
        imContext: IMSDKContext,
        imDelegate: IMDelegate? = null,
        imUiSetting: IMUiSetting? = null
    ): List<IMConversationVo?> {
        return IMConversationApiManager.getConversationList(
            chatIds,
            imContext,
            imDelegate,
            imUiSetting
        )
            .transform(imContext)
    }

    /**
     * Returns the loader's top-side page for lastMessageId unchanged. The caller supplies the
     * coroutine.
     */
    suspend fun getMessageListFromTop(
        lastMessageId: Long,
        chatId: String?,
        imContext: IMSDKContext,
        uiSetting: IMUiSetting? = null,
        delegate: ChatView.ChatDelegate? = null,
    ): List<IMMessageVo> {
        val d = messageInterface.loadMoreMessagesFromTop(
            lastMessageId,
            chatId,
            imContext,
            uiSetting,
            delegate,
        )
        Log.d("ChatMessageViewModel", "getMessageListFromTop() called with: lastMessageId = ${lastMessageId}, chatId = $chatId, imContext = $imContext, uiSetting = $uiSetting, delegate = $delegate")
        Log.d("ChatMessageViewModel", "getMessageListFromTop() called with: lastMessageId = ${lastMessageId}, chatId = $chatId, imContext = $imContext, uiSetting = $uiSetting, delegate = $delegate")
        return d
    }

    /**
     * Empties the @-mention list when the ViewModel is destroyed. The base class cancels
     * viewModelScope coroutines at this same point.
     */
    override fun onCleared() {
        super.onCleared()
        mutableAtUserList.clear()
    }

    /**
     * The lock covers only launching the coroutine, not the read-marking work, so concurrent calls
     * can still run their helpers in parallel. Note that the helper takes chatId first and aChatId
     * third.
     */
    @Synchronized
    fun setChatIsRead(aChatId: String, chatId: String, imContext: IMSDKContext, setting: IMUiSetting? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            suspend_setChatIsRead(chatId, imContext, aChatId, setting ?: IMUiSetting())
        }
    }

    fun delete(
        conversation: IMConversationVo,
        imContext: IMSDKContext,
        oss: OSS?,
        delegate: IMDelegate?,
        setting: IMUiSetting? = null
    ) {
        // The deletion runs on IO in viewModelScope, so it is dropped if the ViewModel is cleared
        // before it finishes. A null setting becomes a new IMUiSetting.
        viewModelScope.launch(Dispatchers.IO) {
            deleteConversation(conversation, imContext, oss, delegate, setting ?: IMUiSetting())
        }
    }

    fun getCurrentConversation(
        chatId: String,
        imContext: IMSDKContext,
        uiSetting: IMUiSetting? = null
    ): LiveData<IMConversationVo?> {
        // The helper receives the LiveData scope so it can emit the result itself. A null
        // uiSetting becomes a default IMUiSetting.
        return liveData(Dispatchers.IO) {
            getCurrentConversation(this, chatId, imContext, uiSetting ?: IMUiSetting())
        }
    }

    /**
     * Emits exactly one list each time the block starts.
     */
    fun getMessageListFromBottom(
        lastMessageId: Long = 0,
        chatId: String?,
        imContext: IMSDKContext,
        uiSetting: IMUiSetting? = null,
        delegate: ChatView.ChatDelegate? = null
    ): LiveData<List<IMMessageVo>> {
        return liveData(Dispatchers.IO) {
            emit(
                messageInterface.loadMoreMessagesFromBottom(
                    lastMessageId,
                    chatId,
                    imContext,
                    uiSetting,
                    delegate,
                )
            )
        }
    }

    /**
     * Builds one window around browseMessageId from the top-side page followed by the page from
     * loadMoreMessagesFromBottomHaveMe. It emits the index where the bottom page starts, the
     * combined list, and an anchor id.
     */
    fun getNoSeeMessageList(
        browseMessageId: Long = 0,
        chatId: String?,
        imContext: IMSDKContext,
        uiSetting: IMUiSetting? = null,
        delegate: ChatView.ChatDelegate? = null
    ): LiveData<Triple<Int, List<IMMessageVo>, Long>> {
        return liveData(Dispatchers.IO) {
            val top = messageInterface.loadMoreMessagesFromTop(
                browseMessageId,
                chatId,
                imContext,
                uiSetting,
                delegate,
            ).toMutableList()

            // Size of the top page before appending, which is the list position where the bottom
            // page begins. It is 0 when the top page is empty.
            val index = top.size

            top.addAll(
                messageInterface.loadMoreMessagesFromBottomHaveMe(
                    browseMessageId,
                    chatId,
                    imContext,
                    uiSetting,
                    delegate,
                )
            )

            // Falls back to browseMessageId when no loaded message has an id at or below it.
            var lastId = browseMessageId

            // scan from the end for the newest message at or before the browsed one
            for (m in CopyOnWriteArrayList(top).reversed()) {
                // Example: top ids [5, 6, 7], bottom ids [8, 9], browseMessageId 8. Scanning 9
                // then 8 stops at 8, so the emitted triple is (3, [5..9], 8). With bottom [9]
                // only, the scan reaches 7 and lastId becomes 7. The loop iterates a snapshot copy
                // of the list.
                if (m.messageId <= browseMessageId) {
                    lastId = m.messageId
                    break
                }
            }
            emit(Triple(index, top, lastId))
        }
    }

    fun getQuoteMsg(
        mid: String,
        chatId: String?,
        imContext: IMSDKContext,
        uiSetting: IMUiSetting? = null,
        delegate: ChatView.ChatDelegate? = null
    ): LiveData<Triple<Int, List<IMMessageVo>, Int>> {
        return liveData(Dispatchers.IO) {
            // Passes both the LiveData scope and this ViewModel to the helper. The helper emits
            // the Triple, and its two Int values are not computed here.
            getQuoteMsg(this, mid, imContext, this@ChatMessageViewModel, chatId, uiSetting ?: IMUiSetting(), delegate)
        }
    }

    fun getQuoteMsgIsDel(
        mid: String,
        imContext: IMSDKContext,
    ): LiveData<Boolean> {
        return liveData(Dispatchers.IO) {
            // The helper emits the Boolean result through the LiveData scope passed to it.
            getQuoteMsgIsDel(this, mid, imContext)
        }
    }

    fun getSearchMessageList(
        amid: String,
        chatId: String?,
        imContext: IMSDKContext,
        uiSetting: IMUiSetting? = null,
        delegate: ChatView.ChatDelegate? = null
    ): LiveData<Triple<Int, List<IMMessageVo>, Int>> {
        return liveData(Dispatchers.IO) {
            // Same pattern as getQuoteMsg, keyed by amid instead of mid.
            getSearchMessageList(
                this,
                imContext,
                amid,
                this@ChatMessageViewModel,
                chatId,
                uiSetting ?: IMUiSetting(),
                delegate
            )
        }
    }


    fun hide(conversation: IMConversationVo, imContext: IMSDKContext, setting: IMUiSetting? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            runHide(conversation, imContext, setting ?: IMUiSetting())
        }
    }

    /**
     * A null message id is passed on as an empty string, so the helper always gets a non-null
     * value. hideTextMessageTranslation, translateMessage and updateCardMessageContent use the
     * same conversion.
     */
    fun hideAtMessageTranslation(
        aMessageId: String?, imContext: IMSDKContext) {
        viewModelScope.launch(Dispatchers.IO) {
            runHideAtMessageTranslation(aMessageId ?: "", imContext)
        }
    }

    fun hideTextMessageTranslation(aMessageId: String?, imContext: IMSDKContext) {
        viewModelScope.launch(Dispatchers.IO) {
            runHideTextMessageTranslation(aMessageId ?: "", imContext)
        }
    }

    fun mute(conversation: IMConversationVo, imContext: IMSDKContext) {
        viewModelScope.launch(Dispatchers.IO) {
            runMute(conversation, imContext)
        }
    }

    fun pin(conversation: IMConversationVo, imContext: IMSDKContext) {
        viewModelScope.launch(Dispatchers.IO) {
            runPin(conversation, imContext)
        }
    }

    fun refreshGroupInfo(chatId: String, imContext: IMSDKContext) {
        viewModelScope.launch(Dispatchers.IO) {
            runRefreshGroupInfo(chatId, imContext)
        }
    }

    fun refreshMemberIds(aChatId: String?, imContext: IMSDKContext) {
        viewModelScope.launch(Dispatchers.IO) {
            runRefreshMemberIds(aChatId, imContext)
        }
    }

    fun sendForwardMessage(aChatIds: List<String>, mids: List<String>, seed: String,
                           imContext: IMSDKContext) {
        // Unlike the other actions, this one is launched through globalIO instead of
        // viewModelScope. It is therefore not among the coroutines cancelled with viewModelScope
        // in onCleared.
        globalIO {
            suspend_sendForwardMessage(aChatIds, mids, seed, imContext)
        }
    }

    fun setChatActive(aChatId: String, imContext: IMSDKContext) {
        viewModelScope.launch(Dispatchers.IO) {
            suspend_setChatActive(aChatId, imContext)
        }
    }

    /**
     * Each call starts a new translation request once observed. Null mid and lang become empty
     * strings.
     */
    fun translateMessage(mid: String?, lang: String?, imContext: IMSDKContext): LiveData<ResponseResult<TranslateV2Result>> {
        return liveData(Dispatchers.IO) {
            suspend_translateMessage(mid ?: "", lang ?: "", imContext)
        }
    }

    /**
     * Null items become an empty list before the update.
     */
    fun updateCardMessageContent(mid: String?, items: List<IMCardMessageContent.TextItem>? = null, imContext: IMSDKContext) {
        viewModelScope.launch(Dispatchers.IO) {
            suspend_updateCardMessageContent(mid ?: "", items ?: emptyList(), imContext)
        }
    }

    /**
     * Backing list for atUserList. In this class, only onCleared modifies it.
     */
    private val mutableAtUserList = ArrayList<String>()
    /**
     * Returns the same mutable list typed as read-only, not a copy, so later changes show through
     * to anyone holding it.
     */
    val atUserList: List<String>
        get() = mutableAtUserList

    companion object {
        private const val TAG = "ChatMessageViewModel"
    }
}
