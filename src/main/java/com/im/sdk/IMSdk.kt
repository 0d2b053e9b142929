/*
 * Wires one SDK instance together, and construction order matters. IMUtils.init runs first, then
 * the shared database queue and the optional stream client are built. Next comes a default context
 * whose IM net setupNet prepares, so /login can run before any user context exists. Most public
 * calls launch on an IO supervisor scope and read imContext when they run, so once login swaps it
 * they use the user's databases and net. Token rejections come back through tokenErrorDelegate,
 * which moves the status on and tells the app.
 */
package com.im.sdk

import android.app.Activity
import android.app.Application
import com.im.common.IMConfig
import com.im.common.IMContext
import com.im.common.IMContextSpace
import com.im.common.db.DBQueue
import com.im.common.db.DataBaseManager
import com.im.common.net.client.AESXpHttpStreamClient
import com.im.common.net.client.StreamClientDelegate
import com.im.common.net.config.Net
import com.im.common.net.stream.stream.ClientKt
import com.im.common.net.stream.stream.ConnectTimeout
import com.im.common.net.stream.stream.DurationKt
import com.im.common.net.stream.stream.Host
import com.im.common.net.stream.stream.Port
import com.im.common.net.stream.stream.RequestTimeout
import com.im.common.net.stream.stream.TLS
import com.im.common.net.websocket.WebSocketManager
import com.im.common.oss.OSS
import com.im.common.utils.IMNetWorkStatusObserver
import com.im.common.utils.IMUtils
import com.im.common.utils.getDbPath
import com.im.sdk.config.IMRequestHeadersCallbackImpl
import com.im.sdk.config.IMSdkError
import com.im.sdk.config.IMUiSetting
import com.im.sdk.config.LoginError
import com.im.sdk.config.MessageSendError
import com.im.sdk.constant.DbName
import com.im.sdk.constant.enums.IMReceiveMessageStatus
import com.im.sdk.constant.enums.LanguageType
import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.InnerIMFtsDataBase
import com.im.sdk.db.InnerIMShareDataBase
import com.im.sdk.db.cache.getAk
import com.im.sdk.dto.IMGroupInfoChange
import com.im.sdk.dto.IMShowUserinfo
import com.im.sdk.dto.IMUserNameInfo
import com.im.sdk.dto.IMUserinfo
import com.im.sdk.id.ChatId
import com.im.sdk.logic.IMLoginLogic
import com.im.sdk.logic.initWebsocket
import com.im.sdk.logic.retry
import com.im.sdk.logic.content.IMTextMessageContent
import com.im.sdk.logic.info.IMMessage
import com.im.sdk.logic.info.IMMessageExtra
import com.im.sdk.logic.info.IMConversationInfo
import com.im.sdk.logic.manager.IMChatManager
import com.im.sdk.logic.manager.IMConversationApiManager
import com.im.sdk.logic.manager.IMMessageDraftManager
import com.im.sdk.logic.manager.IMMessageManager
import com.im.sdk.logic.manager.sendAttachmentMessageTask
import com.im.sdk.logic.manager.sendImageMessageTask
import com.im.sdk.logic.manager.IMUserManager
import com.im.sdk.logic.util.IMLanguageUtil
import com.im.sdk.logic.vo.IMReceiveMessageInfo
import com.im.sdk.push.IMPushHandleManager
import com.im.sdk.view.status.IMSdkInitFailedStatus
import com.im.sdk.view.status.IMSdkInitStatus
import com.im.sdk.view.status.StatusFactory
import com.im.sdk.view.vo.IMDraftMessage
import com.im.common.net.ResponseResult
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import java.io.File
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * The SDK's entry: one instance per ak and config. It holds the current context (swapped for the
 * user's own on login), the stream client built from the config, and the delegate the app gives.
 */
class IMSdk private constructor(app: Application, val ak: String, val config: IMConfig) {

    /**
     * The SDK's context: the user database queue, the shared database queue and the space.
     */
    class IMSDKContext(
        space: IMContextSpace,
        userDbQueue: DBQueue<InnerIMDataBase>,
        shareDbQueue: DBQueue<InnerIMShareDataBase>,
    ) : IMContext<InnerIMDataBase, InnerIMShareDataBase>(
        space = space,
        userDbQueue = userDbQueue,
        shareDbQueue = shareDbQueue,
    ) {
        /** When getUserConnectInfo last succeeded. */
        var userConnRequestTime: Long? = null
    }

