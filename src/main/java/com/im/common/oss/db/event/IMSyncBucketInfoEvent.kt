package com.im.common.oss.db.event

import com.im.common.db.event.CommonEvent

/**
 * The listener is named for success, but call forwards every payload it receives.
 */
class IMSyncBucketInfoEvent(var mData: EventData? = null) : CommonEvent {
    private var mCallback: IMSyncBucketInfoListener? = null

    /**
     * Adds a callback for handling the `onSyncBucketInfoSuccess` event.
     *
     * @param callback The callback function to be invoked upon successful synchronization of bucket information.
     *
     * @return An instance of `IMSyncBucketInfoEvent` for chaining further operations or events.
     */
    fun observe(callback: IMSyncBucketInfoListener? = null): IMSyncBucketInfoEvent {
        mCallback = callback
        return this
    }

    override val data: Any? get() = mData

    /**
     * Every instance shares one type derived from the class simple name, so renaming the class
     * changes the type.
     */
    override val eventType: Int get() = IMSyncBucketInfoEvent::class.java.simpleName.hashCode()

    override fun call(o: Any?) {
        // This is a nullable cast: unlike the upload and download events, a null payload reaches
        // the listener as null.
        val data = o as EventData?
        mData = data
        mCallback?.onSyncBucketInfoSuccess(data)
    }

    interface IMSyncBucketInfoListener {
        fun onSyncBucketInfoSuccess(data: EventData?)
    }

    /**
     * Represents the event data for a bucket info synchronization.
     *
     * @property bucketId The synchronized Bucket ID.
     */
    data class EventData(var bucketId: String = "")

    companion object {
        /**
         * Create a new IMSyncBucketInfoEvent instance.
         *
         * @param bucketId The Bucket ID to be associated with the event.
         * @return The created IMSyncBucketInfoEvent instance.
         */
        fun create(bucketId: String): IMSyncBucketInfoEvent {
            // This only builds the event; posting it is left to the caller.
            return IMSyncBucketInfoEvent(EventData(bucketId))
        }
    }
}
