package com.im.sdk.view.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * Whether a view's context can still take work such as an image load: an activity behind it must be
 * neither finishing nor destroyed.
 */
object IMContextUtils {
    @JvmStatic
    fun isContextExisted(context: Context?): Boolean {
        var ctx = context ?: return false
        while (ctx !is Activity && ctx is ContextWrapper && ctx.baseContext != null) {
            ctx = ctx.baseContext
        }
        if (ctx is Activity) {
            return !ctx.isFinishing && !ctx.isDestroyed
        }
        return true
    }
}
