package com.im.sdk.view.util.audio

import android.media.AudioManager
import android.media.ToneGenerator

/**
 * The chat's signal sounds: startOutgoingRinger plays the short "sent" tone on the notification stream.
 */
class SignalAudioManager private constructor() {

    private val tone by lazy { ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80) }

    fun startOutgoingRinger() {
        tone.startTone(ToneGenerator.TONE_PROP_ACK, 150)
    }

    companion object {
        private val instance = SignalAudioManager()

        @JvmStatic
        fun getInstance(): SignalAudioManager = instance
    }
}
