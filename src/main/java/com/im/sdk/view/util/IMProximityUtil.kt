/*
 * Switches call audio between speaker and non-speaker output by reading the proximity sensor.
 * create registers the listener. destroy unregisters it, releases the wake lock and restores
 * speaker output and normal mode. While something is near, a proximity wake lock turns the screen
 * off and audio goes to communication mode with the speaker off; once it is far, the lock is
 * released and the speaker returns. The sensor, wake lock and audio manager come from the
 * application context once and are shared by all callers.
 */
package com.im.sdk.view.util

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioManager
import android.os.PowerManager
import com.blankj.utilcode.util.Utils

@SuppressLint("InvalidWakeLockTag")
object IMProximityUtil {
    private val context = Utils.getApp()
    private val sensorManager: SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val proximity: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)//获取传感器
    private val pm: PowerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
    private val wakeLock: PowerManager.WakeLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "ProximityWake")
    private val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val sensorListener = object : SensorEventListener {
        @SuppressLint("WakelockTimeout")
        override fun onSensorChanged(event: SensorEvent?) {
            if(event==null) return
            val distance: Float = event.values[0]
            // Only a distance of zero or less counts as near; any positive reading counts as far.
            if (distance <= 0) {
                if (!wakeLock.isHeld) {
                    wakeLock.acquire()
                }
                audioManager.isSpeakerphoneOn = false
                audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
            } else {
                if (wakeLock.isHeld) {
                    // With reference counting off, one release frees the lock no matter how often
                    // it was acquired.
                    wakeLock.setReferenceCounted(false)
                    wakeLock.release()
                }
                audioManager.isSpeakerphoneOn = true
                audioManager.mode = AudioManager.MODE_NORMAL

            }

        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        }

    }

    fun destroy(){
        sensorManager.unregisterListener(sensorListener) //注销传感器事件监听器

        if (wakeLock.isHeld) {
            wakeLock.release()
        } else {
            wakeLock.setReferenceCounted(false)
            wakeLock.release()
        }
        // Speaker output and normal mode are restored whatever the last reading was, matching the
        // far branch.
        audioManager.isSpeakerphoneOn = true
        audioManager.mode = AudioManager.MODE_NORMAL
    }
    fun create(){
        // Each call registers the listener at normal delay, and only destroy undoes the audio and
        // wake-lock changes, so calls should be paired with destroy.
        sensorManager.registerListener(
            sensorListener,
            proximity,
            SensorManager.SENSOR_DELAY_NORMAL
        ) //注册传感器事件监听器
    }

}
