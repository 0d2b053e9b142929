/*
 * Loads raw database rows for the given failed messages by mid and passes them, with the OSS
 * client, to the helper's delete routine.
 */
package com.im.sdk.logic.manager

import com.im.common.oss.OSS
import com.im.sdk.IMSdk
import com.im.sdk.db.getIMDataBase
import com.im.sdk.logic.helper.IMMessageHelper
import com.im.sdk.logic.info.IMMessage

internal suspend fun retractMyMessagesByChatIdDelete(
    failedMessages: List<IMMessage>,
    imContext: IMSdk.IMSDKContext,
    oss: OSS
) {
    val mids = failedMessages.map {
        it.mid
    }.toList()
    val rawInfo = getIMDataBase(imContext.userDbQueue).messageDao()
        .queryRawMessages(mids.toSet())
    IMMessageHelper.handleDeleteMessageByOss(rawInfo, oss, imContext)
}
