/*
 * Toggles mute: a muted conversation sends 0 and an unmuted one sends 1, keyed by chatId or empty
 * string.
 */
package com.im.sdk.view.vm

import com.im.sdk.IMSdk
import com.im.sdk.logic.manager.IMConversationManager
import com.im.sdk.view.vo.IMConversationVo

internal suspend fun ChatMessageViewModel.runMute(conversation: IMConversationVo,imContext: IMSdk.IMSDKContext){
    IMConversationManager.updateMute(conversation.chatId ?: "",if (conversation.isMute) 0 else 1, imContext)
}
