/*
 * Data holder pairing a user id with a chat id.
 */
package com.im.sdk

data class IMUserConversationInfo(
    var auid: String,
    var aChatId: String
)
