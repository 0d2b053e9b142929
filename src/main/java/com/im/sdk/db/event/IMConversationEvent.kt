/*
 * Signals that a set of chat ids changed. send builds an event around the ids and posts it at
 * once, while create builds the same event without posting it. An instance given a listener
 * through observe stores incoming data in call and forwards it.
 */
package com.im.sdk.db.event

import com.im.common.db.event.CommonEvent
import com.im.common.db.event.EventCenter

class IMConversationEvent(var mData: EventData? = null) : CommonEvent {

    override val data: Any?
        get() = mData

    override val eventType: Int
        get() = IMConversationEvent::class.java.simpleName.hashCode()

    override fun call(data: Any?) {
        // A non-null value of another type throws ClassCastException; null passes and reaches the
        // listener as null.
        mData = data as EventData?
        this.mCallback?.onConversationChanged(mData)
    }

    private var mCallback: ConversationListener? = null

    fun observe(callback: ConversationListener? = null): IMConversationEvent {
        mCallback = callback
        return this
    }

    data class EventData(
        var chatIds: Set<String>? = null
    )

    interface ConversationListener {
        fun onConversationChanged(conversationEventData: EventData? = null)
    }

    companion object {
        fun send(chatIds: Set<String>) {
            val event = IMConversationEvent(EventData(chatIds))
            EventCenter.post(event)
        }

        fun create(chatIds: Set<String>): IMConversationEvent {
            return IMConversationEvent(EventData(chatIds))
        }
    }
}
