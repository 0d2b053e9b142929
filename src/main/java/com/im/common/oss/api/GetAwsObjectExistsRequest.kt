/*
 * Gson body sending bucketId as bucket_id and key as key.
 */
package com.im.common.oss.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class GetAwsObjectExistsRequest(
    @SerializedName("bucket_id") var bucketId: String,
    @SerializedName("key") var key: String
)
