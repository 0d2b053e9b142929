/*
 * Keeps the default browse position once local messages exist, as a state object whose methods
 * return the state to use next. startUp asks the server for the user's max sequence only when the
 * cached default browse sequence is missing or 0. setMaxSequence maps a sequence to a local
 * message index and writes both to MessageCache. getIndex turns the cached sequence back into a
 * stored index. loginSuccess hands over to a fresh BrowseStatusStatusWaitInit with index -1.
 */
package com.im.sdk.db.browse

import com.im.common.net.ResponseResult
import com.im.sdk.IMSdk
import com.im.sdk.api.UserMaxSequence
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.cache.MessageCache
import com.im.sdk.db.cache.MessageDefaultBrowseIndex
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class BrowseStatusStatusAvailable(index: Long, imContext: IMSdk.IMSDKContext) :
    BaseBrowseStatusStatus(index, imContext) {

    override fun shouldSyncMaxSequence(): Boolean {
        val browseIndex = MessageCache.getMessageDefaultBrowseSequence(imContext)
        val sequence = browseIndex?.sequence
        // True when no default browse entry is cached or its cached sequence is 0; only then does
        // startUp call UserMaxSequence.
        return sequence == null || sequence == 0L
    }

    override suspend fun startUp(): BaseBrowseStatusStatus {
        if (!shouldSyncMaxSequence()) {
            return this
        }
        val result = UserMaxSequence.execute(imContext)
        if (result is ResponseResult.Success) {
            val sequence = result.value
            // The sequence is applied in a separate IO coroutine that is not awaited, so startUp
            // returns this before mSequence or the cache change. A null value from the server is
            // skipped, and a failed result changes nothing.
            CoroutineScope(Dispatchers.IO).launch {
                if (sequence != null) {
                    setMaxSequence(sequence)
                }
            }
        }
        return this
    }

    override suspend fun loginSuccess(): BaseBrowseStatusStatus {
        return BrowseStatusStatusWaitInit(-1, imContext)
    }

    override suspend fun setMaxSequence(sequence: Long): BaseBrowseStatusStatus {
        this.mSequence = sequence
        val index = getIMDataBase(imContext.userDbQueue).messageDao().queryMessageIndexBySequence(sequence)
        val browseSequence = MessageCache.getMessageDefaultBrowseSequence(imContext)
        if (index != null) {
            this.mIndex = index
            MessageCache.saveMessageDefaultBrowseSequence(MessageDefaultBrowseIndex(index, sequence), imContext)
        } else {
            // If no local message has this sequence, only the sequence of an existing cache entry
            // is replaced and its index is kept. With no cache entry nothing is saved, though
            // mSequence is still updated.
            if (browseSequence != null) {
                browseSequence.sequence = sequence
                MessageCache.saveMessageDefaultBrowseSequence(browseSequence, imContext)
            }
        }
        return this
    }

    /**
     * try to get the default browse index from database
     */
    override suspend fun getIndex(): Pair<Long, Boolean> {
        val browseIndex = MessageCache.getMessageDefaultBrowseSequence(imContext)
        var sequence: Long? = browseIndex?.sequence
        val index = browseIndex?.index
        if (sequence == null) {
            return Pair(mIndex, false)
        }
        // If the cached sequence has no stored message, the sequence returned by messageBrowseDao
        // replaces it and is looked up again.
        var queryByIndex = getIMDataBase(imContext.userDbQueue).messageDao().queryMessageIndexBySequence(sequence)
        // fall back to an available sequence in db
        if (queryByIndex == null) {
            sequence = getIMDataBase(imContext.userDbQueue).messageBrowseDao().getAvailableSequence(sequence)
            queryByIndex = getIMDataBase(imContext.userDbQueue).messageDao().queryMessageIndexBySequence(sequence)
        }
        // check data base db sequence
        if (sequence == null) {
            return Pair(mIndex, false)
        }
        // The cached index is used unless it is null or 0, in which case the largest stored
        // message index is used.
        var maxIndex = index
        if (maxIndex == null || maxIndex == 0L) {
            maxIndex = getIMDataBase(imContext.userDbQueue).messageDao().queryMessageMaxIndex()
        }
        val resultSequence = getIMDataBase(imContext.userDbQueue).messageDao()
            .queryMessageSequenceByIndex(maxIndex)
        // Returns true only when both lookups found rows: for example, with a cached sequence of
        // 50 that has a message, the index for 50 is re-cached and returned with true. Otherwise
        // mIndex is returned with false.
        if (queryByIndex != null && null != resultSequence) {
            MessageCache.saveMessageDefaultBrowseSequence(
                MessageDefaultBrowseIndex(queryByIndex, sequence),
                imContext,
            )
            this.mSequence = sequence
            return Pair(queryByIndex, true)
        }
        return Pair(mIndex, false)
    }

}
