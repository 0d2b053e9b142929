/*
 * Signals that settings for a set of chat ids changed: create returns an event without posting it,
 * send creates and posts one, and an instance registered via observe receives call, keeps the data
 * and passes it to its ConversationSettingListener.
 */
package com.im.sdk.db.event

import com.im.common.db.event.CommonEvent
import com.im.common.db.event.EventCenter

class IMConversationSettingEvent(var mData: EventData? = null) : CommonEvent {

    override val data: Any?
        get() = mData

    override val eventType: Int
        get() = IMConversationSettingEvent::class.java.simpleName.hashCode()

    override fun call(data: Any?) {
        mData = data as EventData?
        this.mCallback?.onConversationSettingChanged(mData)
    }

    private var mCallback: ConversationSettingListener? = null

    /**
     * Replaces any earlier callback and returns this, so the result can be passed straight on as
     * an observer.
     */
    fun observe(callback: ConversationSettingListener? = null): IMConversationSettingEvent {
        mCallback = callback
        return this
    }

    data class EventData(
        var chatIds: Set<String>? = null
    )

    interface ConversationSettingListener {
        fun onConversationSettingChanged(conversationEventData: EventData? = null)
    }

    companion object {

        fun create(chatIds: Set<String>): IMConversationSettingEvent {
            return IMConversationSettingEvent(EventData(chatIds))
        }

        fun send(chatIds: Set<String>) {
            val event = IMConversationSettingEvent(EventData(chatIds))
            EventCenter.post(event)
        }
    }
}
