/*
 * Posts a chat's id for EventCenter through send. An instance observed with a MessageDraftListener
 * receives that EventData in call.
 */
package com.im.sdk.db.event

import com.im.common.db.event.CommonEvent
import com.im.common.db.event.EventCenter

/**
 * The draft of a chat was saved or cleared.
 */
class MessageDraftEvent(var mData: EventData? = null) : CommonEvent {

    override val data: Any?
        get() = mData

    override val eventType: Int
        get() = MessageDraftEvent::class.java.simpleName.hashCode()

    override fun call(data: Any?) {
        mData = data as EventData?
        this.mCallback?.onMessageDraftChanged(mData)
    }

    private var mCallback: MessageDraftListener? = null

    fun observe(callback: MessageDraftListener? = null): MessageDraftEvent {
        mCallback = callback
        return this
    }

    data class EventData(
        var chatId: String? = null
    )

    companion object {
        fun send(chatId: String?) {
            // send builds and posts in one step, so nothing else has to post. chatId may be null
            // and is passed through as null.
            EventCenter.post(MessageDraftEvent(EventData(chatId)))
        }
    }
}

/**
 * Declared at file level rather than inside the event, unlike the other listeners here.
 */
interface MessageDraftListener {
    fun onMessageDraftChanged(data: MessageDraftEvent.EventData? = null)
}
