/*
 * Binds a media preview layout, giving typed access to a PhotoView for GIFs, a load-error image, a
 * SubsamplingScaleDragCloseImageView, a preview IMImageView, an IMMediaPreviewDownView and a
 * ViewStub under a ConstraintLayout root. inflate builds the tree and calls bind, which looks up
 * six children in field order and stops at the first absent one. The root is exposed both by
 * getRoot() and as mediaRoot.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.R;
import com.im.sdk.view.downview.IMMediaPreviewDownView;
import com.im.sdk.view.image.IMImageView;
import com.im.sdk.view.mediapreview.widget.SubsamplingScaleDragCloseImageView;
import com.im.sdk.view.mediapreview.widget.photoview.PhotoView;

public final class LayoutImMediaPhotoviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView gifView;

  @NonNull
  public final AppCompatImageView imageLoadErrorView;

  @NonNull
  public final ConstraintLayout mediaRoot;

  @NonNull
  public final SubsamplingScaleDragCloseImageView photoView;

  @NonNull
  public final IMImageView photoViewPreview;

  @NonNull
  public final IMMediaPreviewDownView viewDownloadImageTransfer;

  /**
   * This holds the stub itself; a ViewStub removes itself from its parent once inflated, so after
   * that this field points to a detached view and the inflated content has to be reached another
   * way.
   */
  @NonNull
  public final ViewStub viewStub;

  private LayoutImMediaPhotoviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoView gifView, @NonNull AppCompatImageView imageLoadErrorView,
      @NonNull ConstraintLayout mediaRoot, @NonNull SubsamplingScaleDragCloseImageView photoView,
      @NonNull IMImageView photoViewPreview,
      @NonNull IMMediaPreviewDownView viewDownloadImageTransfer, @NonNull ViewStub viewStub) {
    this.rootView = rootView;
    this.gifView = gifView;
    this.imageLoadErrorView = imageLoadErrorView;
    this.mediaRoot = mediaRoot;
    this.photoView = photoView;
    this.photoViewPreview = photoViewPreview;
    this.viewDownloadImageTransfer = viewDownloadImageTransfer;
    this.viewStub = viewStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImMediaPhotoviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImMediaPhotoviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_im_media_photoview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImMediaPhotoviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.gifView;
      PhotoView gifView = ViewBindings.findChildViewById(rootView, id);
      if (gifView == null) {
        break missingId;
      }

      id = R.id.imageLoadErrorView;
      AppCompatImageView imageLoadErrorView = ViewBindings.findChildViewById(rootView, id);
      if (imageLoadErrorView == null) {
        break missingId;
      }

      // mediaRoot is the root cast rather than a looked-up child, so it can never trigger the
      // missing-view path, and its place between the lookups has no effect on which id is
      // reported.
      ConstraintLayout mediaRoot = (ConstraintLayout) rootView;

      id = R.id.photoView;
      SubsamplingScaleDragCloseImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // The resource id is photo_view_preview while the field is photoViewPreview; if the view is
      // missing, the exception reports the snake_case resource name.
      id = R.id.photo_view_preview;
      IMImageView photoViewPreview = ViewBindings.findChildViewById(rootView, id);
      if (photoViewPreview == null) {
        break missingId;
      }

      id = R.id.viewDownloadImageTransfer;
      IMMediaPreviewDownView viewDownloadImageTransfer = ViewBindings.findChildViewById(rootView, id);
      if (viewDownloadImageTransfer == null) {
        break missingId;
      }

      id = R.id.viewStub;
      // The ViewStub is found like any other child here, so an absent stub stops binding with its
      // id as the missing one.
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      return new LayoutImMediaPhotoviewBinding((ConstraintLayout) rootView, gifView,
          imageLoadErrorView, mediaRoot, photoView, photoViewPreview, viewDownloadImageTransfer,
          viewStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
