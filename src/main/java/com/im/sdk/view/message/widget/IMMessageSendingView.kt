/*
 * Displays a message's delivery state as a small icon: a rotating loading icon while sending, or a
 * static read, sent or failed icon. Each icon is taken from the theme's colour model, with a
 * bundled drawable used when the theme gives none. showMessageStatus serves chat messages and has
 * white variants, while showMessageStatusConversation serves conversation items. The rotation
 * animator is shared state: it is stopped on detach and when the host lifecycle is destroyed, and
 * restarted on reattach while it is still non-null. showLoading needs a context that is a
 * LifecycleOwner and layoutParams that are already set.
 */
package com.im.sdk.view.message.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.im.sdk.R
import com.im.sdk.db.constant.IMMessageStatus
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible
import com.im.sdk.view.theme.IMThemeUtils

class IMMessageSendingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    /**
     * Saved by showLoading so that onAttachedToWindow can restart the spin with the same icon
     * choice.
     */
    private var isConversationItem = false

    private var isWhite = false

    /**
     * Non-null means loading was requested and not yet replaced by a final status. Detaching and
     * lifecycle destroy only stop it, they do not clear it.
     */
    private var animator: ObjectAnimator? = null

    /**
     * end() leaves the rotation at 360°, which looks the same as 0°. Clearing the field stops a
     * later reattach from restarting the spin.
     */
    fun hideLoading() {
        animator?.end()
        animator?.cancel()
        animator = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // After a detach the old animator has stopped but is still set. This makes showLoading
        // build a fresh animator with the saved flags.
        if (animator != null) {
            showLoading(isConversationItem, isWhite)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.end()
        animator?.cancel()
        (context as? LifecycleOwner)?.lifecycle?.removeObserver(defaultLifecycleObserver)
    }

    /**
     * The animator is cancelled but left non-null, so a later attach restarts the spin.
     */
    fun setGone() {
        animator?.cancel()
        gone()
    }

    fun setVisible() {
        visible()
    }

    fun showLoading(isConversationItem: Boolean = false, isWhite: Boolean = false) {
        this.isConversationItem = isConversationItem
        this.isWhite = isWhite
        val isRunning = animator?.isRunning ?: false
        // An already spinning icon is left alone: no new animator and no drawable swap. The flags
        // above are still updated.
        if (isRunning) return
        // Re-register so the observer is attached only once
        (context as LifecycleOwner).lifecycle.removeObserver(defaultLifecycleObserver)
        (context as LifecycleOwner).lifecycle.addObserver(defaultLifecycleObserver)
        // The white icon wins over the conversation icon, which wins over the chat icon.
        val drawable = if (isWhite) {
            IMThemeUtils.instance.colorModel.sendingIconWhite
        } else if (isConversationItem) {
            IMThemeUtils.instance.colorModel.conversationMessagesSendingIcon
        } else {
            IMThemeUtils.instance.colorModel.chatMessagesSendingIcon
        }
        if (drawable != null) {
            setImageDrawable(drawable)
        } else {
            setImageResource(R.drawable.ic_chat_send_loading)
        }
        // Both pivot coordinates come from the height, so a square view spins about its centre.
        // For example, a height of 48 px gives a pivot of (24, 24).
        pivotX = (layoutParams.height / 2).toFloat()
        pivotY = (layoutParams.height / 2).toFloat()
        // One full turn every 1200 ms at constant speed, repeated until the animator is ended or
        // cancelled.
        animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f)
        animator?.duration = 1200L
        animator?.interpolator = LinearInterpolator()
        animator?.repeatCount = ObjectAnimator.INFINITE
        animator?.start()
    }

    /**
     * Read, Sent and Sending each have a branch. Every other status value, including unknown ones,
     * falls through to the failed icon.
     */
    fun showMessageStatus(status: Int, isOutgoing: Boolean, isWhite: Boolean = false) {
        if (status == IMMessageStatus.Readed.value()) {
            animator?.end()
            animator = null
            // For a read status, outgoing messages get the read icon and incoming ones get the
            // sent icon.
            val drawable = if (isOutgoing) {
                if (isWhite) {
                    IMThemeUtils.instance.colorModel.readIconWhite
                } else {
                    IMThemeUtils.instance.colorModel.chatReadIcon
                }
            } else {
                if (isWhite) {
                    IMThemeUtils.instance.colorModel.sendIconWhite
                } else {
                    IMThemeUtils.instance.colorModel.chatSendIcon
                }
            }
            if (drawable != null) {
                setImageDrawable(drawable)
            } else {
                if (isOutgoing) {
                    setImageResource(R.drawable.ic_conversation_message_readed)
                } else {
                    setImageResource(R.drawable.ic_conversation_message_received)
                }
            }
        } else if (status == IMMessageStatus.Sent.value()) {
            animator?.end()
            animator = null
            val drawable = if (isWhite) {
                IMThemeUtils.instance.colorModel.sendIconWhite
            } else {
                IMThemeUtils.instance.colorModel.chatSendIcon
            }
            if (drawable != null) {
                setImageDrawable(drawable)
            } else {
                setImageResource(R.drawable.ic_conversation_message_received)
            }
        } else if (status == IMMessageStatus.Sending.value()) {
            // Chat messages always spin with the chat sending icon (isConversationItem is false).
            showLoading(false, isWhite)
        } else {
            animator?.end()
            animator = null
            val drawable = if (isWhite) {
                IMThemeUtils.instance.colorModel.sendFailIconWhite
            } else {
                IMThemeUtils.instance.colorModel.chatMessagesSendFailIcon
            }
            if (drawable != null) {
                setImageDrawable(drawable)
            } else {
                setImageResource(R.drawable.ic_conversation_message_error)
            }
        }
    }


    /**
     * Conversation list variant. It uses the conversation icons and has no white option.
     */
    fun showMessageStatusConversation(status: Int, isOutgoing: Boolean) {
        if (status == IMMessageStatus.Readed.value()) {
            animator?.end()
            animator = null
            val drawable = if (isOutgoing) {
                IMThemeUtils.instance.colorModel.conversationReadIcon
            } else {
                IMThemeUtils.instance.colorModel.conversationSendIcon
            }
            if (drawable != null) {
                setImageDrawable(drawable)
            } else {
                if (isOutgoing) {
                    setImageResource(R.drawable.ic_conversation_message_readed)
                } else {
                    setImageResource(R.drawable.ic_conversation_message_received)
                }
            }
        } else if (status == IMMessageStatus.Sent.value()) {
            animator?.end()
            animator = null
            val drawable = IMThemeUtils.instance.colorModel.conversationSendIcon
            if (drawable != null) {
                setImageDrawable(drawable)
            } else {
                setImageResource(R.drawable.ic_conversation_message_received)
            }
        } else if (status == IMMessageStatus.Sending.value()) {
            // Passing true selects the conversation sending icon, unless white is requested.
            showLoading(true)
        } else {
            animator?.end()
            animator = null
            val drawable = IMThemeUtils.instance.colorModel.conversationMessagesSendFailIcon
            if (drawable != null) {
                setImageDrawable(drawable)
            } else {
                setImageResource(R.drawable.ic_conversation_message_error)
            }
        }
    }

    /**
     * When the host is destroyed, the spin is stopped but the animator is left set.
     */
    private val defaultLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            animator?.end()
            animator?.cancel()
        }
    }
}
