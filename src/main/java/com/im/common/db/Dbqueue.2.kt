package com.im.common.db

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.channels.Channel

var debugTag = "DBQueue"


suspend fun <R, T> DBQueue<T>.en(block: suspend T.() -> R): R {
    return invoke(block)
}

// Runs the block directly when already inside a DB context, otherwise hands it to the queue and waits for the result.
suspend fun <R, T> DBQueue<T>.invoke(block: suspend T.() -> R): R {
    val dbContext = coroutineContext[dbCtx.Key]
    return if (dbContext != null) {
        (dbContext.db as T).block()
    } else {
        // Capacity one lets the queued block hand back its result without waiting for this caller
        // to receive it.
        val ch = Channel<R>(1)
        queue.send {
            ch.send(it.block())
        }
        ch.receive()
    }
}

suspend fun <R, T> DBQueue<T>.en(queueTask: DBQueueTask<R, T>): R {
    // Same as invoke, but for a DBQueueTask; inside a DB context it runs inline rather than
    // queuing again.
    val ctx = coroutineContext[dbCtx.Key]
    return if (ctx != null) {
        queueTask.task(ctx.db as T)
    } else {
        val ch = Channel<R>(1)
        queue.send {
            ch.send(queueTask.task(it))
        }
        ch.receive()
    }
}
