/*
 * Login step that initialises the shared STS logic instance with the SDK context.
 */
package com.im.sdk.logic

import com.im.sdk.IMSdk
import com.im.sdk.logic.bucket.STSLogic

suspend fun IMSdk.initSts(imContext: IMSdk.IMSDKContext) {
    STSLogic.instance1.init(imContext)
}
