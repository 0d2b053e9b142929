/*
 * Passes one chat's nullable mute flag straight to the conversation DAO.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.updateMute(chatId: String, isMute: Int?) {
    conversationDao().updateMute(chatId, isMute)
}
