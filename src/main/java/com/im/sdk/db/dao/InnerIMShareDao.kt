/*
 * Declares insert, delete-all and two lookups for the stored IMShareMeModel record.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.model.IMShareMeModel

/**
 * Stored current-user record.
 */
interface InnerIMShareDao {
    /**
     * Accepts a null model.
     */
    fun insertMe(model: IMShareMeModel?)

    fun deleteAll()

    /**
     * 当前登录用户
     */
    fun getMe(): IMShareMeModel?

    /**
     * 当前登录用户
     */
    fun getMe(auid: String): IMShareMeModel?
}
