/*
 * Plays one voice file at a time through a single MediaPlayer held by a process-wide instance, and
 * reports length, progress, pause, finish and errors to one registered VoicePlayCallBack. The
 * public entry points store playFilePath, ask for audio focus and build a fresh player, prepare
 * it, report the total length, start it, and post a MSG_TIME_INTERVAL tick to mHandler. The
 * handler then reports progress and reposts itself while mDeviceState stays PLAY_DOING.
 * Completion, stop and focus-loss paths cancel the tick, release and null the player, and abandon
 * focus. The public methods, the handler and the listeners all read and write mDeviceState,
 * mMediaPlayer and playFilePath.
 */
package com.im.sdk.view.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.im.common.utils.IMAudioManager;

import java.io.File;
import java.util.ArrayList;

/**
 * 对语音的录制，播放操作
 */
public class IMVoiceManager {
  /**
   * The field is volatile so that the double-checked locking in getInstance never hands another
   * thread a partly built instance.
   */
  private volatile static IMVoiceManager voiceManager; //声音频的帮助类

  /**
   * This value is both the handler's message code and the base delay, so a recording tick waits
   * 100 * 10 = 1000 ms.
   */
  public final int MSG_TIME_INTERVAL = 100; //定时消息标识

  /**
   * The state codes are stored in mDeviceState and compared by the handler switch, seekBarTouch,
   * isPause and isPlaying.
   */
  public final int MEDIA_STATE_UNDEFINE = 200; // 无状态

  public final int MEDIA_STATE_RECORD_STOP = 210; // 录制停止

  public final int MEDIA_STATE_RECORD_DOING = 220; // 录制中

  public final int MEDIA_STATE_RECORD_PAUSE = 230; // 录制暂停

  public final int MEDIA_STATE_PLAY_STOP = 310; // 播放停止

  public final int MEDIA_STATE_PLAY_DOING = 320; // 播放中

  public final int MEDIA_STATE_PLAY_PAUSE = 330; // 播放暂停

  private int mSavedState; //保存设备状态

  private VoicePlayCallBack voicePlayCallBack; //播放接口回调

  private ArrayList<File> mRecList = new ArrayList<>(); //录音片段文件列表

  private Context mContext = null; //安卓上下文引用

  private int mDeviceState = MEDIA_STATE_UNDEFINE; //设备状态

  private MediaRecorder mMediaRecorder = null; //安卓媒体录制器

  private MediaPlayer mMediaPlayer = null; //安卓媒体播放器

  /**
   * The handler adds to this sum on each tick while the state is RECORD_DOING.
   */
  private long mRecTimeSum = 0; //录音累计时长（秒）

  private String mRecTimePrev; //单个录音片段开始时间（''HH:mm:ss''）

  private String recordFilePath = ""; //录音文件路径

  /**
   * When the value is -1, the length is the player duration in ms divided by 1000, so 7500 ms
   * becomes 7 s.
   */
  private long mDuration = -1;//时长（秒），为-1时取播放器的时长

  /**
   * The listener runs when playback reaches the end. It cancels pending ticks before releasing the
   * player, so no later tick reads a released player.
   */
  private MediaPlayer.OnCompletionListener mPlayCompetedListener = new MediaPlayer.OnCompletionListener() {
    @Override
    public void onCompletion(MediaPlayer mp) {
      mDeviceState = MEDIA_STATE_PLAY_STOP;
      mHandler.removeMessages(MSG_TIME_INTERVAL);
      mMediaPlayer.stop();
      mMediaPlayer.release();
      mMediaPlayer = null;
      if (voicePlayCallBack != null) {
        voicePlayCallBack.playFinish();
      }
      releaseAudioFocus();
    }
  };

