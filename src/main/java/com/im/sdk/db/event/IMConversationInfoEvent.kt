/*
 * Signals that info for a set of chat ids changed, following the same pattern as the conversation
 * event: create returns an unposted event, send builds one and posts it, and an observed instance
 * keeps the data from call and hands it to its ConversationInfoListener.
 */
package com.im.sdk.db.event

import com.im.common.db.event.CommonEvent
import com.im.common.db.event.EventCenter

class IMConversationInfoEvent(var mData: EventData? = null) : CommonEvent {

    override val data: Any?
        get() = mData

    override val eventType: Int
        get() = IMConversationInfoEvent::class.java.simpleName.hashCode()

    override fun call(data: Any?) {
        mData = data as EventData?
        this.mCallback?.onConversationInfoChanged(mData)
    }

    /**
     * Null until observe is called; until then, call only updates mData.
     */
    private var mCallback: ConversationInfoListener? = null

    fun observe(callback: ConversationInfoListener? = null): IMConversationInfoEvent {
        mCallback = callback
        return this
    }

    data class EventData(
        var chatIds: Set<String>? = null
    )

    interface ConversationInfoListener {
        fun onConversationInfoChanged(conversationEventData: EventData? = null)
    }

    companion object {

        fun create(chatIds: Set<String>): IMConversationInfoEvent {
            return IMConversationInfoEvent(EventData(chatIds))
        }

        fun send(chatIds: Set<String>) {
            val event = IMConversationInfoEvent(EventData(chatIds))
            EventCenter.post(event)
        }
    }
}
