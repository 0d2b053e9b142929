/*
 * Collects member uids for all listed groups through queryGroupAllMemberUidByGroupIds as one flat
 * list, using an empty list when the DAO returns null.
 */
package com.im.sdk.logic.manager

import com.im.sdk.IMSdk.IMSDKContext
import com.im.sdk.db.getIMDataBase

suspend fun queryRefreshGroupExistIds(
    imContext: IMSDKContext,
    list: List<String>
): List<String> {
    val dao = getIMDataBase(
        imContext.userDbQueue
    ).groupMemberDao()
    return dao.queryGroupAllMemberUidByGroupIds(list)
        ?: mutableListOf()
}
