/*
 * Upserts group sequence entities into the database for the context's user database queue; any
 * exception reaches the caller.
 */
package com.im.sdk.logic.manager

import com.im.sdk.IMSdk
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.model.IMGroupSequenceEntity

suspend fun upsertGroupSequences(groupSequenceList: List<IMGroupSequenceEntity>,imContext: IMSdk.IMSDKContext) {
    getIMDataBase(imContext.userDbQueue).groupSequenceDao().upsert(groupSequenceList)
}
