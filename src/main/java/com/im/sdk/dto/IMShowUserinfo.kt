/*
 * Pairs an aChatId with an aUid; both default to empty strings.
 */
package com.im.sdk.dto

data class IMShowUserinfo(var aChatId: String = "", var aUid: String = "")
