/*
 * Sends JSON-over-HTTP calls through one shared OkHttp client and wraps each outcome in a
 * ResponseResult. The init block builds the client with 60-second timeouts, a logging interceptor
 * and the optional request and response interceptors. Both request methods build a request to
 * net.host + path, add headers, POST the body when data is given, and run the call on the caller's
 * thread. A 2xx reply yields its body text; any other status or exception yields a failure.
 */
package com.im.common.net.client

import com.ihsanbal.logging.Level
import com.ihsanbal.logging.Logger
import com.ihsanbal.logging.LoggingInterceptor
import com.im.common.net.ResponseResult
import com.im.common.net.config.Net
import com.im.common.net.exception.IMError
import com.im.common.net.exception.IMException
import com.im.common.utils.IMLogUtils
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.TimeUnit

class AESOkhttpStreamClient(
    requestEncryptInterceptor: Interceptor? = null,
    responseEncryptInterceptor: Interceptor? = null,
) : StreamClientDelegate {
    /**
     * Content type for every body built from the data string.
     */
    private val JSON: MediaType = "application/json".toMediaType()
    private val okHttpClient: OkHttpClient

    init {
        val builder = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
        val logInterceptor = LoggingInterceptor.Builder()
            .setLevel(Level.BASIC)
            .log(2)
            .logger(object : Logger {
                // The level and tag arguments are ignored, so every log line goes out at warn
                // level under the "OkHttp" tag.
                override fun log(i: Int, tag: String?, msg: String?) {
                    IMLogUtils.instance.w("OkHttp", msg ?: "", false)
                }
            }).build()

        // Logging is added first, so it sees a request before the later interceptors change it and
        // a response after they have handled it.
        builder.addInterceptor(logInterceptor)
        if (requestEncryptInterceptor != null){
            builder.addInterceptor(requestEncryptInterceptor)
        }
        if (responseEncryptInterceptor != null){
            builder.addInterceptor(responseEncryptInterceptor)
        }
        okHttpClient = builder.build()
    }

    override suspend fun request(net: Net, token: String, data: String?, path: String, type: java.lang.reflect.Type): ResponseResult<String?> {
        try {
            // A null data gives no body, so the request stays a GET.
            val body = data?.toRequestBody(JSON)
            val builder: Request.Builder = Request.Builder()
            // Host and path are joined with no separator, so one of them must carry the slash.
            builder.url(net.host + path)
            builder.addHeader("token", token)
            // addHeader keeps duplicates, so a callback header named "token" is sent alongside the
            // one above.
            net.headerCallback?.requestHeadersParams?.forEach {
                builder.addHeader(it.key, it.value)
            }
            body?.let {
                builder.post(it)
            }
            val response = okHttpClient.newCall(builder.build()).execute()
            // A non-2xx status discards its code and body and returns the generic ERROR_COMMON
            // failure.
            if (!response.isSuccessful) {
                response.close()
                return ResponseResult.Failure(IMException(IMError.ERROR_COMMON))
            }
            // string() reads the whole body and closes it; a missing body gives Success(null).
            return ResponseResult.Success(response.body?.string())
        } catch (e: Exception) {
            e.printStackTrace()
            return IMException.parse(e)
        }
    }

    /**
     * Same flow as request, but without the token header.
     */
    override suspend fun requestNoToken(net: Net, data: String?, path: String, type: java.lang.reflect.Type): ResponseResult<String?> {
        try {
            val body = data?.toRequestBody(JSON)
            val builder: Request.Builder = Request.Builder()
            builder.url(net.host + path)
            net.headerCallback?.requestHeadersParams?.forEach {
                builder.addHeader(it.key, it.value)
            }
            body?.let {
                builder.post(it)
            }
            val response = okHttpClient.newCall(builder.build()).execute()
            if (!response.isSuccessful) {
                response.close()
                return ResponseResult.Failure(IMException(IMError.ERROR_COMMON))
            }
            return ResponseResult.Success(response.body?.string())
        } catch (e: Exception) {
            e.printStackTrace()
            return IMException.parse(e)
        }
    }
}
