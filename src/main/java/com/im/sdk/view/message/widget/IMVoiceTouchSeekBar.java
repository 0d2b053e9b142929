/*
 * A seek bar that turns a touch into a tap or long-press callback while still letting drags reach
 * the normal seek handling. Touch down records the start point and time and posts a delayed
 * message. Moving more than 5 pixels cancels that pending long press and lets the bar drag. On
 * release, the code reports a long press if the finger was held over 800 ms without such a move,
 * or a tap if the up point equals the down point. The handler and the touch code share
 * hasLongTouch, so each press reports its long click at most once.
 */
package com.im.sdk.view.message.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class IMVoiceTouchSeekBar extends AppCompatSeekBar {
  private OnClickListener onClickListener;
  private LongClickListener longClickListener;

  // Message 1 is posted on touch down and fires the long click once the press delay elapses.
  private Handler handler =
      new Handler() {
        @Override
        public void handleMessage(Message msg) {
          // hasLongTouch is checked because ACTION_UP can also fire the same callback for this
          // press.
          if (msg.what == 1 && !hasLongTouch) {
            hasLongTouch = true;
            if (longClickListener != null) {
              longClickListener.onLongClick();
            }
          }
        }
      };

  private float lastY;

  private float lastX;

  private boolean hasLongTouch = false;

  private boolean possibleLongTouch = true;

  private long downTime;

  private float downY;

  private float downX;

  public IMVoiceTouchSeekBar(Context context) {
    this(context, null);
  }

  public IMVoiceTouchSeekBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public IMVoiceTouchSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setClickListener(OnClickListener onClickListener) {
    this.onClickListener = onClickListener;
  }

  public void setLongClickListener(LongClickListener longClickListener) {
    this.longClickListener = longClickListener;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    float y = event.getY();
    float x = event.getX();
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        hasLongTouch = false;
        possibleLongTouch = true;
        lastY = y;
        lastX = x;
        downY = y;
        downX = x;
        downTime = System.currentTimeMillis();
        // Only one message is pending at a time, so a repeated down before the delay ends keeps
        // the earlier timer.
        if (!handler.hasMessages(1)) {
          handler.sendEmptyMessageDelayed(1, 800);
        }
        return super.onTouchEvent(event);
      case MotionEvent.ACTION_MOVE:
        // Zero coordinates, as set after up or cancel, are treated as having no baseline. Example:
        // last (10,10) and now (10,16) differ by 6, which exceeds 5, so the long press is dropped.
        if ((lastX != 0f && lastY != 0f)
            && (Math.abs(y - lastY) > 5 || Math.abs(x - lastX) > 5)) {
          possibleLongTouch = false;
          handler.removeMessages(1);
          return super.onTouchEvent(event);
        }
        lastY = y;
        lastX = x;
        // Moves of 5 pixels or less are not passed to the seek bar, so small jitter does not move
        // the thumb.
        return false;
      case MotionEvent.ACTION_UP:
        handler.removeMessages(1);
        // A hold over 800 ms counts as a long press here even if the delayed message has not run
        // yet. Returning true skips the seek bar's own release handling.
        if (System.currentTimeMillis() - downTime > 800 && possibleLongTouch) {
          if (!hasLongTouch) {
            hasLongTouch = true;
            if (longClickListener != null) {
              longClickListener.onLongClick();
            }
          }
          return true;
        }
        // A tap needs exact float equality; any drift falls through to the normal seek release.
        if (downY == y && downX == x) {
          if (onClickListener != null) {
            onClickListener.onClick();
          }
          return true;
        }
        lastX = 0f;
        lastY = 0f;
        return super.onTouchEvent(event);
      case MotionEvent.ACTION_CANCEL:
        handler.removeMessages(1);
        lastX = 0f;
        lastY = 0f;
        return super.onTouchEvent(event);
    }
    return false;
  }

  public interface OnClickListener {
    void onClick();
  }

  public interface LongClickListener {
    void onLongClick();
  }
}
