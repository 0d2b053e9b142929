/*
 * Runs the login lifecycle of an IM SDK instance. login() calls the login API and retries failures
 * with growing delays. On success, initUserDb builds a per-user context with its own databases,
 * network and MMKV store and installs it as imSDK.imContext; the token is then set, and initUser
 * starts OSS, the websocket, network and app-status listeners, a periodic timer task and
 * background sync coroutines. Because imContext is replaced, initUserDb must run before any step
 * that reads the per-user context. logout() tears most of this down again, ending with closing the
 * databases.
 */
package com.im.sdk.logic

import android.net.Network
import android.util.Log
import com.blankj.utilcode.util.AppUtils
import com.im.common.db.DBQueue
import com.im.common.db.DataBaseManager
import com.im.common.net.ResponseResult
import com.im.common.net.client.AESXpHttpStreamClient
import com.im.common.net.config.IMNetFactory
import com.im.common.net.listener.impl.IMConnectionListenerImpl
import com.im.common.oss.OSS
import com.im.common.utils.IMLogUtils
import com.im.common.utils.IMUtils
import com.im.common.utils.getDbPath
import com.im.sdk.IMSdk
import com.im.sdk.IMSdk.IMSDKContext
import com.im.sdk.api.Login
import com.im.sdk.api.LoginOut
import com.im.sdk.api.LoginRequest
import com.im.sdk.api.UpdateDevice
import com.im.sdk.config.IMRequestHeadersCallbackImpl
import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.InnerIMFtsDataBase
import com.im.sdk.db.cache.clearConversationCache
import com.im.sdk.db.cache.clearShareMe
import com.im.sdk.db.cache.getShareUserId
import com.im.sdk.db.cache.saveAk
import com.im.sdk.db.cache.setShareUser
import com.im.sdk.db.dao.IMOSSDelegateImpl
import com.im.sdk.db.event.InitSdkEvent
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.model.IMUserEntity
import com.im.sdk.db.upgrade.IMDataBaseUpgradeLogic
import com.im.sdk.db.upgrade.ManualMigration1_2
import com.im.sdk.logic.bucket.STSLogic
import com.im.sdk.logic.manager.IMConversationApiManager
import com.im.sdk.logic.manager.IMConversationManager
import com.im.sdk.logic.manager.IMManager
import com.im.sdk.logic.manager.IMMessageBrowseLogic
import com.im.sdk.logic.manager.IMMessageManager
import com.im.sdk.logic.manager.IMTemplateManager
import com.im.sdk.view.status.IMSdkInitLoggingStatus
import com.im.sdk.view.status.IMSdkInitSuccessStatus
import com.tencent.mmkv.MMKV
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * The retry counter and listener map live on the object, so every SDK served by the getInstance()
 * object shares them.
 */
class IMLoginLogic {
    private fun initNetworkObserver(imSDK: IMSdk) {
        val imContext = imSDK.imContext
        // An owner-less listener replaces this SDK's earlier one; logout() swaps in a no-op and
        // the next initUser sets this again. When a network becomes available, it syncs and then
        // reconnects the websocket.
        imSDK.networkObserver.addConnectionListener(null, object : IMConnectionListenerImpl() {
            override fun networkOnAvailable(network: Network) {
                super.networkOnAvailable(network)
                syncByNet(imSDK)
                imSDK.mWebSocketManager?.connect()
            }
        })
    }

    /**
     * This only launches websocketStart and returns, so initUser goes on while the websocket is
     * still starting.
     */
    private suspend fun initWebsocket(imSDK: IMSdk) {
        imSDK.scope.launch {
            imSDK.websocketStart()
        }
    }


    /**
     * Called from launchUserInit only after template and manager sync finish.
     */
    fun initAppStatusChange(imSDK: IMSdk){
        val imContext = imSDK.imContext
        val listener = AppStatusChangeListener(imSDK, imContext)
        // One listener per SDK; the one from an earlier login is dropped first.
        appStatusListeners.put(imSDK, listener)?.let { AppUtils.unregisterAppStatusChangedListener(it) }
        AppUtils.registerAppStatusChangedListener(listener)
    }

