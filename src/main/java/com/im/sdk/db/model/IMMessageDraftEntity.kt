/*
 * Draft of a message that holds chat and message ids along with content, status and timing fields.
 */
package com.im.sdk.db.model

import com.google.gson.annotations.Expose
import com.im.sdk.db.constant.IMMessageStatus

class IMMessageDraftEntity(
    var chatId: String,
    var aChatId: String = "",
    var mid: String,
    var amid: String = "",
    var sequence: Long? = 0,
    var sender: String? = "",
    var status: Int? = IMMessageStatus.Sending.value(),
    var type: Int? = 1,
    var content: String? = "",
    var extra: String? = "",
    var crateTime: Long? = 0,
    var sendTime: Long? = 0,
    var displayTime: Long? = 0,
    var isHide: Boolean? = false,
    var action: String? = "",
    @Expose(deserialize = false, serialize = false) var isRead: Int = 0,
    var atType: Int? = 0
)
