/*
 * Bridges a Flutter app to an IM SDK on Android. Method calls on one channel set up the SDK, log a
 * user in, send messages and drafts, and query chat state. SDK delegate callbacks are flattened
 * into string maps and pushed to Dart over an event channel. The SDK instance in imSdk is rebuilt
 * by initIMSdk and initUser, and each new instance is handed to both platform view factories so
 * the chat and conversation views follow it. initUser needs the credentials and environment type
 * that initIMSdk stores, so initIMSdk must run first.
 */
package com.pritenor.tmm_im

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.core.content.res.ResourcesCompat
import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.im.sdk.IMSdk
import com.im.sdk.IMUserConnectInfo
import com.im.sdk.config.IMUiSetting
import com.im.sdk.config.LoginError
import com.im.sdk.config.MessageSendError
import com.im.sdk.config.TextMessageRegex
import com.im.sdk.constant.enums.IMReceiveMessageStatus
import com.im.sdk.constant.enums.LanguageType
import com.im.sdk.db.cache.getAk
import com.im.sdk.dto.IMAvatar
import com.im.sdk.dto.IMGroupInfoChange
import com.im.sdk.dto.IMShowUserinfo
import com.im.sdk.dto.IMUserNameInfo
import com.im.sdk.dto.IMUserinfo
import com.im.sdk.id.ChatId
import com.im.sdk.logic.manager.IMConversationManager
import com.im.sdk.getUserConnectInfo
import com.im.sdk.logic.vo.IMReceiveMessageInfo
import com.im.sdk.queryConversations
import com.im.sdk.view.IMConversationViewModel
import com.im.sdk.view.theme.IMThemeColorType
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.EventChannel.EventSink
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * One object plays five roles: plugin lifecycle, method handler, event stream handler, SDK
 * delegate and activity listener. The fields below are shared between these roles, and the
 * coroutines started in onMethodCall write them from IO threads.
 */
