package com.im.common.net.websocket

/**
 * Receives each pushed message as text; subclasses override onMessage.
 */
open class IReceiveMessageImpl {
    open fun onMessage(content: String) {}
}
