/*
 * Holds bucket details sent by the server, including hosts, region, STS credentials and expiry,
 * and turns them through toEntity into an IMBucketInfoEntity, with the STS object flattened to a
 * JSON string.
 */
package com.im.sdk.api

import com.im.common.oss.api.StsDto
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.im.common.toJson
import com.im.sdk.db.model.IMBucketInfoEntity

@Keep
data class BucketInfoResponse(
    @SerializedName("bucket_id")
    var bucketId: String? = "",
    @SerializedName("bucket_name")
    var bucketName: String? = null,
    @SerializedName("base_host")
    var baseHost: String? = null,
    var region: String? = null,
    @SerializedName("crop_host")
    var cropHost: String? = null,
    var sts: StsDto? = null,
    var expire: Long? = 0L,
    @SerializedName("accelerate_host")
    var accelerateHost: String? = "",
    @SerializedName("provider")
    var provider: String? = null,
    @SerializedName("err_code")
    var errCode: Int?,
) {
    /**
     * Because errCode has no default there is no no-argument constructor, so Gson may leave any
     * field null despite the defaults; a null bucketId therefore becomes an empty string and a
     * null expire becomes 0.
     */
    fun toEntity(): IMBucketInfoEntity {
        return IMBucketInfoEntity(
            bucketId = bucketId.orEmpty(),
            bucketName = bucketName,
            baseHost = baseHost,
            region = region,
            cropHost = cropHost,
            sts = sts?.toJson().toString(),
            expire = expire ?: 0,
            accelerateHost = accelerateHost,
            provider = provider
        )
    }
}
