package com.im.common.oss.db.event

import com.im.common.db.event.CommonEvent
import com.im.common.db.event.EventCenter

/**
 * One class serves both as the posted event carrying mData and, through observe, as the holder of
 * a registered listener.
 */
class IMFileDownloadEvent(var mData: EventData? = null) : CommonEvent {
    private var mCallback: FileDownloadListener? = null

    /**
     * Adds an observer to the current FileDownloadEvent.
     *
     * @param callback Callback function for file download update.
     *                 Defaults to null.
     *
     * @return The current IMFileDownloadEvent instance.
     */
    fun observe(callback: FileDownloadListener? = null): IMFileDownloadEvent {
        mCallback = callback
        return this
    }

    override val data: Any? get() = mData

    /**
     * Every instance shares one type derived from the class simple name, so renaming the class
     * changes the type.
     */
    override val eventType: Int get() = IMFileDownloadEvent::class.java.simpleName.hashCode()

    override fun call(o: Any?) {
        // This is a non-null cast, so a null or non-EventData payload throws here.
        val data = o as EventData
        mData = data
        mCallback?.onFileDownloadUpdate(data)
    }

    interface FileDownloadListener {
        fun onFileDownloadUpdate(data: EventData?)
    }

    /**
     * Represents the event data for a file download operation.
     */
    class EventData(
        /**
         * The object IDs carried by the event.
         */
        var objectIds: List<String>
    )

    companion object {
        /**
         * Send a single object ID to the event.
         *
         * @param objectId The object ID to be sent.
         */
        fun send(objectId: String) {
            val data = EventData(listOf(objectId))
            EventCenter.post(IMFileDownloadEvent(data))
        }

        /**
         * Send a list of object IDs to the event.
         *
         * @param objectIds The list of object IDs to be sent.
         */
        fun send(objectIds: List<String>) {
            val data = EventData(objectIds)
            EventCenter.post(IMFileDownloadEvent(data))
        }
    }
}
