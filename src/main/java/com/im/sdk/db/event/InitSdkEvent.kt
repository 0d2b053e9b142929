/*
 * Wraps one init status for EventCenter. create builds an instance that holds it, and an instance
 * observed with an InitSdkListener receives it in call.
 */
package com.im.sdk.db.event

import com.im.common.db.event.CommonEvent
import com.im.common.db.event.EventCenter

/**
 * The SDK's init status changed; status is the status value.
 */
class InitSdkEvent(var mData: EventData? = null) : CommonEvent {

    override val data: Any?
        get() = mData

    override val eventType: Int
        get() = InitSdkEvent::class.java.simpleName.hashCode()

    override fun call(data: Any?) {
        // The listener may get null data when null is posted, so it cannot assume a status is
        // present.
        mData = data as EventData?
        this.mCallback?.onInitSdk(mData)
    }

    private var mCallback: InitSdkListener? = null

    fun observe(callback: InitSdkListener? = null): InitSdkEvent {
        mCallback = callback
        return this
    }

    data class EventData(
        var status: Int = 0
    )

    interface InitSdkListener {
        fun onInitSdk(data: EventData? = null)
    }

    companion object {
        fun create(status: Int): InitSdkEvent {
            return InitSdkEvent(EventData(status))
        }
    }
}
