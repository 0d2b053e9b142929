/*
 * Deletes the listed uids' member rows for one group, using the database opened from
 * imContext.userDbQueue.
 */
package com.im.sdk.logic.manager

import com.im.sdk.IMSdk.IMSDKContext
import com.im.sdk.db.getIMDataBase

suspend fun deleteGroupMembers(
    imContext: IMSDKContext,
    groupId: String,
    uids: List<String>
) {
    val dao = getIMDataBase(
        imContext.userDbQueue
    ).groupMemberDao()
    dao.deleteGroupMembersByUids(
        groupId,
        uids
    )
}
