/*
 * Keeps a stream-based long connection and routes its traffic. initWebSocket must run first: it
 * stores the receiver map and hooks push and peer-close callbacks on the client. connect runs
 * Conn.execute in the background and, on success, triggers a data sync. The volatile isConnect
 * flag is shared by the connect and reconnect coroutines.
 */
package com.im.sdk.logic.net

import com.im.common.net.ResponseResult
import com.im.common.net.stream.stream.ClientKt
import com.im.common.net.stream.stream.OnPeerClosed
import com.im.common.net.stream.stream.OnPush
import com.im.common.net.websocket.IReceiveMessageImpl
import com.im.common.net.websocket.client.WsStreamClientDelegate
import com.im.sdk.IMSdk
import com.im.sdk.api.Conn
import com.im.sdk.db.cache.getShareUserId
import com.im.sdk.logic.IMLoginLogic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 基于 [ClientKt] 流的长连接客户端，实现 [WsStreamClientDelegate]。
 *
 * @property client 承载长连接的客户端；为空时不注册推送与断开回调。
 */
class XpWsStreamClient(
    private val client: ClientKt?,
    val imSdk: IMSdk,
) : WsStreamClientDelegate {

    /** 长连接是否已建立 */
    @Volatile
    var isConnect = false

    /**
     * The map is swapped by initWebSocket, and the push callback reads this field on each frame,
     * so pushes go to the latest map.
     */
    private var iReceiveMessageImpMap: MutableMap<String, IReceiveMessageImpl> = hashMapOf()

    /**
     * Connect and reconnect work all runs as coroutines in this single IO scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    override fun initWebSocket(
        host: String,
        iReceiveMessageImpMap: MutableMap<String, IReceiveMessageImpl>,
    ): WsStreamClientDelegate {
        this.iReceiveMessageImpMap = iReceiveMessageImpMap
        // 收：推送帧按 UTF-8 解码后分发给当前注册的所有接收者
        client?.OnPush { bytes ->
            for ((_, receiver) in this@XpWsStreamClient.iReceiveMessageImpMap) {
                receiver.onMessage(String(bytes, Charsets.UTF_8))
            }
        }
        // 断：仍有登录用户时重置连接状态并重连
        client?.OnPeerClosed {
            scope.launch(Dispatchers.IO) {
                // With an empty shared user id the handler returns early, leaving isConnect
                // untouched and not reconnecting.
                if (getShareUserId(imSdk.imContext).isEmpty()) {
                    return@launch
                }
                // The flag is cleared before connect() so that the next successful connection
                // passes the isConnect check and syncs again.
                isConnect = false
                connect()
            }
        }
        return this
    }

    override fun close() {}

    /**
     * 在 IO 调度器上异步执行 [Conn.execute] 建连，成功后同步数据。
     */
    override fun connect() {
        scope.launch(Dispatchers.IO) {
            val res = Conn.execute(imSdk.imContext)
            // On failure isConnect stays false, and this method does not retry.
            if (res !is ResponseResult.Success) return@launch
            // 已连接则不重复同步
            if (isConnect) return@launch
            isConnect = true
            // 连接成功后同步数据
            IMLoginLogic.getInstance().syncByNet(imSdk)
        }
    }
}
