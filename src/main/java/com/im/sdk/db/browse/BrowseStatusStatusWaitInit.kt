/*
 * Waits after login until a max sequence arrives. Until then, startUp, loginSuccess and getIndex
 * leave the state unchanged, and getIndex returns mIndex with false. setMaxSequence always caches
 * a browse entry and moves to BrowseStatusStatusAvailable.
 */
package com.im.sdk.db.browse

import com.im.sdk.IMSdk
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.cache.MessageCache
import com.im.sdk.db.cache.MessageDefaultBrowseIndex

// status after login success, waiting for the max sequence to be set
internal class BrowseStatusStatusWaitInit(index: Long, imContext: IMSdk.IMSDKContext) : BaseBrowseStatusStatus(index, imContext) {

    /**
     * nothing to do until the max sequence is set
     */
    override suspend fun startUp(): BaseBrowseStatusStatus {
        // do nothing
        return this
    }

    override fun shouldSyncMaxSequence(): Boolean {
        return false
    }

    override suspend fun setMaxSequence(sequence: Long): BaseBrowseStatusStatus {
        val index = getIMDataBase(imContext.userDbQueue).messageDao().queryMessageIndexBySequence(sequence)
        val browseIndex: Long
        // The browse index is the message whose sequence matches. If none matches, it is the
        // largest stored index, or 0 when the table is empty, still paired with the given
        // sequence.
        if (index != null) {
            browseIndex = index
            MessageCache.saveMessageDefaultBrowseSequence(MessageDefaultBrowseIndex(index, sequence), imContext)
        } else {
            val maxIndex = getIMDataBase(imContext.userDbQueue).messageDao().queryMessageMaxIndex()
            browseIndex = maxIndex ?: 0
            MessageCache.saveMessageDefaultBrowseSequence(MessageDefaultBrowseIndex(browseIndex, sequence), imContext)
        }
        this.mSequence = sequence
        // The new state carries the chosen index but not mSequence, which is set only on this
        // object.
        return BrowseStatusStatusAvailable(browseIndex, imContext)
    }

    override suspend fun getIndex(): Pair<Long, Boolean> {
        return Pair(mIndex, false)
    }

    override suspend fun loginSuccess(): BaseBrowseStatusStatus {
        return this
    }
}
