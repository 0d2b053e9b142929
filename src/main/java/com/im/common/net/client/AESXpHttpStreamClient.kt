/*
 * Sends API calls through a stream client, optionally wrapping the request body in AES and
 * unwrapping the reply. Both methods build a header map, then log the request. When AES is on,
 * they encrypt the body into a JSON object. They call Send on the Main dispatcher and turn a
 * returned StError into a network or common failure. Otherwise they decode the reply bytes as
 * UTF-8, decrypt them if AES is on, and return Success. The two methods differ only in the "token"
 * header and in what they log; any exception becomes the result of IMException.parse.
 */
package com.im.common.net.client

import com.im.common.net.ResponseResult
import com.im.common.net.config.Net
import com.im.common.net.exception.IMError
import com.im.common.net.exception.IMException
import com.im.common.net.stream.stream.ClientKt
import com.im.common.net.stream.stream.Send
import com.im.common.net.stream.stream.StError
import com.im.common.toJson
import com.im.common.utils.IMLogUtils
import com.im.common.utils.encrypt.EncryptUtils
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The client may be null; then Send is never called, result stays null and both methods return a
 * common failure at the empty-response check.
 */
class AESXpHttpStreamClient(private val client: ClientKt?) : StreamClientDelegate {

    /**
     * Sends with the user token as the "token" header. Any failure is returned as a
     * ResponseResult.Failure, never thrown.
     */
    override suspend fun request(
        net: Net,
        token: String,
        data: String?,
        path: String,
        type: Type
    ): ResponseResult<String> {
        return try {
            // A null body fails at once, before any header is built or anything is sent.
            if (data == null) {
                return ResponseResult.Failure(IMException.common())
            }

            //请求头参数
            val requestParams = mutableMapOf<String, String>()
            //用户Token
            requestParams["token"] = token
            //API地址
            requestParams["api"] = path.replace("/", "")
            //加入网络通信时需要的其他请求头参数
            net.headerCallback?.requestHeadersParams?.let {
                // Extra headers are copied in after "token" and "api", so a callback key with the
                // same name replaces them. The "api" value is the path with every slash removed,
                // e.g. "/getMessageInfo" becomes "getMessageInfo" and "/a/b" becomes "ab".
                for ((k, v) in it) {
                    requestParams[k] = v
                }
            }

            //请求体加密（aes）
            var requestData = data
            // The token header is filtered out of this log line, and the body is logged before any
            // encryption.
            IMLogUtils.getInstance().w(
                "XpClient", "Request Api: $path " +
                        "\n\nheader: " +
                        "\n${requestParams.filterKeys { it != "token" }} " +
                        "\n " +
                        "\nrequestBody: " +
                        "\n$requestData"
            )
            // With AES on, the sent body is a JSON object whose only key "data" holds the encoded
            // text; with AES off the raw data string is sent.
            if (net.netAESConfig.openAES) {
                val url = EncryptUtils.encode(requestData, net.netAESConfig.aesKey)

                val encryptRequest = mutableMapOf(
                    Pair("data", url)
                )
                requestData = encryptRequest.toJson().toString()
            }
            val requestBody = requestData.toByteArray(Charsets.UTF_8)
            //开始请求
            var result: Pair<ByteArray?, StError?>? = null
            // Send runs on the Main dispatcher; after the block the function resumes on the
            // caller's context.
            withContext(Dispatchers.Main) {
                result = client?.let {
                    Send(
                        it,
                        requestBody,
                        requestParams
                    )
                }
            }
            // An error takes priority over any returned bytes. A connection error maps to the
            // ERROR_NETWORK code and its description; any other error maps to the common failure.
            result?.second?.let {
                IMLogUtils.getInstance().w(
                    "XpClient", "Response Api: $path \n" +
                            "OnError: ${it.err} \n" +
                            "isConnError: ${it.isConnError}"
                )
                return if (it.isConnError) {
                    ResponseResult.Failure(IMException(IMError.ERROR_NETWORK.code, IMError.getDec(IMError.ERROR_NETWORK.code)))
                } else {
                    ResponseResult.Failure(IMException.common())
                }
            }
            var responseJsonString = result?.first?.let {
                String(it, Charsets.UTF_8)
            }

            // Missing bytes or a zero-length reply both count as a common failure.
            if (responseJsonString == null || responseJsonString.isEmpty()) {
                return ResponseResult.Failure(IMException.common())
            }

            // The whole reply string is decrypted with the same key used for the request, and only
            // when AES is on.
            if (net.netAESConfig.openAES) {
                responseJsonString = EncryptUtils.decode(responseJsonString, net.netAESConfig.aesKey)
            }
            // "req-id" exists only if the header callback supplied it; otherwise the log shows
            // null.
            val reqId = requestParams["req-id"]
            // For getMessageInfo the reply text is not logged; the byte array's default toString
            // is logged instead.
            if (path != "/getMessageInfo") {
                IMLogUtils.getInstance().w(
                    "XpClient", "Response Api: $path\nreqId = $reqId \nSuccess:\n$responseJsonString"
                )
            } else {
                IMLogUtils.getInstance().w(
                    "XpClient", "Response Api: $path \nreqId = $reqId\nSuccess Byte:\n${result?.first}"
                )
            }
            ResponseResult.Success(responseJsonString)
        } catch (e: Exception) {
            // The value from IMException.parse becomes the method's return value.
            e.printStackTrace()
            IMException.parse(e)
        }
    }



