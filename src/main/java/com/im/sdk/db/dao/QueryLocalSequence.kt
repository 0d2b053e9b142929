/*
 * Takes no arguments and returns the entity list from the DAO's queryLocalSequence without
 * changes.
 */
package com.im.sdk.db.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

suspend fun InnerIMDataBase.queryLocalSequence(): List<IMMessageEntity> {
    return messageDao().queryLocalSequence()

}
