/*
 * Deletes group member rows by their pids with no group filter, using the database opened from
 * imContext.userDbQueue.
 */
package com.im.sdk.logic.manager

import com.im.sdk.IMSdk.IMSDKContext
import com.im.sdk.db.getIMDataBase

suspend fun deleteRefreshedGroupMembers(
    imContext: IMSDKContext,
    pids: List<String>
) {
    val dao = getIMDataBase(
        imContext.userDbQueue
    ).groupMemberDao()
    dao.deleteGroupMembersByIds(
        pids
    )
}
