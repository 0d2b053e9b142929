/*
 * Runs API calls through the stream client held by a Net and turns the raw JSON reply into a
 * ResponseResult. apiCore checks the Net's 401 flag and token, sends the request with that token,
 * then parses the body into BaseResponseEntity and maps its code. Code 200 clears the 401 flag,
 * and a token-error code sets it and notifies the delegate once. apiNoTokenCore follows the same
 * send-and-parse path without any token or 401 handling. The Net's 401 flag and token are shared
 * state that may change while the request is suspended, so apiCore compares the token before and
 * after.
 */
package com.im.common.net

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.GsonBuilder
import com.im.common.net.config.Net
import com.im.common.net.exception.IMError.ERROR_COMMON
import com.im.common.net.exception.IMError.ERROR_NETWORK
import com.im.common.net.exception.IMError.ERROR_TOKEN
import com.im.common.net.exception.IMException
import java.lang.reflect.Type

class NetClient {

    companion object {

        const val EMPTY_TOKEN = ""//未登录没有token的情况下，传空给服务器

        //单例
        private var instance: NetClient? = null

        /**
         * Creates the shared instance on first call, checking again inside the companion lock so
         * two threads that both pass the first check build only one.
         */
        fun getInstance1(): NetClient {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = NetClient()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Sets the flag and calls the delegate only on the first transition, so repeated token
     * failures notify once until clear401State resets it.
     */
    private fun deal401State(net: Net) {
        if (net.mIs401) {
            return
        }
        net.set401State(true)
        net.get401Delegate()?.onTokenError(net)
    }

    /**
     * api请求的核心执行方法，拿到的是BaseResponseEntity<T>中泛型的数据
     * @param path 接口的路径
     * @param type 反序列化中要用到
     */
    suspend fun <T> apiCore(
        net: Net,
        data: String?,
        path: String,
        type: Type
    ): ResponseResult<T?> {
        var result: ResponseResult<*>?
        val token: String?
        if (net.mIs401) {
            net.get401Delegate()?.onTokenError(net)
            return ResponseResult.Failure(IMException(ERROR_TOKEN))
        } else {
            token = net.token
            // A null or empty token is treated like a 401: the flag is set and the delegate is
            // told once.
            if (token.isNullOrEmpty()) {
                deal401State(net)
                return ResponseResult.Failure(IMException(ERROR_TOKEN))
            }
        }
        try {
            if (data.isNullOrEmpty()) {
                return ResponseResult.Failure(IMException(ERROR_COMMON))
            }
            // A null streamClient leaves result null, which the next block reports as a network or
            // common error.
            result = net.streamClient?.request(net, token!!, data, path, type)
        } catch (e: Exception) {
            e.printStackTrace()
            // Exceptions thrown while sending are mapped by IMException.parse instead of
            // propagating to the caller.
            return IMException.parse(e)
        }

        try {
            if (result !is ResponseResult.Success) {
                // A non-Success outcome is classified by connectivity at this moment: offline
                // gives ERROR_NETWORK, otherwise ERROR_COMMON.
                return if (!NetworkUtils.isConnected()) {
                    ResponseResult.Failure(IMException(ERROR_NETWORK))
                } else {
                    ResponseResult.Failure(IMException(ERROR_COMMON))
                }
            } else {
                if (((result as ResponseResult.Success).value as CharSequence?).isNullOrEmpty()) {
                    return ResponseResult.Failure(IMException(ERROR_COMMON))
                }
                // First parses with the caller's type using a Gson that serializes nulls. If that
                // throws an Exception, it falls back to the raw BaseResponseEntity class, whose
                // data is then Gson's untyped form. Any failure there, or any other Throwable,
                // yields null.
                val entity: BaseResponseEntity<T>? = try {
                    GsonUtils.fromJson<BaseResponseEntity<T>?>(
                        GsonBuilder().serializeNulls().create(), (result as ResponseResult.Success).value as String?, type
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    try {
                        GsonUtils.fromJson(
                            (result as ResponseResult.Success).value as String?, BaseResponseEntity::class.java
                        ) as BaseResponseEntity<T>?
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } catch (error: Throwable) {
                    null
                }
                return if (entity != null && entity.isSuccess()) {
                    net.clear401State()
                    // If the Net's token changed while the request was suspended, the reply
                    // belongs to the old session and is reported as a common failure.
                    if (token != net.token) {
                        ResponseResult.Failure(IMException(ERROR_COMMON))
                    } else {
                        ResponseResult.Success(entity.data)
                    }
                } else {
                    // Only a token error for the still-current token raises the 401 state, so a
                    // stale token's rejection never flags the new session.
                    if (entity?.code == ERROR_TOKEN.code) {
                        if (token == net.token) {
                            deal401State(net)
                            ResponseResult.Failure(IMException(entity.code, entity.msg))
                        } else {
                            ResponseResult.Failure(IMException(ERROR_COMMON))
                        }
                    } else {
                        // Any other reply clears the flag. An unparseable body lands here too,
                        // giving a failure with null code and message.
                        net.clear401State()
                        ResponseResult.Failure(IMException(entity?.code, entity?.msg))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return IMException.parse(e)
        }
    }

    /**
     * Same send-and-parse flow as apiCore, but via requestNoToken, with no token checks and no
     * change to the 401 state.
     */
    suspend fun <T> apiNoTokenCore(
        net: Net,
        data: String?,
        path: String,
        type: Type
    ): ResponseResult<T?> {
        var result: ResponseResult<*>?
        try {
            if (data.isNullOrEmpty()) {
                return ResponseResult.Failure(IMException(ERROR_COMMON))
            }
            result = net.streamClient?.requestNoToken(net, data, path, type)
        } catch (e: Exception) {
            e.printStackTrace()
            return IMException.parse(e)
        }

        try {
            // Same connectivity-based classification of a failed or missing result as in apiCore.
            if (result !is ResponseResult.Success) {
                return if (!NetworkUtils.isConnected()) {
                    ResponseResult.Failure(IMException(ERROR_NETWORK))
                } else {
                    ResponseResult.Failure(IMException(ERROR_COMMON))
                }
            } else {
                if (((result as ResponseResult.Success).value as CharSequence?).isNullOrEmpty()) {
                    return ResponseResult.Failure(IMException(ERROR_COMMON))
                }
                val entity: BaseResponseEntity<T>? = try {
                    GsonUtils.fromJson<BaseResponseEntity<T>?>(
                        GsonBuilder().serializeNulls().create(), (result as ResponseResult.Success).value as String?, type
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    try {
                        GsonUtils.fromJson(
                            (result as ResponseResult.Success).value as String?, BaseResponseEntity::class.java
                        ) as BaseResponseEntity<T>?
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } catch (error: Throwable) {
                    null
                }
                // A non-200 code or an unparseable body fails here, and the server message is
                // dropped.
                return if (entity == null || !entity.isSuccess()) {
                    ResponseResult.Failure(IMException(ERROR_COMMON))
                } else {
                    ResponseResult.Success(entity?.data)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return IMException.parse(e)
        }
    }

}
