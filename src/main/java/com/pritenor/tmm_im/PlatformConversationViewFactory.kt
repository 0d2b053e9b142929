package com.pritenor.tmm_im

import android.content.Context
import io.flutter.plugin.platform.PlatformView
import java.lang.ref.WeakReference

/**
 * Makes the "plugins/tmm_conversation_view" platform views, and keeps the last one made for the
 * online marks.
 */
class PlatformConversationViewFactory : PluginViewFactory() {
    var platformConversationView: WeakReference<PlatformConversationView>? = null

    override fun create(context: Context?, viewId: Int, args: Any?): PlatformView {
        val view = PlatformConversationView(activity!!, imSdk!!)
        platformConversationView = WeakReference(view)
        return view
    }
}
