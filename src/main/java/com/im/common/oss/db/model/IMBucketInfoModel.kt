/*
 * Carries the storage bucket settings tied to a bucketId, all mutable and nullable except the id
 * and expiry.
 */
package com.im.common.oss.db.model

class IMBucketInfoModel constructor(
    var bucketId: String,
    var bucketName: String? = null,
    var baseHost: String? = null,
    var region: String? = null,
    var cropHost: String? = null,
    var sts: String? = null,
    var expire: Long = 0,
    var accelerateHost: String? = "",
    var provider: String? = "",
) {
    override fun toString(): String {
        // Prints under the label BucketInfoEntity and omits accelerateHost.
        return "BucketInfoEntity(bucketId='$bucketId', bucketName=$bucketName, baseHost=$baseHost, region=$region, cropHost=$cropHost, sts=$sts, expire=$expire, provider=$provider)"
    }
}
