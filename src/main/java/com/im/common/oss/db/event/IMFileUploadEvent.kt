package com.im.common.oss.db.event

import com.im.common.db.event.CommonEvent
import com.im.common.db.event.EventCenter

/**
 * mData holds the last payload received through call. EventData is a data class, so payloads
 * compare by their id list.
 */
class IMFileUploadEvent(var mData: EventData? = null) : CommonEvent {
    private var mCallback: FileUploadListener? = null

    /**
     * Observe the file upload event.
     *
     * @param callback Callback function for file upload update.
     *                 Defaults to null.
     * @return IMFileUploadEvent instance.
     */
    fun observe(callback: FileUploadListener? = null): IMFileUploadEvent {
        mCallback = callback
        return this
    }

    /**
     * Get the event data.
     *
     * @return Any? The event data.
     */
    override val data: Any? get() = mData

    /**
     * Every instance shares one type derived from the class simple name, so renaming the class
     * changes the type.
     */
    override val eventType: Int get() = IMFileUploadEvent::class.java.simpleName.hashCode()

    override fun call(o: Any?) {
        // This is a non-null cast, so a null or non-EventData payload throws before the listener
        // runs.
        val data = o as EventData
        mData = data
        mCallback?.onFileUploadUpdate(data)
    }

    interface FileUploadListener {
        fun onFileUploadUpdate(data: EventData?)
    }

    /**
     * Represents the event data for a file upload operation.
     *
     * @property objectIds The Object IDs associated with the uploaded file.
     */
    data class EventData(var objectIds: List<String>)

    companion object {
        /**
         * Send the file upload event.
         *
         * @param objectId The object ID associated with the uploaded file.
         */
        fun send(objectId: String) {
            val data = EventData(listOf(objectId))
            EventCenter.post(IMFileUploadEvent(data))
        }

        /**
         * Send the file upload event.
         *
         * @param objectIds The object IDs associated with the uploaded files.
         */
        fun send(objectIds: List<String>) {
            val data = EventData(objectIds)
            EventCenter.post(IMFileUploadEvent(data))
        }
    }
}
