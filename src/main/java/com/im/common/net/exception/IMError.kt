package com.im.common.net.exception

/**
 * Errors raised on this side of the wire. ERROR_TOKEN's code is also the envelope code with which
 * the server rejects a token.
 */
enum class IMError(val code: Int, private val message: String) {
    ERROR_COMMON(-1, "common error"),
    ERROR_NETWORK(-2, "network error"),
    ERROR_TOKEN(401, "token error"),
    ERROR_MESSAGE_NULL(-3, "message is null");

    fun getMessage(): String = message

    companion object {
        /** The message of the error with this code, else the common one. */
        fun getDec(code: Int?): String = (entries.firstOrNull { it.code == code } ?: ERROR_COMMON).message
    }
}
