/*
 * Contract for uploaders: per-bucket credential lookup, remote existence check, local source
 * directory, and starting or stopping an upload keyed by objectId.
 */
package com.im.common.oss.api.uploader

import com.im.common.net.ResponseResult
import com.im.common.oss.db.model.IMBucketInfoModel

/**
 * 上传器接口
 */
internal interface Uploader {
    suspend fun getSts(bucketId: String): IMBucketInfoModel?

    suspend fun isRemoteExist(objectId: String, bucketId: String): ResponseResult<Boolean>?

    val ossDir: String

    suspend fun upload(objectId: String)

    fun stop(objectId: String)
}
