/*
 * Request body whose bucketId is serialized under the key "bucket_id".
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BucketInfoRequest (
    @SerializedName("bucket_id")
    var bucketId: String?

)
