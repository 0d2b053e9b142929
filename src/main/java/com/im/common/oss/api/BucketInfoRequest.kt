/*
 * Gson request body whose only field is a possibly null bucket_id.
 */
package com.im.common.oss.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BucketInfoRequest(
    @SerializedName("bucket_id")
    var bucketId: String?
)
