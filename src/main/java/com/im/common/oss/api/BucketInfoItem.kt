/*
 * Holds one storage bucket's hosts, region, sts credentials and expiry, read by Gson from
 * snake_case JSON keys, and converts them into the IMBucketInfoModel kept in the database.
 */
package com.im.common.oss.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.im.common.oss.db.model.IMBucketInfoModel
import com.im.common.toJson

@Keep
data class BucketInfoItem(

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

    @SerializedName("provider")
    var provider: String? = null,

    @SerializedName("accelerate_host")
    var accelerateHost: String? = ""

) {

    /**
     * A null bucketId becomes an empty string and a null expire becomes 0; sts is stored as JSON
     * text, and a null sts is stored as the literal string "null", because toString runs on the
     * null result.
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
