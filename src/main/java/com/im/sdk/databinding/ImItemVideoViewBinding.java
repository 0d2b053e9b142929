/*
 * Wraps a layout whose root is itself an ImGestureVideoGroupView. bind casts the root and stores
 * it as both rootView and videoView, with no child lookups. A null root throws
 * NullPointerException, and a root of another type throws ClassCastException.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.im.sdk.R;
import com.im.sdk.view.mediapreview.widget.ImGestureVideoGroupView;

import androidx.viewbinding.ViewBinding;

public final class ImItemVideoViewBinding implements ViewBinding {
  @NonNull
  private final ImGestureVideoGroupView rootView;

  @NonNull
  public final ImGestureVideoGroupView videoView;

  private ImItemVideoViewBinding(@NonNull ImGestureVideoGroupView rootView,
      @NonNull ImGestureVideoGroupView videoView) {
    this.rootView = rootView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ImGestureVideoGroupView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImItemVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImItemVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the returned root is the view itself. Attaching is done by addView
    // only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.im_item_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImItemVideoViewBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at run time. This check rejects a null argument
    // explicitly with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImGestureVideoGroupView videoView = (ImGestureVideoGroupView) rootView;

    // videoView and rootView are the same object, so either field can be used to reach the video
    // group view.
    return new ImItemVideoViewBinding((ImGestureVideoGroupView) rootView, videoView);
  }
}
