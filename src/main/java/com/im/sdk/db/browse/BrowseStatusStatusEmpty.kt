package com.im.sdk.db.browse

import com.im.sdk.IMSdk
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.cache.MessageCache
import com.im.sdk.db.cache.MessageDefaultBrowseIndex

// no browse index yet; switches to available once the db has messages
internal class BrowseStatusStatusEmpty(index: Long, imContext: IMSdk.IMSDKContext) : BaseBrowseStatusStatus(index, imContext) {

    override suspend fun startUp(): BaseBrowseStatusStatus {
        // get max message index
        val messageIndex = getIMDataBase(imContext.userDbQueue).messageDao().queryMessageMaxIndex()
        // The cached max sequence is paired with the newest local index.
        val messageMaxSequence = MessageCache.getMessageMaxSequence(imContext)
        // A null index means the db has no messages yet, so the status stays empty.
        return if (messageIndex != null) {
            MessageCache.saveMessageDefaultBrowseSequence(MessageDefaultBrowseIndex(messageIndex, messageMaxSequence), imContext)
            mSequence = messageMaxSequence
            BrowseStatusStatusAvailable(messageIndex, imContext)
        } else {
            this
        }
    }

    override fun shouldSyncMaxSequence(): Boolean {
        // No sync while the db is empty.
        return false
    }

    /**
     * do not update max sequence. It will be updated after startUp is executed
     * @return BaseBrowseStatusStatus this
     */
    override suspend fun setMaxSequence(sequence: Long): BaseBrowseStatusStatus {
        return this
    }

    override suspend fun getIndex(): Pair<Long, Boolean> {
        return Pair(mIndex, false)
    }

    override suspend fun loginSuccess(): BaseBrowseStatusStatus {
        // Sequence 0 makes a later available status sync the max sequence again.
        MessageCache.saveMessageDefaultBrowseSequence(MessageDefaultBrowseIndex(-1, 0), imContext)
        return BrowseStatusStatusWaitInit(-1, imContext)
    }

}
