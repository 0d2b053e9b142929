/*
 * Fetches the message rows whose mids appear in the given list.
 */
package com.im.sdk.logic.manager

import com.im.sdk.IMSdk
import com.im.sdk.db.getIMDataBase

suspend fun loadMessagesForDelete(
    mids: List<String>,
    imContext: IMSdk.IMSDKContext
): List<com.im.sdk.db.model.IMMessageEntity> {
    // Duplicate mids collapse in the set, and a null result becomes an empty list.
    return imContext.userDbQueue.getIMDataBase().messageDao()
        .queryMessagesByMids(mids.toSet()) ?: ArrayList()
}
