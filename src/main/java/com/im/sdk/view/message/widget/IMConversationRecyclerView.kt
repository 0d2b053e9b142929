/*
 * A RecyclerView for the chat message list that asks its chat delegate to close the keyboard and
 * emoji panel whenever it handles a touch event. setCancelTouchEvent turns that closing off while
 * list scrolling and clicks still work normally. Event dispatch passes through to RecyclerView
 * unchanged.
 */
package com.im.sdk.view.message.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.im.sdk.view.ChatView

/**
 * 解决聊天消息列表当软键盘和表情面板打开时，列表触摸的冲突处理
 */
class IMConversationRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(
    context, attrs, defStyleAttr
) {
    var mIsCancelTouchEvent = false
    var downY = 0f
    /**
     * Null until setChatDelegate is called; while it is null, touches close nothing.
     */
    private var delegate: ChatView.OnCloseKeyBoardPanelDelegate? = null

    fun setChatDelegate(delegate: ChatView.OnCloseKeyBoardPanelDelegate?) {
        this.delegate = delegate
    }

    fun setCancelTouchEvent(cancelTouchEvent: Boolean) {
        mIsCancelTouchEvent = cancelTouchEvent
    }

    /**
     * Runs for every event the list handles, moves and ups included, so the delegate can be asked
     * to close many times in one gesture. With the flag set, the event is handled but the panel
     * stays open.
     */
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        Log.d("onTouch check", "onTouchEvent() called with: mIsCancelTouchEvent = $mIsCancelTouchEvent")
        if (mIsCancelTouchEvent) {
            return super.onTouchEvent(e)

        }
        delegate?.onCloseKeyBoardPanel()
        return super.onTouchEvent(e)
    }

    private var mLastDownTime: Long = 0
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    init {
        viewTreeObserver.addOnGlobalLayoutListener {

        }
    }

}
