/*
 * Binds a custom player-controls layout built on ExoPlayer's UI classes. It has a FrameLayout root
 * with a bottom bar, play/pause, position and duration views, a DefaultTimeBar, and a top bar with
 * close and more buttons, plus a control background and a line view. Inflation uses this SDK's
 * layout resource, then bind resolves all ten children by ID in order and either returns the
 * binding or throws naming the first missing one. The root is exposed only through getRoot, not as
 * a separate field.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.R;
import com.google.android.exoplayer2.ui.DefaultTimeBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutItemCustomVideoPlayExoplayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout exoBottomBar;

  @NonNull
  public final View exoControlsBackground;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final AppCompatImageView exoPlayPause;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final ConstraintLayout exoTopBar;

  @NonNull
  public final AppCompatImageView exoTopCloseBtn;

  @NonNull
  public final AppCompatImageView exoTopMoreBtn;

  @NonNull
  public final View lineView;

  private LayoutItemCustomVideoPlayExoplayerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout exoBottomBar, @NonNull View exoControlsBackground,
      @NonNull TextView exoDuration, @NonNull AppCompatImageView exoPlayPause,
      @NonNull TextView exoPosition, @NonNull DefaultTimeBar exoProgress,
      @NonNull ConstraintLayout exoTopBar, @NonNull AppCompatImageView exoTopCloseBtn,
      @NonNull AppCompatImageView exoTopMoreBtn, @NonNull View lineView) {
    this.rootView = rootView;
    this.exoBottomBar = exoBottomBar;
    this.exoControlsBackground = exoControlsBackground;
    this.exoDuration = exoDuration;
    this.exoPlayPause = exoPlayPause;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.exoTopBar = exoTopBar;
    this.exoTopCloseBtn = exoTopCloseBtn;
    this.exoTopMoreBtn = exoTopMoreBtn;
    this.lineView = lineView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemCustomVideoPlayExoplayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemCustomVideoPlayExoplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is named through the fully qualified SDK R because the imported R in this file is
    // ExoPlayer's.
    View root = inflater.inflate(com.im.sdk.R.layout.layout_item_custom_video_play_exoplayer, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemCustomVideoPlayExoplayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // exo_bottom_bar through exo_position come from ExoPlayer's R, so the layout must declare
      // these five views under those library IDs.
      id = R.id.exo_bottom_bar;
      FrameLayout exoBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (exoBottomBar == null) {
        break missingId;
      }

      id = R.id.exo_controls_background;
      View exoControlsBackground = ViewBindings.findChildViewById(rootView, id);
      if (exoControlsBackground == null) {
        break missingId;
      }

      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      // The play/pause view is assigned to an AppCompatImageView, so a different view class under
      // that ID fails with ClassCastException, not with the missing-view message.
      id = R.id.exo_play_pause;
      AppCompatImageView exoPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayPause == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      // From here on the IDs switch to this SDK's own R, and exo_progress is resolved in the SDK
      // namespace even though the earlier exo IDs are ExoPlayer's.
      id = com.im.sdk.R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = com.im.sdk.R.id.exo_top_bar;
      ConstraintLayout exoTopBar = ViewBindings.findChildViewById(rootView, id);
      if (exoTopBar == null) {
        break missingId;
      }

      id = com.im.sdk.R.id.exo_top_close_btn;
      AppCompatImageView exoTopCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (exoTopCloseBtn == null) {
        break missingId;
      }

      id = com.im.sdk.R.id.exo_top_more_btn;
      AppCompatImageView exoTopMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (exoTopMoreBtn == null) {
        break missingId;
      }

      // lineView is the last lookup, so it is checked only once all nine earlier views have been
      // found.
      id = com.im.sdk.R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after every child lookup has succeeded.
      return new LayoutItemCustomVideoPlayExoplayerBinding((FrameLayout) rootView, exoBottomBar,
          exoControlsBackground, exoDuration, exoPlayPause, exoPosition, exoProgress, exoTopBar,
          exoTopCloseBtn, exoTopMoreBtn, lineView);
    }
    // id holds the last ID tried; for instance, an absent close button yields a message ending in
    // id/exo_top_close_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