    /** What the SDK tells the app. */
    interface IMDelegate {
        /**
         * initUser calls this with LoginError.UNKNOWN when login leaves a failed status.
         */
        fun authCodeExpire(auid: String, code: LoginError)
        /**
         * tokenErrorDelegate passes IMSdkError.TOKEN_EXPIRE.value here.
         */
        fun onError(code: String)
        fun onReceiveMessages(messageList: List<IMReceiveMessageInfo>)
        fun onShowConversationInfo(aChatIds: MutableList<String>)
        fun onShowUserinfo(datas: MutableList<IMShowUserinfo>)
        fun onConversationDeleted(aChatId: String)
        fun onGroupInfoChange(list: MutableList<IMGroupInfoChange>)
        fun onGroupMemberChange(aChatIds: MutableList<String>)
        fun onHideConversation(aChatIds: MutableList<String>): MutableList<String>
        fun onReceiveCmd(data: String)
        fun onSendMessageFailed(amid: String, aChatId: String, error: MessageSendError)
        fun onSyncStateChange(status: IMReceiveMessageStatus)
        fun onWebSocketReceive(content: String, aChatId: String, title: String?, body: String?)
    }

    interface ImSearchDelegate<T> {
        fun progress(progress: Int, list: MutableList<T>)
        fun onError()
        fun onFinish()
    }

    interface CreateChatDelegate {
        /**
         * Receives the failure's throwable code and message, either of which may be null.
         */
        fun onError(code: Int?, msg: String?)
        fun onSucc()
    }

    init {
        // First: what follows reads IMUtils.sApp.
        IMUtils.init(app)
    }

    val mSpace = IMContextSpace(ak, config)

    /**
     * Opened from a path built from ak, the environment value and the share name. This one queue
     * object is handed to the default context.
     */
    val shareQueue: DBQueue<InnerIMShareDataBase> = DBQueue("Share_Db") {
        DataBaseManager.init(app, InnerIMShareDataBase::class.java, getDbPath(ak, config.env.value, DbName.share))
    }

    /** The stream connection to apiHost:apiPort (the 5-argument config); null without apiHost. */
    val client: ClientKt? = if (config.apiHost.isNotBlank()) {
        // listOfNotNull drops the TLS entry when isOpenTLS is false, leaving the client four
        // options. Each timeout is 60 times DurationKt.Second.
        ClientKt(
            *listOfNotNull(
                Host(config.apiHost),
                Port(config.apiPort),
                if (config.isOpenTLS) TLS() else null,
                ConnectTimeout(DurationKt(CONNECT_TIMEOUT_SECONDS * DurationKt.Second)),
                RequestTimeout(DurationKt(REQUEST_TIMEOUT_SECONDS * DurationKt.Second)),
            ).toTypedArray()
        )
    } else null

    /**
     * Created once, by the first setupNet call with an apiHost, then reused, so every net set up
     * afterwards shares one AES stream client over client.
     */
    var streamClientDelegate: StreamClientDelegate? = null

    /**
     * SupervisorJob keeps one failed launch from cancelling the others. Once release cancels this
     * scope, later launches here do not run.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val mutex = Mutex()
    val networkObserver = IMNetWorkStatusObserver(app)
    val timer = Timer()

    /** Runs every minute once the user is set up: resends the messages and downloads that wait. */
    val timeTask: TimerTask = object : TimerTask() {
        // Runs on the Timer's own thread and only launches a coroutine, so a slow retry never
        // holds up the timer. imContext is read when the coroutine runs, so it follows login's
        // swap.
        override fun run() {
            scope.launch {
                retry(imContext)
            }
        }
    }

    var imContext: IMSDKContext
    var imDelegate: IMDelegate? = null
    var imUiSetting: IMUiSetting? = null
        private set
    var mOss: OSS? = null
    var mAuthCode: String = ""
    /**
     * Starts from StatusFactory's status 0 and moves on through the transitions the status objects
     * return, such as tokenError.
     */
    var status: IMSdkInitStatus = StatusFactory.getStatus(0)
    var initFinish = false
    var isBackground = false
    var mWebSocketManager: WebSocketManager? = null
    var rexMessageBlock: ((String, String, String) -> Unit)? = null

    /**
     * replay = 1 hands the latest id list to each new collector.
     */
    val preloadConversationIdsFlow = MutableSharedFlow<ArrayList<String>>(replay = 1)
    /**
     * Replaced on each preloadConversations call; its value stays null until the cached
     * conversations are loaded.
     */
    var preloadConversationsFlow: MutableStateFlow<List<IMConversationInfo>?>? = null

    /** Told when the server rejects the token: the status moves on and the app hears "token expire". */
    internal val tokenErrorDelegate = Net.TokenErrorDelegate {
        status = status.tokenError()
        imDelegate?.onError(IMSdkError.TOKEN_EXPIRE.value)
    }

