/*
 * Builds the incoming cell's frame during init, so the base class knows its bubble before
 * inflation finishes.
 */
package com.im.sdk.view.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.im.sdk.databinding.ViewImReceivedMessageBinding

/** Root of an incoming message cell, framed by view_im_received_message. */
class IMReceivedMessageItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : IMMessageItemFrameView(context, attrs, defStyleAttr) {

    init {
        // Passing this as parent attaches the frame now, so setFrame counts its views as frame
        // children.
        setFrame(ViewImReceivedMessageBinding.inflate(LayoutInflater.from(context), this).imMessageContainerView)
    }
}
