/*
 * Wraps the download-button layout and holds typed references to its root ConstraintLayout and six
 * child views. Callers either use an inflate overload, which inflates the layout and passes the
 * new root to bind, or call bind directly on a view they already have. bind looks up each child by
 * id and throws if any is absent, so a returned binding never has a null field. All fields are
 * final and set once in the private constructor, so a binding keeps pointing at the hierarchy it
 * was built from.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import at.grabner.circleprogress.CircleProgressView;

import com.im.sdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImAnimationDownloadFileBtnViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View btnBorderBox;

  @NonNull
  public final RelativeLayout btnBox;

  @NonNull
  public final AppCompatTextView btnTextView;

  @NonNull
  public final AppCompatImageView downloadingIcon;

  @NonNull
  public final AppCompatImageView stopDownloadIcon;

  @NonNull
  public final CircleProgressView viewShowProgress;

  private ImAnimationDownloadFileBtnViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View btnBorderBox, @NonNull RelativeLayout btnBox,
      @NonNull AppCompatTextView btnTextView, @NonNull AppCompatImageView downloadingIcon,
      @NonNull AppCompatImageView stopDownloadIcon,
      @NonNull CircleProgressView viewShowProgress) {
    this.rootView = rootView;
    this.btnBorderBox = btnBorderBox;
    this.btnBox = btnBox;
    this.btnTextView = btnTextView;
    this.downloadingIcon = downloadingIcon;
    this.stopDownloadIcon = stopDownloadIcon;
    this.viewShowProgress = viewShowProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImAnimationDownloadFileBtnViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImAnimationDownloadFileBtnViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params that suit it. Attaching stays
    // false here and is done by addView below, so inflate returns the new root rather than the
    // parent.
    View root = inflater.inflate(R.layout.im_animation_download_file_btn_view, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException. The one-argument overload always passes null and false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImAnimationDownloadFileBtnViewBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block and set before each lookup. When a lookup fails and
    // breaks out, id still holds the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.btnBorderBox;
      // findChildViewById returns its result with an unchecked cast. A view that has this id but a
      // different type throws ClassCastException at the assignment instead of reaching the null
      // check.
      View btnBorderBox = ViewBindings.findChildViewById(rootView, id);
      if (btnBorderBox == null) {
        break missingId;
      }

      id = R.id.btnBox;
      RelativeLayout btnBox = ViewBindings.findChildViewById(rootView, id);
      if (btnBox == null) {
        break missingId;
      }

      id = R.id.btnTextView;
      AppCompatTextView btnTextView = ViewBindings.findChildViewById(rootView, id);
      if (btnTextView == null) {
        break missingId;
      }

      id = R.id.downloadingIcon;
      AppCompatImageView downloadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadingIcon == null) {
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

      // This cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ImAnimationDownloadFileBtnViewBinding((ConstraintLayout) rootView, btnBorderBox,
          btnBox, btnTextView, downloadingIcon, stopDownloadIcon, viewShowProgress);
    }
    // This point is reached only through a break. For example, if btnBorderBox exists but btnBox
    // does not, id equals R.id.btnBox, and the exception message ends with that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
