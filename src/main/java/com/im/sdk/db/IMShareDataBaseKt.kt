/*
 * Turns a share database queue into a new IMShareDataBase wrapper on every call.
 */
@file:JvmName("IMShareDataBaseKt")

package com.im.sdk.db

import com.im.common.db.DBQueue

/**
 * The receiver is non-null, so no null check is made here.
 */
fun DBQueue<InnerIMShareDataBase>.getShareDataBase() = IMShareDataBase(this)

/**
 * Function form of the same: getShareDataBase(imContext.shareDbQueue).
 */
@JvmName("getShareDataBaseOf")
fun getShareDataBase(queue: DBQueue<InnerIMShareDataBase>) = queue.getShareDataBase()
