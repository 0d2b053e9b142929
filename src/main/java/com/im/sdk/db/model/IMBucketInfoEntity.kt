/*
 * Holds storage bucket settings in mutable fields and converts them one by one into an
 * IMBucketInfoModel through toModel.
 */
package com.im.sdk.db.model

import com.im.common.oss.db.model.IMBucketInfoModel

/**
 * This is a plain class, not a data class, so equality and hashing are by object identity.
 */
class IMBucketInfoEntity(
        var bucketId: String,
        var bucketName: String? = null,
        var baseHost: String? = null,
        var region: String? = null,
        var cropHost: String? = null,
        var sts: String? = null,
        var expire: Long = 0,
        var accelerateHost: String? = "",
        var provider: String? = ""
) {
    /**
     * accelerateHost is left out of this text, although toModel passes it on.
     */
    override fun toString(): String {
        return "BucketInfoEntity(bucketId='$bucketId', bucketName=$bucketName, baseHost=$baseHost, region=$region, cropHost=$cropHost, sts=$sts, expire=$expire, provider=$provider)"
    }
    /**
     * Builds a new model from the current field values, so later changes to this entity do not
     * reach it.
     */
    fun toModel(): IMBucketInfoModel {
        return IMBucketInfoModel(
                bucketId = bucketId,
                bucketName = bucketName,
                baseHost = baseHost,
                region = region,
                cropHost = cropHost,
                sts = sts,
                expire = expire,
                accelerateHost = accelerateHost,
                provider = provider
        )
    }

}
