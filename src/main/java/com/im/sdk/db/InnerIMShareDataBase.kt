/*
 * Room database for the shared store, exposing a single share DAO.
 */
package com.im.sdk.db

import androidx.room.RoomDatabase
import com.im.sdk.db.dao.InnerIMShareDao

abstract class InnerIMShareDataBase : RoomDatabase() {
    abstract fun shareDao(): InnerIMShareDao
}
