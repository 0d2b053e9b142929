/*
 * A data class holding an amid and aChatId pair, with generated equality over both fields.
 */
package com.im.sdk.logic.vo

data class IMReceiveMessageInfo(var amid: String, var aChatId: String)
