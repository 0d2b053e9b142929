/*
 * Looks up the raw database rows for the given messages' mids and passes them, with the OSS
 * client, to the helper's delete routine.
 */
package com.im.sdk.logic.manager

import com.im.common.oss.OSS
import com.im.sdk.IMSdk
import com.im.sdk.db.getIMDataBase
import com.im.sdk.logic.helper.IMMessageHelper
import com.im.sdk.logic.info.IMMessage

internal suspend fun retractMessagesByMidsDelete(
    messages: List<IMMessage>,
    imContext: IMSdk.IMSDKContext,
    oss: OSS
) {
    val mids = messages.map {
        it.mid
    }.toList()
    val rawInfo = getIMDataBase(imContext.userDbQueue).messageDao()
        .queryRawMessages(mids.toSet())
    IMMessageHelper.handleDeleteMessageByOss(rawInfo, oss, imContext)
}
