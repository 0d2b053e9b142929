/*
 * Gson reply holding a bucket id, whether acceleration is on for it, and an err_code.
 */
package com.im.common.oss.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BucketResponse(

    @SerializedName("bucket_id")
    var bucketId: String,

    @SerializedName("is_accelerate")
    var isAccelerate: Boolean? = false,

    @SerializedName("err_code")
    var errCode: Int?

)
