/*
 * Wraps the ids of download records for EventCenter. create builds an instance that holds them,
 * and an instance given a listener through observe receives EventData in call and passes it on.
 */
package com.im.sdk.db.event

import com.im.common.db.event.CommonEvent
import com.im.common.db.event.EventCenter

/**
 * Download records whose progress changed, by their ids.
 */
class IMMessageFileDownloadEvent(var mData: EventData? = null) : CommonEvent {

    override val data: Any?
        get() = mData

    override val eventType: Int
        get() = IMMessageFileDownloadEvent::class.java.simpleName.hashCode()

    override fun call(data: Any?) {
        // null passes this cast and reaches the listener as null, while any other type fails it.
        mData = data as EventData?
        this.mCallback?.onIMMessageFileDownloadUpdate(mData)
    }

    private var mCallback: IMMessageFileDownloadListener? = null

    fun observe(callback: IMMessageFileDownloadListener? = null): IMMessageFileDownloadEvent {
        mCallback = callback
        return this
    }

    data class EventData(
        var ids: List<String>? = null
    )

    interface IMMessageFileDownloadListener {
        fun onIMMessageFileDownloadUpdate(data: EventData? = null)
    }

    companion object {
        /**
         * Builds the event without posting it, which is left to the caller. ids is kept as given,
         * duplicates and order included.
         */
        fun create(ids: List<String>): IMMessageFileDownloadEvent {
            return IMMessageFileDownloadEvent(EventData(ids))
        }
    }
}
