/*
 * Lazily created singleton that requests and gives up transient audio focus for media playback
 * through one prebuilt AudioFocusRequest. The request, its attributes and the focus listener are
 * built once in the constructor. requestAudioFocus and abandonAudioFocus reuse that same request
 * object, so each request should be matched by an abandon. Focus changes reach the listener on the
 * main thread through mHandler.
 */
package com.im.sdk.view.util

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.Utils

class ImAudioManager private constructor(){
    /**
     * Handler on the main looper, given to the focus request so focus-change callbacks run on the
     * main thread.
     */
    private val mHandler:Handler = object : Handler(Looper.getMainLooper()) {
    }


    private var mAudioManager: AudioManager? = null
    private var mListener: AudioManager.OnAudioFocusChangeListener? = null
    private var mAttribute: AudioAttributes? = null
    private var mFocusRequest: AudioFocusRequest? = null

    init {
        mAudioManager = Utils.getApp()
            .getSystemService(Context.AUDIO_SERVICE) as AudioManager
        mListener = AudioManager.OnAudioFocusChangeListener { focusChange: Int ->
            when (focusChange) {
                AudioManager.AUDIOFOCUS_LOSS -> {
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                }
               else -> {}
            }
        }
        mAttribute = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA) //媒体音频
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC) //播放音乐
            .build()
        // Asks for focus for a short time and accepts a delayed grant; the builder requires a
        // listener when delayed gain is accepted, which is why the listener is set here.
        mFocusRequest = AudioFocusRequest
            .Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            .setWillPauseWhenDucked(true) //在瞬间损失焦点时，一般会降低音量，但是如果有的audio是非常重要不可关闭的
            .setAcceptsDelayedFocusGain(true) //允许延迟获得焦点
            .setOnAudioFocusChangeListener(mListener!!, mHandler)
            .setAudioAttributes(mAttribute!!)
            .build()
    }

    fun abandonAudioFocus() {
        if (mFocusRequest != null && mAudioManager != null) {
            mAudioManager?.abandonAudioFocusRequest(mFocusRequest!!)
        }
    }

    fun requestAudioFocus() {
        if (mFocusRequest != null && mAudioManager != null) {
            mAudioManager?.requestAudioFocus(mFocusRequest!!)
        }
    }

    companion object {
        private const val TAG = "ImAudioManager"
        private var instance: ImAudioManager? = null

        /**
         * The outer check avoids locking once the instance exists; the inner check, made under the
         * lock, stops two threads that both saw null from each building an instance.
         */
        fun getInstance(): ImAudioManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = ImAudioManager()
                    }
                }
            }
            return instance!!
        }
    }
}
