package com.im.common.oss.api

import androidx.annotation.Keep

/**
 * The bucket's temporary credentials (the "sts" object of /bucketInfo). The bucket entity keeps it
 * as this class's JSON, so the field names are the keys.
 *
 * @param expire 过期时间（毫秒）
 */
@Keep
data class StsDto(
    var accessKey: String? = null,
    var accessSecretKey: String? = null,
    var sessionToken: String? = null,
    var expire: Long? = null,
)
