/*
 * Adds a callback carrying a group's notice list to member-change callbacks.
 */
package com.im.sdk.logic.delegate

public interface ChatViewInnerDelegate : GroupMemberChangeDelegate {
    fun onGroupNoticeChange(notices: List<String>)
}
