/*
 * Translates one message into the target language and emits the manager's result into the calling
 * LiveData scope.
 */
package com.im.sdk.view.vm

import androidx.lifecycle.LiveDataScope
import com.im.common.net.ResponseResult
import com.im.sdk.IMSdk
import com.im.sdk.api.TranslateV2Result
import com.im.sdk.logic.manager.IMMessageManager

// 翻译消息
internal suspend fun LiveDataScope<ResponseResult<TranslateV2Result>>.suspend_translateMessage(mid:String,lang:String,imContext:IMSdk.IMSDKContext) {
    val res = IMMessageManager.getInstance().translateMessage(mid = mid,toLang = lang,imContext = imContext)
    // The result is emitted once, as returned.
    emit(res)
}
