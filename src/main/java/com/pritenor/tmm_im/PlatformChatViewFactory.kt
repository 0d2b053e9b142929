package com.pritenor.tmm_im

import android.content.Context
import io.flutter.plugin.platform.PlatformView
import java.lang.ref.WeakReference

/**
 * Makes the "plugins/tmm_chat_view" platform views, and keeps the last one made for the plugin's
 * chat view calls.
 */
class PlatformChatViewFactory : PluginViewFactory() {
    private var platformChatView: WeakReference<PlatformChatView>? = null

    fun getPlatformChatView(): WeakReference<PlatformChatView>? = platformChatView

    @Suppress("UNCHECKED_CAST")
    override fun create(context: Context?, viewId: Int, args: Any?): PlatformView {
        val view = PlatformChatView(activity!!, viewId, args as Map<String?, Any?>?, imSdk!!, binding!!)
        platformChatView = WeakReference(view)
        return view
    }
}