    init {
        // The default context opens the default user and FTS databases for this ak and
        // environment, and shares shareQueue.
        imContext = IMSDKContext(
            mSpace,
            DBQueue("Default_Db") {
                DataBaseManager.init(app, InnerIMDataBase::class.java, getDbPath(ak, config.env.value, DbName.DEFAULT_USER_DB_NAME))
            },
            shareQueue
        ).apply {
            // Set inside apply because the FTS queue is not a parameter of the context's
            // constructor.
            ftsDBQueue = DBQueue("Default_Fts_Db") {
                DataBaseManager.init(app, InnerIMFtsDataBase::class.java, getDbPath(ak, config.env.value, DbName.DEFAULT_FTS_DB_NAME))
            }
        }
        // Must come after the context, because setupNet needs the context's net factory.
        setupNet(imContext)
    }

    /** The context's IM net as initUserDb sets it up, so /login can run before the user's context exists. */
    internal fun setupNet(ctx: IMSDKContext): Net {
        // A second call for the same context gets the same Net back, so setupNet overwrites its
        // settings rather than adding another Net.
        val net = ctx.nf.getOrCreateNetByServiceName(IM_SERVICE_NAME, ctx)
        // With an apiHost, requests go through the AES stream client on that host. Without one,
        // the Net keeps its own transport and uses shortApiHost.
        if (config.apiHost.isNotBlank()) {
            if (streamClientDelegate == null) streamClientDelegate = AESXpHttpStreamClient(client)
            net.streamClient = streamClientDelegate
            net.host = config.apiHost
        } else {
            net.host = config.shortApiHost
        }
        net.netAESConfig = config.netAESConfig
        net.headerCallback = IMRequestHeadersCallbackImpl(ak, config.deviceId)
        // Every net set up here reports token rejections to this instance.
        net.set401Delegate(tokenErrorDelegate)
        return net
    }

    fun setDelegate(delegate: IMDelegate?) {
        imDelegate = delegate
    }

    fun setAuthCode(authCode: String) {
        mAuthCode = authCode
    }

    fun setImUiSetting(setting: IMUiSetting) {
        imUiSetting = setting
    }

    fun setCurrentLanguage(language: LanguageType, activity: Activity?) {
        IMLanguageUtil.setCurrentLanguage(language.value)
    }

    /**
     * Logs [userId] in and sets up the user's context; the result comes as InitSdkEvent and status.
     * A login that ends failed asks the app for a new auth code, as the init view's retry does.
     */
    fun initUser(userId: String) {
        scope.launch {
            IMLoginLogic.getInstance().login(userId, this@IMSdk)
            // Checks the status that login left behind; any other outcome sends no callback from
            // here.
            if (status is IMSdkInitFailedStatus) {
                imDelegate?.authCodeExpire(userId, LoginError.UNKNOWN)
            }
        }
    }

    suspend fun loginOut() {
        // The server logout runs with the current context before the local logout, which receives
        // the whole instance.
        IMLoginLogic.getInstance().logoutApi(imContext)
        IMLoginLogic.getInstance().logout(this)
    }

    /** Stops what this instance runs: its coroutines, timer, push channel and downloads. */
    suspend fun release() {
        // The timer stops first so no new retry launches. The push channel is closed and the
        // download controller released next, and the scope is cancelled last.
        timer.cancel()
        mWebSocketManager?.close()
        mOss?.release()
        scope.cancel()
    }

    fun websocketStart() = scope.launch { initWebsocket() }

    fun preloadConversations() {
        // The new flow is published before the load starts, so a caller can collect it at once and
        // sees null first, then the list.
        val flow = MutableStateFlow<List<IMConversationInfo>?>(null)
        preloadConversationsFlow = flow
        scope.launch {
            flow.value = IMConversationApiManager.getCachedConversations(imContext)
        }
    }

    fun transferData(content: String, title: String?, body: String?, aChatId: String?) {
        scope.launch {
            // Note the argument order handlePush takes: content, this instance, aChatId, then
            // title and body.
            IMPushHandleManager.handlePush(content, this@IMSdk, aChatId, title, body)
        }
    }

    fun createChat(aChatId: String, name: String, auids: List<String>, delegate: CreateChatDelegate?) {
        scope.launch {
            val result = IMChatManager.instance1.createChat(aChatId, name, auids, imContext)
            // Delegate calls are made on the main thread, whichever result arrives.
            withContext(Dispatchers.Main) {
                when (result) {
                    is ResponseResult.Success -> delegate?.onSucc()
                    is ResponseResult.Failure -> delegate?.onError(result.throwable?.code, result.throwable?.message)
                }
            }
        }
    }

