/*
 * Wraps the file-cell layout, exposing its ConstraintLayout root and four child views as typed
 * fields. inflate creates the layout, optionally attaches it to a parent, and then hands it to
 * bind. bind casts the root and resolves every child by id, throwing a NullPointerException that
 * names the first id it cannot find.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import at.grabner.circleprogress.CircleProgressView;

import com.im.sdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImAnimationFileCellViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout boxPlane;

  @NonNull
  public final AppCompatImageView downloadingIcon;

  @NonNull
  public final AppCompatImageView messageFileType;

  @NonNull
  public final AppCompatImageView stopDownloadIcon;

  @NonNull
  public final CircleProgressView viewShowProgress;

  private ImAnimationFileCellViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout boxPlane, @NonNull AppCompatImageView downloadingIcon,
      @NonNull AppCompatImageView messageFileType, @NonNull AppCompatImageView stopDownloadIcon,
      @NonNull CircleProgressView viewShowProgress) {
    this.rootView = rootView;
    this.boxPlane = boxPlane;
    this.downloadingIcon = downloadingIcon;
    this.messageFileType = messageFileType;
    this.stopDownloadIcon = stopDownloadIcon;
    this.viewShowProgress = viewShowProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImAnimationFileCellViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImAnimationFileCellViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept false during inflation so that the returned view is always the layout
    // root. Any attaching happens explicitly on the next line.
    View root = inflater.inflate(R.layout.im_animation_file_cell_view, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImAnimationFileCellViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // boxPlane is the root itself, not a child. findChildViewById only searches below the root,
      // so the root is cast instead of looked up. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      ConstraintLayout boxPlane = (ConstraintLayout) rootView;

      // Lookups run in a fixed order, so when several ids are missing, only the first one in this
      // sequence is reported.
      id = R.id.downloadingIcon;
      AppCompatImageView downloadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadingIcon == null) {
        break missingId;
      }

      id = R.id.messageFileType;
      AppCompatImageView messageFileType = ViewBindings.findChildViewById(rootView, id);
      if (messageFileType == null) {
        break missingId;
      }

      id = R.id.stopDownloadIcon;
      AppCompatImageView stopDownloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (stopDownloadIcon == null) {
        break missingId;
      }

      id = R.id.viewShowProgress;
      CircleProgressView viewShowProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewShowProgress == null) {
        break missingId;
      }

      // rootView and boxPlane refer to the same object, so changes made through either field
      // affect the same view.
      return new ImAnimationFileCellViewBinding((ConstraintLayout) rootView, boxPlane,
          downloadingIcon, messageFileType, stopDownloadIcon, viewShowProgress);
    }
    // id still holds the value set just before the failed lookup. The NullPointerException message
    // therefore names exactly that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
