/*
 * Carries a voice playback path as an event. send wraps the path and posts it through EventCenter,
 * and the listener set with observe receives the EventData when call runs.
 */
package com.im.sdk.db.event

import android.os.Parcel
import android.os.Parcelable

import com.im.common.db.event.CommonEvent
import com.im.common.db.event.EventCenter

import kotlinx.parcelize.Parcelize

/**
 * @Desc 声音播放事件
 */

class VoicePlayEvent (var mData: EventData? = null) : CommonEvent {
    private var mCallback : VoicePlayListener ? = null

    companion object {
        fun send(path: String?) {
            val eventData = EventData(path)
            val msgEvent = VoicePlayEvent(eventData)
            EventCenter.post(msgEvent)
        }
    }

    /**
     * Casts the payload to EventData, where null stays null and any other type throws, then stores
     * it and notifies the listener.
     */
    override fun call(data: Any?) {
        mData = data as EventData?
        mCallback?.onVoicePlay(mData)
    }

    /**
     * Built from the class name, so every instance reports the same type.
     */
    override val eventType
        get() = VoicePlayEvent::class.java.simpleName.hashCode()

    override val data: Any?
        get() = mData

    /**
     * Replaces any earlier listener, and calling it with no argument clears it.
     */
    fun observe(callback: VoicePlayListener? = null): VoicePlayEvent {
        this.mCallback = callback
        return this
    }

    @Parcelize
    data class EventData(
            var playPath: String? = ""
    ) : Parcelable

    public interface VoicePlayListener {
        fun onVoicePlay(eventData: EventData?)
    }
}
