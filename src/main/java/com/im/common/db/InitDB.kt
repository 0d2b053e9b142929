/*
 * Contract whose suspending init produces a value of type T, so callers must run it inside a
 * coroutine.
 */
package com.im.common.db

interface InitDB<T> {

    suspend fun init(): T

}
