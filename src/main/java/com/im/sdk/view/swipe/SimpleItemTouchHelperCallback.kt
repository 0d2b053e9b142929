/*
 * Drives a drag-to-the-end gesture on chat rows. The avatar, name and message container follow the
 * finger, while a Lottie icon slides in and fades in. Passing a set distance vibrates and plays
 * the animation once. Releasing past that distance calls onSwipe with the row's adapter position.
 * The threshold and velocity overrides stop ItemTouchHelper from ever completing a real swipe, so
 * the row always springs back. While it does, currentDx and isReturning block a new gesture.
 */
package com.im.sdk.view.swipe

import android.graphics.Canvas
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.VibrateUtils
import com.im.sdk.R
import com.im.sdk.view.ext.getDimension
import kotlin.math.abs

class SimpleItemTouchHelperCallback(
    val onSwipe: (position: Int) -> Unit,
    val isSwipeEnable: (position: Int) -> Boolean
) :
    ItemTouchHelper.Callback() {

    /**
     * This is the drag offset at which onChildDraw stops following the finger. It is also the
     * divisor for the icon alpha.
     */
    private val DISTANCE = getDimension(R.dimen.dp_120)
    private val mSwipeIconDefaultTransitionX = -getDimension(R.dimen.dp_50)
    /**
     * This is the drag offset past which the icon stops moving and the vibration, animation and
     * callback fire.
     */
    private val mSwipeIconMaxDistance = getDimension(R.dimen.dp_70)
    /**
     * This stays true from the first non-zero offset until the row is back at zero.
     * getMovementFlags reads it to refuse a new drag meanwhile.
     */
    private var isReturning = false
    private var mSwipeNotified = false
    private var mVibrateNotified = false
    private var currentDx = 0f
    private var mIconAlpha = 0f

    data class ParentMetrics(val width: Float, val height: Float)

    override fun convertToAbsoluteDirection(flags: Int, layoutDirection: Int): Int {
        /**
         * ItemTouchHelper turns these flags into allowed directions. Returning 0 while any offset
         * remains means no drag can start on a row that is still settling.
         */
        if (abs(currentDx) != 0f) {
            return 0
        }
        return super.convertToAbsoluteDirection(flags, layoutDirection)
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder
    ): Int {
        // The adapter position is passed to the caller's isSwipeEnable, which can exclude rows.
        val curPos = viewHolder.bindingAdapterPosition

        if (!isSwipeEnable(curPos)) {
            return 0
        }
        return if (isReturning) {
            0
        } else makeMovementFlags(0, ItemTouchHelper.END)
    }

    override fun onMove(
        recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        currentDx: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val view = viewHolder.itemView.findViewById<LottieAnimationView>(R.id.btnMessageReplyThumb)!!
        Log.d(
            "111111",
            "onChildDraw()1111 called with: dX = $currentDx, dY = $dY, actionState = $actionState, isCurrentlyActive = $isCurrentlyActive"
        )
        // Once the offset reaches DISTANCE, the method returns before moving anything. The views
        // keep their last translation, so the drag visually stops there.
        if (abs(currentDx) >= DISTANCE) {
            this.isReturning = true
            return
        }

        super.onChildDraw(
            c, recyclerView, viewHolder, currentDx, dY, actionState, isCurrentlyActive
        )

        viewHolder.itemView.findViewById<View>(R.id.messageUserAvatarImg)!!.translationX = currentDx
        viewHolder.itemView.findViewById<View>(R.id.messageUserNameTv)!!.translationX = currentDx

        viewHolder.itemView.findViewById<View>(R.id.imMessageReceiveContainerViewBox)!!.translationX =
            currentDx



        // The default drawing in super translates the whole itemView. Resetting it keeps the row
        // in place so only the three inner views move.
        viewHolder.itemView.translationX = 0f


        this.currentDx = currentDx

        // An offset of zero means the row has fully returned. Clearing the flags lets the next
        // gesture vibrate and notify again.
        if (currentDx == 0f) {
            this.isReturning = false
            this.mVibrateNotified = false
            this.mSwipeNotified = false
            view.cancelAnimation()
            mIconAlpha = 0f
            view.translationX = mSwipeIconDefaultTransitionX.toFloat()
        } else {

            this.isReturning = true
            // The alpha grows with the offset. For example, with DISTANCE 240 and an offset of 70,
            // it is (50 + 70) / 240 = 0.5.
            this.mIconAlpha = (50 + currentDx) / DISTANCE
            // The icon tracks the finger up to mSwipeIconMaxDistance and then stays at its last
            // position.
            if (currentDx <= mSwipeIconMaxDistance) {
                view.translationX = currentDx + mSwipeIconDefaultTransitionX
            }

            if (currentDx.toInt() >= mSwipeIconMaxDistance) {
                //播放一次动画
                if (!this.mVibrateNotified) {
                    VibrateUtils.vibrate(50)
                    view.playAnimation()
                    this.mVibrateNotified = true
                }

                // The callback fires only after the finger lifts (isCurrentlyActive false) while
                // the offset is still past the max distance, and only once per gesture.
                if (!isCurrentlyActive && !this.mSwipeNotified) {
                    onSwiped(viewHolder)
                    this.mSwipeNotified = true
                }
            }
        }
        view.alpha = this.mIconAlpha
    }

    /**
     * This is a private one-argument overload, separate from the empty library override above. It
     * forwards the current adapter position to onSwipe.
     */
    private fun onSwiped(viewHolder: RecyclerView.ViewHolder) {
        this.onSwipe(viewHolder.bindingAdapterPosition)
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return true
    }

    override fun getAnimationDuration(
        recyclerView: RecyclerView, animationType: Int, animateDx: Float, animateDy: Float
    ): Long {
        return 200
    }

    override fun getSwipeVelocityThreshold(defaultValue: Float): Float {
        // Such a high velocity means a fling never counts as a completed swipe.
        return 1000000f
    }

    override fun getSwipeEscapeVelocity(defaultValue: Float): Float {
        return 1000000f
    }

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        // The threshold is a fraction of the view's width. A value of 10 is never reached, so the
        // library never finishes the swipe and the row animates back.
        return 10f
    }

    override fun interpolateOutOfBoundsScroll(
        recyclerView: RecyclerView,
        viewSize: Int,
        viewSizeOutOfBounds: Int,
        totalSize: Int,
        msSinceStartScroll: Long
    ): Int {
        return super.interpolateOutOfBoundsScroll(
            recyclerView, viewSize, viewSizeOutOfBounds, totalSize, msSinceStartScroll
        )
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
    }
}
