/*
 * Wraps the gesture video group layout, exposing its ConstraintLayout root under a second name,
 * mediaRoot, together with two child views: a custom view group and a custom video view. inflate
 * creates the layout and delegates to bind. bind casts the root and resolves both children by id,
 * throwing a NullPointerException that names the first missing one.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.im.sdk.R;
import com.im.sdk.view.mediapreview.widget.ImCustomVideoView;
import com.im.sdk.view.mediapreview.widget.photoview.CustomViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImGestureVideoGroupViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mediaRoot;

  @NonNull
  public final CustomViewGroup videoPlayViewBox;

  @NonNull
  public final ImCustomVideoView videoPlayViewIm;

  private ImGestureVideoGroupViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mediaRoot, @NonNull CustomViewGroup videoPlayViewBox,
      @NonNull ImCustomVideoView videoPlayViewIm) {
    this.rootView = rootView;
    this.mediaRoot = mediaRoot;
    this.videoPlayViewBox = videoPlayViewBox;
    this.videoPlayViewIm = videoPlayViewIm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImGestureVideoGroupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImGestureVideoGroupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the root comes back from inflate. The explicit addView below does
    // the attaching and requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.im_gesture_video_group_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImGestureVideoGroupViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is used as mediaRoot because findChildViewById only looks below the root. A root
      // that is not a ConstraintLayout throws ClassCastException here, before either lookup runs.
      ConstraintLayout mediaRoot = (ConstraintLayout) rootView;

      id = R.id.videoPlayViewBox;
      // If a view with this id exists but is not a CustomViewGroup, the unchecked result cast
      // throws ClassCastException rather than yielding null.
      CustomViewGroup videoPlayViewBox = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayViewBox == null) {
        break missingId;
      }

      id = R.id.videoPlayViewIm;
      ImCustomVideoView videoPlayViewIm = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayViewIm == null) {
        break missingId;
      }

      // rootView and mediaRoot refer to the same object. Both children are non-null at this point.
      return new ImGestureVideoGroupViewBinding((ConstraintLayout) rootView, mediaRoot,
          videoPlayViewBox, videoPlayViewIm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
