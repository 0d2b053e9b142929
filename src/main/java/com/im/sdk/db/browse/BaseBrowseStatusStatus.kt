/*
 * Base browse status whose overrides do nothing. It never asks for a max-sequence sync, reports
 * index pair (0, false), and each status call returns the same instance.
 */
package com.im.sdk.db.browse

import com.im.sdk.IMSdk

open class BaseBrowseStatusStatus(var mIndex: Long, val imContext: IMSdk.IMSDKContext) :
    DefaultBrowseStatus {
    var mSequence: Long = 0

    override fun shouldSyncMaxSequence(): Boolean {
        return false
    }

    override suspend fun setMaxSequence(sequence: Long): BaseBrowseStatusStatus {
        return this
    }

    override suspend fun loginSuccess(): BaseBrowseStatusStatus {
        return this
    }

    override suspend fun getIndex(): Pair<Long, Boolean> {
        return Pair(0L, false)
    }

    override suspend fun startUp(): BaseBrowseStatusStatus {
        return this
    }


    companion object {
        /**
         * Index value that BrowseIndexFactory reads as a browse sequence still waiting for init.
         */
        const val BROWSE_WAIT_STATUS: Long = -1
    }

}
