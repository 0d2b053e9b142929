/*
 * Wraps the system AudioManager to request and release audio focus. requestAudioFocus stores the
 * listener and the built AudioFocusRequest in fields. abandonAudioFocus uses both of them and then
 * clears them, so each release applies to the latest request. A new request replaces the stored
 * ones without releasing the earlier focus.
 */
package com.im.common.utils

import android.content.Context.AUDIO_SERVICE
import android.media.AudioAttributes
import android.media.AudioAttributes.CONTENT_TYPE_MOVIE
import android.media.AudioAttributes.CONTENT_TYPE_MUSIC
import android.media.AudioAttributes.CONTENT_TYPE_SONIFICATION
import android.media.AudioAttributes.CONTENT_TYPE_SPEECH
import android.media.AudioAttributes.CONTENT_TYPE_UNKNOWN
import android.media.AudioAttributes.USAGE_ALARM
import android.media.AudioAttributes.USAGE_ASSISTANCE_ACCESSIBILITY
import android.media.AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE
import android.media.AudioAttributes.USAGE_ASSISTANCE_SONIFICATION
import android.media.AudioAttributes.USAGE_ASSISTANT
import android.media.AudioAttributes.USAGE_GAME
import android.media.AudioAttributes.USAGE_MEDIA
import android.media.AudioAttributes.USAGE_NOTIFICATION
import android.media.AudioAttributes.USAGE_NOTIFICATION_RINGTONE
import android.media.AudioAttributes.USAGE_UNKNOWN
import android.media.AudioAttributes.USAGE_VOICE_COMMUNICATION
import android.media.AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import androidx.annotation.IntDef
import com.blankj.utilcode.util.Utils

/**
 * 音频管理类
 */
class IMAudioManager {

    private var mFocusRequest: AudioFocusRequest? = null
    private var mListener: AudioManager.OnAudioFocusChangeListener? = null

    private var mAudioManager: AudioManager? = null
    private val mHandler = object : Handler(Looper.getMainLooper()) {}

    init {
        // The cast throws if the service lookup returns null, so construction fails instead of
        // leaving a null manager.
        mAudioManager =
            Utils.getApp().getSystemService(AUDIO_SERVICE) as AudioManager
    }

    /**
     * 请求获取音频焦点
     */
    fun requestAudioFocus(
        @AttributeSdkUsage usageType: Int,
        @AttributeContentType contentType: Int,
        focusGain: Int,
        streamType: Int,
        listener: AudioManager.OnAudioFocusChangeListener
    ): Int? {
        // This stays null only when no AudioManager is held. Otherwise it is the system's answer,
        // which can be the delayed result because delayed gain is accepted below.
        var result: Int? = null
        this.mListener = listener
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(usageType)
            .setContentType(contentType)
            .build()
        val focusRequest = AudioFocusRequest
            .Builder(focusGain)
            .setAcceptsDelayedFocusGain(true)
            .setOnAudioFocusChangeListener(
                listener
            )
            .setAudioAttributes(audioAttributes)
            .build()
        mFocusRequest = focusRequest
        mAudioManager?.apply {
            result = requestAudioFocus(focusRequest)
        }
        return result
    }

    /**
     * 释放焦点
     */
    fun abandonAudioFocus(): Int? {
        var result: Int? = null
        // Releases through the stored request first, then through the stored listener. When both
        // are set, as after requestAudioFocus, the value returned is the one from the listener
        // call.
        mFocusRequest?.let { focusRequest ->
            mAudioManager?.apply {
                result = abandonAudioFocusRequest(focusRequest)
            }

        }
        mListener?.let { listener ->
            mAudioManager?.apply {
                result = abandonAudioFocus(listener)
            }
        }
        // Clearing both fields makes a second release do nothing and return null.
        this.mFocusRequest = null
        this.mListener = null
        return result;
    }

    /**
     * Source-retained IntDef: lint checks usage arguments against this set at compile time, and
     * nothing is enforced at runtime.
     */
    @IntDef(
        USAGE_UNKNOWN, USAGE_MEDIA, USAGE_VOICE_COMMUNICATION, USAGE_VOICE_COMMUNICATION_SIGNALLING,
        USAGE_ALARM, USAGE_NOTIFICATION, USAGE_NOTIFICATION_RINGTONE, USAGE_ASSISTANCE_ACCESSIBILITY,
        USAGE_ASSISTANCE_NAVIGATION_GUIDANCE, USAGE_ASSISTANCE_SONIFICATION, USAGE_GAME, USAGE_ASSISTANT
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class AttributeSdkUsage

    /**
     * The same compile-time-only check applies to the content type argument.
     */
    @IntDef(
        CONTENT_TYPE_MUSIC,//音乐音频内容。
        CONTENT_TYPE_MOVIE,//电影等音视频内容。
        CONTENT_TYPE_SONIFICATION,//音效
        CONTENT_TYPE_SPEECH,//语音播报
        CONTENT_TYPE_UNKNOWN,//未定义的音频内容
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class AttributeContentType

}
