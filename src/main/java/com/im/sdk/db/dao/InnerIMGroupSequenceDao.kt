package com.im.sdk.db.dao

import com.im.sdk.db.model.IMGroupSequenceEntity

/**
 * Per-group clear sequences. clearGroupSequence takes a Set, so
 * duplicate chat IDs are collapsed.
 */
interface InnerIMGroupSequenceDao {
    /**
     * 更新群组清除序列号
     */
    fun upsert(list: List<IMGroupSequenceEntity?>)


    /**
     * 查询已有群组ID
     */
    fun queryGroupIds(chatIds: List<String?>?): List<String>

    /**
     * 查询群组清除序列号
     */
    fun query(chatIds: List<String?>?): List<IMGroupSequenceEntity>


    fun clearGroupSequence(chatIds: Set<String?>?)
}
