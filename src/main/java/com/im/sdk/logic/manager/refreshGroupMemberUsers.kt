/*
 * Converts the uid set to a list and hands it, with the context, to IMUserManager.refreshUserList.
 */
package com.im.sdk.logic.manager

import com.im.sdk.IMSdk.IMSDKContext

suspend fun refreshGroupMemberUsers(
    refreshUids: Set<String>,
    imContext: IMSDKContext
) {
    IMUserManager.refreshUserList(
        refreshUids.toList(),
        imContext
    )
}