    /**
     * Expects imSDK.imContext to already be the per-user context from initUserDb, since OSS,
     * browse state and the sync coroutines all bind to it.
     */
    suspend fun initUser(
        userId: String,
        imSDK: IMSdk,
        sendEvent: Boolean = false
    ) {
        Log.d(TAG, "initUser() called with initOss start")
        initOss(userId,imSDK)
        Log.d(TAG, "initUser() called with initOss end")
        Log.d(TAG, "initUser() called with initWebsocket start")
        initWebsocket(imSDK)
        Log.d(TAG, "initUser() called with initWebsocket end")

        Log.d(TAG, "initUser() called with initNetworkObserver start")
        initNetworkObserver(imSDK)
        Log.d(TAG, "initUser() called with initNetworkObserver end")


        // Captured once so the launched coroutines keep using this user's context even if
        // imSDK.imContext is replaced later.
        val imContext = imSDK.imContext
        imSDK.preloadConversations()
        STSLogic.instance1.init(imContext)
        initLog(imSDK)

        try {
            // Runs timeTask every minute, starting one minute from now. An exception here is only
            // printed, so the rest of initUser still runs.
            imSDK.timer.schedule(imSDK.timeTask, TimeUnit.MINUTES.toMillis(1), TimeUnit.MINUTES.toMillis(1))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.d(TAG, "initUser() called with start task")
        // startUp() returns the browse instance, which is then registered as the default. logout()
        // resets it to null.
        // Waits for the login's success status to set up the browse position.
        IMMessageBrowseLogic.instance.init(imSDK.imContext)
        IMMessageBrowseLogic.instance.getDefaultBrowse(imSDK.imContext).startUp().apply {
            IMMessageBrowseLogic.instance.setDefaultBrowse(this)
        }

        // The coroutines started by launchUserInit run concurrently, and initUser returns without
        // waiting for them.
        imSDK.scope.launch {
            launchUserInit(imContext, imSDK)
        }

        // login() calls with the default false; other callers can ask for the current status to be
        // broadcast.
        if(sendEvent){
            imContext.nc.post(InitSdkEvent.create(imSDK.status.value()))
        }
    }

    /**
     * Paths come from ak, env and a database id, so each user in each environment gets separate
     * files. The full-text database uses the id with a "fts" prefix, for example userId "42" gives
     * "fts42". Both queues receive lambdas that call DataBaseManager.init rather than already
     * opened databases.
     */
    fun initUserDb(userId: String, imSDK: IMSdk) {
        Log.d(TAG, "initUserDb() called start")
        val path = getDbPath(imSDK.ak, imSDK.config.env.value, userId)
        val dbQueue = DBQueue(
            "User_Db",
            { userDbQueue(path, imSDK) }
        )
        var ftsId = "fts$userId"
        val ftsPath = getDbPath(imSDK.ak, imSDK.config.env.value, ftsId)
        val ftsDbQueue = DBQueue(
            "Fts_Db",
            { this@IMLoginLogic.ftsDbQueue(ftsPath) }
        )

        // The new context reuses mSpace and shareQueue from the SDK but gets its own user and
        // full-text queues.
        val userContext = IMSdk.IMSDKContext(
            imSDK.mSpace,
            dbQueue,
            imSDK.shareQueue
        ).apply {
            this.ftsDBQueue = ftsDbQueue
        }

        val netFactory = IMNetFactory<InnerIMDataBase>()
        // The net is registered in this context's own factory, which is later reached through
        // imContext.nf when setting or clearing the token.
        val net = netFactory.getOrCreateNetByServiceName("IM_SERVICE_NAME", userContext)
        val nc = userContext


        val deviceId = imSDK.config.deviceId

        //网络配置
        if (!imSDK.config.apiHost.isBlank()) {
            imSDK.streamClientDelegate = AESXpHttpStreamClient(imSDK.client)
            net.streamClient = imSDK.streamClientDelegate
            net.host = imSDK.config.apiHost
        } else {
            net.host = imSDK.config.shortApiHost
        }
        net.netAESConfig = imSDK.config.netAESConfig
        net.headerCallback = IMRequestHeadersCallbackImpl(imSDK.ak, deviceId)
        net.set401Delegate(imSDK.tokenErrorDelegate)
        nc.nf = netFactory
        // Copies the event poster from the current context, which must be read here before the
        // next line replaces it, so events keep going to the same listeners.
        nc.nc = imSDK.imContext.nc
        // From here on imSDK.imContext is the per-user context, and initMmkv and every later step
        // of login() use it.
        imSDK.imContext = userContext
        initMmkv(userId, imSDK)
        Log.d(TAG, "initUserDb() called end")
    }

    private fun initMmkv(userId: String, imSDK: IMSdk) {
        // The store id joins ak, env and userId, so each user in each environment keeps separate
        // key-value data.
        val mmkv = MMKV.mmkvWithID(imSDK.ak + imSDK.config.env.value + userId)
        imSDK.imContext.mmkv = mmkv
        saveAk(imSDK.ak, imSDK.imContext)
    }


    private fun initOss(userId: String, imSDK: IMSdk) {
        // Replaces any earlier OSS instance; its delegate is bound to the context current at this
        // call.
        imSDK.mOss = OSS("", IMOSSDelegateImpl(imSDK.imContext))
    }

    suspend fun login(auid: String, imSDK: IMSdk) {
        IMLogUtils.instance.d("tag", "start login== auid=${auid}", true)
        // Rejects a call while a login is in progress or already succeeded.
        if (imSDK.status is IMSdkInitLoggingStatus || imSDK.status is IMSdkInitSuccessStatus) {
            IMLogUtils.instance.d("tag", "start login  error  ${imSDK.status is IMSdkInitLoggingStatus}  == auid=${auid}", true)
            return
        }
        // The status from before the attempt is kept so a retry can restore it, which lets the
        // recursive login() pass the guard above.
        val status = imSDK.status
        imSDK.status = imSDK.status.login()
        imSDK.imContext.nc.post(InitSdkEvent.create(imSDK.status.value()))
        // Clears the preload list before any data of the new session exists.
        imSDK.preloadConversationIdsFlow.emit(ArrayList())
        try {
            val response = Login.execute(
                LoginRequest(
                    auid = auid,
                    ak = imSDK.ak,
                    authcode = imSDK.mAuthCode,
                    env = imSDK.config.env.value,
                ), imSDK.imContext
            )

            when (response) {
                is ResponseResult.Failure -> {

                    // With RETRY_TIMES 3, failures wait 500, 1000 and 1500 ms before retrying; the
                    // fourth consecutive failure raises the count to 4, marks the status failed
                    // and resets the counter to 0.
                    loginRetryTimes++
                    if (loginRetryTimes > RETRY_TIMES) {
                        imSDK.status = imSDK.status.fail()
                        imSDK.imContext.nc.post(InitSdkEvent.create(imSDK.status.value()))
                        loginRetryTimes = 0
                        IMLogUtils.instance.d("tag", "start login  error 2 RETRY_TIMES  loginRetryTimes:${loginRetryTimes}  == auid=${auid}", true)
                        return
                    }
                    delay(loginRetryTimes * RETRY_DELAY_MILES)
                    imSDK.status = status
                    imSDK.imContext.nc.post(InitSdkEvent.create(imSDK.status.value()))
                    IMLogUtils.instance.d("tag", "start login  reset login  == auid=${auid}", true)
                    // Each retry is a nested suspend call, so the first call returns only after
                    // the whole retry chain ends.
                    login(auid, imSDK)
                }
                is ResponseResult.Success -> {
                    val result = response.value
                    // A null result still goes ahead, with an empty userId and token.
                    val userId = result?.userId ?: ""
                    val token = result?.token ?: ""
                    // Must come before the net lookup below, because that lookup goes through the
                    // net factory of the new context.
                    initUserDb(userId, imSDK)
                    val net =
                        imSDK.imContext.nf.getOrCreateNetByServiceName(
                            "IM_SERVICE_NAME",
                            imSDK.imContext
                        )
                    setShareUser(auid, userId, imSDK.imContext)
                    net.setToken(token)
                    initUser(userId,imSDK)
                    // A failed insert of the user row is logged and does not stop the login.
                    IMUserEntity().apply {
                        this.uid = userId
                        this.aUid = auid
                    }.let {
                        try {
                            getIMDataBase(imSDK.imContext.userDbQueue).userDao()
                                .insertUserList(listOf(it))
                        } catch (e: Exception) {
                            IMLogUtils.instance.d("tag", "start login  error 1 insertUserList   == auid=${auid}", true)
                            e.printStackTrace()
                        }
                    }

                     // A success clears the counter, so earlier failures do not shorten the
                     // retries of a later login.
                     loginRetryTimes = 0
                    // Schema upgrades run after login; the two callbacks receive the SDK to finish
                    // or report the upgrade.
                    IMDataBaseUpgradeLogic.INSTANCE.startDatabaseUpgrade(
                        imSDK.imContext,
                        success = LoginSuccessCallback(imSDK),
                        upgrade = LoginUpdateDbCallback(imSDK)
                    )
                    IMLogUtils.instance.d("tag", "start login  success  == auid=${auid}", true)

                }
            }
        } catch (e: Exception) {
            // Any exception, including one thrown by initUserDb or initUser, marks the login
            // failed without a retry.
            imSDK.status = imSDK.status.fail()
            imSDK.imContext.nc.post(InitSdkEvent.create(imSDK.status.value()))
            IMLogUtils.instance.d("tag", "start login  error 2  == auid=${auid}   \n ${e.printStackTrace()}\n", true)
            e.printStackTrace()
        }

    }

    /**
     * Counts consecutive failed attempts within one retry chain.
     */
    private var loginRetryTimes = 0

    /**
     * Keyed by SDK so that one SDK's login or logout drops only its own listener.
     */
    private val appStatusListeners = ConcurrentHashMap<IMSdk, AppStatusChangeListener>()

    suspend fun logout(imSDK: IMSdk) {
        // Needs the user database open, so it must run before the queues are closed at the end.
        clearDownloadTransfer(imSDK)
        imSDK.timer.cancel()
        // Both are set again by initUser on the next login.
        imSDK.networkObserver.addConnectionListener(null, IMConnectionListenerImpl())
        appStatusListeners.remove(imSDK)?.let { AppUtils.unregisterAppStatusChangedListener(it) }
        // Logging out leaves the SDK in the token-error status, which the login guard does not
        // block.
        imSDK.status = imSDK.status.tokenError()
        val auid = getShareUserId(imSDK.imContext)
        imSDK.imContext.nc.post(InitSdkEvent.create(imSDK.status.value()))
        IMConversationApiManager.apply {
            conversationSequenceMap.clear()
            mCacheConversationsMap.clear()
            // The conversation caches are shared, so clearing them here affects every SDK.
            canWork = true
        }
        clearConversationCache(imSDK.imContext)
        clearShareMe(imSDK.imContext)
        IMMessageBrowseLogic.instance.setDefaultBrowse(null)
        imSDK.mWebSocketManager?.close()
        val net =
            imSDK.imContext.nf.getOrCreateNetByServiceName("IM_SERVICE_NAME", imSDK.imContext)
        net.clearToken()
        imSDK.initFinish = false
        // Closing comes last because the steps above still use the user database.
        imSDK.imContext.userDbQueue.Close()

        (imSDK.imContext.ftsDBQueue as? DBQueue<InnerIMDataBase>)?.Close()
        imSDK.mAuthCode = ""
    }

    /**
     * Removes pending and in-progress download and transfer records, then releases OSS.
     */
    private suspend fun clearDownloadTransfer(imSDK: IMSdk) {
        getIMDataBase(imSDK.imContext.userDbQueue).fileDownloadDao().deleteWaitAndDownloading()
        getIMDataBase(imSDK.imContext.userDbQueue).fileTransferDao().deleteWaitAndDownloading()
        imSDK.mOss?.release()
    }


    /**
     * Reads the context at call time, so a sync started by the network listener uses whichever
     * user context is installed then.
     */
    internal fun syncByNet(imSDK: IMSdk) {
        val imContext = imSDK.imContext
        imSDK.scope.launch {
            syncByNetBlock(imSDK, imContext)
        }
    }

    companion object {

        private const val TAG = "IMSdk"
        private const val RETRY_TIMES = 3
        private const val RETRY_DELAY_MILES = 500L
        private var instance: IMLoginLogic? = null

        /**
         * Double-checked locking: the lock is taken only while no instance exists yet.
         */
        fun getInstance(): IMLoginLogic {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance =
                            IMLoginLogic()
                    }
                }
            }
            return instance!!
        }
    }


    fun initLog(imSDK: IMSdk) {

    }

    /**
     * Only calls the server logout API; local state is cleared by logout().
     */
    suspend fun logoutApi(imContext: IMSdk.IMSDKContext) {
        LoginOut.execute(imContext)
    }

    /**
     * Each launch is an independent child of the receiving scope, so these tasks run in no fixed
     * order relative to each other.
     */
    private fun CoroutineScope.launchUserInit(imContext: IMSDKContext, imSDK: IMSdk) {
        launch {
            IMTemplateManager.getInstance1().syncTemplates(imContext)
            IMManager.sync(imSdk = imSDK)
            initAppStatusChange(imSDK)
        }

        launch {
            // Reports 1 while the app is in the foreground and 0 while it is in the background.
            UpdateDevice.execute(if (!imSDK.isBackground) 1 else 0, imContext)
        }

        launch {
            // Resends pending messages through the current OSS instance before OSS retries pending
            // downloads.
            IMMessageManager.instance.retrySendMessages(imSDK.mOss, imContext)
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

    /**
     * Opens the full-text database at the given path.
     */
    private suspend fun ftsDbQueue(ftsDbPath: String) =
        DataBaseManager.init(IMUtils.sApp, InnerIMFtsDataBase::class.java, ftsDbPath)


    /**
     * Opens the user database with a migration built from the SDK's ak.
     */
    private suspend fun userDbQueue(userDbPath: String, imSDK: IMSdk) =
        DataBaseManager.init(IMUtils.sApp, InnerIMDataBase::class.java, userDbPath, ManualMigration1_2(imSDK.ak))
}
