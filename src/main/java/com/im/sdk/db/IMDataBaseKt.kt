@file:JvmName("IMDataBaseKt")

package com.im.sdk.db

import com.im.common.db.DBQueue

/**
 * Builds a new IMDataBase wrapper on each call; nothing is cached.
 */
fun DBQueue<InnerIMDataBase>.getIMDataBase() = IMDataBase(this)

/**
 * Function form of the same, as most callers write it: getIMDataBase(imContext.userDbQueue).
 */
@JvmName("getIMDataBaseOf")
fun getIMDataBase(queue: DBQueue<InnerIMDataBase>) = queue.getIMDataBase()
