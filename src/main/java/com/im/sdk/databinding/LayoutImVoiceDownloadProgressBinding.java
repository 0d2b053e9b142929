/*
 * Binds the voice download-progress layout, whose ConstraintLayout root, also exposed as boxPlane,
 * contains a CircleProgressView and a background view. Both inflate overloads finish in bind,
 * which fetches the two children by ID. It either returns the full binding or throws an exception
 * naming the first child it could not find.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import at.grabner.circleprogress.CircleProgressView;

import com.im.sdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutImVoiceDownloadProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout boxPlane;

  @NonNull
  public final CircleProgressView viewVoiceDownloadProgress;

  @NonNull
  public final View viewVoiceDownloadProgressBg;

  private LayoutImVoiceDownloadProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout boxPlane,
      @NonNull CircleProgressView viewVoiceDownloadProgress,
      @NonNull View viewVoiceDownloadProgressBg) {
    this.rootView = rootView;
    this.boxPlane = boxPlane;
    this.viewVoiceDownloadProgress = viewVoiceDownloadProgress;
    this.viewVoiceDownloadProgressBg = viewVoiceDownloadProgressBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImVoiceDownloadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImVoiceDownloadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_im_voice_download_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImVoiceDownloadProgressBinding bind(@NonNull View rootView) {
    // Set before each lookup so the code after the labelled block can report which ID failed.
    int id;
    missingId: {
      ConstraintLayout boxPlane = (ConstraintLayout) rootView;

      // The progress circle is checked before its background, so if both are absent the error
      // names viewVoiceDownloadProgress.
      id = R.id.viewVoiceDownloadProgress;
      CircleProgressView viewVoiceDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewVoiceDownloadProgress == null) {
        break missingId;
      }

      id = R.id.viewVoiceDownloadProgressBg;
      View viewVoiceDownloadProgressBg = ViewBindings.findChildViewById(rootView, id);
      if (viewVoiceDownloadProgressBg == null) {
        break missingId;
      }

      // rootView is cast again for the private root field; getRoot and boxPlane return the same
      // object.
      return new LayoutImVoiceDownloadProgressBinding((ConstraintLayout) rootView, boxPlane,
          viewVoiceDownloadProgress, viewVoiceDownloadProgressBg);
    }
    // Reached only through a break; for example, a missing background gives a message ending in
    // id/viewVoiceDownloadProgressBg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
