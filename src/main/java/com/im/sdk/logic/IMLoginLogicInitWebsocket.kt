/*
 * Builds the IM websocket URL from the configured host with request id, version, device id,
 * language and token, then opens the connection. The manager is stored on the SDK only after
 * connect is called. Each incoming text is logged and passed to the push handler on the SDK scope.
 */
package com.im.sdk.logic

import android.net.Uri
import com.im.common.net.id.SnowflakeDistributeId
import com.im.common.net.websocket.IReceiveMessageImpl
import com.im.common.net.websocket.WebSocketManager
import com.im.common.net.websocket.client.OkhttpWsStreamClient
import com.im.common.net.websocket.client.WsStreamClientDelegate
import com.im.common.utils.IMLogUtils
import com.im.sdk.IMSdk
import com.im.sdk.logic.net.XpWsStreamClient
import com.im.sdk.logic.util.IMLanguageUtil
import com.im.sdk.push.IMPushHandleManager
import java.net.URLDecoder
import kotlinx.coroutines.launch

suspend fun IMSdk.initWebsocket() {
    val uri = Uri.parse("${config.wsHost}?")
    val uriBuilder = uri.buildUpon()
    var ssoToken: String? = null
    val im = imContext.nf.getNetByServiceName("IM_SERVICE_NAME")
    if (im != null) {
        ssoToken = im.token
    }
    val wsUrl =
        uriBuilder.appendQueryParameter(
            "req_id",
            SnowflakeDistributeId(0, 0).nextId().toString(),
        ).appendQueryParameter("version", "1.10.0")
            .appendQueryParameter("device_id", config.deviceId)
            .appendQueryParameter("lang", IMLanguageUtil.getCurrentLanguage()).appendQueryParameter("token", ssoToken)
            .build()

    val mWsMgr = WebSocketManager()

    // A blank host selects the SDK's own client delegate instead of the OkHttp one.
    val channel: WsStreamClientDelegate =
        if (config.wsHost.isBlank()) XpWsStreamClient(client, this) else OkhttpWsStreamClient()

    // The built URL is percent-decoded before it is passed to the manager.
    mWsMgr.initWebSocket(URLDecoder.decode(wsUrl.toString()), channel)

    mWsMgr.addListener(null, object : IReceiveMessageImpl() {
        override fun onMessage(content: String) {
            // Each message is handled in its own coroutine on the SDK scope, so the socket
            // callback returns without waiting for push handling.
            scope.launch {
                IMLogUtils.getInstance().w("IMPUSH", content)
                IMPushHandleManager.handlePush(content, this@initWebsocket)
            }
        }
    }).connect()

    mWebSocketManager = mWsMgr
}
