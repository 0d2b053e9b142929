package com.im.common.net.websocket

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.im.common.net.websocket.client.WsStreamClientDelegate
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the push receivers, one per owner plus one default, and hands them to the channel.
 */
class WebSocketManager : LifecycleEventObserver {

    /** Added to on the main thread while the socket's thread reads it, so a concurrent map. */
    private val receivers: MutableMap<String, IReceiveMessageImpl> = ConcurrentHashMap()
    private var delegate: WsStreamClientDelegate? = null

    fun initWebSocket(url: String, delegate: WsStreamClientDelegate): WebSocketManager {
        this.delegate = delegate.initWebSocket(url, receivers)
        return this
    }

    fun addListener(lifecycleOwner: LifecycleOwner?, receiver: IReceiveMessageImpl): WebSocketManager {
        if (lifecycleOwner == null) {
            receivers[WebSocketManager::class.java.name] = receiver
        } else {
            lifecycleOwner.lifecycle.addObserver(this)
            receivers[lifecycleOwner.hashCode().toString()] = receiver
        }
        return this
    }

    fun connect() {
        delegate?.connect()
    }

    fun close() {
        delegate?.close()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            receivers.remove(source.hashCode().toString())
        }
    }
}
