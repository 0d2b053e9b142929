/*
 * Shows a short toast with the ass_empty string resource, using the application context from
 * Utils.
 */
package com.im.sdk.logic.manager

import android.widget.Toast
import com.blankj.utilcode.util.Utils
import com.im.sdk.R
import com.im.sdk.view.ext.getString

internal fun showAttachmentEmptyToast() {
    Toast.makeText(Utils.getApp(), R.string.ass_empty.getString(), Toast.LENGTH_SHORT).show()
}
