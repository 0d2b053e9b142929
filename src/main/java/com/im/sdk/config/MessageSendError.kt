package com.im.sdk.config

/**
 * Why a message failed to send, as IMDelegate.onSendMessageFailed reports it.
 */
class MessageSendError
