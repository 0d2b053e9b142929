/*
 * Coroutine helpers for IO work. The fetchIO function suspends the caller while block runs on the
 * IO dispatcher and returns its result. The globalIO function launches block there without
 * waiting, and the launched job is neither returned nor tied to any scope.
 */
@file:JvmName("ThreadExtensionsKt")

package com.im.sdk.logic.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

public suspend inline fun<T> fetchIO(noinline block: suspend CoroutineScope.() -> T)
        = withContext(Dispatchers.IO, block)

fun globalIO(block: suspend () -> Unit) {
    GlobalScope.launch(Dispatchers.IO) { block() }
}
