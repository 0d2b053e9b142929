/*
 * Sends a string body through a stream client and wraps the reply in a ResponseResult. Both
 * methods follow the same path: reject null data, build headers from the api name, an optional
 * token and extra headers from net.headerCallback, encode the body as UTF-8, call Send on the main
 * dispatcher, and then map the result. An StError becomes a network or common failure; otherwise
 * the reply bytes are decoded as UTF-8 text. Exceptions thrown along the way are turned into a
 * result by IMException.parse.
 */
package com.im.common.net.client

import com.im.common.net.ResponseResult
import com.im.common.net.config.Net
import com.im.common.net.exception.IMError
import com.im.common.net.exception.IMException
import com.im.common.net.stream.stream.ClientKt
import com.im.common.net.stream.stream.Send
import com.im.common.net.stream.stream.StError
import com.im.common.utils.IMLogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * When client is null, Send is never called, so res stays null, both checks on res see null, and
 * the result is Success(null) rather than a failure.
 */
internal class XpHttpStreamClient(
    val client: ClientKt?,
) : StreamClientDelegate {

    override suspend fun request(
        net: Net,
        token: String,
        data: String?,
        path: String,
        type: java.lang.reflect.Type
    ): ResponseResult<String?> {
        try {
            if (data == null) {
                return ResponseResult.Failure(IMException.common())
            }
            val headers = mutableMapOf<String, String>()
            headers["token"] = token
            // Every slash is removed, so "/getMessageInfo" becomes "getMessageInfo" and "/a/b"
            // becomes "ab".
            headers["api"] = path.replace("/", "")
            // Callback headers are written after token and api, so a callback entry with either
            // key replaces that value.
            net.headerCallback?.requestHeadersParams?.forEach {
                headers[it.key] = it.value
            }

            val byteArr = data.toByteArray(Charsets.UTF_8)

            // The map minus "token" leaves the token out of the log while headers itself keeps it.
            IMLogUtils.getInstance().w("XpClient", "Request Api: $path \n\nheader: \n${headers - "token"} \n \nrequestBody: \n$data")

            var res: Pair<ByteArray?, StError?>? = null
            // withContext suspends until Send returns on the main dispatcher, so res is set before
            // it is read below.
            withContext(Dispatchers.Main) {
                res = client?.let {
                    Send(
                        it,
                        byteArr,
                        headers
                    )
                }
            }
            // res is a var captured by the lambda, so it is copied into a val before its fields
            // are checked.
            val arrRes = res
            if (arrRes?.second != null) {

                IMLogUtils.getInstance().w("XpClient", "Response Api: $path \nOnError: ${arrRes.second?.err?.toString()} \nisConnError: ${arrRes.second?.isConnError}")
                // isConnError true gives the ERROR_NETWORK code and description; false or null
                // gives the common failure.
                return if(arrRes.second != null && (arrRes.second?.isConnError) == true){
                    ResponseResult.Failure(IMException(IMError.ERROR_NETWORK.code, IMError.getDec(IMError.ERROR_NETWORK.code)))
                }else {
                    ResponseResult.Failure(IMException.common())
                }
            } else {
                // req-id is present only if the header callback supplied it; otherwise this logs
                // null.
                val reqId = headers["req-id"]
                IMLogUtils.getInstance().w("XpClient", "Response Api: $path \nreqId = $reqId\nSuccess Byte:\n${arrRes?.first}")

                val s = arrRes?.first?.toString(Charsets.UTF_8)

                // The decoded body of /getMessageInfo is kept out of the log; every other path
                // logs it in full.
                if (path != "/getMessageInfo") {
                    IMLogUtils.getInstance().w("XpClient", "Response Api: $path\nreqId = $reqId \nSuccess:\n$s")
                }

                return ResponseResult.Success(s)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return IMException.parse(e)
        }
    }


    // 不需要token的请求
    override suspend fun requestNoToken(
        net: Net,
        data: String?,
        path: String,
        type: java.lang.reflect.Type
    ): ResponseResult<String?> {
        try {
            if (data == null) {
                return ResponseResult.Failure(IMException.common())
            }
            // This matches request except that no token header is set, so the full header map can
            // be logged below.
            val headers = mutableMapOf<String, String>()
            headers["api"] = path.replace("/", "")
            net.headerCallback?.requestHeadersParams?.forEach {
                headers[it.key] = it.value
            }

            IMLogUtils.getInstance().w("XpClient", "XpClient ========  Api: $path ========= Request: ========== header: $headers ======== requestBody: $data")

            val byteArr = data.toByteArray(Charsets.UTF_8)

            var res: Pair<ByteArray?, StError?>? = null
            withContext(Dispatchers.Main) {
                res = client?.let {
                    Send(
                        it,
                        byteArr,
                        headers
                    )
                }
            }
            val arrRes = res
            if (arrRes?.second != null) {
                IMLogUtils.getInstance().w("XpClient", "XpClient ========  Api: $path ========= Response: ========== OnError: ${arrRes.second?.err?.toString()} isConnError: ${arrRes.second?.isConnError}")
                return if(arrRes.second != null && (arrRes.second?.isConnError) == true){
                    ResponseResult.Failure(IMException(IMError.ERROR_NETWORK.code, IMError.getDec(IMError.ERROR_NETWORK.code)))
                }else {
                    ResponseResult.Failure(IMException.common())
                }
            } else {

                IMLogUtils.getInstance().w("XpClient", "XpClient ========  Api: $path ========= Response: ========== OnSuccess Byte: ${arrRes?.first}")

                val s = arrRes?.first?.toString(Charsets.UTF_8)
                IMLogUtils.getInstance().w("XpClient", "XpClient ========  Api: $path ========= Response: ========== OnSuccess: $s")
                return ResponseResult.Success(s)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return IMException.parse(e)
        }
    }
}
