package com.im.sdk.logic

import com.im.common.db.DataBaseManager
import com.im.common.utils.IMUtils
import com.im.sdk.IMSdk
import com.im.sdk.IMSdk.IMSDKContext
import com.im.sdk.api.UpdateDevice
import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.InnerIMFtsDataBase
import com.im.sdk.db.upgrade.ManualMigration1_2
import com.im.sdk.logic.manager.IMConversationApiManager
import com.im.sdk.logic.manager.IMConversationManager
import com.im.sdk.logic.manager.IMManager
import com.im.sdk.logic.manager.IMMessageManager
import com.im.sdk.logic.manager.IMTemplateManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class IMLoginLogic {
    private fun CoroutineScope.launchUserInit(imContext: IMSDKContext, imSDK: IMSdk) {
        // Runs in order in one coroutine: templates sync before IMManager.sync, then
        // initAppStatusChange; the other launches run alongside with no set order.
        launch {
            IMTemplateManager.instance.syncTemplates(imContext)
            IMManager.sync(sdk = imSDK)
            initAppStatusChange(imSDK)
        }

        launch {
            // Sends 1 in the foreground, 0 in the background.
            UpdateDevice.execute(if (!imSDK.isBackground) 1 else 0, imContext)
        }

        launch {
            IMMessageManager.instance.retrySendMessages(imSDK.mOss, imContext)
            // Skipped when mOss is null; starts only after message resends finish.
            imSDK.mOss?.initRetryDownloadFiles()
        }

        launch {
            IMConversationManager.syncAllRemoteChatSetting(imContext)
        }

        launch {
            IMMessageManager.instance.refreshStatus(imContext)
        }

        launch {
            IMConversationApiManager.syncRecentGroupChange(imSDK)
        }

        launch {
        }
    }

    private suspend fun ftsDbQueue(ftsDbPath: String) =
        DataBaseManager.init(IMUtils.sApp, InnerIMFtsDataBase::class.java, ftsDbPath)


    /**
     * Only the user database gets ManualMigration1_2, built from the SDK's ak.
     */
    private suspend fun userDbQueue(userDbPath: String, imSDK: IMSdk) =
        DataBaseManager.init(IMUtils.sApp, InnerIMDataBase::class.java, userDbPath, ManualMigration1_2(imSDK.ak))

    private fun initAppStatusChange(imSDK: IMSdk) {
    }
}
