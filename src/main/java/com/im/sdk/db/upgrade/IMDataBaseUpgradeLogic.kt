/*
 * Decides whether the local database still needs the version-1 upgrade and runs it, reporting back
 * through callbacks. startDatabaseUpgrade checks the stored version through needUpgrade. It skips
 * the work when no message sequence exists; otherwise it calls the optional upgrade callback and
 * then databaseUpgrade. databaseUpgrade converts conversations and records version 1 only when
 * that succeeds. success is invoked on every return path, even when the conversation upgrade
 * fails.
 */
package com.im.sdk.db.upgrade

import com.im.common.net.ResponseResult
import com.im.sdk.IMSdk
import com.im.sdk.db.cache.IMDBCache
import com.im.sdk.db.cache.MessageCache
import com.im.sdk.logic.manager.IMConversationUpgradeLogic

/**
 * @Description:im database upgrade
 */
class IMDataBaseUpgradeLogic private constructor() {

    companion object {
        /**
         * Single shared instance, created on first access under a lock.
         */
        val INSTANCE: IMDataBaseUpgradeLogic by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            IMDataBaseUpgradeLogic()
        }
    }

    suspend fun startDatabaseUpgrade(
        imContext: IMSdk.IMSDKContext, success: () -> Unit, upgrade: (() -> Unit)? = null
    ) {
        if (!needUpgrade(imContext)) {
            success.invoke()
            return
        }

        val maxSequence = MessageCache.getMessageMaxSequence(imContext)
        // A max sequence of 0 means no messages are stored, so version 1 is written directly;
        // success runs before the version is saved.
        if (maxSequence == 0L) {
            //illegal sequence have no message
            success.invoke()
            IMDBCache.setVersion(1, imContext)
            return
        }
        // Fires only when real conversion work follows.
        upgrade?.invoke()
        databaseUpgrade(imContext, success)
    }

    /**
     * 升级逻辑
     */
    suspend fun databaseUpgrade(imContext: IMSdk.IMSDKContext, success: () -> Unit) {
        val upgradeResult = IMConversationUpgradeLogic.upgradeConversation(imContext)
        // On failure the version stays below 1, so needUpgrade reports true again on the next
        // start.
        if (upgradeResult is ResponseResult.Success) {
            IMDBCache.setVersion(1, imContext)
        }
        success.invoke()
    }

    /**
     * 判断是否需要升级
     */
    fun needUpgrade(imContext: IMSdk.IMSDKContext): Boolean {
        // A stored version of 0 triggers the upgrade; 1 or higher skips it.
        val currentVersion = IMDBCache.getVersion(imContext)
        //app version is big than db version
        return currentVersion < 1
    }
}
