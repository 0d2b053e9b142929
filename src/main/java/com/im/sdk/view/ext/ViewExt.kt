/*
 * Extends View with helpers for layout parameters, visibility, clicks, animations and outlines.
 * Layout params are edited in place when they already have the wanted type; otherwise they are
 * rebuilt by reflection through new_, which carries over only width and height. The empty-state
 * helpers look up a descendant with id emptyLottieImage and play, pause or hide it, and do nothing
 * when the receiver is null. The animation helpers call their end listener at once when start
 * equals end, and otherwise when the animator ends or is cancelled.
 */
package com.im.sdk.view.ext

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Outline
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider

import com.im.sdk.R
import com.im.sdk.view.listener.OnAnimationEndListener
import com.im.sdk.view.widget.IMEmptyLottieAnimationView

import collection.ChildCollection

/**
 * If layoutParams is already a T, the block edits it in place. Otherwise new_ builds a T from a
 * ViewGroup.LayoutParams holding the old width and height (0 when there were no params), so the
 * old params' other fields are not kept. Either way the result is assigned back to the view. T
 * needs a constructor whose single parameter type is exactly ViewGroup.LayoutParams.
 */
inline fun <reified T: ViewGroup.LayoutParams> View.updateLayoutParams(block: T.() -> Unit)
        = ((layoutParams as? T)?.apply(block)
        ?: new_<T>(ViewGroup.LayoutParams(layoutParams?.width ?: 0, layoutParams?.height ?: 0)).apply(block)).let {
    layoutParams = it
}

/**
 * Returns true only when the receiver is non-null and contains an emptyLottieImage view, which is
 * then played. The returns inside run exit the whole function.
 */
fun View?.showIMEmptyLottieAnimation(): Boolean {
    return this?.findViewById<IMEmptyLottieAnimationView?>(R.id.emptyLottieImage)?.run{
        play()
        return true
    } ?: run {
        return false
    }
}

fun View?.stopIMEmptyLottieAnimation() {
    this?.findViewById<IMEmptyLottieAnimationView?>(R.id.emptyLottieImage)?.run{
        pause()
    }
}

var View.margin_bottom: Number
    get() = -1
    set(value) {
        // Params that are missing or not margin params are replaced by MarginLayoutParams built
        // from width and height only. The value is truncated by toInt, so 7.9 becomes 7 px.
        this.layoutParams = (this.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            bottomMargin = value.toInt()
        } ?: run {
            new_<ViewGroup.MarginLayoutParams>(ViewGroup.LayoutParams(this.layoutParams?.width ?: 0, this.layoutParams?.height ?: 0)).apply {
                bottomMargin = value.toInt()
            }
        }
    }

/**
 * Matches a declared constructor whose parameter types are exactly the runtime classes of params.
 * A constructor declared with a supertype of an argument is therefore not found, and
 * getDeclaredConstructor throws NoSuchMethodException. isAccessible allows non-public constructors
 * to be called.
 */
inline fun <reified T : Any> new_(vararg params: Any): T {
    T::class.java.getDeclaredConstructor(*params.map { it::class.java }.toTypedArray())
            .apply {
                isAccessible = true
            }
            .newInstance(*params).let {
                return it
            }
}

inline fun  View?.hiedEmptyLottieAnimation() {
    // The view is set to GONE before the pause is attempted. Any exception from the pause is
    // caught, so the view stays hidden either way.
    this?.findViewById<View?>(R.id.emptyLottieImage)?.gone()
    this?.apply {
        try {
            this.findViewById<IMEmptyLottieAnimationView?>(R.id.emptyLottieImage)?.pause()
        }catch (e: Exception){}
    }
}


fun View.isShow(): Boolean {
    // Only VISIBLE counts: INVISIBLE and GONE both return false, and the visibility of parent
    // views is not checked.
    return visibility ==View.VISIBLE
}

fun View.visible(){
    visibility = View.VISIBLE
}
fun View.hide(){
    visibility = View.INVISIBLE
}
fun View.gone(){
    visibility = View.GONE
}

fun View?.isHaveIMEmptyLottieAnimation(): Boolean {
    return this?.findViewById<View?>(R.id.emptyLottieImage) != null
}

/**
 * Each call installs a new listener in place of the previous one, with its own timer. Setting
 * debounceTime to 0 runs every click.
 */
