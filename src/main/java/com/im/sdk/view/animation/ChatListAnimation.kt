/*
 * Item animator for the chat list. Added items play a view animation loaded from a resource, and
 * removed items fade their alpha to zero. Items that disappear after changing position are slid as
 * moves rather than faded. Each add and remove reports its own finish to the base animator, then
 * signals that all animations are done once nothing is still running. The change duration is
 * pinned at 50 ms whatever value the caller passes.
 */
package com.im.sdk.view.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.im.sdk.R

internal open class ChatListAnimation : DefaultItemAnimator() {

    override fun setChangeDuration(changeDuration: Long) {
        super.setChangeDuration(50)
    }

    override fun animateDisappearance(
        viewHolder: RecyclerView.ViewHolder,
        preLayoutInfo: RecyclerView.ItemAnimator.ItemHolderInfo,
        postLayoutInfo: RecyclerView.ItemAnimator.ItemHolderInfo?
    ): Boolean {
        val oldLeft = preLayoutInfo.left
        val oldTop = preLayoutInfo.top
        val view = viewHolder.itemView
        // With no post-layout info, the view's current left and top are used as the target.
        val newLeft = postLayoutInfo?.left ?: view.left
        val newTop = postLayoutInfo?.top ?: view.top
        // Example: top 120 before and 240 after means the view is laid out at 240 and slid from
        // 120. Equal positions mean it is faded out in place.
        return if (oldLeft != newLeft || oldTop != newTop) {
            view.layout(newLeft, newTop, newLeft + view.width, newTop + view.height)
            animateMove(viewHolder, oldLeft, oldTop, newLeft, newTop)
        } else {
            view.layout(newLeft, newTop, newLeft + view.width, newTop + view.height)
            animateRemove(viewHolder)
        }
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder?): Boolean {
        // A null holder has nothing to animate, yet true is still returned.
        holder ?: return true
        val anim = AnimationUtils.loadAnimation(holder.itemView.context, R.anim.item_chat_list_animator_in)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                // Clears any listener left on the view's property animator, since this add uses a
                // view animation instead.
                holder.itemView.animate().setListener(null)
                dispatchAddFinished(holder)
                // The all-finished callback is sent only when the base animator reports nothing
                // still running.
                if (!isRunning) dispatchAnimationsFinished()
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        holder.itemView.startAnimation(anim)
        return true
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder?): Boolean {
        // The holder must not be null; the !! throws otherwise.
        val view = holder!!.itemView
        val animation = view.animate()
        animation.setDuration(removeDuration)
            .alpha(0f).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animator: Animator) {
                    dispatchRemoveStarting(holder)
                }

                override fun onAnimationEnd(animator: Animator) {
                    animation.setListener(null)
                    // Alpha is reset to 1 after the fade, so the view is not invisible when the
                    // holder is reused.
                    view.setAlpha(1f)
                    dispatchRemoveFinished(holder)
                    if (!isRunning) dispatchAnimationsFinished()
                }
            }).start()
        return true
    }

}
