/*
 * Login step that asks the message manager to refresh message status for this context.
 */
package com.im.sdk.logic

import com.im.sdk.IMSdk
import com.im.sdk.logic.manager.IMMessageManager

suspend fun IMSdk.refreshMessageStatus(imContext: IMSdk.IMSDKContext) {
    IMMessageManager.getInstance().refreshStatus(imContext)
}
