/*
 * Hands the whole set of chat ids and one shared mute flag to a single conversation DAO call.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.updateMutes(chatId: Set<String>, isMute: Int?) {
    conversationDao().updateMutes(chatId, isMute)
}
