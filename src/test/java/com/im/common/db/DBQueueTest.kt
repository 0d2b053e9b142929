/*
 * Robolectric tests for DBQueue. They cover the order and single thread of queued tasks, nested
 * calls made from inside a running task, and recovery after a task throws. Each queue is built
 * with a lambda that makes a list, which the tasks receive as db, and each test closes its queue
 * at the end.
 */
package com.im.common.db

import java.util.Collections
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DBQueueTest {

    @Test
    fun runsTasksOneAtATimeInSendOrder() = runBlocking {
        // The synchronized set takes adds from whichever thread runs the tasks, and a size of 1
        // means one thread ran all 50.
        val threads = Collections.synchronizedSet(mutableSetOf<String>())
        val queue = DBQueue("test") { Collections.synchronizedList(mutableListOf<Int>()) }
        val jobs = (0 until 50).map { i ->
            async(start = CoroutineStart.UNDISPATCHED) {
                en(queue, DBQueueTask("add $i") { db -> threads.add(Thread.currentThread().name); db.add(i) })
            }
        }
        jobs.awaitAll()
        assertEquals((0 until 50).toList(), queue.en { toList() })
        assertEquals(1, threads.size)
        queue.Close()
    }

    @Test
    fun nestedCallsInsideTheQueueRunInline() = runBlocking {
        val queue = DBQueue("test") { mutableListOf<String>() }
        // Queued again, the inner calls would wait on the one thread that runs the outer task.
        val size = withTimeout(5000) {
            queue.executeInQueue(DBQueueTask("outer") { db ->
                db.add("outer")
                queue.en(DBQueueTask("inner") { inner -> inner.add("inner") })
                queue.invoke { add("block") }
                db.size
            })
        }
        // The 3 counts outer, inner and block, all in the list before db.size was read, so the
        // nested calls finished before the outer task returned.
        assertEquals(3, size)
        queue.Close()
    }

    @Test
    fun aTaskThatThrowsFailsItsCallerAndTheQueueGoesOn() = runBlocking {
        val queue = DBQueue("test") { mutableListOf<Int>() }
        // The timeout turns a hang into a test failure instead of a stuck run.
        val failure = withTimeout(5000) {
            // runCatching captures the exception that reaches this caller.
            runCatching { queue.en<Unit, MutableList<Int>> { throw IllegalStateException("query failed") } }
        }
        assertTrue(failure.exceptionOrNull() is IllegalStateException)
        // A later call on the same queue still gets its result, so the earlier throw did not stop
        // the queue.
        assertEquals(1, withTimeout(5000) { queue.en { add(1); size } })
        queue.Close()
    }
}
