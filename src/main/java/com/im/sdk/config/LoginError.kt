/*
 * Maps numeric login failure codes to named errors through getCode. Codes 1, 2, 3 and 5 return
 * their matching entries, and any other value, including 4, yields UNKNOWN.
 */
package com.im.sdk.config

enum class LoginError(val code: Int) {

    /**
     * 登陆过期或者没有权限(用户被删除)
     */
    TOKEN_EXPIRE(1),

    /**
     * ak与authCode不匹配
     */
    AUTHCODE_EMPTY(2),

    /**
     * 环境不匹配（测试环境连接正式服务器）
     */
    ENV_NOT_MATCH(3),

    /**
     * 未知错误
     */
    UNKNOWN(4),

    /**
     * 用户ak与uid不匹配
     */
    AUID_NOT_MATCH(5);

    companion object {

        fun getCode(code: Int): LoginError {
            // UNKNOWN has no branch of its own, so code 4 reaches it through else, just as 0 or 99
            // would.
            return when (code) {
                TOKEN_EXPIRE.code -> TOKEN_EXPIRE
                AUTHCODE_EMPTY.code -> AUTHCODE_EMPTY
                ENV_NOT_MATCH.code -> ENV_NOT_MATCH
                AUID_NOT_MATCH.code -> AUID_NOT_MATCH
                else -> UNKNOWN
            }
        }
    }
}