    /**
     * Same flow as request, but sends no "token" header. It logs the full header map and the
     * unencrypted body.
     */
    override suspend fun requestNoToken(
        net: Net,
        data: String?,
        path: String,
        type: Type
    ): ResponseResult<String> {
        return try {
            if (data == null) {
                return ResponseResult.Failure(IMException.common())
            }
            //请求头参数
            val requestParams = mutableMapOf<String, String>()
            //API地址
            requestParams["api"] = path.replace("/", "")
            //加入网络通信时需要的其他请求头参数
            net.headerCallback?.requestHeadersParams?.let {
                for ((k, v) in it) {
                    requestParams[k] = v
                }
            }
            IMLogUtils.getInstance().w("XpClient",
                "XpClient ========  Api: $path ========= Request: ========== header: $requestParams ======== requestBody: $data"
            )
            //请求体加密（aes）
            var requestData = data
            if (net.netAESConfig.openAES) {

                val url = EncryptUtils.encode(requestData, net.netAESConfig.aesKey)
                val encryptRequest = mutableMapOf<String, String>(
                    Pair("data", url)
                )
                requestData = encryptRequest.toJson().toString()
            }
            val requestBody = requestData.toByteArray(Charsets.UTF_8)
            //开始请求
            var result: Pair<ByteArray?, StError?>? = null
            withContext(Dispatchers.Main) {
                result = client?.let {
                    Send(
                        it,
                        requestBody,
                        requestParams
                    )
                }
            }
            result?.second?.let {
                IMLogUtils.getInstance().w("XpClient",
                    "XpClient ========  Api: $path ========= Response: ========== OnError: ${it.err} isConnError: ${it.isConnError}"
                )
                return if (it.isConnError) {
                    ResponseResult.Failure(IMException(IMError.ERROR_NETWORK.code, IMError.getDec(IMError.ERROR_NETWORK.code)))
                } else {
                    ResponseResult.Failure(IMException.common())
                }
            }
            // Logs the byte array reference before the null and empty checks, so it may print
            // null.
            IMLogUtils.getInstance().w("XpClient","XpClient ========  Api: $path ========= Response: ========== OnSuccess Byte: ${result?.first}"
            )
            var responseJsonString = result?.first?.let {
                String(it, Charsets.UTF_8)
            }
            if (responseJsonString == null || responseJsonString.isEmpty()) {
                return ResponseResult.Failure(IMException.common())
            }
            if (net.netAESConfig.openAES) {
                // Decryption happens only after the empty check, so an empty reply never reaches
                // EncryptUtils.decode.
                responseJsonString = EncryptUtils.decode(responseJsonString, net.netAESConfig.aesKey)
            }
            IMLogUtils.getInstance().w("XpClient",
                "XpClient ========  Api: $path ========= Response: ========== OnSuccess: $responseJsonString"
            )
            ResponseResult.Success(responseJsonString)
        } catch (e: Exception) {
            e.printStackTrace()
            IMException.parse(e)
        }
    }

}
