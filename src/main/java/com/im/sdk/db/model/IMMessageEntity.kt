/*
 * Defines the delete and read flag values plus a message row whose defaults describe a new
 * message: status Sending, not deleted and unread.
 */
package com.im.sdk.db.model

import com.im.sdk.db.constant.IMMessageStatus

/**
 * delStatus holds IS_DEL or NOT_DEL.
 */
const val IS_DEL = 1
const val NOT_DEL = 0
/**
 * readStatus holds IS_READ or NOT_READ and, unlike most message fields, cannot be null.
 */
const val IS_READ = 1
const val NOT_READ = 0

/**
 * Row of im_message. id 0 lets the table assign one; mid is unique.
 */
class IMMessageEntity(
    var id: Long = 0,
    var mid: String = "",
    var amid: String = "",
    var sequence: Long? = 0,
    var chatId: String = "",
    var aChatId: String = "",
    var sender: String? = "",
    var status: Int? = IMMessageStatus.Sending.value(),
    var type: Int? = 1,
    var content: String? = "",
    var extra: String? = "",
    var crateTime: Long? = 0,
    var sendTime: Long? = 0,
    var displayTime: Long? = 0,
    var delStatus: Int? = NOT_DEL,
    var action: String? = "",
    var readStatus: Int = NOT_READ,
    var atType: Int? = 0,
    var isBrowse: Int? = 0,
    var isLocalSend: Boolean? = false
)
