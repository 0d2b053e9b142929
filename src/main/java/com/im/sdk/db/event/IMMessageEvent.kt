/*
 * Carries changed message ids and their chat through EventCenter. Two kinds of instance are used.
 * send or create builds one that holds EventData for posting. An instance given a MessageListener
 * through observe gets the data in call and passes it to that listener. Every instance reports the
 * same eventType.
 */
package com.im.sdk.db.event

import com.im.common.db.event.CommonEvent
import com.im.common.db.event.EventCenter

/**
 * Messages changed in one chat: inserted, updated or their status moved (isRead when they were marked read).
 */
class IMMessageEvent(var mData: EventData? = null) : CommonEvent {

    override val data: Any?
        get() = mData

    /**
     * The class's simple name is hashed on each read, so renaming the class changes this value.
     */
    override val eventType: Int
        get() = IMMessageEvent::class.java.simpleName.hashCode()

    override fun call(data: Any?) {
        // A payload that is neither null nor EventData fails this cast. The received data replaces
        // mData before the listener runs.
        mData = data as EventData?
        this.mCallback?.onReceiveMessage(mData)
    }

    private var mCallback: MessageListener? = null

    /**
     * Returns this, so an observer can be built in one expression. With a null callback, call only
     * stores the data.
     */
    fun observe(callback: MessageListener? = null): IMMessageEvent {
        mCallback = callback
        return this
    }

    data class EventData(
        var mids: Set<String>? = null,
        var chatId: String? = null,
        var isRead: Boolean = false
    )

    interface MessageListener {
        fun onReceiveMessage(data: EventData? = null)
    }

    companion object {
        fun create(mids: Collection<String>, chatId: String?, isRead: Boolean = false): IMMessageEvent {
            // mids is turned into a Set, so duplicates collapse: ["a","a","b"] becomes {a, b}.
            return IMMessageEvent(EventData(mids.toSet(), chatId, isRead))
        }

        /**
         * send always posts isRead false. An event with isRead true can only be built through
         * create.
         */
        fun send(mids: Set<String>, chatId: String?) {
            EventCenter.post(create(mids, chatId))
        }
    }
}
