/*
 * Binds a layout with a ConstraintLayout root to a text view and a CircleProgressView from the
 * at.grabner circleprogress library. inflate loads the resource and passes the root to bind. bind
 * looks up both children in order and throws a NullPointerException naming the first one missing.
 * Only when both are found does it cast the root and build the binding, whose final fields callers
 * then read directly.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import at.grabner.circleprogress.CircleProgressView;

import com.im.sdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutImFileUploadProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvFileUploadProgress;

  /**
   * bind casts the found view to CircleProgressView, so the layout must declare that class, or a
   * subclass, under this id.
   */
  @NonNull
  public final CircleProgressView viewFileUploadProgress;

  private LayoutImFileUploadProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvFileUploadProgress,
      @NonNull CircleProgressView viewFileUploadProgress) {
    this.rootView = rootView;
    this.tvFileUploadProgress = tvFileUploadProgress;
    this.viewFileUploadProgress = viewFileUploadProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImFileUploadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImFileUploadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for the root's layout params only; attaching depends on the flag below.
    View root = inflater.inflate(R.layout.layout_im_file_upload_progress, parent, false);
    // Attaching calls addView on parent, so it must be non-null whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImFileUploadProgressBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The text view is checked first, so a layout lacking both children reports
    // tvFileUploadProgress and never looks up the progress view.
    missingId: {
      id = R.id.tvFileUploadProgress;
      AppCompatTextView tvFileUploadProgress = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFileUploadProgress == null) {
        break missingId;
      }

      id = R.id.viewFileUploadProgress;
      CircleProgressView viewFileUploadProgress = (CircleProgressView) ViewBindings.findChildViewById(rootView, id);
      if (viewFileUploadProgress == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a ConstraintLayout throws
      // ClassCastException only after both children are found.
      return new LayoutImFileUploadProgressBinding((ConstraintLayout) rootView,
          tvFileUploadProgress, viewFileUploadProgress);
    }
    // id still holds the child whose lookup returned null, and it is converted to its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
