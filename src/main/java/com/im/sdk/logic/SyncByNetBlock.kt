/*
 * Runs the network sync step: IMManager.sync is called first, then seven separate jobs are
 * launched in the caller's scope. Those jobs run concurrently and are not awaited before this
 * function returns.
 */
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
    IMManager.sync(imSdk = imSDK)
    // Each launch returns at once, so these jobs have no order among themselves and may keep
    // running after this function returns.
    this.launch {
        imSDK.updateDevice(imContext)
    }
    this.launch {
        imSDK.refreshMessageStatus(imContext)
    }
    this.launch {
        imSDK.syncTemplates(imContext)
    }
    this.launch {
        imSDK.initSts(imContext)
    }
    this.launch {
        imSDK.retry(imContext)
    }
    this.launch {
        imSDK.groupIncrementalSync(imContext)
    }
    // 同步所有远端会话设置
    this.launch {
        IMConversationManager.syncAllRemoteChatSetting(imContext)
    }
}
