/*
 * Wraps the video-preview layout, which has a FrameLayout root and twelve child views, including a
 * player view, a time bar, image views, start and end time labels, a transfer-progress view and a
 * ViewStub. inflate inflates the layout and passes its root to bind. bind resolves each child by
 * id in a fixed order and throws a NullPointerException naming the first id it cannot find. The
 * mediaRoot field is the root view itself. Because viewStub is looked up like any other child,
 * bind must run on a hierarchy in which that stub is still present.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.im.sdk.R;
import com.im.sdk.view.downview.IMMediaPreviewDownView;
import com.im.sdk.view.image.IMImageView;
import com.im.sdk.view.mediapreview.widget.video.CustomStyledPlayerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImCustomVideoPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bottomBar;

  @NonNull
  public final TextView endTextView;

  /**
   * This field is bound from the layout id exo_progress_1, which uses underscores unlike most
   * other ids here.
   */
  @NonNull
  public final DefaultTimeBar exoProgress1;

  @NonNull
  public final IMImageView iVVideoImage;

  @NonNull
  public final AppCompatImageView imageLoadErrorView;

  @NonNull
  public final AppCompatImageView ivCenterImage;

  @NonNull
  public final FrameLayout mediaRoot;

  @NonNull
  public final IMImageView photoViewPreview;

  @NonNull
  public final CustomStyledPlayerView playerExo;

  @NonNull
  public final TextView starTextView;

  @NonNull
  public final RelativeLayout videoBox;

  /**
   * ViewStub.inflate removes the stub from its parent. This reference therefore stays valid after
   * inflation but no longer points into the hierarchy, and calling bind again on the same root
   * after that would fail at the viewStub lookup.
   */
  @NonNull
  public final ViewStub viewStub;

  @NonNull
  public final IMMediaPreviewDownView viewVideoTransferProgress;

  private ImCustomVideoPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bottomBar, @NonNull TextView endTextView,
      @NonNull DefaultTimeBar exoProgress1, @NonNull IMImageView iVVideoImage,
      @NonNull AppCompatImageView imageLoadErrorView, @NonNull AppCompatImageView ivCenterImage,
      @NonNull FrameLayout mediaRoot, @NonNull IMImageView photoViewPreview,
      @NonNull CustomStyledPlayerView playerExo, @NonNull TextView starTextView,
      @NonNull RelativeLayout videoBox, @NonNull ViewStub viewStub,
      @NonNull IMMediaPreviewDownView viewVideoTransferProgress) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.endTextView = endTextView;
    this.exoProgress1 = exoProgress1;
    this.iVVideoImage = iVVideoImage;
    this.imageLoadErrorView = imageLoadErrorView;
    this.ivCenterImage = ivCenterImage;
    this.mediaRoot = mediaRoot;
    this.photoViewPreview = photoViewPreview;
    this.playerExo = playerExo;
    this.starTextView = starTextView;
    this.videoBox = videoBox;
    this.viewStub = viewStub;
    this.viewVideoTransferProgress = viewVideoTransferProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImCustomVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImCustomVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is always returned because attach is false here. Attaching is done below
    // only when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.im_custom_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImCustomVideoPreviewBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup. A break leaves the failing view's id here for the error
    // message.
    int id;
    missingId: {
      id = R.id.bottomBar;
      FrameLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.endTextView;
      TextView endTextView = ViewBindings.findChildViewById(rootView, id);
      if (endTextView == null) {
        break missingId;
      }

      // The resource id is exo_progress_1, while the field is exoProgress1. A missing view reports
      // the underscored resource name.
      id = R.id.exo_progress_1;
      DefaultTimeBar exoProgress1 = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress1 == null) {
        break missingId;
      }

      id = R.id.iVVideoImage;
      IMImageView iVVideoImage = ViewBindings.findChildViewById(rootView, id);
      if (iVVideoImage == null) {
        break missingId;
      }

      id = R.id.imageLoadErrorView;
      AppCompatImageView imageLoadErrorView = ViewBindings.findChildViewById(rootView, id);
      if (imageLoadErrorView == null) {
        break missingId;
      }

      id = R.id.ivCenterImage;
      AppCompatImageView ivCenterImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterImage == null) {
        break missingId;
      }

      // mediaRoot is the root, not a descendant. It is cast rather than searched for, because
      // findChildViewById does not check the root itself. A non-FrameLayout root throws
      // ClassCastException here.
      FrameLayout mediaRoot = (FrameLayout) rootView;

      id = R.id.photo_view_preview;
      IMImageView photoViewPreview = ViewBindings.findChildViewById(rootView, id);
      if (photoViewPreview == null) {
        break missingId;
      }

      id = R.id.playerExo;
      CustomStyledPlayerView playerExo = ViewBindings.findChildViewById(rootView, id);
      if (playerExo == null) {
        break missingId;
      }

      id = R.id.starTextView;
      TextView starTextView = ViewBindings.findChildViewById(rootView, id);
      if (starTextView == null) {
        break missingId;
      }

      id = R.id.videoBox;
      RelativeLayout videoBox = ViewBindings.findChildViewById(rootView, id);
      if (videoBox == null) {
        break missingId;
      }

      id = R.id.viewStub;
      // The lookup succeeds only while the stub is still in the tree. If the stub was already
      // inflated, this returns null, and bind throws naming viewStub.
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      id = R.id.viewVideoTransferProgress;
      IMMediaPreviewDownView viewVideoTransferProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewVideoTransferProgress == null) {
        break missingId;
      }

      // rootView and mediaRoot are the same object. All other arguments were checked non-null
      // above.
      return new ImCustomVideoPreviewBinding((FrameLayout) rootView, bottomBar, endTextView,
          exoProgress1, iVVideoImage, imageLoadErrorView, ivCenterImage, mediaRoot,
          photoViewPreview, playerExo, starTextView, videoBox, viewStub, viewVideoTransferProgress
          );
    }
    // For example, if only playerExo is missing, every earlier lookup succeeds, id equals
    // R.id.playerExo, and the thrown message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
