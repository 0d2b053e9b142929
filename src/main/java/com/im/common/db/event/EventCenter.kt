package com.im.common.db.event

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CopyOnWriteArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * One registration of a callback event. post(event) calls call(event.data) on every registered
 * event of the same eventType. A registration made with an owner is dropped on the owner's
 * ON_DESTROY, and its callback runs on the main thread (owners are views and screens, which draw).
 * Events posted on the default EventBus reach the registrations too.
 */
class EventCenter<out E : CommonEvent> private constructor(
    private val owner: LifecycleOwner?
) : LifecycleEventObserver {

    @Volatile
    private var event: CommonEvent? = null

    fun <T : CommonEvent> addCallback(event: T): EventCenter<T> {
        this.event = event
        registrations.add(this)
        owner?.lifecycle?.addObserver(this)
        @Suppress("UNCHECKED_CAST")
        return this as EventCenter<T>
    }

    fun removeCallback(): EventCenter<E> {
        registrations.remove(this)
        return this
    }

    fun onDestroy() {
        removeCallback()
        owner?.lifecycle?.removeObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            onDestroy()
        }
    }

    /** Receives the CommonEvents posted on the default EventBus. */
    internal object BusBridge {
        @Subscribe
        fun onEvent(event: CommonEvent) {
            post(event)
        }
    }

    companion object {
        private val registrations = CopyOnWriteArrayList<EventCenter<*>>()
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        init {
            EventBus.getDefault().register(BusBridge)
        }

        fun handle(lifecycleOwner: LifecycleOwner? = null): EventCenter<Nothing> = EventCenter(lifecycleOwner)

        fun post(event: CommonEvent) {
            val type = event.eventType
            val data = event.data
            for (registration in registrations) {
                val callback = registration.event ?: continue
                if (callback.eventType != type) continue
                if (registration.owner == null || Looper.myLooper() == Looper.getMainLooper()) {
                    callback.call(data)
                } else {
                    mainHandler.post { if (registration in registrations) callback.call(data) }
                }
            }
        }
    }
}
