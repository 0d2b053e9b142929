/*
 * Groups consecutive RecyclerView items by the string from getHeaderName and decorates them.
 * getItemOffsets reserves headerHeight above the first item of each group and a divider gap
 * between items of the same group. onDraw paints those dividers. onDrawOver paints each visible
 * group's header, either as a cached bitmap of a view from OnDecorationHeadDraw or as a filled
 * rectangle with text and lines, and records each header's bottom y. A GestureDetector, created in
 * the first onDrawOver, reads those recorded positions to report header taps to
 * OnHeaderClickListener.
 */
package com.im.sdk.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.util.SparseIntArray
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.im.sdk.R
import kotlin.math.roundToInt

/**
 * 文件夹样式
 */
abstract class IMFileItemDecoration @JvmOverloads constructor(headerHeight: Int = 100,
                                                              textPaddingLeft: Int = 20,
                                                              textSize: Int = 28,
                                                              textColor: Int = Color.BLACK,
                                                              headerContentColor: Int = 0xffeeeeee.toInt(),
                                                              var color: Int,
                                                              var size: Int = 1,
                                                              var mDivider: Drawable = ShapeDrawable(),
                                                              var mMarginStart: Int = 0,
                                                              var mMarginEnd: Int = 0,
                                                              var mMarginTop: Int = 0,
                                                              var textTypeface: Typeface = Typeface.DEFAULT) : RecyclerView.ItemDecoration() {

    /**
     * 头部高度
     */
    private var headerHeight: Int

    /**
     * 画笔
     */
    private val mHeaderTxtPaint: Paint

    /**
     * item分割线画笔
     */
    private val decorationPaint: Paint

    /**
     * 文字距左边距离
     */
    private var textPaddingLeft: Int

    /**
     * 字体大小
     */
    private var textSize: Int
    /**
     * 颜色
     */
    private var textColor: Int

    /**
     * 头部颜色
     */
    private var headerContentColor: Int

    /**
     * 存储头部 item
     */
    private val stickyHeaderPosArray = SparseIntArray()
    /**
     * Header views from OnDecorationHeadDraw, keyed by the adapter position of the group's first
     * item, so each one is built and measured once and then redrawn from its drawing cache.
     */
    private val headViewMap = mutableMapOf<Int, View>()

    /**
     * 头部背景画笔
     */
    private val mHeaderContentPaint: Paint

    /**
     * 头部点击事件
     */
    private var headerClickEvent: OnHeaderClickListener? = null

    /**
     * 初始化 view
     */
    private var isInitHeight = false

    /**
     * Every callback except onSingleTapUp returns false or does nothing, so only a tap release can
     * make the touch listener in onDrawOver take the event.
     */
    private val gestureListener = object : GestureDetector.OnGestureListener {
        override fun onShowPress(e: MotionEvent) {

        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            for (i in 0 until stickyHeaderPosArray.size()) {
                val y = stickyHeaderPosArray.valueAt(i)
                // A tap hits a header when its y lies in [top - headerHeight, top]; with top 300
                // and headerHeight 100, y from 200 to 300 reports that group's first position, and
                // the first matching entry wins.
                if (y - headerHeight <= e.y && e.y <= y) {
                    headerClickEvent?.headerClick(
                            stickyHeaderPosArray.keyAt(i)
                    )
                    return true
                }
            }
            return false
        }

        override fun onDown(e: MotionEvent): Boolean {
            return false
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            return false
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            return false
        }

        override fun onLongPress(e: MotionEvent) {

        }

    }
    /**
     * Baseline offset that centres text vertically in the header band; set once in init from the
     * text paint's metrics.
     */
    private val txtYAxis: Float
    private var mRecyclerView: RecyclerView? = null
    private var gestureDetector: GestureDetector? = null
    private val mBounds: Rect
    /**
     * Drawables keyed by URL, read by getImg and emptied in onDestroy.
     */
    private val imgDrawableMap = mutableMapOf<String, Drawable>()

    init {
        this.headerHeight = headerHeight
        this.textPaddingLeft = textPaddingLeft
        this.textSize = textSize
        this.textColor = textColor
        this.headerContentColor = headerContentColor

        mHeaderTxtPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mHeaderTxtPaint.color = this.textColor
        mHeaderTxtPaint.textSize = this.textSize.toFloat()
        mHeaderTxtPaint.textAlign = Paint.Align.LEFT
        mHeaderTxtPaint.typeface = textTypeface

        decorationPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        decorationPaint.color = ContextCompat.getColor(Utils.getApp(), R.color.bg_E9EAF0)
        decorationPaint.strokeWidth = size.toFloat()
        decorationPaint.isAntiAlias = true
        mHeaderContentPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mHeaderContentPaint.color = this.headerContentColor
        // 文字垂直居中的基线偏移
        val fontMetrics = mHeaderTxtPaint.fontMetrics
        val ascent = fontMetrics.ascent
        val descent = fontMetrics.descent
        // With ascent -26 and descent 7 this gives (26 + 7) / 2 - 7 = 9.5, added to the band's
        // middle to place the baseline.
        txtYAxis = (-ascent + descent) / 2 - descent

        // The default ShapeDrawable takes color and size as its colour and thickness; any other
        // Drawable keeps its own intrinsic height, which is also the divider gap used in
        // getItemOffsets.
        if (mDivider is ShapeDrawable) {
            (mDivider as ShapeDrawable).paint.color = color
            (mDivider as ShapeDrawable).intrinsicWidth = size
            (mDivider as ShapeDrawable).intrinsicHeight = size
        }
        mBounds = Rect()
    }

    private fun drawVertical(c: Canvas, parent: RecyclerView) {
        c.save()
        val left: Int
        val right: Int
        // When the list clips to its padding, dividers are clipped to the padded area below
        // mMarginTop; otherwise they span the full width minus the margins.
        if (parent.clipToPadding) {
            left = parent.paddingLeft + mMarginStart
            right = parent.width - parent.paddingRight - mMarginEnd
            c.clipRect(
                    left, parent.paddingTop + mMarginTop,
                    right, parent.height - parent.paddingBottom
            )
        } else {
            left = 0 + mMarginStart
            right = parent.width - mMarginEnd
        }
        val childCount = parent.childCount
        (0 until childCount)
                .map { parent.getChildAt(it) }
                .forEach {
                    val position = parent.getChildLayoutPosition(it)
                    // A divider is drawn only under an item whose next item has the same header
                    // name, so no divider sits directly above a group header.
                    if (getHeaderName(position) == getHeaderName(position + 1)) {
                        reDrawVertical(parent, it, left, right, c)
                    }
                }
        c.restore()
    }

    private fun reDrawVertical(parent: RecyclerView, child: View, left: Int, right: Int, c: Canvas) {
        parent.getDecoratedBoundsWithMargins(child, mBounds)
        // Adds translationY so the divider follows items during item animations; the divider
        // occupies the last intrinsicHeight pixels of the decorated bounds.
        val bottom = mBounds.bottom + child.translationY.roundToInt()
        val top = bottom - mDivider.intrinsicHeight
        mDivider.setBounds(left, top, right, bottom)
        mDivider.draw(c)
    }

    /**
     * For items A, A, A, B: position 0 gets top = headerHeight, positions 1 and 2 get top = 1, and
     * position 3 gets top = headerHeight.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (mRecyclerView == null) {
            mRecyclerView = parent
        }
        // Runs once per decoration, guarded by isInitHeight: asks the listener for the position-0
        // header view and measures it with unspecified specs.
        if (headerDrawEvent != null && !isInitHeight) {
            headerDrawEvent!!.getHeaderView(0, parent).measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            isInitHeight = true
        }
        val pos = parent.getChildAdapterPosition(view)
        val name = getHeaderName(pos)
        if (null != name) {
            if (pos == 0 || name != getHeaderName(pos - 1)) {
                outRect.top = headerHeight
            } else {
                //非第一个才有分割线
                outRect.top = 1
                outRect.bottom = mDivider.intrinsicHeight
            }
        } else {
            //非第一个才有分割线
            outRect.top = 1
            outRect.bottom = mDivider.intrinsicHeight
        }
        // This final assignment sets the bottom offset for every item, whatever the branches above
        // set: a divider gap only when the next item shares the name, so in A, A, A, B position 2
        // gets 0.
        outRect.bottom = if (name == getHeaderName(pos + 1)) mDivider.intrinsicHeight else 0
    }

    /**
     * Drops cached views, drawables, recorded header positions, the list reference and both
     * listeners.
     */
    fun onDestroy() {
        headViewMap.clear()
        imgDrawableMap.clear()
        stickyHeaderPosArray.clear()
        mRecyclerView = null
        setOnHeaderClickListener(null)
        setOnDecorationHeadDraw(null)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        if (parent.layoutManager == null) {
            return
        }
        drawVertical(c, parent)
    }

    override fun onDrawOver(c: Canvas, recyclerView: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, recyclerView, state)
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView
        }
        // The detector and its touch listener are created only on the first draw pass; the
        // listener feeds every intercepted event to the detector.
        if (gestureDetector == null) {
            gestureDetector = GestureDetector(recyclerView.context, gestureListener)
            recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    return gestureDetector?.onTouchEvent(e) ?: false
                }
            })
        }
        // Cleared each pass so that only headers drawn in this frame can be hit by a tap.
        stickyHeaderPosArray.clear()
        val childCount = recyclerView.childCount
        val left = 0 + recyclerView.paddingLeft
        val rigth = recyclerView.width - recyclerView.paddingRight
        var top: Int
        (0 until childCount).forEach { i ->
            val itemView = recyclerView.getChildAt(i)
            val position = recyclerView.getChildAdapterPosition(itemView)
            // Items whose name is null get no header and are not recorded.
            val name = getHeaderName(position) ?: return@forEach
            top = itemView.top + mMarginTop
            // A header is drawn above an item that is at position 0 or whose name differs from the
            // previous item's name.
            if (position == 0 || name != this.getHeaderName(position - 1)) {
                //画头部
                if (headerDrawEvent != null) {
                    // The view is laid out once, against the item's top at creation time; later
                    // frames reuse its drawing cache and only the drawBitmap position follows the
                    // current top.
                    if (headViewMap[position] == null) {
                        val headerView = headerDrawEvent!!.getHeaderView(position, recyclerView)
                        headerView.measure(
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.UNSPECIFIED)
                        )
                        headerView.isDrawingCacheEnabled = true
                        headerView.layout(0, top - headerHeight, rigth, top)
                        headViewMap[position] = headerView
                        // The bitmap is placed 10 pixels higher than the reserved band, whose top
                        // is top - headerHeight.
                        c.drawBitmap(
                                headerView.drawingCache,
                                left.toFloat(),
                                top.toFloat() - headerHeight - 10,
                                null
                        )
                    } else {
                        c.drawBitmap(
                                headViewMap[position]!!.drawingCache,
                                left.toFloat(),
                                top.toFloat() - headerHeight - 10,
                                null
                        )
                    }
                } else {
                    // Without a custom header view, the band is filled with mHeaderContentPaint
                    // and the name is drawn with its baseline at the band middle plus txtYAxis;
                    // headerHeight / 2 is integer division.
                    c.drawRect(
                            left.toFloat(),
                            top.toFloat() - headerHeight,
                            rigth.toFloat(),
                            top.toFloat(),
                            mHeaderContentPaint
                    )
                    //画头部文字
                    c.drawText(
                            name,
                            left.toFloat() + textPaddingLeft,
                            top.toFloat() - headerHeight / 2 + txtYAxis,
                            mHeaderTxtPaint
                    )
                    //画首个不需要
                    if (i != 0) {
                        // The upper line is skipped for the first visible child; both lines start
                        // at mMarginStart rather than the padded left edge.
                        c.drawLine(
                                mMarginStart.toFloat(),
                                (top.toFloat() - headerHeight),
                                rigth.toFloat(),
                                (top.toFloat() - headerHeight),
                                decorationPaint
                        )
                    }

                    //画下边线
                    c.drawLine(
                            mMarginStart.toFloat(),
                            top.toFloat(),
                            rigth.toFloat(),
                            top.toFloat(),
                            decorationPaint
                    )
                }
                //保存头部 y 坐标
                stickyHeaderPosArray.put(position, top)
            }
        }
    }

    /**
     * 设置头部颜色
     */
    fun setHeaderContentColor(headerContentColor: Int) {
        // Updates the paint directly; the new colour shows from the next draw pass.
        this.headerContentColor = headerContentColor
        mHeaderContentPaint.color = headerContentColor
    }

    /**
     * 设置头部文字颜色
     */
    fun setTextColor(textColor: Int) {
        this.textColor = textColor
        // Updates the paint directly; the new text colour shows from the next draw pass.
        mHeaderTxtPaint.color = textColor
    }

    /**
     * 获取 group item 名称
     */
    abstract fun getHeaderName(pos: Int): String?

    /**
     * 获取图片
     */
    private fun getImg(url: String): Drawable? {
        // Returns null when no drawable is stored under url.
        return imgDrawableMap[url]
    }

    /**
     * 头部绘制事件
     */
    private var headerDrawEvent: OnDecorationHeadDraw? = null

    /**
     * 头部事件
     */
    fun setOnDecorationHeadDraw(headerDraw: OnDecorationHeadDraw?) {
        headerDrawEvent = headerDraw
    }

    /**
     * 头布局点击事件
     */
    fun setOnHeaderClickListener(headerClick: OnHeaderClickListener?) {
        headerClickEvent = headerClick
    }

    /**
     * When set, replaces the built-in rectangle and text header; it is asked for position 0 once
     * in getItemOffsets and once for each group-start position in onDrawOver.
     */
    interface OnDecorationHeadDraw {
        /**
         * 获取头部 view
         *
         * @param pos 头布局对应的数据 position
         */
        fun getHeaderView(pos: Int, parent: ViewGroup?): View
    }

    /**
     * headerClick receives the adapter position of the first item of the tapped group, taken from
     * the recorded header positions.
     */
    interface OnHeaderClickListener {
        /**
         * 点击事件
         *
         * @param headerId 当前 item 对应的头部 ID
         */
        fun headerClick(headerId: Int)
    }
}
