/*
 * Declares storage of bucket info records and their lookup by bucket id.
 */
package com.im.common.oss.db.dao

import com.im.common.oss.db.model.IMBucketInfoModel

interface IMBucketDao {
    fun insertBucketInfo(bucketInfo: IMBucketInfoModel?)

    fun getBucketInfo(bucketId: String?): IMBucketInfoModel?
}
