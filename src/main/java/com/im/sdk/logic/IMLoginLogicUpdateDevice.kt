/*
 * Reports device state to the server, sending 0 while in the background and 1 otherwise.
 */
package com.im.sdk.logic

import com.im.sdk.IMSdk
import com.im.sdk.api.UpdateDevice

suspend fun IMSdk.updateDevice(imContext: IMSdk.IMSDKContext) {
    UpdateDevice.execute(if (isBackground) 0 else 1,imContext)
}
