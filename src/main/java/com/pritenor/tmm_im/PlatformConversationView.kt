package com.pritenor.tmm_im

import android.app.Activity
import android.view.View
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.createConversationView
import com.im.sdk.dto.IMAvatar
import com.im.sdk.view.ConversationView
import com.im.sdk.view.runRemoveConversationMarker
import com.im.sdk.view.vo.IMConversationMarker
import io.flutter.plugin.platform.PlatformView
import kotlinx.coroutines.launch

/**
 * Flutter platform view that hosts the IM SDK conversation list. Its view model is the one the
 * plugin's conversation calls (unread count, pinning) go through while the view is shown.
 */
class PlatformConversationView(activity: Activity, sdk: IMSdk) : PlatformView {
    private var conversationView: ConversationView? = sdk.createConversationView(activity)

    init {
        TmmImPlugin.conversationViewModel = conversationView?.mIMConversationViewModel
    }

    /**
     * The chats in [show] get the online mark and those in [hide] lose it: the marks are stored with the chats, and
     * the rows take them on the SDK's conversation info event.
     */
    fun setOnlineAChatIdListMark(show: List<String>, hide: List<String>) {
        val model = conversationView?.mIMConversationViewModel ?: return
        val sdk = model.imSdk
        sdk.scope.launch {
            // Without chats to hide, runRemoveConversationMarker keeps what it set on an earlier call.
            model.conversationMarker = null
            sdk.imContext.runRemoveConversationMarker(model, hide.toSet())
            val online = show.map { IMConversationMarker(it, IMAvatar(R.drawable.ic_conversation_online)) }
            model.setConversationMarkerTask(sdk.imContext, model.conversationMarker.orEmpty() + online, sdk.mOss ?: return@launch)
        }
    }

    override fun getView(): View? = conversationView

    override fun dispose() {
        val model = conversationView?.mIMConversationViewModel
        conversationView?.release()
        conversationView = null
        if (TmmImPlugin.conversationViewModel === model) TmmImPlugin.conversationViewModel = null
    }
}
