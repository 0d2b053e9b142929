/*
 * Opens an OkHttp WebSocket to the url given to initWebSocket and hands each text frame to every
 * receiver in the map it was given. connect replaces any earlier socket, and close ends the
 * current one.
 */
package com.im.common.net.websocket.client

import com.im.common.net.websocket.IReceiveMessageImpl
import com.im.common.utils.IMLogUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * The push channel over an OkHttp WebSocket to the given url.
 */
class OkhttpWsStreamClient : WsStreamClientDelegate {

    private val okHttpClient = OkHttpClient()
    private var url = ""
    private var receivers: MutableMap<String, IReceiveMessageImpl> = hashMapOf()
    private var webSocket: WebSocket? = null

    override fun initWebSocket(host: String, iReceiveMessageImpMap: MutableMap<String, IReceiveMessageImpl>): WsStreamClientDelegate {
        url = host
        // Keeps the caller's map itself rather than a copy, so receivers added or removed later
        // are seen by the next message.
        receivers = iReceiveMessageImpMap
        return this
    }

    override fun connect() {
        webSocket?.cancel()
        webSocket = okHttpClient.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            // Runs on OkHttp's reader thread; binary frames go to the listener's empty default
            // handler.
            override fun onMessage(webSocket: WebSocket, text: String) {
                for ((_, receiver) in receivers) {
                    receiver.onMessage(text)
                }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                IMLogUtils.getInstance().w("OkhttpWs", "onFailure: $t")
            }
        })
    }

    override fun close() {
        // 1000 is the WebSocket normal-closure code; clearing the field makes a second close do
        // nothing.
        webSocket?.close(1000, null)
        webSocket = null
    }
}
