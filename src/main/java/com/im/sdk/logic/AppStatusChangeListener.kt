/*
 * Reacts to the app moving between background and foreground by setting the SDK's background flag
 * and launching coroutines on its scope. Going to the background reports device state 0; coming to
 * the foreground starts a sync, then, only for a logged-in user, reports state 1 and starts status
 * refresh, template sync, retry and group updates side by side.
 */
package com.im.sdk.logic

import android.app.Activity
import com.blankj.utilcode.util.Utils
import com.im.sdk.IMSdk
import com.im.sdk.api.UpdateDevice
import com.im.sdk.db.cache.getShareUserId
import com.im.sdk.db.getIMDataBase
import com.im.sdk.logic.manager.IMConversationApiManager
import com.im.sdk.logic.manager.IMManager
import com.im.sdk.logic.manager.IMMessageManager
import com.im.sdk.logic.manager.IMTemplateManager
import kotlinx.coroutines.launch

class AppStatusChangeListener(
    private val imSDK: IMSdk,
    private val imContext: IMSdk.IMSDKContext
) : Utils.OnAppStatusChangedListener {

    override fun onBackground(activity: Activity?) {
        // The flag is set before the coroutine starts, so it changes even when no user is logged
        // in.
        imSDK.isBackground = true
        imSDK.scope.launch {
            // Only report the device state when a user is logged in
            if (getShareUserId(imContext).isBlank()) {
                return@launch
            }
            UpdateDevice.execute(0, imContext)
        }
    }

    override fun onForeground(activity: Activity?) {
        imSDK.isBackground = false
        imSDK.scope.launch {
            // This sync has its own coroutine, outside the login check, so it starts even when the
            // user id is blank.
            IMManager.sync(imSdk = imSDK)
        }
        imSDK.scope.launch {
            if (getShareUserId(imContext).isBlank()) {
                return@launch
            }
            // Each task is a child coroutine, so they run concurrently and a slow one does not
            // delay the rest.
            launch {
                UpdateDevice.execute(1, imContext)
            }
            launch {
                IMMessageManager.getInstance().refreshStatus(imContext)
            }
            launch {
                IMTemplateManager.getInstance1().syncTemplates(imContext)
            }
            launch {
                IMManager.retry(imSDK.mOss, imContext)
            }
            launch {
                // 获取需要更新群信息的会话
                val tempChatSet = imContext.userDbQueue.getIMDataBase()
                    .conversationDao().queryChatIds()
                // A null or empty set returns early, so no update is requested for an empty list.
                if (tempChatSet.isNullOrEmpty()) {
                    return@launch
                }
                IMConversationApiManager.groupIncrementalUpdate(tempChatSet.toList(), imContext)
            }
        }
    }

}
