/*
 * Suspends until the message manager's hideTextMessageTranslation has run for one message id.
 */
package com.im.sdk.view.vm

import com.im.sdk.IMSdk
import com.im.sdk.logic.manager.IMMessageManager

internal suspend fun ChatMessageViewModel.runHideTextMessageTranslation(mid:String,imContext: IMSdk.IMSDKContext){
    IMMessageManager.getInstance().hideTextMessageTranslation(mid,imContext)
}
