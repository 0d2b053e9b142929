/*
 * Defines the app's error type for network calls, which carries a numeric code, a message and an
 * optional extra payload. Callers build one from a code, from a plain message or from an IMError
 * entry. They can also use the companion helpers: common() gives the generic error, and parse()
 * turns any caught exception into a ResponseResult.Failure holding either the network error code
 * or the common one.
 */
package com.im.common.net.exception

import com.im.common.net.ResponseResult
import java.io.IOException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLProtocolException

class IMException(var code: Int?, message: String? = "", var mExtra: Any? = null) : RuntimeException(message) {
    /**
     * A message-only error gets code 0 and no extra.
     */
    constructor(message: String?) : this(0, message, null)
    constructor(error: IMError) : this(error.code, error.getMessage())
    fun setExtra(extra: Any) {
        mExtra = extra
    }

    companion object {
        private val networkExceptionList = mutableListOf(
            UnknownHostException::class.java,
            ConnectException::class.java,
            NoRouteToHostException::class.java,
            UnknownHostException::class,
            SocketTimeoutException::class.java,
            SSLException::class.java,
            SSLHandshakeException::class.java,
            SSLProtocolException::class.java,
            InterruptedIOException::class.java,
            IOException::class.java,
            SocketException::class.java
        )

        fun common(): IMException {
            return IMException(IMError.ERROR_COMMON.code, IMError.getDec(IMError.ERROR_COMMON.code))
        }

        fun <T> parse(e: Exception): ResponseResult<T> {
            val c = e.javaClass
            // The exact runtime class is compared, so a subclass that is not listed, such as
            // another IOException subtype, becomes the common error rather than the network error.
            return if (networkExceptionList.contains(c)) {
                ResponseResult.Failure(IMException(IMError.ERROR_NETWORK.code, IMError.getDec(IMError.ERROR_NETWORK.code)))
            } else {
                ResponseResult.Failure(IMException(IMError.ERROR_COMMON.code, IMError.getDec(IMError.ERROR_COMMON.code)))
            }
        }
    }
}
