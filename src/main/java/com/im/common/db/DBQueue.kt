/*
 * Runs database work one task at a time on a single background thread. The constructor's init
 * builds the database first. One worker coroutine then takes suspend tasks from an unlimited
 * channel and runs each with that database, logging and swallowing its exceptions. Callers submit
 * through invoke or en and wait on a one-slot reply channel for the result or the rethrown
 * failure. The dbCtx element in the worker's context lets a task that calls back into the same
 * queue run inline. Close cancels the worker and closes the thread.
 */
package com.im.common.db

import com.im.common.utils.IMLogUtils
import java.util.concurrent.Executors
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 队列处理任务
 */
class DBQueue<T>(
    logName: String = "db", init: suspend () -> T
) {
    /**
     * With one thread, queued tasks never overlap, so a task that enqueued and awaited more work
     * would block the worker on itself forever.
     */
    private val dispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()

    private val scope = CoroutineScope(CoroutineName("DBQueue-$logName") + dispatcher)

    internal val queue = Channel<suspend (T) -> Unit>(Channel.UNLIMITED)

    /**
     * Set only after init returns; until then the identity check in invoke and en never matches,
     * so every call is queued.
     */
    @Volatile
    internal var queueDb: Any? = null

    init {
        scope.launch {
            val db = init()
            queueDb = db

            // Tags the worker's context with the database so that nested calls from a task see
            // they are already inside this queue.
            withContext(dbCtx(db)) {
                while (isActive) {
                    val task = queue.receive()
                    try {
                        task(db)
                    } catch (e: Exception) {
                        IMLogUtils.instance.w(debugTag, e.toString(), true)
                    }
                }
            }

        }
    }

    fun Close() {
        scope.cancel()
        dispatcher.close()
    }
}

var debugTag = "DBQueue"


suspend fun <R, T> DBQueue<T>.en(block: suspend T.() -> R): R {
    return invoke(block)
}

// Runs the block directly when already inside this queue's DB context, otherwise hands it to the queue and waits for the result.
suspend fun <R, T> DBQueue<T>.invoke(block: suspend T.() -> R): R {
    val dbContext = coroutineContext[dbCtx.Key]
    return if (dbContext != null && dbContext.db === queueDb) {
        (dbContext.db as T).block()
    } else {
        // Capacity 1 lets the worker post the result and move on to the next task without waiting
        // for the caller to receive it.
        val ch = Channel<Result<R>>(1)
        queue.send {
            ch.send(runCatching { it.block() })
        }
        ch.receive().getOrThrow()
    }
}

suspend fun <R, T> DBQueue<T>.en(queueTask: DBQueueTask<R, T>): R {
    // Same as invoke, but for a DBQueueTask; inside this queue's DB context it runs inline rather than
    // queuing again.
    val ctx = coroutineContext[dbCtx.Key]
    return if (ctx != null && ctx.db === queueDb) {
        queueTask.task(ctx.db as T)
    } else {
        val ch = Channel<Result<R>>(1)
        queue.send {
            ch.send(runCatching { queueTask.task(it) })
        }
        ch.receive().getOrThrow()
    }
}

/**
 * Marks a coroutine as running inside a DBQueue, carrying the queue's database.
 */
class dbCtx(val db: Any?) : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<dbCtx>
}

suspend fun <R, T> DBQueue<T>.executeInQueue(queueTask: DBQueueTask<R, T>): R = en(queueTask)

/**
 * Needed because this top-level en and the extension en compile to the same JVM signature, with
 * the receiver as the first parameter.
 */
@JvmName("enQueue")
suspend fun <R, T> en(queue: DBQueue<T>, queueTask: DBQueueTask<R, T>): R = queue.en(queueTask)
