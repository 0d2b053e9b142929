/*
 * Holds a bucket id, whether acceleration is on, and an error code, read from server JSON.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BucketResponse(
    @SerializedName("bucket_id")
    var bucketId: String,
    @SerializedName("is_accelerate")
    var isAccelerate: Boolean? = false,
    @SerializedName("err_code")
    var errCode: Int?,
)
