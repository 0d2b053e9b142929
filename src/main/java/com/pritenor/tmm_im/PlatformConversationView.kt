package com.pritenor.tmm_im

import android.app.Activity
import android.view.View
import com.im.sdk.IMSdk
import com.im.sdk.createConversationView
import com.im.sdk.view.ConversationView
import io.flutter.plugin.platform.PlatformView

/**
 * Flutter platform view that hosts the IM SDK conversation list. Its view model is the one the
 * plugin's conversation calls (unread count, pinning) go through while the view is shown.
 */
class PlatformConversationView(activity: Activity, sdk: IMSdk) : PlatformView {
    private var conversationView: ConversationView? = sdk.createConversationView(activity)

    /** The chats whose peer was last reported online. */
    val onlineAChatIds = mutableSetOf<String>()

    init {
        TmmImPlugin.conversationViewModel = conversationView?.mIMConversationViewModel
    }

    fun setOnlineAChatIdListMark(show: List<String>, hide: List<String>) {
        onlineAChatIds.addAll(show)
        onlineAChatIds.removeAll(hide.toSet())
    }

    override fun getView(): View? = conversationView

    override fun dispose() {
        conversationView?.release()
        conversationView = null
        TmmImPlugin.conversationViewModel = null
    }
}