fun View.click(debounceTime: Long = 400, block: (v: View?) -> Unit) {
    this.setOnClickListener(object : View.OnClickListener {

        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            if (debounceTime == 0L) {
                block(v)
                return
            }
            // lastClickTime starts at 0 while elapsedRealtime counts from boot, so the first click
            // passes. The timestamp is updated on every click, including dropped ones. With 400
            // ms, taps at 1000, 1300, 1600 and 2100 run at 1000, drop 1300 and 1600 (each 300 ms
            // after the previous tap), and run at 2100.
            if (SystemClock.elapsedRealtime() - lastClickTime > debounceTime) {
                block(v)
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
    })
}



fun View.animationRotation(
        duration: Long = 250, start: Float = 0f, end: Float = 0f,
        onAnimationEndListener: OnAnimationEndListener? = null
) {
    // Equal start and end skip the animator, and the listener is called synchronously before this
    // function returns.
    if (start == end) {
        onAnimationEndListener?.onAnimationEndListener()
        return
    }
    ObjectAnimator.ofFloat(this, "rotation", start, end).apply {
        this.duration = duration
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                onAnimationEndListener?.onAnimationEndListener()
            }

            override fun onAnimationCancel(animation: Animator) {
                onAnimationEndListener?.onAnimationEndListener()
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
    }.start()
}

fun View.animationAlpha(
        duration: Long = 250, start: Float = 0f, end: Float = 0f,
        onAnimationEndListener: OnAnimationEndListener? = null
) {
    // Uses the same short-circuit and listener handling as animationRotation, applied to the alpha
    // property.
    if (start == end) {
        onAnimationEndListener?.onAnimationEndListener()
        return
    }
    ObjectAnimator.ofFloat(this, "alpha", start, end).apply {
        this.duration = duration
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                onAnimationEndListener?.onAnimationEndListener()
            }

            override fun onAnimationCancel(animation: Animator) {
                onAnimationEndListener?.onAnimationEndListener()
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
    }.start()
}

/**
 * 动画 更改view 的宽度
 */
fun View.animatorWidth(
        duration: Long = 250, start: Int = 0, end: Int = 0,
        onAnimationEndListener: OnAnimationEndListener? = null
) {
    if (start == end) {
        onAnimationEndListener?.onAnimationEndListener()
        return
    }
    ValueAnimator.ofInt(start, end).apply {
        this.duration = duration
        // Each frame writes the animated pixel width into the current layoutParams and assigns
        // them back, so the view must already have layoutParams.
        addUpdateListener {
            val value = it.animatedValue as Int
            val params = layoutParams
            params.width = value
            layoutParams = params
            requestLayout()
        }
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                onAnimationEndListener?.onAnimationEndListener()
            }

            override fun onAnimationCancel(animation: Animator) {
                onAnimationEndListener?.onAnimationEndListener()
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
    }.start()
}

fun View.animatorTranslationY(duration: Long = 200, start: Float = 0f, end: Float? = null) {
    // A null end means the view's height as read at call time, so the view slides by its own
    // height. Before layout the height is 0, and start then animates to 0.
    ObjectAnimator.ofFloat(this, "translationY", start, end ?: height.toFloat()).apply {
        this.duration = duration
    }.start()
}

fun View.animatorTranslationX(duration: Long = 200, start: Float = 0f, end: Float? = null) {
    // A null end uses the current width, in the same way the Y version uses the height.
    ObjectAnimator.ofFloat(this, "translationX", start, end ?: width.toFloat()).apply {
        this.duration = duration
    }.start()
}

/**
 * 设置当前view的圆角
 */
fun View.setOutlineProvider(corner: Float) {
    // The outline is a rounded rectangle covering the view's full size, with corner as the radius
    // in pixels, read from the view's size whenever the outline is rebuilt. clipToOutline then
    // clips drawing to that shape.
    this.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            outline?.setRoundRect(0, 0, view?.width ?: 0, view?.height ?: 0, corner)
        }
    }
    this.clipToOutline = true
}

/**
 * Repeatedly removes the element at index 0 while size() is positive. The loop also stops when
 * get(0) returns null, when any call throws, or after 101 attempts, because forc is checked only
 * after each removal.
 */
fun ChildCollection.clear() {
    var forc = 0
    while (size() > 0) {
        forc++
        try {
            get(0)?.let { remove(it) } ?: break
        } catch (e : Exception){ break  }
        if (forc > 100) break
    }
}
