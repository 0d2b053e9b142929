/*
 * Carries one file transfer's state and image settings, and converts it to the shared
 * IMFileTransferModel used by the common transfer code.
 */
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
     * Copies each field into a fresh model one to one, except permissionType, which becomes the
     * model's tag.
     */
    fun toModel(): IMFileTransferModel = IMFileTransferModel().apply {
        this@apply.progress = this@IMFileTransferEntity.progress
        this@apply.fileStatus = this@IMFileTransferEntity.fileStatus
        this@apply.bucketId = this@IMFileTransferEntity.bucketId
        this@apply.localPath = this@IMFileTransferEntity.localPath
        this@apply.height = this@IMFileTransferEntity.height
        this@apply.quality = this@IMFileTransferEntity.quality
        this@apply.width = this@IMFileTransferEntity.width
        this@apply.time = this@IMFileTransferEntity.time
        this@apply.type = this@IMFileTransferEntity.type
        this@apply.tag = this@IMFileTransferEntity.permissionType
        this@apply.retryCount = this@IMFileTransferEntity.retryCount
    }

    /**
     * Returns the string form of what the toJson extension produces for this entity.
     */
    override fun toString(): String {
        return this.toJson().toString()
    }
}
