/*
 * Passes the ids to queryExistGroupMemberList and returns its string list, or an empty list when
 * the DAO returns null.
 */
package com.im.sdk.logic.manager

import com.im.sdk.IMSdk.IMSDKContext
import com.im.sdk.db.getIMDataBase

suspend fun queryExistGroupMemberIds(
    imContext: IMSDKContext,
    list: List<String>
): List<String> {
    val dao = getIMDataBase(imContext.userDbQueue).groupMemberDao()
    return dao.queryExistGroupMemberList(
        list
    ) ?: mutableListOf()
}
