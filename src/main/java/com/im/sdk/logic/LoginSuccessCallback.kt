/*
 * Callable that marks the login-success stage on the SDK and broadcasts it.
 */
package com.im.sdk.logic

import com.im.sdk.IMSdk
import com.im.sdk.db.event.InitSdkEvent

// 登录成功阶段
class LoginSuccessCallback(
    private val imSDK: IMSdk
) : () -> Unit {
    override fun invoke() {
        // The status is reassigned before posting, so the event carries the updated value.
        imSDK.status = imSDK.status.success()
        imSDK.imContext.nc.post(
            InitSdkEvent.create(imSDK.status.value())
        )
    }
}
