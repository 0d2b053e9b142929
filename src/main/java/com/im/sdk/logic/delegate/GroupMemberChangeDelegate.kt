/*
 * Callback that receives the ids of groups whose member lists changed.
 */
package com.im.sdk.logic.delegate

public interface GroupMemberChangeDelegate {
    //groupID
    fun onGroupMemberChange(groupIds: List<String>)
}
