/*
 * Contract for a download task with a reference count and a chainable quality setting, which
 * fetches bucket info and can stop a single object.
 */
package com.im.common.oss.api

import com.im.common.oss.db.model.IMBucketInfoModel

interface Downloader {

    fun quality(compress: Int): Downloader

    fun refIncrement()

    fun refDecrement()

    val ossDir: String

    suspend fun getSts(): IMBucketInfoModel?

    suspend fun download()

    suspend fun stop(objectId: String)

    fun getRefCount(): Int

}
