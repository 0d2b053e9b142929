/*
 * Wraps changed user ids for EventCenter. create builds an instance that holds them, and an
 * instance observed with a ContactListener receives them in call.
 */
package com.im.sdk.db.event

import com.im.common.db.event.CommonEvent
import com.im.common.db.event.EventCenter

/**
 * Users whose stored info changed.
 */
class IMUserEvent(var mData: EventData? = null) : CommonEvent {

    override val data: Any?
        get() = mData

    override val eventType: Int
        get() = IMUserEvent::class.java.simpleName.hashCode()

    override fun call(data: Any?) {
        // A non-null payload of another type fails the cast. Otherwise the data is stored, then
        // passed to the listener.
        mData = data as EventData?
        this.mCallback?.onUpdateContact(mData)
    }

    private var mCallback: ContactListener? = null

    fun observe(callback: ContactListener? = null): IMUserEvent {
        mCallback = callback
        return this
    }

    data class EventData(
        var uids: List<String>? = null
    )

    interface ContactListener {
        fun onUpdateContact(data: EventData? = null)
    }

    companion object {
        /**
         * Does not post the event. The uid list is kept as given, duplicates included.
         */
        fun create(uids: List<String>): IMUserEvent {
            return IMUserEvent(EventData(uids))
        }
    }
}
