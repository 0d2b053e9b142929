/*
 * Carries a media object id through EventCenter. send posts a new event wrapping the id.
 * addDownloadProgressCallback registers a separate instance whose listener, set by observe, gets
 * the id when call runs.
 */
package com.im.sdk.view.mediapreview.event

import androidx.lifecycle.LifecycleOwner

import com.im.common.db.event.CommonEvent
import com.im.common.db.event.EventCenter

class IMMediaInitEvent(var mData: EventData? = null): CommonEvent {
    companion object{
        fun addDownloadProgressCallback(lifecycleOwner: LifecycleOwner? = null, callback: IMMediaInitEventListener): EventCenter<IMMediaInitEvent> {
            return EventCenter.handle(lifecycleOwner).addCallback(IMMediaInitEvent().observe(callback))
        }

        fun send(objectId: String) {
            val data = EventData(objectId)
            EventCenter.post(IMMediaInitEvent(data))
        }
    }
    override val data: Any?
        get() = mData
    override val eventType: Int get() {
        // Every instance returns the hash of the same simple class name, so all IMMediaInitEvent
        // objects share one event type.
        return IMMediaInitEvent::class.java.simpleName.hashCode()
    }
    override fun call(data: Any?) {
        // The cast requires an EventData payload; a null or any other value throws before the
        // listener is reached.
        mData = data as EventData
        mCallback?.onIMMediaInitEvent(mData)
    }

    interface IMMediaInitEventListener {
        fun onIMMediaInitEvent(data: EventData?)
    }

    class EventData(
        var objectId: String
    )

    private var mCallback: IMMediaInitEventListener? = null

    fun observe(callback: IMMediaInitEventListener? = null): IMMediaInitEvent {
        mCallback = callback
        return this
    }
}
