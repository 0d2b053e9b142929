/*
 * Same query as getGroupMembersInfoConvertToUserInfoMap: members of groupId matching uids,
 * deduplicated with toSet, returned as a list that is empty rather than null.
 */
package com.im.sdk.logic.manager

import com.im.sdk.IMSdk.IMSDKContext
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.model.IMGroupMemberEntity

suspend fun getGroupMembersInfosMap(
    imContext: IMSDKContext,
    groupId: String,
    uids: List<String>
): List<IMGroupMemberEntity> {
    val dao = getIMDataBase(
        imContext.userDbQueue
    ).groupMemberDao()
    return dao.queryGroupMemberInfoByGroupIdAndUids(
        groupId,
        uids.toSet()
    ) ?: mutableListOf()
}
