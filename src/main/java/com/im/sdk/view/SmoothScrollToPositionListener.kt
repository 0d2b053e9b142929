/*
 * A one-shot scroll listener: when the list comes to rest, it stores the current layout manager
 * and visible range in the shared Ref holders for the caller to read. If the target row is on
 * screen, it smooth-scrolls until that row's top meets the padding top, then removes itself.
 */
package com.im.sdk.view

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

/**
 * 滚动停止后，将目标项滚动到列表顶部
 * @param layoutManager 布局管理器
 * @param firstVisibleItemPosition 第一个可见项的position
 * @param lastVisibleItemPosition 最后一个可见项的position
 * @param targetIndex 滚动的目标项
 */
class SmoothScrollToPositionListener(
    private val layoutManager: Ref.ObjectRef<LinearLayoutManager>,
    private val firstVisibleItemPosition: Ref.IntRef,
    private val lastVisibleItemPosition: Ref.IntRef,
    private val targetIndex: Int
): RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // 列表不在滚动状态时
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The RecyclerView must use a LinearLayoutManager, or this cast throws.
            layoutManager.element = recyclerView.layoutManager as LinearLayoutManager
            firstVisibleItemPosition.element = layoutManager.element.findFirstVisibleItemPosition()
            lastVisibleItemPosition.element = layoutManager.element.findLastVisibleItemPosition()
            // The bounds are inclusive: with rows 10 to 18 visible, target 12 scrolls, while
            // target 20 does not scroll.
            if(firstVisibleItemPosition.element <= targetIndex && targetIndex<= lastVisibleItemPosition.element){// 如果当前的可见列表项已经包含顶部项了，那么直接滚动到顶部
                //treetopItemView 指定的项
                val treetopItemView = layoutManager.element.findViewByPosition(targetIndex)!!
                // value = 顶部项头部的坐标 - 列表的paddingTop
                val value = treetopItemView.top - layoutManager.element.paddingTop
                recyclerView.smoothScrollBy(0, value)
            }
            // This runs on the first idle state whether or not a scroll was started, so the scroll
            // started above is not handled again.
            recyclerView.removeOnScrollListener(this)
        }
    }
}
