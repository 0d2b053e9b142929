/*
 * Plays the outgoing ringer when a message status is Sent or Readed and send-message sound is
 * turned on in the UI settings.
 */
package com.im.sdk.view.message.status

import com.im.sdk.config.IMUiSetting
import com.im.sdk.db.constant.IMMessageStatus
import com.im.sdk.view.util.audio.SignalAudioManager

class MessageSendingStatus : MessageBaseStatus {
    constructor(status: Int) : super(status)

    override fun startSignal(status: Int, imUiSetting: IMUiSetting) {
        // Checks the status argument rather than the value given to the constructor.
        val isSend = (status == IMMessageStatus.Sent.value()
                || status == IMMessageStatus.Readed.value())
        if (isSend && imUiSetting.isOpenSendMessageVoice) {
            SignalAudioManager.getInstance().startOutgoingRinger()
        }
    }
}
