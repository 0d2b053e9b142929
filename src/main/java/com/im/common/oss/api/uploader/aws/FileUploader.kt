/*
 * Uploads one stored object to its bucket and tracks its state in the upload database. upload
 * marks the record started and sends an event, then picks a bucket from the expected bucket and
 * the one the delegate syncs. It asks whether the key already exists remotely, fetches credentials
 * for the chosen bucket, and passes the file under ossDir to the transfer manager. The transfer
 * callbacks write failure, illegal, progress or success back to the record. lookUpBucketId and
 * uploadBucketId are set during each call, and the success callback reads uploadBucketId.
 */
package com.im.common.oss.api.uploader.aws

import com.im.common.net.ResponseResult
import com.im.common.oss.OSS
import com.im.common.oss.api.AwsFileTransferManager
import com.im.common.oss.api.uploader.BaseUploader
import com.im.common.oss.db.dao.IMFileUploadDbManager
import com.im.common.oss.db.event.IMFileUploadEvent
import com.im.common.oss.filemanager.FileManagerCallback
import com.im.common.utils.IMLogUtils

/**
 * 上传策略，先检查key，如果key存在则直接更新key，然后走上传流程
 *
 */
internal class FileUploader(expectBucketId: String, oss: OSS) : BaseUploader(expectBucketId, oss) {

    override suspend fun upload(objectId: String) {
        IMFileUploadDbManager.INSTANCE.updateStart(mutableListOf(objectId))
        IMFileUploadEvent.send(objectId)

        var delegateBucketId: String = oss.delegate.syncBucketId()

        // If neither bucket is known, the record is marked failed and nothing is uploaded.
        if (expectBucketId.isEmpty() && delegateBucketId.isEmpty()) {
            IMFileUploadDbManager.INSTANCE.updateFailed(objectId)
            return
        }
        // Each bucket fills the other when one is blank. Expected "" with delegate "b1" makes both
        // "b1". Expected "b2" with delegate "" sets lookup and delegate to "b2".
        if (expectBucketId.isEmpty()) {
            expectBucketId = delegateBucketId
        }
        
        lookUpBucketId = expectBucketId
        if (delegateBucketId.isEmpty()) {
            delegateBucketId = expectBucketId
        }
        val result = isRemoteExist(objectId, lookUpBucketId)

        if (result is ResponseResult.Success) {
            // An existing key keeps the looked-up bucket. A missing key, or a failed query, uses
            // the delegate bucket.
            uploadBucketId = if (result.value) {
                //服务器key确认存在，直接更新key
                lookUpBucketId
            } else {
                //服务器key不存在
                delegateBucketId
            }
            // The record is marked successful here, and the upload below still runs for this key.
            if (result.value) {
                //服务器key存在，更新记录
                IMFileUploadDbManager.INSTANCE.updateBucketId(objectId, uploadBucketId)
                IMFileUploadDbManager.INSTANCE.updateSuccess(objectId)
            }
        } else {
            //查询失败
            uploadBucketId = delegateBucketId
        }
        // Credentials are fetched for uploadBucketId, so the transfer targets the bucket chosen
        // above.
        val model = getSts(uploadBucketId)
        val filePath = ossDir + objectId
        AwsFileTransferManager.INSTANCE.syncUploadFile(
            filePath,
            objectId,
            model,
            object : FileManagerCallback.FileUploadCallBack() {
                override fun onError() {
                    super.onError()
                    IMFileUploadDbManager.INSTANCE.updateFailed(objectId)
                    IMLogUtils.instance.w(TAG, "onError() called with: filePath = ${filePath}", true)
                }

                override fun onIllegal() {
                    super.onIllegal()
                    IMFileUploadDbManager.INSTANCE.updateIllegal(objectId)
                    IMLogUtils.instance.w(TAG, "onIllegal() called with: filePath = ${filePath}", true)
                }

                override fun onProgress(progress: Int) {
                    super.onProgress(progress)
                    IMFileUploadDbManager.INSTANCE.updateProgress(objectId, progress)
                }

                override fun onSuccess(filePath: String) {
                    super.onSuccess(filePath)
                    // The bucket is written before success, so the finished record names the
                    // bucket the file went to.
                    IMFileUploadDbManager.INSTANCE.updateBucketId(objectId, uploadBucketId)
                    IMFileUploadDbManager.INSTANCE.updateSuccess(objectId)
                    IMLogUtils.instance.w(TAG, "onSuccess() called with: filePath = $filePath", true)
                }
            }

        )
    }


    private var lookUpBucketId: String = ""

    /**
     * Overwritten on each upload call and read later by that call's success callback.
     */
    internal var uploadBucketId: String = ""

    val TAG = "FileUploader"
}
