/*
 * Room database for full-text search, exposing only the message DAO.
 */
package com.im.sdk.db

import androidx.room.RoomDatabase
import com.im.sdk.db.dao.IMFtsMessageDb

abstract class InnerIMFtsDataBase : RoomDatabase() {
    abstract fun ftsMessageDao(): IMFtsMessageDb.InnerIMFtsMessageDbDao
}
