/*
 * A Lottie view for empty-state screens that loops one of nine asset animations. The asset path
 * comes from the im_empty_layout_lottie_fileName attribute at inflation, or from the chainable
 * selectors such as network() or search(). These selectors only set emptyLayout and return the
 * view, so a caller follows them with start(). setAnimation checks the path against the nine known
 * assets and uses the content asset otherwise. With _loop false, onFinishInflate only loads the
 * animation, and attaching to or detaching from the window starts or cancels it. With _loop true,
 * inflation starts it at once and those window callbacks do nothing.
 */
package com.im.sdk.view.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.im.sdk.R

class IMEmptyLottieAnimationView : LottieAnimationView {

    private val _bind = "empty_layout/bind.json"

    private val _contact = "empty_layout/contact.json"

    private val _content = "empty_layout/content.json"

    private val _message = "empty_layout/message.json"

    private val _moments = "empty_layout/moments.json"

    private val _network = "empty_layout/network.json"

    private val _search = "empty_layout/search.json"

    private val _system = "empty_layout/system.json"

    private val _xiangji = "empty_layout/xiangji.json"

    /**
     * Null until initializeAttrs or a selector sets it; the one-argument constructor skips
     * initializeAttrs, so setAnimation then falls back to the content asset.
     */
    private var emptyLayout: String? = null

    private var _loop = false

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initializeAttrs(attrs)
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        initializeAttrs(attrs, defStyle)
    }

    private fun checkLegal(): Boolean {
        if (emptyLayout == _bind) {
            return true
        }
        if (emptyLayout == _contact) {
            return true
        }
        if (emptyLayout == _content) {
            return true
        }
        if (emptyLayout == _moments) {
            return true
        }
        if (emptyLayout == _message) {
            return true
        }
        if (emptyLayout == _network) {
            return true
        }
        if (emptyLayout == _search) {
            return true
        }
        if (emptyLayout == _system) {
            return true
        }
        if (emptyLayout == _xiangji) {
            return true
        }
        return false
    }

    /**
     * A missing or empty attribute, or any exception while reading it, yields the content asset. A
     * non-empty value outside the known list is kept here and is replaced only when setAnimation
     * checks it. arr.recycle runs after the try, so the TypedArray is returned even when reading
     * fails.
     */
    private fun initializeAttrs(attrs: AttributeSet?, defStyle: Int = 0) {
        val arr = context.obtainStyledAttributes(attrs, R.styleable.IMEmptyLayoutStyle, defStyle, 0)
        emptyLayout =
            try {
                val layout =
                    arr.getString(R.styleable.IMEmptyLayoutStyle_im_empty_layout_lottie_fileName)
                if (TextUtils.isEmpty(layout)) {
                    _content
                } else {
                    layout
                }
            } catch (e: Exception) {
                _content
            }
        arr.recycle()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Skipped in the layout editor preview, and also when _loop is set, because
        // onFinishInflate has already started playback.
        if (isInEditMode) {
            return
        }
        if (_loop) {
            return
        }
        play()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isInEditMode) {
            return
        }
        if (_loop) {
            return
        }
        cancel()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode) {
            return
        }
        if (_loop) {
            start()
        } else {
            setAnimation()
        }

    }

    /**
     * cancelAnimation runs first so that any running animation stops before the asset changes;
     * repeatCount INFINITE makes every asset loop.
     */
    fun setAnimation() {
        cancelAnimation()
        if (checkLegal()) {
            setAnimation(emptyLayout)
        } else {
            setAnimation(_content)
        }
        repeatCount = LottieDrawable.INFINITE
    }

    fun start() {
        setAnimation()
        play()
    }


    fun bind(): IMEmptyLottieAnimationView {
        emptyLayout = _bind
        return this
    }

    fun cancel() {
        cancelAnimation()
    }

    fun contact(): IMEmptyLottieAnimationView {
        emptyLayout = _contact
        return this
    }

    fun content(): IMEmptyLottieAnimationView {
        emptyLayout = _content
        return this
    }

    fun message(): IMEmptyLottieAnimationView {
        emptyLayout = _message
        return this
    }

    fun moments(): IMEmptyLottieAnimationView {
        emptyLayout = _moments
        return this
    }

    fun network(): IMEmptyLottieAnimationView {
        emptyLayout = _network
        return this
    }

    fun pause() {
        pauseAnimation()
    }

    fun play() {
        playAnimation()
    }

    fun search(): IMEmptyLottieAnimationView {
        emptyLayout = _search
        return this
    }

    fun system(): IMEmptyLottieAnimationView {
        emptyLayout = _system
        return this
    }

    fun xiangji(): IMEmptyLottieAnimationView {
        emptyLayout = _xiangji
        return this
    }

}
