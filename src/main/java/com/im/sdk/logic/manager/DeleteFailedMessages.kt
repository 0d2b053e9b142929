/*
 * Looks up the stored raw rows for the given failed messages by their mids, then passes those rows
 * and the OSS client to IMMessageHelper for deletion.
 */
package com.im.sdk.logic.manager

import com.im.common.oss.OSS
import com.im.sdk.IMSdk
import com.im.sdk.db.getIMDataBase
import com.im.sdk.logic.helper.IMMessageHelper
import com.im.sdk.logic.info.IMMessage

suspend fun deleteFailedMessages(
    failedMessages: List<IMMessage>,
    imContext: IMSdk.IMSDKContext,
    oss: OSS
) {
    val mids = failedMessages.map { it.mid }
    // Turning the mids into a set means a mid repeated in the input is queried only once.
    val rawMessages = imContext.userDbQueue.getIMDataBase().messageDao().queryRawMessages(mids.toSet())
    IMMessageHelper.handleDeleteMessageByOss(rawMessages, oss, imContext)
}
