package com.im.common.net.websocket.client

import com.im.common.net.websocket.IReceiveMessageImpl

/**
 * A push channel: each message it receives goes to every receiver in the map.
 */
interface WsStreamClientDelegate {
    fun initWebSocket(host: String, iReceiveMessageImpMap: MutableMap<String, IReceiveMessageImpl>): WsStreamClientDelegate

    fun connect()

    fun close()
}
