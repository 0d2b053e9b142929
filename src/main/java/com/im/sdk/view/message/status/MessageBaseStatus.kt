package com.im.sdk.view.message.status

import com.im.sdk.config.IMUiSetting

/**
 * A message's status before a change (the constructor value); startSignal is told the new one.
 * Only the sending status reacts (MessageSendingStatus); the others keep this no-op.
 */
open class MessageBaseStatus(val status: Int) : MessageStatus {
    override fun startSignal(status: Int, imUiSetting: IMUiSetting) {
    }
}

class MessageSentStatus(status: Int) : MessageBaseStatus(status)

class MessageSendFailureStatus(status: Int) : MessageBaseStatus(status)

class MessageReadedStatus(status: Int) : MessageBaseStatus(status)

class MessageOriginalStatus(status: Int) : MessageBaseStatus(status)
