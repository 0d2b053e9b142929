/*
 * Looks up the stored member records of one group for the given uids and returns them as a list.
 */
package com.im.sdk.logic.manager

import com.im.sdk.IMSdk.IMSDKContext
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.model.IMGroupMemberEntity

suspend fun getGroupMembersInfoConvertToUserInfoMap(
    imContext: IMSDKContext,
    groupId: String,
    uids: List<String>
): List<IMGroupMemberEntity> {
    val dao = getIMDataBase(
        imContext.userDbQueue
    ).groupMemberDao()
    // toSet drops duplicate uids before the query, and a null DAO result becomes an empty list, so
    // callers never receive null.
    return dao.queryGroupMemberInfoByGroupIdAndUids(
        groupId,
        uids.toSet()
    ) ?: mutableListOf()
}
