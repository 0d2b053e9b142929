/*
 * Builds the MessageStatus object for an integer status code by comparing it with IMMessageStatus
 * values one after another.
 */
package com.im.sdk.view.message.status

import com.im.sdk.db.constant.IMMessageStatus

object MessageStatusFactory {
    fun create(
        status: Int
    ): MessageStatus {
        return if (status == IMMessageStatus.Sending.value()) {
            MessageSendingStatus(status)
        } else if (status == IMMessageStatus.Sent.value()) {
            MessageSentStatus(status)
        } else if (status == IMMessageStatus.Send_Failure.value()) {
            MessageSendFailureStatus(status)
        } else if (status == IMMessageStatus.Readed.value()) {
            MessageReadedStatus(status)
        } else {
            MessageOriginalStatus(status)
        }
    }
}