    fun sendTextMessage(aChatId: String, amid: String, content: String) {
        scope.launch {
            // Read once, so the chat id's ak and the send use the same context even if login swaps
            // imContext in the meantime.
            val ctx = imContext
            val message = IMMessage.create()
            message.amid = amid
            message.aChatId = aChatId
            message.content = IMTextMessageContent(content)
            IMMessageManager.getInstance().sendMessage(message = message, chatId = ChatId.create(aChatId, getAk(ctx)), imContext = ctx)
        }
    }

    /** Sends an image; isSource sends the original instead of a compressed copy. Needs the object store (mOss). */
    fun sendImageMessage(aChatId: String, amid: String, path: String, isSource: Boolean) {
        // Without the object store the call returns here, sending nothing and reporting nothing.
        val oss = mOss ?: return
        scope.launch {
            val ctx = imContext
            // Passes a fresh CompletableDeferred that no caller keeps, so nothing here waits on
            // it. isSource is sent as 1, otherwise 0.
            sendImageMessageTask(
                oss, path, CompletableDeferred(), if (isSource) 1 else 0, ctx, amid,
                ChatId.create(aChatId, getAk(ctx)), aChatId
            )
        }
    }

    /** Sends a voice message of [duration]. Needs the object store (mOss). */
    fun sendVoiceMessage(duration: Long, voiceFile: File, aChatId: String, amid: String) {
        val oss = mOss ?: return
        scope.launch {
            val ctx = imContext
            // Fully qualified so the call means the top-level sender, not this class's own
            // sendVoiceMessage.
            com.im.sdk.logic.manager.sendVoiceMessage(
                voiceFile.path, duration, ctx, amid, ChatId.create(aChatId, getAk(ctx)), aChatId, oss, CompletableDeferred()
            )
        }
    }

    /** Sends a file. Needs the object store (mOss). */
    fun sendAttachmentMessage(aChatId: String, amid: String, path: String) {
        val oss = mOss ?: return
        scope.launch {
            val ctx = imContext
            // Uses a default IMUiSetting when setImUiSetting was never called.
            sendAttachmentMessageTask(
                ctx, amid, ChatId.create(aChatId, getAk(ctx)), aChatId, path, oss, imUiSetting ?: IMUiSetting(),
                CompletableDeferred(), IMMessageManager.getInstance()
            )
        }
    }

    /** The chat screen made last (IMSdk_View.kt's createChatView), while that screen lives. */
    internal var chatView: WeakReference<out Any>? = null

    fun setNormalDraftMessage(content: String, aChatId: String, irtMid: String?) {
        scope.launch {
            val ctx = imContext
            // Drafts get no amid, unlike sendTextMessage.
            val message = IMMessage.create()
            message.aChatId = aChatId
            message.content = IMTextMessageContent(content)
            // irtMid is the message the draft replies to, kept as a quote's mids.
            if (!irtMid.isNullOrEmpty()) message.extra = IMMessageExtra(listOf(irtMid))
            IMMessageDraftManager.getInstance().createMessageDraftEntity(
                message, chatId = ChatId.create(aChatId, getAk(ctx)), aChatId = aChatId, imContext = ctx
            )
        }
    }

    suspend fun getDraftMessage(aChatId: String): IMDraftMessage? =
        IMMessageDraftManager.getInstance().getDraftMessage(ChatId.create(aChatId, getAk(imContext)), imContext)

    /**
     * sendEvent defaults to true and is passed straight to the draft manager.
     */
    fun delDraftMessage(aChatId: String, sendEvent: Boolean = true) {
        scope.launch {
            IMMessageDraftManager.getInstance().deleteDraftMessage(ChatId.create(aChatId, getAk(imContext)), sendEvent, imContext)
        }
    }

    fun setUserinfo(userInfos: List<IMUserinfo>) {
        scope.launch {
            // mOss may be null here and is passed on as it is.
            IMUserManager.setUserinfo(userInfos, ak, mOss, imContext)
        }
    }

    fun setUserNameInfo(userNameInfos: List<IMUserNameInfo>) {
        scope.launch {
            IMUserManager.setUserNameInfo(userNameInfos, ak, imContext)
        }
    }

    companion object {
        /**
         * The key under which setupNet keeps the IM Net in each context's net factory.
         */
        const val IM_SERVICE_NAME = "IM_SERVICE_NAME"
        /** The config names no timeouts: these are the ones OkhttpStreamClient uses on the other transport. */
        private const val CONNECT_TIMEOUT_SECONDS = 60L
        private const val REQUEST_TIMEOUT_SECONDS = 60L

        /** A new instance each call: the app releases the old one before asking again. */
        fun getInstance(app: Application, ak: String, config: IMConfig): IMSdk = IMSdk(app, ak, config)
    }
}
