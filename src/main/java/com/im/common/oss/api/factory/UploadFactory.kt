/*
 * Picks the uploader for a bucket. An empty bucketId falls back to the delegate's default bucket.
 * The stored info for the resolved bucket then chooses between the AWS and Aliyun uploaders.
 */
package com.im.common.oss.api.factory

import android.text.TextUtils
import com.im.common.oss.OSS
import com.im.common.oss.api.uploader.Uploader
import com.im.common.oss.api.uploader.aliyun.AliYunFileUploader
import com.im.common.oss.api.uploader.aws.FileUploader

object UploadFactory {

    private const val TAG = "UploadFactory"

    internal suspend fun getUploader(objectId: String, bucketId: String = "", oss: OSS): Uploader {
        val useBucketId =
            if (TextUtils.isEmpty(bucketId)) {
                // 先判断是否有设置的默认Id
                oss.delegate.syncBucketId()
            } else {
                // 用户自己指定的bucketId
                bucketId
            }
        val bucketInfo = oss.delegate.syncBucketInfo(useBucketId)
        // Missing bucket info or any provider other than "aws" gives the Aliyun uploader.
        val isAws = bucketInfo?.provider == "aws"
        return if (isAws) {
            FileUploader(useBucketId, oss)
        } else {
            AliYunFileUploader(useBucketId, oss)
        }
    }
}