class TmmImPlugin : FlutterPlugin, MethodCallHandler, EventChannel.StreamHandler,
    IMSdk.IMDelegate, ActivityAware {

    /**
     * Set on activity attach and cleared on both detach paths. While it is null, sendEvents drops
     * events raised off the main thread and getUnReadCount replies "0".
     */
    private var activity: Activity? = null


    private lateinit var channel: MethodChannel
    /**
     * Created and registered in onAttachedToEngine. It then receives every activity change and
     * every new SDK instance.
     */
    internal var platformConversationViewFactory: PlatformConversationViewFactory? = null

    private var platformChatViewFactory: PlatformChatViewFactory? = null
    private lateinit var eventChannel: EventChannel
    /**
     * Set by onListen and cleared by onCancel. While no Dart listener is attached it is null, and
     * events are logged but go nowhere.
     */
    private var eventSink: EventSink? = null

    /**
     * The application context, cast from the engine binding. It gives loadDefaultIcon its
     * resources and gives Glide its context in setUserInfo.
     */
    internal lateinit var context: Application
    /**
     * Null until initIMSdk or initUser builds an instance. Most handlers skip the SDK call or
     * reply "false" or an error while it is null.
     */
    internal var imSdk: IMSdk? = null
    /**
     * Written only by initIMSdk. initUser replies "false" while this or imLoginDeviceId is still
     * null.
     */
    internal var imLoginAk: String? = null
    internal var imLoginDeviceId: String? = null
    /**
     * Last user id passed to initUser. A different id logs the old session out first. initIMSdk
     * resets it to null when it replaces an existing SDK.
     */
    private var imLoginUserId: String? = null
    /**
     * "1" selects the production init functions and host. Any other value, including null before
     * initIMSdk, selects the test setup.
     */
    private var imType: String? = null

    /**
     * Created lazily by setTextMessageRegex. When it is non-null, setImUiSetting attaches it to
     * the UI settings.
     */
    private var textMessageRegex: TextMessageRegex? = null
    internal var wsHost: String? = null
    internal var apiHost: String? = null
    /**
     * Stays 443 until initIMSdk or initUser picks a host: 443 for type "1", 7522 otherwise.
     */
    internal var port: Int = 443

    /**
     * Kept so setupSdk can reapply the chosen language to every new SDK instance. It stays English
     * until setLanguage is called.
     */
    private var mlangType = LanguageType.English


    /**
     * Encodes a drawable as PNG bytes. Android ignores the quality argument for PNG. Any failure
     * is caught and yields a one-byte array instead of throwing. For example, a drawable without
     * an intrinsic size reports -1 and makes createBitmap throw.
     */
    internal fun drawableToByteArray(drawable: Drawable): ByteArray {
        return try {
            // A BitmapDrawable gives its bitmap directly. Any other drawable type is drawn into a
            // new bitmap of its intrinsic size.
            val bitmap: Bitmap = if (drawable is BitmapDrawable) {
                drawable.bitmap
            } else {
                Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888).also {
                    val canvas = Canvas(it)
                    drawable.setBounds(0, 0, canvas.width, canvas.height)
                    drawable.draw(canvas)
                }
            }
            val outputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream)
            outputStream.toByteArray()
        } catch (e: Throwable) {
            e.printStackTrace()
            ByteArray(1)
        }
    }
    /**
     * Reads the app's launcher icon from the application info and stores its PNG bytes in the
     * shared defaultIcon. A null drawable leaves defaultIcon unchanged. The one-byte array from a
     * failed conversion passes the non-empty check and is stored.
     */
    private fun loadDefaultIcon() {
        try {
            val res = context.resources
            val info = context.applicationInfo
            val listIcon = info.icon
            val drawable = ResourcesCompat.getDrawable(res, listIcon, context.theme)
            val bitBuffer = drawable?.let { drawableToByteArray(it) }
            if (bitBuffer != null && bitBuffer.isNotEmpty()) {
                defaultIcon = bitBuffer
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            defaultIcon = ByteArray(1)
        }
    }

    /**
     * The varargs are read as key, value pairs after eventType. For example, ("e", "a", "1", "b")
     * gives {eventType=e, a=1}, and the trailing key without a value is dropped. A null in a key
     * position is skipped, so the next argument becomes the key.
     */
    private fun sendEvents(eventType: String, vararg args: String?) {
        val event = HashMap<String, String?>()
        event["eventType"] = eventType

        var key: String? = null
        for (arg in args) {
            if (key == null) {
                key = arg
            } else {
                event[key] = arg
                key = null
            }
        }
        Log.i("sendEvents-p","eventSink:$eventSink params:$event")
        // Flutter requires EventSink calls on the main thread. Events raised elsewhere are posted
        // through the activity and are lost when no activity is attached.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            eventSink?.success(event)
        } else {
            activity?.runOnUiThread {
                eventSink?.success(event)
            }
        }
    }


    /**
     * Does nothing until imSdk exists. Both branches build the same settings and differ only in
     * whether the stored regex is attached. setupSdk calls this, so a regex set before init is
     * applied once the SDK is created.
     */
    private fun setImUiSetting() {
        imSdk?.let { imSdk ->
            textMessageRegex?.let {
                val imSetting = IMUiSetting()
                    .setConversationMenu(true)
                    .showRightAvatar(true)
                    .showChatBackToBottom(false)
                    .setIdentificationName("Hireline")
                    .setMessageMenu(
                        setOf(
                            IMUiSetting.IMMessageMenuType.COPY,
                            IMUiSetting.IMMessageMenuType.DELETE_FOR_EVERYONE,
                            IMUiSetting.IMMessageMenuType.TRANSLATE
                        )
                    ).setTextMessageRegex(
                        it
                    )
                // The theme is set on the settings object before it is passed to the SDK.
                imSetting.getIMThemeUtils().setImThemeColorType(IMThemeColorType.theme1)
                imSdk.setImUiSetting(
                    imSetting
                )
            } ?: let {
                val imSetting = IMUiSetting()
                    .setConversationMenu(true)
                    .showRightAvatar(true)
                    .showChatBackToBottom(false)
                    .setIdentificationName("Hireline")
                    .setMessageMenu(
                        setOf(
                            IMUiSetting.IMMessageMenuType.COPY,
                            IMUiSetting.IMMessageMenuType.DELETE_FOR_EVERYONE,
                            IMUiSetting.IMMessageMenuType.TRANSLATE
                        )
                    )
                imSetting.getIMThemeUtils().setImThemeColorType(IMThemeColorType.theme1)
                imSdk.setImUiSetting(
                    imSetting
                )
            }
            return
        }
    }


    /**
     * Runs after each new SDK instance so that language and UI settings chosen earlier carry over.
     * Without it, a rebuilt SDK would start with its own defaults.
     */
    private fun setupSdk() {
        imSdk?.let {
            it.setCurrentLanguage(mlangType, activity)
            setImUiSetting()
        }
    }

    /**
     * Only the auid reaches Dart. The LoginError code is logged.
     */
    override fun authCodeExpire(auid: String, code: LoginError) {
        Log.d("authCodeExpire", "$auid code:${code.name}")
        sendEvents("authCodeExpire", "auid", auid)
    }

    /**
     * The factories need the activity for the views they create, so every attach path passes it
     * on.
     */
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
        platformChatViewFactory?.setActivity(activity)
        platformConversationViewFactory?.setActivity(activity)
    }

    /**
     * Wires both channels and registers the chat and conversation view types. The factories
     * receive whatever imSdk holds at this point, which is null until an init call; each init call
     * hands over the new instance later.
     */
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "tmm_im")
        channel.setMethodCallHandler(this)
        eventChannel = EventChannel(flutterPluginBinding.binaryMessenger, "tmm_im_event")
        eventChannel.setStreamHandler(this)
        // The cast fails with a ClassCastException if the binding's application context is not an
        // Application.
        context = flutterPluginBinding.applicationContext as Application
        val plat = flutterPluginBinding.platformViewRegistry
        platformChatViewFactory = PlatformChatViewFactory()
        plat.registerViewFactory("plugins/tmm_chat_view", platformChatViewFactory!!)
        platformChatViewFactory?.setFlutterPluginBinding(flutterPluginBinding)
        platformChatViewFactory?.setImSdk(imSdk)

        platformConversationViewFactory = PlatformConversationViewFactory()
        flutterPluginBinding.platformViewRegistry.registerViewFactory(
            "plugins/tmm_conversation_view",
            platformConversationViewFactory!!
        )
        platformConversationViewFactory?.setFlutterPluginBinding(flutterPluginBinding)
        platformConversationViewFactory?.setImSdk(imSdk)
    }

    /**
     * Both detach paths clear the same references, so no view keeps a finished activity.
     */
    override fun onDetachedFromActivity() {
        activity = null
        platformChatViewFactory?.setActivity(null)
        platformConversationViewFactory?.setActivity(null)
    }

    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
        platformChatViewFactory?.setActivity(null)
        platformConversationViewFactory?.setActivity(null)
    }

    /**
     * Only the exact code "token expire" is forwarded to Dart. Every other code is only logged.
     */
    override fun onError(code: String) {
        Log.e("TmmImPlugin", code)
        if ("token expire" == code) {
            sendEvents("onImSdkError", "code", "token expire")
        }
    }

    /**
     * Replies use the strings "true" and "false" rather than booleans. A method name with no
     * branch gets no reply at all.
     */
    override fun onMethodCall(call: MethodCall, result: Result) {
        when (call.method) {

            "transferData" -> {
                // The SDK call is made only when content is present, but "true" is replied either
                // way, including when imSdk is null.
                val content = call.argument<String>("content")
                val title = call.argument<String>("title")
                val body = call.argument<String>("body")
                val aChatId = call.argument<String>("aChatId")
                content?.let {
                    imSdk?.transferData(it, title, body, aChatId)
                }
                result.success("true")
            }

            "setTextMessageRegex" -> {
                // The map is keyed by regexType, so a repeated type keeps its last value. A
                // missing entry becomes the string "null" through the template. For example,
                // [{regexType=a, regexValue=b}] gives {a=b}. Each list element must be a map, or
                // the cast throws.
                if (textMessageRegex == null) {
                    textMessageRegex = TextMessageRegex()
                }
                val regexListTemps = call.argument<ArrayList<Any>>("regexList")
                val regexTextColor = call.argument<String>("regexTextColor")
                val regexList = mutableMapOf<String, String>()
                regexListTemps?.forEachIndexed { index, any ->
                    regexList["${((any as HashMap<*, *>)["regexType"])}"] =
                        "${((any as HashMap<*, *>)["regexValue"])}"
                }
                if (regexListTemps != null) {
                    textMessageRegex?.setTextMessageRegexMap(regexList)
                    // The highlight color is applied only when a non-empty color is given.
                    // Otherwise the stored color stays as it was.
                    if (!TextUtils.isEmpty(regexTextColor)) {
                        textMessageRegex?.setTextMessageRegexHighlightColor(regexTextColor ?: "")
                    }
                    setImUiSetting()
                    result.success("true")
                } else {
                    result.success("false")
                }
            }

            "setUnknownOnlineAChatIdListMark" -> {
                // Entries whose aChatId or aUid is missing or not a String are skipped. A repeated
                // aChatId keeps its last aUid, so the lookup below asks once per remaining chat.
                val data = call.argument<ArrayList<Any>>("data")
                data ?: kotlin.run {
                    result.success("false")
                    return
                }
                val imChatList = mutableMapOf<String, IMUserConnectInfo>()
                data.forEachIndexed { index, any ->
                    val aChatId: String
                    val aUid: String
                    try {
                        aChatId = (any as HashMap<*, *>)["aChatId"] as String
                        aUid = (any as HashMap<*, *>)["aUid"] as String
                    } catch (e: Exception) {
                        // 错误的数据不要
                        return@forEachIndexed
                    }
                    imChatList[aChatId] = IMUserConnectInfo(aUid, 0)
                }
                imSdk?.let { imSDK ->
                    // The online marks go to the conversation view, then "true" is replied; a failure replies "false".
                    val marks = OnlineMarkUpdater(imChatList, this)
                    imSDK.getUserConnectInfo(
                        imChatList.values.map { it.auid }.toList(),
                        { marks(it); result.success("true") },
                        IntFalseReplyA(result)
                    )
                } ?: result.success("false")
            }
            "setNormalDraftMessage" -> {
                // Both ids are required. A null content clears the draft instead of saving it.
                // aMid is passed to the SDK as irtMid. "true" is replied even when imSdk is null.
                val aChatId = call.argument<String>("aChatId")
                val aMid = call.argument<String>("aMid")
                val content = call.argument<String>("content")
                if (aChatId == null || aMid == null) {
                    result.success("false")
                    return
                }
                val imSDK = imSdk
                if (content == null || imSDK == null) {
                    imSDK?.delDraftMessage(aChatId)
                } else {
                    imSDK.setNormalDraftMessage(
                        content = content,
                        aChatId = aChatId,
                        irtMid = aMid
                    )

                }
                result.success("true")
            }
            "sendAttachmentMessage" -> {
                val aChatId = call.argument<String>("aChatId")
                val amid = call.argument<String>("amid")
                val path = call.argument<String>("path")
                // All three arguments are required. The send itself is skipped without notice when
                // imSdk is null.
                if (path == null || amid == null || aChatId == null) {
                    result.error("-1", "Some params are not given", null)
                    return
                }
                imSdk?.sendAttachmentMessage(aChatId, amid, path)
                result.success("true")
            }
            "getUserConnectInfo" -> {
                // The SDK's two callbacks take over the reply. Missing ids or a missing SDK reply
                // "false" at once.
                val aUids = call.argument<java.util.ArrayList<String>>("aUids")
                if (aUids == null) {
                    result.success("false")
                    return
                }

                if (imSdk == null) {
                    result.success("false")
                    return
                }
                imSdk?.let {
                    it.getUserConnectInfo(aUids, ConnectInfoOnlineReply(result), IntFalseReplyB(result))
                }
            }
            "logout" -> {
                // loginOut runs on an IO thread, and the reply comes from that thread after it
                // returns.
                GlobalScope.launch(Dispatchers.IO) {
                    imSdk?.loginOut()
                    result.success("true")
                }
            }
            "setAuthCode" -> {
                // A missing authCode and a missing SDK each produce an error reply, and "true"
                // comes only after the SDK has the code.
                val authCode = call.argument<String>("authCode")
                if (authCode == null) {
                    result.error("-1", "authCode is null", "authCode is null")
                    return
                }
                imSdk?.let {
                    it.setAuthCode(authCode)
                } ?: run {
                    result.error("-1", "imSdk is null", "imSdk is null")
                    return
                }
                result.success("true")
            }

            "updateCardMessageContent" -> {
                // Reaches the factory's current chat view, if there is one. When none exists the
                // update is skipped but "true" is still replied.
                val aChatId = call.argument<String>("aChatId")
                val aMid = call.argument<String>("aMid")
                val text = call.argument<ArrayList<HashMap<String, String>>>("text")
                if (aChatId == null || aMid == null) {
                    result.success("false")
                    return
                }
                platformChatViewFactory?.getPlatformChatView()?.get()
                    ?.updateCardMessageContent(aChatId, aMid, text)
                result.success("true")
            }

            "queryConversations" -> {
                // Both SDK callbacks receive the same result and take over the reply. Missing ids
                // or a missing SDK reply "false".
                val aUids = call.argument<java.util.ArrayList<String>>("aUids")
                if (aUids == null) {
                    result.success("false")
                    return
                }
                if (imSdk == null) {
                    result.success("false")
                    return
                }
                imSdk?.let { imSdk ->
                    imSdk.queryConversations(aUids, StringFalseReply(result), ConversationMapReply(result))
                }

            }
            "initIMSdk" -> {
                // Type "1" selects production settings; anything else selects test settings. The
                // host and port are set before validation, and apiHost is always non-null by the
                // check. That check therefore only rejects a missing ak, deviceId or wsHost.
                val ak = call.argument<String>("ak")
                val deviceId = call.argument<String>("deviceId")
                val type = call.argument<String>("type")
                wsHost = call.argument<String>("wsHost")
                if (type == "1") {
                    // 线上环境
                    apiHost = "im.chat-service.example"
                    port = 443
                } else {
                    // 测试环境
                    apiHost = "dev-im.chat-service.example"
                    port = 7522
                }
                if (ak == null || deviceId == null || wsHost == null || apiHost == null) {
                    result.error("-1", "Some params are not given", null)
                    return
                }

                // Order matters: store credentials, release any old SDK, build the new one on the
                // main thread, apply settings, load the icon, then register the delegate and hand
                // the SDK to the factories.
                GlobalScope.launch(Dispatchers.IO) {
                    imLoginAk = ak
                    imLoginDeviceId = deviceId
                    imType = type
                    // The old session is logged out and released, and the stored user is reset.
                    // The next initUser with any non-null id therefore takes the logout path.
                    if (imSdk != null) {
                        imSdk?.loginOut()
                        imSdk?.release()
                        imLoginUserId = null
                    }
                    imSdk = if (imType != "1") {
                        withContext(Dispatchers.Main) {
                            imSdkInitWithAkAlpha(this@TmmImPlugin, ak)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            // 线上的 SDK
                            imSdkInitWithAkPro(this@TmmImPlugin, ak)
                        }
                    }
                    setupSdk()

                    // 加载默认头像
                    loadDefaultIcon()

                    // A null from the init function is reported as "false". The delegate and
                    // factories then keep no new instance.
                    if (imSdk == null) {
                        result.success("false")
                    } else {
                        imSdk?.setDelegate(this@TmmImPlugin)
                        platformChatViewFactory?.setImSdk(imSdk)
                        platformConversationViewFactory?.setImSdk(imSdk)
                        result.success("true")
                    }
                }
            }
            "mute" -> {
                val aChatId = call.argument<String>("aChatId")
                val mute = call.argument<String>("mute")
                // Only the string "1" mutes the chat; any other value unmutes it. The row's mute mark
                // follows the stored state through the SDK's setting event.
                imSdk?.let { sdk ->
                    aChatId?.let { sdk.scope.launch { IMConversationManager.updateMute(ChatId.create(it, getAk(sdk.imContext)), if ("1" == mute) 1 else 0, sdk.imContext) } }
                }
                result.success("true")
            }
            "getDraftMessage" -> {
                val aChatId = call.argument<String>("aChatId") ?: kotlin.run {
                    result.success("")
                    return
                }
                GlobalScope.launch(Dispatchers.IO) {
                    val mes = imSdk?.getDraftMessage(aChatId)
                    val ly = mes?.draftMessage?.textMessage
                    if (ly != null) {
                        result.success(ly.toString())
                    } else {
                        result.success("")
                    }
                }
            }

            "initUser" -> {
                // Host and port follow the stored imType, not an argument, so initIMSdk must have
                // set imType for the production host to be chosen.
                val userId = call.argument<String>("userId")
                val authCode = call.argument<String>("authCode")
                if (imType == "1") {
                    // 线上环境
                    apiHost = "im.chat-service.example"
                    port = 443
                } else {
                    // 测试环境
                    apiHost = "dev-im.chat-service.example"
                    port = 7522
                }
                if (userId == null || authCode == null) {
                    result.error("-1", "Some params are not given", null)
                    return
                }
                GlobalScope.launch(Dispatchers.IO) {
                    // For example, the first initUser "u1" after initIMSdk finds null, logs out
                    // and stores "u1". A second call with "u1" skips the logout but still releases
                    // and rebuilds the SDK below.
                    if (imLoginUserId != userId) {
                        imSdk?.loginOut()
                        imLoginUserId = userId
                    }
                    // imLoginUserId is always the non-null userId here, so this check only fails
                    // when initIMSdk has not stored the ak or deviceId.
                    if (imLoginUserId == null || imLoginAk == null || imLoginDeviceId == null) {
                        result.success("false")
                        return@launch
                    }
                    if (imSdk != null) {
                        imSdk?.release()
                    }
                    imSdk = if (imType != "1") {
                        withContext(Dispatchers.Main) {
                            imSdkInitWithLoginAkAlpha(this@TmmImPlugin)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            // 线上的 SDK
                            imSdkInitWithLoginAkPro(this@TmmImPlugin)
                        }
                    }
                    if (imSdk != null) {
                        imSdk!!.setDelegate(this@TmmImPlugin)
                        platformChatViewFactory?.setImSdk(imSdk)
                        platformConversationViewFactory?.setImSdk(imSdk)
                        // The role is read from the call inside the coroutine. It stays null when
                        // the argument is missing.
                        role = call.argument<Int>("role")
                        // The auth code is set before initUser, and setupSdk runs last so the
                        // fresh instance gets the stored language and UI settings.
                        imSdk?.setAuthCode(authCode)
                        imSdk?.initUser(userId)
                        setupSdk()
                        result.success("true")
                    } else {
                        result.success("false")
                    }
                }
            }

            "getUnReadCount" -> {
                // The shared view model is read on the UI thread. "0" is replied when there is no
                // activity or no view model. Otherwise the callback gives the reply.
                if (activity == null) {
                    result.success("0")
                    return
                }
                activity?.runOnUiThread {
                    if (conversationViewModel == null) {
                        result.success("0")
                        return@runOnUiThread
                    }
                    conversationViewModel?.getUnReadCount(UnReadCountCallback(result))
                }
            }
            "setLanguage" -> {
                // Unknown tags fall back to English. The choice is stored even without an SDK, and
                // setupSdk applies it later.
                val langStr = call.argument<String>("lang")
                val lang = when (langStr) {
                    "zh-CN" -> {
                        LanguageType.SimplifiedChinese
                    }

                    "id" -> {
                        LanguageType.Indonesia
                    }

                    "ja" -> {
                        LanguageType.Japanese
                    }

                    else -> {
                        LanguageType.English
                    }
                }
                mlangType = lang
                imSdk?.setCurrentLanguage(lang, activity)
                Log.i("setLanguage", lang.toString())
                result.success("true")

            }
            "toggleTop" -> {
                // Only flag "1" pins the chat. Any other value, including null, unpins it. The
                // success and failure callbacks give the reply.
                if (conversationViewModel == null) {
                    result.success("false")
                    return
                }
                val aChatId = call.argument<String>("aChatId")
                val flag = call.argument<String>("flag")
                if (aChatId == null ) {
                    result.error("-1", "Some params are not given", null)
                    return
                }
                Log.d("TAG","筛选: \n " + "toggleTop4  aChatId:"+aChatId+"  flag:"+flag)
                if ("1" == flag ) {
                    conversationViewModel?.setChatTop(
                        aChatId,
                        TrueReplyA(result),
                        FalseReplyA(result)
                    )
                } else {
                    conversationViewModel?.setChatCloseTop(
                        aChatId,
                        TrueReplyB(result),
                        FalseReplyB(result)
                    )
                }
            }

            "sendVoiceMessage" -> {
                val aChatId = call.argument<String>("aChatId")
                val amid = call.argument<String>("amid")
                val path = call.argument<String>("path")
                // The codec gives an Int for a duration that fits in 32 bits.
                val duration = call.argument<Number>("duration")?.toLong()
                if (path == null || amid == null || aChatId == null || duration == null) {
                    result.error("-1", "Some params are not given", null)
                    return
                }
                // Only exceptions thrown by the SDK call turn into "false". File(path) does not
                // check that the file exists.
                try {
                    imSdk?.sendVoiceMessage(
                        duration = duration,
                        voiceFile = File(path),
                        aChatId = aChatId,
                        amid = amid
                    )
                    result.success("true")
                } catch (e: Exception) {
                    result.success("false")
                }
            }
            "createChat" -> {
                val aChatId = call.argument<String>("aChatId")
                val chatName = call.argument<String>("chatName")
                val peerUid = call.argument<String>("peerUid")
                // The chat is created with the single peer as its only member. The callback
                // replies once the SDK answers.
                if (peerUid == null || aChatId == null || chatName == null) {
                    result.error("-1", "Some params are not given", null)
                    return
                }
                imSdk?.let {
                    it.createChat(
                        aChatId,
                        chatName,
                        listOf(peerUid),
                        CreateChatCallback(result)
                    )
                } ?: run {
                    result.error("-1", "imSdk is null", "imSdk is null")
                }
            }
            "getChatIsTop" -> {
                if (conversationViewModel == null) {
                    result.success("false")
                    return
                }
                // The BooleanResultReply callback gives the answer once the view model responds.
                val aChatId = call.argument<String>("aChatId")!!
                conversationViewModel?.getChatIsTop(aChatId, BooleanResultReply(result))
            }
            "sendTextMessage" -> {
                val aChatId = call.argument<String>("aChatId")
                val amid = call.argument<String>("amid")
                val content = call.argument<String>("content")
                if (aChatId == null || amid == null || content == null) {
                    result.error("-1", "Some params are not given", null)
                    return
                }
                // Without an SDK nothing is sent, but "true" is still replied.
                imSdk?.sendTextMessage(aChatId, amid, content)
                result.success("true")
            }
            "disposeChatView" -> {
                Log.d("TAG","chatview:disposeChatView===start")
                // Disposes the chat view the factory currently holds, if any.
                platformChatViewFactory?.getPlatformChatView()?.get()?.dispose()
                result.success("true")
            }
            "setUserInfo" -> {
                // Avatar sources are tried in order: an existing local file, then an image URL
                // loaded by Glide into AvatarTarget, then the name alone. The name is used for
                // both item fields.
                val auid = call.argument<String>("id")
                val name = call.argument<String>("full_name")
                val imageUrl = call.argument<String>("avatar")
                val avatarPath = call.argument<String>("avatarPath")

                if (name == null || auid == null) {
                    result.error("-1", "Some params are not given", null)
                    return
                }
                Log.d("TAG","设置头像: auid:"+auid+" , avatar:"+imageUrl+" , avatarPath:"+avatarPath+" , name:"+name)
                if (avatarPath!=null && avatarPath.isNotEmpty() && FileUtils.isFileExists(avatarPath)) {
                    imSdk?.let { it ->
                        val imAvatar = IMAvatar(avatarPath)
                        val item = IMUserinfo.IMUserinfoItem(imAvatar, name, name)
                        it.setUserinfo(listOf(IMUserinfo(auid, item)))
                    }
                    result.success("true")
                } else if (imageUrl != null && imageUrl.isNotEmpty()) {
                    Glide.with(context)
                        .load(imageUrl)
                        .into(
                            AvatarTarget(
                                avatarUrl = imageUrl,
                                tmmImPlugin = this,
                                auid = auid,
                                name = name
                            )
                        )
                    // "true" is replied at once, before Glide has finished loading the image.
                    result.success("true")
                } else {
                    if (!TextUtils.isEmpty(name)) { // 将用户名称缓存在本地
                        imSdk?.let {
                            val userNameItem = IMUserNameInfo.IMUserNameInfoItem(name, name)
                            it.setUserNameInfo(listOf(IMUserNameInfo(auid, userNameItem)))
                        }
                    }
                    result.success("true")
                }


            }

            "sendImageMessage" -> {
                val aChatId = call.argument<String>("aChatId")
                val amid = call.argument<String>("amid")
                val path = call.argument<String>("path")
                // Only an explicit true sends the original image. A null or false argument sends
                // false.
                val isSource = true == call.argument<Boolean>("isOrigin")
                if (aChatId == null || path == null || amid == null) {
                    result.error("-1", "Some params are not given", null)
                    return
                }
                imSdk?.sendImageMessage(aChatId, amid, path, isSource)

                result.success("true")
            }
            "setUserInfoList" -> {
                // Each entry must hold String values for avatarPath, full_name and id, or the cast
                // throws. Entries with an existing avatar file go to the avatar list and the rest
                // go to the name-only list. Both lists are passed on even when empty.
                val data = call.argument<ArrayList<Any>>("data") ?: kotlin.run {
                    result.success("false")
                    return
                }
                val dataList = mutableListOf<IMUserinfo>()
                val dataListName = mutableListOf<IMUserNameInfo>()
                data.forEachIndexed { index, any ->
                    val avatarPath = ((any as HashMap<*, *>)["avatarPath"]) as String
                    val name = ((any as HashMap<*, *>)["full_name"]) as String
                    Log.d("TAG","设置头像1111: avatarPath:"+avatarPath+" , name:"+name)
                    if (FileUtils.isFileExists(avatarPath)) {
                        val auid = ((any as HashMap<*, *>)["id"]) as String
                        val imAvatar = IMAvatar(avatarPath)
                        val item = IMUserinfo.IMUserinfoItem(imAvatar, name)
                        dataList.add(IMUserinfo(auid, item))
                    } else {
                        val auid = ((any as HashMap<*, *>)["id"]) as String
                        val item = IMUserNameInfo.IMUserNameInfoItem(name, name)
                        dataListName.add(IMUserNameInfo(auid, item))
                    }
                }

                imSdk?.setUserinfo(dataList)
                imSdk?.setUserNameInfo(dataListName)

                result.success("true")
            }
            "delDraftMessage" -> {
                // A missing aChatId replies "false". Otherwise "true" is replied, even when imSdk
                // is null.
                val aChatId = call.argument<String>("aChatId")
                if (aChatId == null) {
                    result.success("false")
                    return
                }
                imSdk?.delDraftMessage(aChatId)
                result.success("true")
            }

            else -> {}
        }
    }

    /**
     * The new activity after a configuration change is passed to both factories, as on the first
     * attach.
     */
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
        platformChatViewFactory?.setActivity(activity)
        platformConversationViewFactory?.setActivity(activity)
    }

    /**
     * Each message is turned into text by MessageInfoKeyMapper, and the results are joined with
     * commas into the single "msgs" value.
     */
    override fun onReceiveMessages(messageList: List<IMReceiveMessageInfo>) {
        sendEvents(
            "onReceiveMessage",
            "msgs",
            messageList.joinToString(",", transform = MessageInfoKeyMapper))
    }

    override fun onShowConversationInfo(aChatIds: MutableList<String>) {
        Log.d("TAG","设置头像===拿111111: aChatIds:"+aChatIds)
    }

    /**
     * The entries are mapped by ShowUserinfoAUidMapper and joined with commas into the "auids"
     * value.
     */
    override fun onShowUserinfo(datas: MutableList<IMShowUserinfo>) {
        Log.d("TAG","设置头像===拿: datas:"+datas.map { it -> it.aUid }.toList())
        sendEvents(
            "onShowUserInfo",
            "auids",
            datas.joinToString(",", transform = ShowUserinfoAUidMapper))
    }

    /**
     * Once the sink is cleared, later events are logged but not delivered.
     */
    override fun onCancel(arguments: Any?) {
        eventSink = null
    }

    override fun onConversationDeleted(aChatId: String) {
        sendEvents("onConversationDeleted", "aChatId", aChatId)
    }

    /**
     * Only the method handler is removed here. The event channel and view factories stay as they
     * are.
     */
    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onGroupInfoChange(list: MutableList<IMGroupInfoChange>) {

    }

    override fun onGroupMemberChange(aChatIds: MutableList<String>) {
    }

    /**
     * Returns a new empty list on every call.
     */
    override fun onHideConversation(aChatIds: MutableList<String>): MutableList<String> {
        return mutableListOf()
    }

    override fun onListen(arguments: Any?, eventSink: EventSink?) {
        this.eventSink = eventSink
    }

    override fun onReceiveCmd(data: String) {
        println(data)
    }

    override fun onSendMessageFailed(amid: String, aChatId: String, error: MessageSendError) {

    }

    override fun onSyncStateChange(status: IMReceiveMessageStatus) {

    }

    /**
     * A null title or body is sent as an empty string, so the Dart map always holds all four keys.
     */
    override fun onWebSocketReceive(
        content: String,
        aChatId: String,
        title: String?,
        body: String?
    ) {
        sendEvents(
            "onWebSocketReceive",
            "content",
            content,
            "aChatId",
            aChatId,
            "title",
            title ?: "",
            "body",
            body ?: ""
        )
    }

    /**
     * Shared by every instance of the plugin. getUnReadCount, toggleTop and getChatIsTop read
     * conversationViewModel. loadDefaultIcon writes defaultIcon, and initUser writes role.
     */
    companion object {
        var conversationViewModel: IMConversationViewModel? = null
        var defaultIcon: ByteArray? = null
        var role: Int? = null
    }
}
