/*
 * Login step that passes mOss and the context to the IM manager's retry.
 */
package com.im.sdk.logic

import com.im.sdk.IMSdk
import com.im.sdk.logic.manager.IMManager

suspend fun IMSdk.retry(imContext: IMSdk.IMSDKContext) {
    IMManager.retry(
        mOss,
        imContext
    )
}
