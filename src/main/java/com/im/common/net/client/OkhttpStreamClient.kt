/*
 * Sends HTTP requests through one shared OkHttp client and returns the raw response text wrapped
 * in a ResponseResult. Both methods follow the same path: join host and path into a URL, add
 * headers, then run the call synchronously. A request that carries data is sent as a JSON POST.
 * Any non-2xx status becomes a generic Failure, and exceptions are converted by IMException.parse.
 */
package com.im.common.net.client

import com.ihsanbal.logging.Level
import com.ihsanbal.logging.LoggingInterceptor
import com.ihsanbal.logging.Logger
import com.im.common.net.ResponseResult
import com.im.common.net.config.Net
import com.im.common.net.exception.IMError
import com.im.common.net.exception.IMException
import com.im.common.utils.IMLogUtils
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class OkhttpStreamClient : StreamClientDelegate {

    private val JSON = "application/json".toMediaType()
    /**
     * Built once per instance and used by both methods; connect, read and write may each take up
     * to 60 seconds.
     */
    private var okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .addInterceptor(
            LoggingInterceptor.Builder()
                .setLevel(
                    Level.BASIC
                )
                .log(2)
                .logger(object : Logger {
                    // Priority and tag are ignored, so every line is logged as a warning under
                    // "OkHttp", and a null message is logged as empty.
                    override fun log(priority: Int, tag: String?, message: String?) {
                        IMLogUtils.getInstance()
                            .w("OkHttp", message ?: "", false)
                    }
                })
                .build()
        )
        .build()


    override suspend fun request(
        net: Net,
        token: String,
        data: String?,
        path: String,
        type: Type
    ): ResponseResult<String?> {
        return try {
            val dataBody =
                data?.toRequestBody(JSON)

            val builder = Request.Builder().url(net.host + path).addHeader("token", token)

            // addHeader appends rather than replaces, so a callback key of "token" adds a second
            // token header.
            net.headerCallback?.requestHeadersParams?.forEach { (key, value) ->
                builder.addHeader(key, value)
            }
            // With no data the builder keeps its default GET method.
            if (dataBody != null) {
                builder.post(dataBody)
            }
            // execute() blocks the thread running this coroutine until the response arrives.
            val response =
                okHttpClient.newCall(builder.build()).execute()
            val isreqSucsess =
                response.isSuccessful
            // Every status outside 200–299 maps to the same common error; closing releases the
            // connection without reading the body.
            if (!isreqSucsess) {
                response.close()
                return ResponseResult.Failure(IMException(IMError.ERROR_COMMON))
            }
            // string() reads the whole body into memory and closes it; a missing body yields
            // Success(null).
            val body = response.body?.string()
            ResponseResult.Success(body)
        } catch (e: Exception) {
            e.printStackTrace()
            IMException.parse(e)
        }
    }

    override suspend fun requestNoToken(
        net: Net,
        data: String?,
        path: String,
        type: Type
    ): ResponseResult<String?> {
        return try {
            val dataBody =
                data?.toRequestBody(JSON)

            // Same flow as request, except no token header is sent.
            val builder = Request.Builder().url(net.host + path)

            net.headerCallback?.requestHeadersParams?.forEach { (key, value) ->
                builder.addHeader(key, value)
            }
            if (dataBody != null) {
                builder.post(dataBody)
            }
            val response =
                okHttpClient.newCall(builder.build()).execute()
            val isreqSucsess =
                response.isSuccessful
            if (!isreqSucsess) {
                response.close()
                return ResponseResult.Failure(IMException(IMError.ERROR_COMMON))
            }
            val body = response.body?.string()
            ResponseResult.Success(body)
        } catch (e: Exception) {
            e.printStackTrace()
            IMException.parse(e)
        }
    }
}
