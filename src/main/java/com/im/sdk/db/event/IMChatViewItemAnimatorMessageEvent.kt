/*
 * Broadcasts a flag for whether chat view items use an item animator. send posts a fresh event
 * holding the flag. addItemAnimatorCallback passes an observer instance to EventCenter.handle for
 * the given lifecycle owner, and that instance's call stores the incoming data and passes it to
 * the MessageListener.
 */
package com.im.sdk.db.event

import androidx.lifecycle.LifecycleOwner

import com.im.common.db.event.CommonEvent
import com.im.common.db.event.EventCenter

/**
 * Description：添加动画删除动画
 */
class IMChatViewItemAnimatorMessageEvent(var mData: EventData? = null) : CommonEvent {

    override val data: Any?
        get() = mData

    /**
     * Hash of the simple class name, so all instances share one type value whatever their data.
     */
    override val eventType: Int
        get() = IMChatViewItemAnimatorMessageEvent::class.java.simpleName.hashCode()

    override fun call(data: Any?) {
        mData = data as EventData?
        this.mCallback?.onReceiveMessage(mData)
    }

    private var mCallback: MessageListener? = null

    fun observe(callback: MessageListener? = null): IMChatViewItemAnimatorMessageEvent {
        mCallback = callback
        return this
    }

    data class EventData(
        var isHaveItemAnimator: Boolean = true
    )

    interface MessageListener {
        fun onReceiveMessage(eventData: EventData?)
    }

    companion object {
        /**
         * Defaults to true, so a bare send() posts true.
         */
        fun send(isHaveItemAnimator: Boolean = true) {
            val event = IMChatViewItemAnimatorMessageEvent(EventData(isHaveItemAnimator))
            EventCenter.post(event)
        }

        fun addItemAnimatorCallback(
            lifecycleOwner: LifecycleOwner?,
            callback: MessageListener
        ): EventCenter<IMChatViewItemAnimatorMessageEvent> {
            return EventCenter.handle(lifecycleOwner)
                .addCallback(IMChatViewItemAnimatorMessageEvent().observe(callback))
        }
    }
}
