/*
 * Writes the full list of group sequence entities to the user database through the DAO's upsert.
 */
package com.im.sdk.logic.manager

import com.im.sdk.IMSdk
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.model.IMGroupSequenceEntity

internal suspend fun upsertFullGroupSequences(
    imContext: IMSdk.IMSDKContext,
    groupSequenceList: List<IMGroupSequenceEntity>
) {
    // 写入groupSequence
    imContext.userDbQueue.getIMDataBase().groupSequenceDao().upsert(groupSequenceList)
}
