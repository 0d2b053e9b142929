/*
 * Uploads one cached file to Alibaba Cloud OSS and records its state in the upload database.
 * upload marks the record started and resolves a bucket from expectBucketId or the delegate's
 * synced bucket. It then checks whether the object already exists in that bucket. If it does, the
 * record is marked successful, and the transfer still runs afterwards. The transfer callback
 * writes the bucket and the success, failure, illegal or progress state back into the database.
 */
package com.im.common.oss.api.uploader.aliyun

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.im.common.net.ResponseResult
import com.im.common.net.exception.IMException
import com.im.common.oss.OSS
import com.im.common.oss.api.factory.client.ClientFactory
import com.im.common.oss.api.uploader.BaseUploader
import com.im.common.oss.db.dao.IMFileUploadDbManager
import com.im.common.oss.db.event.IMFileUploadEvent
import com.im.common.oss.filemanager.FileManagerCallback
import com.im.common.utils.IMLogUtils

/**
 * 阿里云上传器
 */
internal class AliYunFileUploader(expectBucketId: String, oss: OSS) : BaseUploader(expectBucketId,oss){
    /**
     * lookUpBucketId and uploadBucketId are rewritten on every upload call; the callbacks read
     * uploadBucketId only when they fire.
     */
    private var lookUpBucketId: String = ""
    private var uploadBucketId: String = ""
    private val TAG = "AliYunFileUploader"

    /**
     * Returns Success(true) only when the object is found. Missing credentials and a missing
     * object both give Failure(common), and SDK client or service exceptions are converted by
     * IMException.parse.
     */
    private suspend fun isRemoteExistBucket(bucketId: String, objectId: String): ResponseResult<Boolean?> {
        val model = getSts(bucketId)
        if (model == null) {
            return ResponseResult.Failure(IMException.common())
        }
        var client = ClientFactory.getInstance().getOssClient(model, oss)
        try {
            if (client.doesObjectExist(model.bucketName, objectId)) {
                return ResponseResult.Success(true)
            }
        } catch (e: ClientException) {
            e.printStackTrace()
            return IMException.parse(e)
        } catch (e: ServiceException) {
            return IMException.parse(e)
        }
        return ResponseResult.Failure(IMException.common())
    }

    override suspend fun upload(objectId: String) {
        // The record is marked started and announced before any bucket lookup, so the early-return
        // path below also has a started record.
        IMFileUploadDbManager.INSTANCE.updateStart(listOf(objectId))
        IMFileUploadEvent.send(objectId)
        val delegate = oss.delegate
        var syncBucketId = delegate.syncBucketId()
        // With neither an expected nor a synced bucket there is nowhere to upload, so the record
        // fails and no transfer starts.
        if (expectBucketId.isEmpty() && syncBucketId.isEmpty()) {
            IMFileUploadDbManager.INSTANCE.updateFailed(objectId)
            return
        }
        // Each side falls back to the other. With expected empty and synced b1, both become b1;
        // with expected b2 and synced empty, both become b2.
        if (expectBucketId.isEmpty()) {
            expectBucketId = syncBucketId
        }
        lookUpBucketId = expectBucketId
        if (syncBucketId.isEmpty()) {
            syncBucketId = expectBucketId
        }
        // The existence check targets the expected bucket. When the object is absent or the check
        // fails, the upload goes to the synced bucket instead.
        val res: ResponseResult<Boolean?> = isRemoteExistBucket(lookUpBucketId, objectId)
        when (res) {
            is ResponseResult.Success -> {
                // The object was found in the expected bucket, so the record is marked successful
                // with that bucket, and that same bucket is used for the upload below.
                if (res.value == true) {
                    uploadBucketId = lookUpBucketId
                    IMFileUploadDbManager.INSTANCE.updateBucketId(objectId, uploadBucketId)
                    IMFileUploadDbManager.INSTANCE.updateSuccess(objectId)
                } else {
                    uploadBucketId = syncBucketId
                }
            }

            else -> {
                uploadBucketId = syncBucketId
            }
        }
        // getSts may return null; the model is passed on to the transfer manager unchecked.
        val model = getSts(uploadBucketId)
        // The path is ossDir with objectId appended directly; no separator is added.
        val filePath = "$ossDir$objectId"
        val ossFileTransferManager = oss.ossFileTransferManager
        ossFileTransferManager.upload(
            filePath,
            objectId,
            model,
            object : FileManagerCallback.FileUploadCallBack() {
                override fun onSuccess(filePath: String) {
                    super.onSuccess(filePath)
                    // uploadBucketId is read when the callback fires, so the recorded bucket is
                    // whatever the latest upload call on this instance set.
                    IMFileUploadDbManager.INSTANCE.updateBucketId(objectId, uploadBucketId)
                    IMFileUploadDbManager.INSTANCE.updateSuccess(objectId)
                    IMLogUtils.getInstance().w(TAG, "onSuccess() called with: filePath = $filePath",true)
                }

                override fun onError() {
                    super.onError()
                    IMFileUploadDbManager.INSTANCE.updateFailed(objectId)
                    IMLogUtils.getInstance().w(TAG, "onError() called with: filePath = $filePath",true)
                }

                override fun onIllegal() {
                    super.onIllegal()
                    IMFileUploadDbManager.INSTANCE.updateIllegal(objectId)
                    IMLogUtils.getInstance().w(TAG, "onIllegal() called with: filePath = $filePath",true)
                }

                override fun onProgress(progress: Int) {
                    super.onProgress(progress)
                   // The progress value is stored as received, with no range check.
                   IMFileUploadDbManager.INSTANCE.updateProgress(objectId, progress)
                }
            }
        )
    }
}
