/*
 * Binds a download-progress overlay: a ConstraintLayout root holding a mask view, a ProgressBar
 * and a CircleProgressView. inflate builds the layout and passes its root to bind, which finds the
 * three children in a fixed order and returns them together with the root. The root is exposed
 * twice, through getRoot() and as boxPlane, so both refer to the same object.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.grabner.circleprogress.CircleProgressView;

import com.im.sdk.R;

public final class LayoutImImgCellViewDownloadProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout boxPlane;

  @NonNull
  public final View maskView;

  @NonNull
  public final ProgressBar progressBarView;

  @NonNull
  public final CircleProgressView progressCircleView;

  private LayoutImImgCellViewDownloadProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout boxPlane, @NonNull View maskView,
      @NonNull ProgressBar progressBarView, @NonNull CircleProgressView progressCircleView) {
    this.rootView = rootView;
    this.boxPlane = boxPlane;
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
  public static LayoutImImgCellViewDownloadProgressBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImImgCellViewDownloadProgressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_im_img_cell_view_download_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImImgCellViewDownloadProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    ConstraintLayout boxPlane = (ConstraintLayout) rootView;

    // boxPlane, set just above, is the root itself rather than a child, so it is cast instead of
    // looked up and can never be the view reported as missing.
    int id;
    missingId: {
      // Lookups run maskView, progressBarView, progressCircleView; if the mask and bar exist but
      // the circle does not, id ends as R.id.progressCircleView and that name goes into the
      // exception.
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

      return new LayoutImImgCellViewDownloadProgressBinding((ConstraintLayout) rootView, boxPlane,
          maskView, progressBarView, progressCircleView);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the exception
    // message names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
