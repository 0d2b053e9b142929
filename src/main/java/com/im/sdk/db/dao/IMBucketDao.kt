/*
 * Reads and writes bucket info by wrapping each call as a named DBQueueTask handed to the queue,
 * whose lambda gets the InnerIMDataBase and calls its bucketDao().
 */
package com.im.sdk.db.dao

import com.im.common.db.DBQueue
import com.im.common.db.DBQueueTask
import com.im.common.db.en
import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMBucketInfoEntity

class IMBucketDao (
    private val queue: DBQueue<InnerIMDataBase>
) {

    /// Bucket 查询
    suspend fun getBucketInfo(bucketId: String?): IMBucketInfoEntity? {
        // The label embeds bucketId, which a null id renders as "null".
        return queue.en(queueTask = DBQueueTask("IMBucketDao_getBucketInfo + ${bucketId}", task = {
            it.bucketDao().getBucketInfo(bucketId)
        }))
    }

    /// Bucket 插入
    suspend fun insertBucketInfo(bucketInfo: IMBucketInfoEntity?) {
        // This label is fixed, and bucketInfo is passed on even when null.
        queue.en(queueTask = DBQueueTask("IMBucketDao_insertBucketInfo", task = {
            it.bucketDao().insertBucketInfo(bucketInfo)
        }))
    }

}
