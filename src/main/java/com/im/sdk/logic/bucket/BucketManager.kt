/*
 * Stores S3 bucket settings in the context's mmkv store. When mmkv is null, the setters do nothing
 * and the getters return null or an empty string.
 */
package com.im.sdk.logic.bucket

import com.im.sdk.IMSdk

object BucketManager {

    fun getAccelerate(imContext: IMSdk.IMSDKContext): Boolean? {
        return imContext.mmkv?.decodeBool(S3_BUCKET_ACCELERATE)
    }

    fun getBucketId(imContext: IMSdk.IMSDKContext): String {
        return imContext.mmkv?.decodeString(S3_BUCKET_ID, "") ?: ""
    }

    fun setAccelerate(accelerate: Boolean?, imContext: IMSdk.IMSDKContext) {
        // A null accelerate flag is stored as false, so a later read gives false rather than null.
        imContext.mmkv?.encode(S3_BUCKET_ACCELERATE, accelerate ?: false)
    }

    fun setBucket(bucket: String, imContext: IMSdk.IMSDKContext) {
        imContext.mmkv?.encode(S3_BUCKET, bucket)
    }


    fun setBucketId(bucketId: String, imContext: IMSdk.IMSDKContext) {
        imContext.mmkv?.encode(S3_BUCKET_ID, bucketId)
    }

    const val S3_BUCKET="s3_bucket"
    const val S3_BUCKET_ACCELERATE ="s3_bucket_accelerate"
    const val S3_REGION="s3_region"
    const val S3_BUCKET_ID="s3_bucket_id"
}
