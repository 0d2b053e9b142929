@file:JvmName("IMFtsDataBaseKt")

package com.im.sdk.db

import com.im.common.db.DBQueue

/**
 * The receiver may be null: with no full-text queue this returns null, so callers must check.
 */
fun DBQueue<InnerIMFtsDataBase>?.getIMFtsDataBase() = if (this == null) null else IMFtsDataBase(this)

/**
 * Function form of the same, as the search classes write it.
 */
@JvmName("getIMFtsDataBaseOf")
fun getIMFtsDataBase(queue: DBQueue<InnerIMFtsDataBase>?) = queue.getIMFtsDataBase()
