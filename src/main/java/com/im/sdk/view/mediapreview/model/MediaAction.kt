/*
 * Parcelable action interface whose action method takes an optional finish callback, null by
 * default.
 */
package com.im.sdk.view.mediapreview.model

import android.os.Parcelable

interface MediaAction : Parcelable {
    fun action(callback: ActionFinishCallback? = null)
}
