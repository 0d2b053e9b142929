/*
 * Asks the message manager whether the message with the given mid is deleted and emits that flag.
 */
package com.im.sdk.view.vm

import androidx.lifecycle.LiveDataScope
import com.im.sdk.IMSdk
import com.im.sdk.logic.manager.IMMessageManager

suspend fun getQuoteMsgIsDel(scope: LiveDataScope<Boolean>, mid: String, imContext: IMSdk.IMSDKContext) {
    val isDel = IMMessageManager.getInstance().queryMessagesIsDel(mid, imContext)
    scope.emit(isDel)
}
