/*
 * Declares a bucket-info lookup by id and an insert, both accepting null.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.model.IMBucketInfoEntity

interface InnerIMBucketDao {
    fun getBucketInfo(bucketId: String?): IMBucketInfoEntity?
    fun insertBucketInfo(bucketInfo : IMBucketInfoEntity?)
}
