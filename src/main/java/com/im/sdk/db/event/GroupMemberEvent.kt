/*
 * Carries a group id and member uids: send wraps them in a new event and posts it, and an instance
 * set up with observe receives call and forwards the data to its GroupMemberListener.
 */
package com.im.sdk.db.event

import com.im.common.db.event.CommonEvent
import com.im.common.db.event.EventCenter

class GroupMemberEvent(var mData: EventData? = null) : CommonEvent {

    override val data: Any?
        get() = mData

    override val eventType: Int
        get() = GroupMemberEvent::class.java.simpleName.hashCode()

    override fun call(data: Any?) {
        // Any non-null value that is not EventData throws ClassCastException here.
        mData = data as EventData?
        this.mCallback?.onGroupMemberInfoUpdate(mData)
    }

    private var mCallback: GroupMemberListener? = null

    fun observe(callback: GroupMemberListener? = null): GroupMemberEvent {
        mCallback = callback
        return this
    }

    data class EventData(var groupId: String? = null, var uids: List<String>? = null)

    companion object {
        fun send(groupId: String?, uids: List<String>?) {
            val event = GroupMemberEvent(EventData(groupId, uids))
            EventCenter.post(event)
        }
    }
}
