package com.im.sdk.logic

import com.im.sdk.IMSdk
import com.im.sdk.logic.manager.IMConversationManager
import com.im.sdk.logic.manager.IMManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 通过网络同步数据的代码块
 */
suspend fun CoroutineScope.syncByNetBlock(imSDK: IMSdk, imContext: IMSdk.IMSDKContext) {
    // Runs to completion before any step below starts; the six steps and the chat-setting sync
    // then run concurrently, with no order among them.
    IMManager.sync(imSDK = imSDK)
    this.launch {
        syncStep1(imSDK, imContext)
    }
    this.launch {
        syncStep2(imContext)
    }
    this.launch {
        syncStep3(imContext)
    }
    this.launch {
        syncStep4(imContext)
    }
    this.launch {
        syncStep5(imSDK, imContext)
    }
    this.launch {
        syncStep6(imContext)
    }
    // 同步所有远端会话设置
    this.launch {
        IMConversationManager.syncAllRemoteChatSetting(imContext)
    }
}
