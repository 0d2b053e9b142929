/*
 * Passes a card message's new text items, keyed by its mid, to the message manager to update its
 * content.
 */
package com.im.sdk.view.vm

import com.im.sdk.IMSdk
import com.im.sdk.logic.content.IMCardMessageContent
import com.im.sdk.logic.manager.IMMessageManager

// 更新卡片消息内容
internal suspend fun suspend_updateCardMessageContent(mid:String,text:List<IMCardMessageContent.TextItem>,imContext:IMSdk.IMSDKContext) {
    IMMessageManager.getInstance().updateCardMessageContent(mid = mid,content = text,imContext = imContext)
}