  @SuppressLint("HandlerLeak")
  private final Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // Any exception ends the tick chain, because the repost is never reached.
      try {
        if (msg.what == MSG_TIME_INTERVAL) {
          switch (mDeviceState) {
            case MEDIA_STATE_RECORD_DOING:
              // The seconds elapsed since mRecTimePrev are added to the sum, and the reference
              // time then moves to now. Each tick therefore adds only the new interval.
              IMVoiceTimeUtils spantime = IMVoiceTimeUtils.timeSpanToNow(mRecTimePrev);

              mRecTimeSum += spantime.mDiffSecond;
              mRecTimePrev = IMVoiceTimeUtils.getTimeStrFromMillis(spantime.mNowTime);

              spantime = IMVoiceTimeUtils.timeSpanSecond(mRecTimeSum);
              mHandler.sendEmptyMessageDelayed(MSG_TIME_INTERVAL, MSG_TIME_INTERVAL * 10);
              break;
            case MEDIA_STATE_PLAY_DOING:

              // This is the total length in whole seconds.
              long len = mDuration > -1 ? mDuration : mMediaPlayer.getDuration() / 1000;
              int pos = mMediaPlayer.getCurrentPosition();

              //timing
              long remain = len - (pos / 1000);
              // With a 10 s length and a position of 3400 ms, remain is 10 - 3 = 7. Its hour,
              // minute and second fields are formatted as two-digit groups.
              IMVoiceTimeUtils spantime2 = IMVoiceTimeUtils.timeSpanSecond(remain);
              // The percent uses integer arithmetic on milliseconds, so 3400 * 100 / 10000 = 34. A
              // zero duration throws here and stops the ticks through the catch.
              int progress = pos * 100 / mMediaPlayer.getDuration();
              if (voicePlayCallBack != null)
                voicePlayCallBack.playDoing(remain <= 0 ? 0 : remain,
                    progress,
                    String.format("%02d:%02d:%02d",
                        spantime2.mSpanHour, spantime2.mSpanMinute, spantime2.mSpanSecond));

              // While playing, the next tick is posted 10 ms later.
              mHandler.sendEmptyMessageDelayed(MSG_TIME_INTERVAL, 10);
              break;
          }
        }
      } catch (Exception ignored) {
      }
    }
  };

  /**
   * The instance keeps the application context, so it never holds an Activity.
   */
  public static IMVoiceManager getInstance(Context context) {
    if (voiceManager == null) {
      synchronized (IMVoiceManager.class) {
        if (voiceManager == null) {
          voiceManager = new IMVoiceManager(context.getApplicationContext());
        }
      }
    }
    return voiceManager;
  }

  private IMVoiceManager(Context context) {
    mContext = context;
  }

  /**
   * 回调接口
   */
  public interface VoicePlayCallBack {
    /**
     * The callback receives the same length twice, as seconds and as the formatted
     * hours:minutes:seconds text. It is called once for each successful prepare.
     */
    void voiceTotalLength(long second, String text);

    void playStart(); //播放开始

    void playFinish(); //播放完成

    void playDoing(long audioTimeSec, int percent, String text); //播放中

    void playError(); //异常

    void playPause(); //播放暂停
  }

  /**
   * 停止播放音频
   */
  public void stopPlay() {
    // The tick is removed first, so no progress report follows playFinish.
    mHandler.removeMessages(MSG_TIME_INTERVAL);
    mDeviceState = MEDIA_STATE_PLAY_STOP;

    stopMedia(mMediaPlayer, true);
    mMediaPlayer = null;

    if (voicePlayCallBack != null) {
      voicePlayCallBack.playFinish();
    }

    releaseAudioFocus();
  }

  /**
   * 停止播放音频
   */
  public void stopPlayByPause() {
    // This path matches stopPlay except that it reports playPause. The state is still PLAY_STOP,
    // so a later seekBarTouch rebuilds the player from playFilePath.
    mHandler.removeMessages(MSG_TIME_INTERVAL);
    mDeviceState = MEDIA_STATE_PLAY_STOP;

    stopMedia(mMediaPlayer, true);
    mMediaPlayer = null;

    if (voicePlayCallBack != null) {
      voicePlayCallBack.playPause();
    }

    releaseAudioFocus();
  }

  /**
   * 暂停播放
   */
  public void tempPausePlay() {
    // The player and audio focus are both kept. The PLAY_PAUSE state lets seekBarTouch resume this
    // same player.
    mHandler.removeMessages(MSG_TIME_INTERVAL);
    mDeviceState = MEDIA_STATE_PLAY_PAUSE;

    pauseMedia(mMediaPlayer);
  }

  private final IMAudioManager imAudioManager = new IMAudioManager();

  /**
   * Every gain case and a permanent loss stop playback and report a pause. Transient losses leave
   * playback running.
   */
  private final AudioManager.OnAudioFocusChangeListener listener = new AudioManager.OnAudioFocusChangeListener() {
    @Override
    public void onAudioFocusChange(int focusChange) {
      switch (focusChange) {
        case AudioManager.AUDIOFOCUS_GAIN:
          stopPlayByPause();
          break;
        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
          stopPlayByPause();
          break;
        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
          stopPlayByPause();
          break;
        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
          stopPlayByPause();
          break;
        case AudioManager.AUDIOFOCUS_LOSS:
          stopPlayByPause();
          break;
        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
          break;
        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
          break;

      }
    }
  };

  private void requestAudioFocus() {

    // The proximity helper is created before focus is requested. releaseAudioFocus destroys it
    // again.
    IMProximityUtil.INSTANCE.create();
    try {
      // A failed focus request is only printed, and playback goes on without focus.
      imAudioManager.requestAudioFocus(1, 2, 3, 3, listener);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void releaseAudioFocus() {
    imAudioManager.abandonAudioFocus();
    IMProximityUtil.INSTANCE.destroy();
  }

  /**
   * 开始播放对外通道
   *
   * @param playFilePath 播放文件的路径
   */
  public void startPlay(String playFilePath) {
    // An empty path reports finish and leaves the current player and focus untouched.
    if (TextUtils.isEmpty(playFilePath)) {
      if (voicePlayCallBack != null) {
        voicePlayCallBack.playFinish();
      }
      return;
    }
    // The path is kept in the field because startPlay(boolean) and later seekBarTouch calls read
    // it from there.
    this.playFilePath = playFilePath;
    requestAudioFocus();
    startPlay(true);
  }

  /**
   * 开始播放对内通道
   *
   * @param isNewPlay 是否为新播放
   */
  private void startPlay(boolean isNewPlay) {
    try {
      // Any previous player is stopped and released before a new one is made, so only one player
      // exists at a time.
      mMediaRecorder = null;
      stopMedia(mMediaPlayer, true);
      mMediaPlayer = null;

      mMediaPlayer = new MediaPlayer();
      mMediaPlayer.setOnCompletionListener(mPlayCompetedListener);
      mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
          return false;
        }
      });

      // prepare() is synchronous. If it fails, prepareMedia reports playError and the state is
      // left unchanged.
      if (prepareMedia(mMediaPlayer, playFilePath)) {
        mDeviceState = MEDIA_STATE_PLAY_DOING;

        //timing计算播放时长
        long audioTime = mDuration > -1 ? mDuration : mMediaPlayer.getDuration() / 1000;
        IMVoiceTimeUtils spantime = IMVoiceTimeUtils.timeSpanSecond(audioTime);
        String textualTime = String.format("%02d:%02d:%02d",
            spantime.mSpanHour, spantime.mSpanMinute, spantime.mSpanSecond);
        if (voicePlayCallBack != null) {
          voicePlayCallBack.voiceTotalLength(audioTime, textualTime);
        }
        // Both branches start the new player from position 0.
        if (isNewPlay) {
          seektoMedia(mMediaPlayer, 0);
        } else {
          seektoMedia(mMediaPlayer, 0);
        }
        // The tick loop starts only if start() succeeded.
        if (playMedia(mMediaPlayer)) {
          mHandler.removeMessages(MSG_TIME_INTERVAL);
          mHandler.sendEmptyMessageDelayed(MSG_TIME_INTERVAL, 0);
        }
      }

    } catch (Exception e) {
      Log.w("play error", e.getMessage());
    }
  }

  /**
   * 播放停止
   *
   * @param mediaPlayer 播放器
   * @param isRelease   是否是释放
   */
  private boolean stopMedia(MediaPlayer mediaPlayer, boolean isRelease) {
    // Stops a player that is still playing and, when asked, releases any player, so a paused or
    // failed player is not leaked when the caller drops its reference.
    try {
      // The method returns true for any non-null player. It returns false for a null player or
      // when an exception has been reported as playError.
      if (mediaPlayer != null) {
        if (mediaPlayer.isPlaying()) {
          mediaPlayer.stop();
        }
        if (isRelease) {
          mediaPlayer.release();
        }

        return true;
      }
    } catch (Exception e) {
      if (voicePlayCallBack != null) {
        voicePlayCallBack.playError();
      }
    }

    return false;
  }

  private String playFilePath; //音频文件播放路径

  /**
   * 准备媒体
   *
   * @param mediaPlayer 声音帮助类
   * @param filePath    文件路径
   * @return true 成功，否则失败
   */
  private boolean prepareMedia(MediaPlayer mediaPlayer, String filePath) {
    try {
      // A failure to open or prepare the path lands in the catch, which turns it into playError
      // and false.
      mediaPlayer.setDataSource(filePath);
      mediaPlayer.prepare();

      return true;
    } catch (Exception e) {
      if (voicePlayCallBack != null) {
        voicePlayCallBack.playError();
      }
    }

    return false;
  }

  /**
   * 播放媒体文件
   *
   * @param mediaPlayer 播放器
   * @return true 成功
   */
  private boolean playMedia(MediaPlayer mediaPlayer) {
    try {
      if (mediaPlayer != null) {
        mediaPlayer.start();

        return true;
      }
    } catch (Exception e) {
      if (voicePlayCallBack != null) {
        voicePlayCallBack.playError();
      }
    }

    return false;
  }

  /**
   * 暂停播放
   *
   * @param mediaPlayer 音频播放器
   * @return true 成功，否则失败
   */
  private boolean pauseMedia(MediaPlayer mediaPlayer) {
    try {
      if (mediaPlayer != null) {
        mediaPlayer.pause();
        return true;
      }
    } catch (Exception e) {
      if (voicePlayCallBack != null)
        voicePlayCallBack.playError();
    }
    return false;
  }

  /**
   * 移动播放位置
   *
   * @param mediaPlayer 播放器
   * @param seek        播放位置（毫秒）
   * @return true 成功
   */
  private boolean seektoMedia(MediaPlayer mediaPlayer, int seek) {
    try {
      // A null player or a negative position skips the seek and returns false.
      if (mediaPlayer != null && seek >= 0) {
        mediaPlayer.seekTo(seek);

        return true;
      }
    } catch (Exception e) {
      if (voicePlayCallBack != null) {
        voicePlayCallBack.playError();
      }
    }

    return false;
  }

  /**
   * 移动播放位置并开始播放
   *
   * @param mediaPlayer 播放器
   * @param seek        播放位置（毫秒）
   * @return true 成功
   */
  private boolean seektoStartMedia(MediaPlayer mediaPlayer, int seek) {
    try {

      // The seek happens before start, so playback begins at the new position.
      if (mediaPlayer != null && seek >= 0) {
        mediaPlayer.seekTo(seek);
        mediaPlayer.start();

        return true;
      }
    } catch (Exception e) {
      if (voicePlayCallBack != null) {
        voicePlayCallBack.playError();
      }
    }

    return false;
  }

  /**
   * This follows the same rebuild sequence as startPlay(boolean), but playback starts at a
   * percentage of the file.
   */
  private void startAndSeektoMedia(int progress) {
    try {
      mMediaRecorder = null;
      stopMedia(mMediaPlayer, true);
      mMediaPlayer = null;

      // 初始化播放器
      mMediaPlayer = new MediaPlayer();
      mMediaPlayer.setOnCompletionListener(mPlayCompetedListener);
      mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
          return false;
        }
      });

      // After a successful prepare, the start position is progress percent of the duration. A
      // progress of 25 on an 8000 ms file seeks to 2000 ms.
      if (prepareMedia(mMediaPlayer, playFilePath)) {
        mDeviceState = MEDIA_STATE_PLAY_DOING;


        long audioTime = mDuration > -1 ? mDuration : mMediaPlayer.getDuration() / 1000;
        IMVoiceTimeUtils spantime = IMVoiceTimeUtils.timeSpanSecond(audioTime);
        String textualTime = String.format("%02d:%02d:%02d",
            spantime.mSpanHour, spantime.mSpanMinute, spantime.mSpanSecond);
        if (voicePlayCallBack != null) {
          voicePlayCallBack.voiceTotalLength(audioTime, textualTime);
        }

        /*******************
         * 开始播放
         *******************/
        if (seektoStartMedia(mMediaPlayer, progress * mMediaPlayer.getDuration() / 100)) {
          /**定时处理-状态更新周期*/
          mHandler.removeMessages(MSG_TIME_INTERVAL);
          mHandler.sendEmptyMessageDelayed(MSG_TIME_INTERVAL, 0);
        }
      }

    } catch (Exception e) {
      Log.w("play error", e.getMessage());
    }
  }

  /**
   * 播放音频文件;拖动进度条
   *
   * @param mSeekBarProgress SeekBar 当前位置
   */
  public void seekBarTouch(int mSeekBarProgress) {
    // Focus is requested before the branch on state. If no branch applies, nothing else happens.
    requestAudioFocus();
    mMediaRecorder = null;
    if (mDeviceState == MEDIA_STATE_PLAY_DOING) {//mSeekBarProgress只占比例
      // While playing, the player jumps to the new position and keeps playing. The tick loop is
      // already running.
      seektoStartMedia(mMediaPlayer, mSeekBarProgress * mMediaPlayer.getDuration() / 100);
    } else if (mDeviceState == MEDIA_STATE_PLAY_PAUSE) {//mSeekBarProgress只占比例
      // The state is set before resuming, so the restarted tick takes the playing branch.
      mDeviceState = MEDIA_STATE_PLAY_DOING;
      seektoStartMedia(mMediaPlayer, mSeekBarProgress * mMediaPlayer.getDuration() / 100);
      if (voicePlayCallBack != null) {
        voicePlayCallBack.playStart();
      }
      /**定时处理-时长更新*/
      mHandler.removeMessages(MSG_TIME_INTERVAL);
      mHandler.sendEmptyMessage(MSG_TIME_INTERVAL);
    } else if (mDeviceState == MEDIA_STATE_PLAY_STOP && !TextUtils.isEmpty(playFilePath)) {//mSeekBarProgress只占比例
      if (voicePlayCallBack != null) {
        voicePlayCallBack.playStart();
      }
      startAndSeektoMedia(mSeekBarProgress);
    }
  }


  /**
   * 开始播放/重新播放
   *
   * @param filePath 音频路径
   */
  public void seekToPlay(final String filePath, int mSeekBarProgress) {
    requestAudioFocus();
    mMediaRecorder = null;

    if (TextUtils.isEmpty(filePath)) {
      if (voicePlayCallBack != null) {
        voicePlayCallBack.playFinish();
      }
      return;
    }

    // The stored path replaces the previous one, so later seekBarTouch calls use this file.
    playFilePath = filePath;

    if (voicePlayCallBack != null) {
      voicePlayCallBack.playStart();
    }
    startAndSeektoMedia(mSeekBarProgress);

  }


  /**
   * 准备文件,开始播放
   *
   * @param filePath         音频地址
   * @param mSeekBarProgress 播放进度（百分比）
   */
  public void seekToPlayNoFinish(String filePath, int mSeekBarProgress) {
    // There is no empty-path check here. If the path cannot be prepared, prepareMedia reports
    // playError instead of playFinish.
    requestAudioFocus();
    mMediaRecorder = null;

    playFilePath = filePath;

    if (voicePlayCallBack != null) {
      voicePlayCallBack.playStart();
    }

    startAndSeektoMedia(mSeekBarProgress);

  }

  /**
   * 播放完成
   */
  public void playFinish() {
    // This only forwards to the callback and leaves the player and state as they are.
    if (voicePlayCallBack != null) {
      voicePlayCallBack.playFinish();
    }
  }

  /**
   * 清除所有数据
   */
  public void clear() {
    // clear also drops the callback. Later events reach no listener until setVoicePlayListener is
    // called again.
    mHandler.removeMessages(MSG_TIME_INTERVAL);
    mDeviceState = MEDIA_STATE_PLAY_STOP;
    stopMedia(mMediaPlayer, true);
    releaseAudioFocus();
    voicePlayCallBack = null;
    mMediaPlayer = null;
  }

  //region get  set

  /**
   * 是否是暂停状态
   */
  public boolean isPause() {
    // The answer comes from mDeviceState, not from the player.
    return mDeviceState == MEDIA_STATE_PLAY_PAUSE;
  }

  /**
   * 是否播放中
   */
  public boolean isPlaying() {
    return mDeviceState == MEDIA_STATE_PLAY_DOING;
  }

  public String getPlayFilePath() {
    return playFilePath;
  }

  /**
   * Only one listener is held, and each call replaces the previous one.
   */
  public void setVoicePlayListener(VoicePlayCallBack call) {
    this.voicePlayCallBack = call;
  }

  public VoicePlayCallBack getVoicePlayCallBack() {
    return voicePlayCallBack;
  }
  //endregion
}
