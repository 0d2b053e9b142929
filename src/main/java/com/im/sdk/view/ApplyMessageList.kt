/*
 * Replaces the chat list with a new batch of messages and sets up what comes after it. The
 * unseen-messages marker is moved onto a message from the batch. Refresh and paging flags are set
 * from the batch size, the list is submitted and scrolled, and after 250 ms the unseen-messages
 * button is shown or hidden. On the first load only, a scroll listener is added after 100 ms. It
 * loads older or newer pages, marks messages browsed, refreshes quote indexing and shows or hides
 * the back-to-bottom and unseen buttons.
 */
package com.im.sdk.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ThreadUtils
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible
import com.im.sdk.view.vo.IMMessageVo
import java.util.concurrent.CopyOnWriteArrayList

internal fun ChatView.applyMessageList(messageList : MutableList<IMMessageVo>, isFirstLoad: Boolean, isEvent: Boolean){
    if (messageList.size > 0) {
        // 找出不晚于“没看到的消息”标记的最近一条消息
        if (!isNotShowLastSee) {
            val firstMessageVoCheck = messageList[0]
            // 是否已经显示了按钮，则需要找出打开按钮的时候离没看到的消息的最接近的消息
            val noSeeMarkBtnMessageId =
                (mBinding.notSeeMarkBtn.getNoSeeMessageId() ?: 0L)
            // A null marker counts as 0, so it passes only when the first id is 0 or less. Because
            // the first message always passes, the search below finds at least that message.
            if (noSeeMarkBtnMessageId >= firstMessageVoCheck.messageId) {
                // 采用倒叙是因为正序无法按照最大的值以及匹配到值给返回
                var findMessageId = 0L
                // Walking from the end picks the last message whose id is not above the marker.
                // With ids 100, 120, 160 and marker 150, the walk skips 160 and picks 120.
                for (messageVo in CopyOnWriteArrayList(messageList.reversed())) {
                    if (messageVo.messageId <= noSeeMarkBtnMessageId){
                        findMessageId = messageVo.messageId
                        break
                    }
                }
                mBinding.notSeeMarkBtn.setNoSeeMessageId(findMessageId)
            }
        }
    }
    // Pull-to-refresh stays on only when exactly 20 messages came back, while the history flag
    // below accepts 20 or more.
    mBinding.refreshLayout.setEnableRefresh(messageList.size == 20)
    setMessageEventStrategy(true)
    isHasMoreHistoryMessage = messageList.size >= 20
    // Newer pages are not loaded until something sets this flag again.
    isCanLoadMoreMessage = false
    mPowerfulStickyDecoration?.clearCache()
    adapter.submitList(messageList)

    mBinding.loadingLottieView.cancel()
    // Scrolling runs after the list is submitted, so it works on the new items.
    forceScrollToPosition()
    mBinding.refreshLayout.finishRefresh()
    // 默认隐藏
    gone(mBinding.scrollBottomBtn)

    // 显示或隐藏“没看到的消息”的提示按钮
    if (isFirstLoad || isEvent) {
        // The check runs 250 ms later, so it reads isNotShowLastSee as it is then, not as it was
        // when scheduled.
        ThreadUtils.runOnUiThreadDelayed({
            if (messageList.size >= 20 && !isNotShowLastSee) {
                //  消息数量超了，则显示提示按钮
                mBinding.notSeeMarkBtn.seeHistoryMessage()
                setNotSeeMarkBtnVisible()
            } else {
                gone(mBinding.notSeeMarkBtn)
            }
        }, 250)
    }
    if (isFirstLoad) {
        // Only calls with isFirstLoad register this listener.
        ThreadUtils.runOnUiThreadDelayed({
            // 首次显示的时候，增加上滑动监听
            mBinding.chatMessageListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // 获取第一个可见的位置
                    val firstVisibleItemIndex =
                            linearLayoutManager?.findFirstVisibleItemPosition() ?: 0
                    // A missing layout manager makes both indices 0, which counts as being near
                    // the top.
                    val lastVisibleItemIndex = linearLayoutManager?.findLastVisibleItemPosition() ?: 0
                    // 触发加载消息
                    if (firstVisibleItemIndex < 20) {
                        // Within 20 rows of the top, older messages are requested on every scroll
                        // state change, not only when idle. A list with no items never triggers
                        // it.
                        if (adapter.submitList.isNotEmpty()) {
                            loadHistoryMessages()
                        }
                    }
                    // After a jump to the unseen messages, the end of the list loads the page after it
                    if (isCanLoadMoreMessage && lastVisibleItemIndex == adapter.items.lastIndex) {
                        loadNewerMessages()
                    }

                    // 触发浏览（重置按钮状态）
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // When idle, the button-click flag is reset and messages are marked
                        // browsed. While dragging or settling, they are marked only if the button
                        // was not just clicked.
                        if (!isNotShowLastSee) {
                            isNotSeeMarkBtnClick = false
                            markMessagesBrowsed()
                        }
                    } else {
                        if (!isNotSeeMarkBtnClick && !isNotShowLastSee) {
                            markMessagesBrowsed()
                        }
                    }

                    // 控制响应引用列表片段
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        startQuoteIndex()
                    }
                    // 移动到底部的功能
                    if (imUiSetting.isShowBackToBottom) {
                        if (mBinding.notSeeMarkBtn.visibility != View.GONE) {
                            // 首先在“没看到的消息”里，则直接隐藏“回到底部按钮”
                            gone(mBinding.scrollBottomBtn)
                        } else if (adapter.items.size > 0) {
                            // With 30 items and row 25 last visible, the button shows. It hides
                            // once the final row is on screen or the list cannot scroll further
                            // down.
                            if (lastVisibleItemIndex < adapter.items.lastIndex && mBinding.chatMessageListView.canScrollVertically(1)) {
                                visible(mBinding.scrollBottomBtn)
                            } else {
                                gone(mBinding.scrollBottomBtn)
                            }
                        } else {
                            gone(mBinding.scrollBottomBtn)
                        }
                    }

                    // 触发“没看到的消息”按钮
                    val iMMessageVo = adapter.items.getOrNull(lastVisibleItemIndex)
                    // getOrNull returns null for an index past the end, and the type check skips
                    // rows that are not messages.
                    if (iMMessageVo is IMMessageVo) {
                        if (mBinding.notSeeMarkBtn.visibility == View.VISIBLE && !isNotShowLastSee) {
                            // isCanLoadMoreMessage为false时，就是不能再往上爬了
                            if (lastVisibleItemIndex == adapter.items.lastIndex && !isCanLoadMoreMessage) {
                                // At the final row with no newer page to load, the button switches
                                // to history mode; otherwise it switches to new-message mode.
                                mBinding.notSeeMarkBtn.seeHistoryMessage()
                            } else {
                                mBinding.notSeeMarkBtn.seeNewMessage()
                            }
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Quote indexing is refreshed on every scroll step as well as when the list
                    // goes idle.
                    startQuoteIndex()
                }
            })

        }, 100)
    }
}
