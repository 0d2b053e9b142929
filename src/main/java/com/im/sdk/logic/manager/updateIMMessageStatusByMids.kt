/*
 * Sets one status on every stored message whose mid appears in the list, through the user
 * database's message DAO.
 */
package com.im.sdk.logic.manager

import com.im.sdk.IMSdk
import com.im.sdk.db.getIMDataBase

suspend fun updateIMMessageStatusByMids(
    mids: List<String>,
    imContext: IMSdk.IMSDKContext,
    status: Int
): ArrayList<String> {
    val messageDao = imContext.userDbQueue.getIMDataBase().messageDao()
    // toSet drops duplicate mids before the update.
    messageDao.updateMessageStatusByMids(status, mids.toSet())
    return ArrayList()
}
