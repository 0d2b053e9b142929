/*
 * Wraps a set of chat ids and one count for EventCenter. create builds an instance that holds
 * them, and an instance observed with an UnReadNumListener receives them in call.
 */
package com.im.sdk.db.event

import com.im.common.db.event.CommonEvent
import com.im.common.db.event.EventCenter

/**
 * The unread count of these chats changed.
 */
class UnReadNumEvent(var mData: EventData? = null) : CommonEvent {

    override val data: Any?
        get() = mData

    override val eventType: Int
        get() = UnReadNumEvent::class.java.simpleName.hashCode()

    override fun call(data: Any?) {
        mData = data as EventData?
        this.mCallback?.onUnReadNumChanged(mData)
    }

    private var mCallback: UnReadNumListener? = null

    fun observe(callback: UnReadNumListener? = null): UnReadNumEvent {
        mCallback = callback
        return this
    }

    data class EventData(
        var chatIds: Set<String>? = null,
        var unReadNum: Int = 0
    )

    interface UnReadNumListener {
        fun onUnReadNumChanged(data: EventData? = null)
    }

    companion object {
        /**
         * Does not post the event. chatIds is stored as passed, not copied.
         */
        fun create(chatIds: Set<String>, unReadNum: Int): UnReadNumEvent {
            return UnReadNumEvent(EventData(chatIds, unReadNum))
        }
    }
}
