/*
 * Login step that syncs templates through the template manager's instance.
 */
package com.im.sdk.logic

import com.im.sdk.IMSdk
import com.im.sdk.logic.manager.IMTemplateManager

suspend fun IMSdk.syncTemplates(imContext: IMSdk.IMSDKContext) {
    IMTemplateManager.getInstance1().syncTemplates(imContext)
}
