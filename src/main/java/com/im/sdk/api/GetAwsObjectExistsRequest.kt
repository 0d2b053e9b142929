/*
 * Body of the existence check, sent as bucket_id and key.
 */
package com.im.sdk.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class GetAwsObjectExistsRequest (
    @SerializedName("bucket_id")
    var bucketId: String,
    @SerializedName("key")
    var key: String
)
