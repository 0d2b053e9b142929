/*
 * Looks up the quoted user's display name and stores it on the quote, using an empty string when
 * there is no user info. It shows the name on the main thread only while the cell still holds that
 * message.
 */
package com.im.sdk.view.message.cellview

import com.im.sdk.logic.manager.IMUserManager
import com.im.sdk.view.vo.IMMessageVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun IMAtMessageCellView.loadQuoteUserName(uid: String?, message: IMMessageVo) {
    val info = IMUserManager.getUserInfo(uid, imContext)
    message.quoteMessageVo?.name = info?.showName ?: ""
    withContext(Dispatchers.Main) {
        if (messageVo !== message) return@withContext
        showQuoteUserName(message)
    }
}
