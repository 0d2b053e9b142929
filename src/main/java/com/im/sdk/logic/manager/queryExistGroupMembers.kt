/*
 * Fetches full member entities for the given pids through queryGroupMembersByPids; a null result
 * becomes an empty mutable list, so callers iterate without checks.
 */
package com.im.sdk.logic.manager

import com.im.sdk.IMSdk.IMSDKContext
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.model.IMGroupMemberEntity

suspend fun queryExistGroupMembers(
    imContext: IMSDKContext,
    list: List<String>
): List<IMGroupMemberEntity> {
    val dao = getIMDataBase(
        imContext.userDbQueue
    ).groupMemberDao()
    return dao.queryGroupMembersByPids(list)
        ?: mutableListOf()
}
