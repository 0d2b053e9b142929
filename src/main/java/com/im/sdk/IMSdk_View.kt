package com.im.sdk

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.im.sdk.config.IMUiSetting
import com.im.sdk.db.cache.getAk
import com.im.sdk.id.ChatId
import com.im.sdk.view.IMFileMessageResourceView
import com.im.sdk.view.IMMediaMessageResourceView
import com.im.sdk.view.IMVoiceMessageResourceView
import com.im.sdk.view.mediapreview.MediaPreview
import com.im.sdk.view.mediapreview.pager_transition.ImViewTransitionConfig
import com.im.sdk.view.mediapreview.view.DownloadFileView
import com.im.sdk.view.mediapreview.view.IMPdfPreview
import com.im.sdk.view.mediapreview.view.PagerTransitionView
import com.im.sdk.view.vo.StrategyVo
import com.im.sdk.view.ChatView
import com.im.sdk.view.ConversationView
import java.lang.ref.WeakReference

// The screens IMSdk makes; in a file of their own, as they build on the chat, conversation, media preview
// and resource views.

/** The conversation list screen, over this SDK's signed-in user. */
fun IMSdk.createConversationView(context: android.content.Context): ConversationView {
    return ConversationView.newInstance(context, this)
}

/** The chat screen of the chat aChatId (the app's id), shown in activity, its lifecycle owner. */
fun IMSdk.createChatView(chatId: String, activity: Activity): ChatView =
    ChatView(activity, chatId, this).also { chatView = WeakReference(it) }

/** The delegate of the chat screen made last, while that screen lives. */
fun IMSdk.chatDelegateHandler(): ChatView.ChatDelegate? = (chatView?.get() as? ChatView)?.delegate

/**
 * The media preview pager for [strategyVo]'s images and videos; [init] sets its transition
 * (isOpenAnimation, scales, ...). The preview's settings reset when [lifecycleOwner] is destroyed.
 */
fun IMSdk.createMediaPreview(
    context: Context,
    lifecycleOwner: LifecycleOwner?,
    strategyVo: StrategyVo?,
    init: ImViewTransitionConfig.() -> Unit = {}
): PagerTransitionView {
    MediaPreview.instance.setLifeCycle(lifecycleOwner).setStrategy(strategyVo, imContext, mOss)
    return PagerTransitionView.newInstance(context, mOss, imContext, imDelegate, init)
}

/** A chat's images and videos, as a grid. */
fun IMSdk.createMediaMessageResourceView(context: Context, aChatId: String): IMMediaMessageResourceView =
    IMMediaMessageResourceView.newInstance(context, ChatId.create(aChatId, getAk(imContext)), imContext, mOss, imDelegate)

/** A chat's files, grouped by month. */
fun IMSdk.createFileMessageResourceView(context: Context, aChatId: String): IMFileMessageResourceView =
    IMFileMessageResourceView.newInstance(context, ChatId.create(aChatId, getAk(imContext)), imContext, mOss, imDelegate)

/** A chat's voice messages, grouped by month. */
internal fun IMSdk.createVoiceMessageResourceView(context: Context, aChatId: String): IMVoiceMessageResourceView =
    IMVoiceMessageResourceView.newInstance(context, ChatId.create(aChatId, getAk(imContext)), imContext, mOss, imDelegate)

/** The download page of the file message [amid]. */
internal fun IMSdk.createDownloadFileView(context: Context, amid: String): DownloadFileView =
    DownloadFileView.newInstance(context, amid, imContext, mOss, imDelegate, imUiSetting ?: IMUiSetting())

/** The downloaded PDF of the file message [amid], shown inline. */
fun IMSdk.createPdfPreview(context: Context, amid: String, filePath: String): IMPdfPreview =
    IMPdfPreview.newInstance(context, amid, filePath, mOss, ak, imContext, imDelegate)
