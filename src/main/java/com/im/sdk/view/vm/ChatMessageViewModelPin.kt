/*
 * Toggles pinning, treating a topTimeStamp of 0 as unpinned.
 */
package com.im.sdk.view.vm

import com.im.sdk.IMSdk
import com.im.sdk.logic.manager.IMConversationManager
import com.im.sdk.view.vo.IMConversationVo

internal suspend fun ChatMessageViewModel.runPin(conversation: IMConversationVo,imContext: IMSdk.IMSDKContext){
    val isTop=if (conversation.topTimeStamp==0L) 1 else 0
    // Pinning sends flag 1 with the current time in milliseconds, while unpinning sends 0 for both
    // the flag and the timestamp.
    val topTimeStamp:Long=if(conversation.topTimeStamp==0L) System.currentTimeMillis() else 0
    IMConversationManager.updateTop(conversation.chatId ?: "",isTop,topTimeStamp, imContext)

}
