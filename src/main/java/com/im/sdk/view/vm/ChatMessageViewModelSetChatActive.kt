/*
 * Marks one conversation active by passing its aChatId and SDK context to the conversation
 * manager.
 */
package com.im.sdk.view.vm

import com.im.sdk.IMSdk
import com.im.sdk.logic.manager.IMConversationManager

// 设置会话为活跃会话
internal suspend fun suspend_setChatActive(aChatId:String,imContext:IMSdk.IMSDKContext) {
    IMConversationManager.conversationActive(aChatId,imContext)
}
