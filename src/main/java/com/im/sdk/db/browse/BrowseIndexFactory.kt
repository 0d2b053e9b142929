/*
 * Chooses the browse status object for a context from the cached default browse sequence.
 */
package com.im.sdk.db.browse

import com.im.sdk.IMSdk
import com.im.sdk.db.cache.MessageCache

class BrowseIndexFactory {
    companion object {
        fun create(imContext: IMSdk.IMSDKContext): DefaultBrowseStatus {
            val sequence = MessageCache.getMessageDefaultBrowseSequence(imContext)
            // No cached sequence gives Empty at index 0, index -1 gives WaitInit, and any other
            // index, such as 42, gives Available at that index.
            return when {
                sequence == null -> BrowseStatusStatusEmpty(0, imContext)
                sequence.index == BaseBrowseStatusStatus.BROWSE_WAIT_STATUS -> BrowseStatusStatusWaitInit(
                    BaseBrowseStatusStatus.BROWSE_WAIT_STATUS,
                    imContext
                )

                else -> BrowseStatusStatusAvailable(sequence.index, imContext)
            }
        }
    }
}
