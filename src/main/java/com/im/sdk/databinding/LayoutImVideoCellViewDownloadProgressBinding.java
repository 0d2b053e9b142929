/*
 * Binds the video download-progress layout: a ConstraintLayout root holding a play icon, a mask
 * view, a ProgressBar and a CircleProgressView. Both inflate overloads end in bind, which looks up
 * each child by ID in a fixed order. It then returns a binding holding all five references, or
 * throws on the first child that is absent. boxPlane is the root itself, cast once for the field
 * and once more for getRoot.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import at.grabner.circleprogress.CircleProgressView;

import com.im.sdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutImVideoCellViewDownloadProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout boxPlane;

  @NonNull
  public final AppCompatImageView ivAttachmentVideoPlay;

  @NonNull
  public final View maskView;

  @NonNull
  public final ProgressBar progressBarView;

  @NonNull
  public final CircleProgressView progressCircleView;

  private LayoutImVideoCellViewDownloadProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout boxPlane, @NonNull AppCompatImageView ivAttachmentVideoPlay,
      @NonNull View maskView, @NonNull ProgressBar progressBarView,
      @NonNull CircleProgressView progressCircleView) {
    this.rootView = rootView;
    this.boxPlane = boxPlane;
    this.ivAttachmentVideoPlay = ivAttachmentVideoPlay;
    this.maskView = maskView;
    this.progressBarView = progressBarView;
    this.progressCircleView = progressCircleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImVideoCellViewDownloadProgressBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImVideoCellViewDownloadProgressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_im_video_cell_view_download_progress, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImVideoCellViewDownloadProgressBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so after a break it names the view that
    // was not found.
    int id;
    // Each failed lookup breaks out of this labelled block; only a complete set of children
    // reaches the return inside it.
    missingId: {
      // The root becomes the boxPlane field with no ID to check, so a non-ConstraintLayout root
      // throws ClassCastException rather than the missing-view error.
      ConstraintLayout boxPlane = (ConstraintLayout) rootView;

      id = R.id.ivAttachmentVideoPlay;
      AppCompatImageView ivAttachmentVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachmentVideoPlay == null) {
        break missingId;
      }

      id = R.id.maskView;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.progressBarView;
      ProgressBar progressBarView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarView == null) {
        break missingId;
      }

      id = R.id.progressCircleView;
      CircleProgressView progressCircleView = ViewBindings.findChildViewById(rootView, id);
      if (progressCircleView == null) {
        break missingId;
      }

      return new LayoutImVideoCellViewDownloadProgressBinding((ConstraintLayout) rootView, boxPlane,
          ivAttachmentVideoPlay, maskView, progressBarView, progressCircleView);
    }
    // getResourceName turns the int ID into the package:type/entry form, so a missing mask view
    // gives a message ending in id/maskView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
