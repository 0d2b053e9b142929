/*
 * Callback that GroupMemberEvent.call invokes with the data it was handed.
 */
package com.im.sdk.db.event

interface GroupMemberListener {
    fun onGroupMemberInfoUpdate(groupMemberData: GroupMemberEvent.EventData?)
}
