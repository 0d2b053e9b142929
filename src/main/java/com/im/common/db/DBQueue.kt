package com.im.common.db

import com.im.common.utils.IMLogUtils
import java.util.concurrent.Executors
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
     * One thread, so tasks run one at a time in send order.
     */
    private val dispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()

    private val scope = CoroutineScope(CoroutineName("DBQueue-$logName") + dispatcher)

    /**
     * Unlimited capacity: sending never suspends while the channel is open.
     */
    internal val queue = Channel<suspend (T) -> Unit>(Channel.UNLIMITED)

    init {
        scope.launch {
            val db = init()

            withContext(dbCtx(db)) {
                while (isActive) {
                    val task = queue.receive()
                    // A task that throws is logged, and the loop goes on to later tasks.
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
    }
}
