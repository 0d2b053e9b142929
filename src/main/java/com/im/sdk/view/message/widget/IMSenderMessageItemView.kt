/*
 * Builds an outgoing message cell by inflating its binding layout into this view, then handing
 * that layout's message container to the parent frame view through setFrame.
 */
package com.im.sdk.view.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.im.sdk.databinding.ViewImSenderMessageItemBinding

/** Root of an outgoing message cell, framed by view_im_sender_message_item. */
class IMSenderMessageItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : IMMessageItemFrameView(context, attrs, defStyleAttr) {

    init {
        // Passing this as the parent puts the inflated views inside this cell before the container
        // is taken as the frame.
        setFrame(ViewImSenderMessageItemBinding.inflate(LayoutInflater.from(context), this).imMessageContainerView)
    }
}
