/*
 * Carries the same bucket fields as BucketInfoItem plus an err_code from the server. errCode has
 * no default value, so Kotlin callers must pass it when building one.
 */
package com.im.common.oss.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.im.common.oss.db.model.IMBucketInfoModel
import com.im.common.toJson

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

    var expire: Long? = 0,

    @SerializedName("accelerate_host")
    var accelerateHost: String? = "",

    @SerializedName("provider")
    var provider: String? = null,

    @SerializedName("err_code")
    var errCode: Int?

) {

    /**
     * Maps the same way as BucketInfoItem.toEntity: a null bucketId becomes "", a null expire
     * becomes 0, and sts becomes JSON text or "null"; errCode is dropped.
     */
    fun toEntity(): IMBucketInfoModel = IMBucketInfoModel(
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
