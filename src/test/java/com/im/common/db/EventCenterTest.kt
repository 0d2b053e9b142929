/*
 * Robolectric tests of EventCenter callbacks. A callback tied to a lifecycle owner stops once the
 * owner is destroyed, and a free one stops once removed. An owner's callback is delivered on the
 * main thread even when the event is posted from a worker thread. eventType comes from the simple
 * class name, so every TextEvent, and the anonymous callback that copies that formula, carry the
 * same value.
 */
package com.im.common.db

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.im.common.db.event.CommonEvent
import com.im.common.db.event.EventCenter
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class EventCenterTest {

    /**
     * call appends the posted event's data to received, while the callback's own data stays null.
     */
    private class TextEvent(override val data: Any? = null, val received: MutableList<Any?> = mutableListOf()) : CommonEvent {
        override val eventType: Int = TextEvent::class.java.simpleName.hashCode()
        override fun call(data: Any?) {
            received.add(data)
        }
    }

    /**
     * A LifecycleOwner whose state the test sets by hand through its registry.
     */
    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun callbacksStopWhenTheirOwnerIsDestroyed() {
        val owner = Owner().apply { registry.currentState = Lifecycle.State.RESUMED }
        val ownedEvent = TextEvent()
        val freeEvent = TextEvent()
        EventCenter.handle(owner).addCallback(ownedEvent)
        val free = EventCenter.handle().addCallback(freeEvent)

        EventCenter.post(TextEvent("a"))
        // Events posted on the context's EventBus reach the same callbacks.
        EventBus.getDefault().post(TextEvent("b"))
        // After DESTROYED, "c" reaches only the free callback.
        owner.registry.currentState = Lifecycle.State.DESTROYED
        EventCenter.post(TextEvent("c"))
        free.removeCallback()
        // "d" reaches neither callback, because one left with its owner and the other was removed
        // just above.
        EventCenter.post(TextEvent("d"))

        // The owned callback saw ["a", "b"] and the free one ["a", "b", "c"], so each stopped at
        // its own point.
        assertEquals(listOf("a", "b"), ownedEvent.received)
        assertEquals(listOf("a", "b", "c"), freeEvent.received)
    }

    @Test
    fun anOwnersCallbackRunsOnTheMainThreadWhenPostedFromAWorker() {
        val owner = Owner().apply { registry.currentState = Lifecycle.State.RESUMED }
        val threads = mutableListOf<Thread>()
        EventCenter.handle(owner).addCallback(object : CommonEvent {
            override val eventType: Int = TextEvent::class.java.simpleName.hashCode()
            override val data: Any? = null
            override fun call(data: Any?) {
                threads.add(Thread.currentThread())
            }
        })

        // join waits until the worker's post has returned, and the empty list after it shows that
        // delivery is waiting in the main looper's queue.
        thread { EventCenter.post(TextEvent("from a worker")) }.join()
        assertTrue(threads.isEmpty())
        // Idling the main looper runs the queued delivery on its thread.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(Looper.getMainLooper().thread), threads)
        // Destroying the owner stops its callback, as the first test shows, so later posts don't
        // reach it.
        owner.registry.currentState = Lifecycle.State.DESTROYED
    }
}
