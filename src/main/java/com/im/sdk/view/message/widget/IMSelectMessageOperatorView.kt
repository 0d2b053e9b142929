/*
 * Inflates the multi-select action bar into itself and sends taps on its delete and forward
 * buttons to whichever listener was set last.
 */
package com.im.sdk.view.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.im.sdk.databinding.ChatImMessageBottomActionMenuBinding

/**
 * The bottom bar shown while messages are multi-selected (chat_im_message_bottom_action_menu):
 * delete and forward the selection.
 */
class IMSelectMessageOperatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Attached during construction, so the buttons exist before any listener setter runs.
     */
    private val binding = ChatImMessageBottomActionMenuBinding.inflate(LayoutInflater.from(context), this, true)

    interface OnDelMessageClick {
        fun onDel()
    }

    interface OnForwardMessageClick {
        fun onForward()
    }

    /**
     * Each setter replaces its button's click listener. Passing null keeps the button clickable,
     * but the tap then does nothing.
     */
    fun setOnDelMessageClick(listener: OnDelMessageClick?) {
        binding.deleteMessageBtn.setOnClickListener { listener?.onDel() }
    }

    fun setOnForwardMessageClick(listener: OnForwardMessageClick?) {
        binding.forwardMessageBtn.setOnClickListener { listener?.onForward() }
    }
}
