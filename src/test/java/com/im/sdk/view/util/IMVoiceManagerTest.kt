/*
 * Plays a three-second clip through IMVoiceManager under Robolectric's ShadowMediaPlayer and
 * records each callback as a string. The clip's length is registered for its path before
 * startPlay, so the shadow player can report it.
 */
package com.im.sdk.view.util

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class IMVoiceManagerTest {

    @Test
    fun aVoicePlaysWithItsLengthProgressAndEnd() {
        val path = "/voice/3s.aac"
        // MediaInfo(3000, 0) describes a clip of 3000 ms with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(3000, 0))
        val events = mutableListOf<String>()
        val manager = IMVoiceManager.getInstance(RuntimeEnvironment.getApplication())
        manager.setVoicePlayListener(object : IMVoiceManager.VoicePlayCallBack {
            override fun voiceTotalLength(second: Long, text: String) { events += "length $second $text" }
            override fun playStart() {}
            override fun playFinish() { events += "finish" }
            override fun playDoing(audioTimeSec: Long, percent: Int, text: String) { events += "doing" }
            override fun playError() { events += "error" }
            override fun playPause() { events += "pause" }
        })

        manager.startPlay(path)
        // The length callback comes first and without waiting: 3000 ms gives 3 seconds and the
        // text 00:00:03.
        assertEquals("length 3 00:00:03", events.first())
        assertTrue(manager.isPlaying)
        assertEquals(path, manager.playFilePath)

        // Four seconds of looper time run past the clip's 3-second end, so progress updates fire
        // and then the finish callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertTrue(events.contains("doing"))
        assertEquals("finish", events.last())
        assertFalse(events.contains("error"))
        assertFalse(manager.isPlaying)
    }
}
