/*
 * Shared base for uploaders. Bucket credentials and remote existence checks are delegated to
 * oss.delegate, the local source directory comes from the file cache singleton, and cancellation
 * goes through AwsFileTransferManager. Subclasses supply only upload.
 */
package com.im.common.oss.api.uploader

import com.im.common.net.ResponseResult
import com.im.common.oss.OSS
import com.im.common.oss.api.AwsFileTransferManager
import com.im.common.oss.db.model.IMBucketInfoModel
import com.im.common.oss.filemanager.FileCacheServerImpl

/**
 * 上传器基类
 * @param expectBucketId 向服务器请求指定的桶，如果没有则默认桶
 */
internal abstract class BaseUploader(expectBucketId: String = "", val oss: OSS) : Uploader {
    /**
     * Kept mutable so a subclass can replace an empty value with a bucket it resolves at upload
     * time.
     */
    var expectBucketId = ""

    init {
        this.expectBucketId = expectBucketId
    }

    override suspend fun getSts(bucketId: String): IMBucketInfoModel?{
        return oss.delegate.syncBucketInfo(bucketId)
    }

    override suspend fun isRemoteExist(objectId: String, bucketId: String):  ResponseResult<Boolean>?{
        return oss.delegate.awsFileIsExist(objectId, bucketId)
    }

    override val ossDir: String
        get() = FileCacheServerImpl.INSTANCE.getFileCacheDirectory()


    /**
     * Cancels by objectId through the AwsFileTransferManager singleton.
     */
    override fun stop(objectId: String) {
        AwsFileTransferManager.INSTANCE.cancelUploadAws(objectId)
    }

}
