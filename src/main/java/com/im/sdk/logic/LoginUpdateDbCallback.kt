/*
 * Callable that marks the database-update stage of login on the SDK and broadcasts it.
 */
package com.im.sdk.logic

import com.im.sdk.IMSdk
import com.im.sdk.db.event.InitSdkEvent

// 数据库更新阶段
class LoginUpdateDbCallback(
    private val imSDK: IMSdk
) : () -> Unit {
    override fun invoke() {
        // The status is reassigned first, so the posted InitSdkEvent reports the database-update
        // value.
        imSDK.status = imSDK.status.updateDb()
        imSDK.imContext.nc.post(
            InitSdkEvent.create(imSDK.status.value())
        )
    }
}
