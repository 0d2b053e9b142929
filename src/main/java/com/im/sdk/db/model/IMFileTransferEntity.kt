package com.im.sdk.db.model

import com.im.common.oss.db.model.IMFileTransferModel
import com.im.common.toJson

class IMFileTransferEntity {
    var progress: Int = 0
    var fileStatus: Int = 0
    var time: Long = 0
    var localPath: String = ""
    var bucketId: String = ""
    var permissionType: Int = 0
    var width: Int? = 0
    var height: Int? = 0
    var quality: Int? = 0
    var type: Int = 1
    var retryCount: Int? = 0

    /**
     * Maps to the model field by field; note permissionType is written into the model's tag.
     */
    fun toModel(): IMFileTransferModel = IMFileTransferModel().apply {
        this@apply.setProgress(this@IMFileTransferEntity.progress)
        this@apply.setFileStatus(this@IMFileTransferEntity.fileStatus)
        this@apply.setBucketId(this@IMFileTransferEntity.bucketId)
        this@apply.setLocalPath(this@IMFileTransferEntity.localPath)
        this@apply.setHeight(this@IMFileTransferEntity.height)
        this@apply.setQuality(this@IMFileTransferEntity.quality)
        this@apply.setWidth(this@IMFileTransferEntity.width)
        this@apply.setTime(this@IMFileTransferEntity.time)
        this@apply.setType(this@IMFileTransferEntity.type)
        this@apply.setTag(this@IMFileTransferEntity.permissionType)
        this@apply.setRetryCount(this@IMFileTransferEntity.retryCount)
    }

    /**
     * Logs or prints the entity as its JSON form rather than the default object string.
     */
    override fun toString(): String {
        return this.toJson().toString()
    }
}
