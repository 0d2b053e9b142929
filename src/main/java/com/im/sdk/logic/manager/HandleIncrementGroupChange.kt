package com.im.sdk.logic.manager

import com.im.sdk.IMSdk

/**
 * Only users are refreshed here, and nothing is returned to the caller.
 */
internal fun handleIncrementGroupChange(refreshUids: Set<String>, imContext: IMSdk.IMSDKContext) {
    // 刷新用户
    IMUserManager.refreshUserList(refreshUids.toList(), imContext)

}
