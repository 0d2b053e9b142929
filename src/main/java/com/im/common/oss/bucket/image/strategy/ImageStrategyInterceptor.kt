/*
 * Declares a suspending interceptor that turns a nullable parsed image URL into a
 * ResponseResult<String>.
 */
package com.im.common.oss.bucket.image.strategy

import com.im.common.net.ResponseResult
import com.im.common.oss.bucket.image.parse.ImageUrlParse

interface ImageStrategyInterceptor {
    suspend fun intercept(imageUrlParse: ImageUrlParse?): ResponseResult<String>
}
