/*
 * Shows a two-button message popup. init sets the layout, so its buttons exist as soon as the
 * popup is built. show opens the window and then fills in the message and both button labels. A
 * null label falls back to the cancel or delete string. Each listener setter runs its block and
 * then dismisses.
 */
package com.im.sdk.view.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.im.sdk.R
import com.im.sdk.view.ext.click
import razerdp.basepopup.BasePopupWindow

class IMDialogCommon(context: Context) : BasePopupWindow(context) {

    /**
     * 取消按钮点击事件
     */
    fun setCancelClickListener(block: () -> Unit) {
        // The non-null assertion throws if the layout has no cancelBtn.
        contentView.findViewById<View>(R.id.cancelBtn)!!.click {
            block.invoke()
            dismiss()
        }
    }

    /**
     * color must be a color resource id, which ContextCompat resolves, not a packed ARGB value.
     */
    fun setConfirmTextColor(color: Int) {
        contentView.findViewById<TextView>(R.id.confirmBtn)
            ?.setTextColor(ContextCompat.getColor(context, color))
    }

    /**
     * 删除按钮点击事件
     */
    fun setConfirmClickListener(block: () -> Unit) {
        contentView.findViewById<View>(R.id.confirmBtn)!!.click {
            block.invoke()
            dismiss()
        }
    }

    fun show(content: String, cancelStr: String? = null, confirmStr: String? = null) {
        showPopupWindow()
        contentView.findViewById<TextView>(R.id.contentTitleView)?.text = content
        contentView.findViewById<TextView>(R.id.cancelBtn)?.text =
            cancelStr ?: context.resources.getString(R.string.string_cancel)
        contentView.findViewById<TextView>(R.id.confirmBtn)?.text =
            confirmStr ?: context.resources.getString(R.string.string_delete)
    }


    init {
        setContentView(R.layout.dialog_im_common_layout)
    }

}
