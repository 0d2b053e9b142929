/*
 * Wraps the media-preview overlay layout, holding typed references to its ConstraintLayout root
 * and the views used for the download states: a background circle, icons, a failure label and a
 * progress ring. inflate builds the layout and delegates to bind, which resolves each view by id
 * in turn. If any view is missing, bind throws a NullPointerException that names the first missing
 * id. The boxPlane field is the root view itself rather than a separate child.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import at.grabner.circleprogress.CircleProgressView;

import com.im.sdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImAnimationMediaPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backCircleBg;

  @NonNull
  public final ConstraintLayout boxPlane;

  @NonNull
  public final AppCompatImageView downFailIcon;

  @NonNull
  public final AppCompatImageView downingIcon;

  @NonNull
  public final AppCompatTextView failTextView;

  @NonNull
  public final AppCompatImageView startDownIcon;

  @NonNull
  public final CircleProgressView viewShowProgress;

  private ImAnimationMediaPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backCircleBg, @NonNull ConstraintLayout boxPlane,
      @NonNull AppCompatImageView downFailIcon, @NonNull AppCompatImageView downingIcon,
      @NonNull AppCompatTextView failTextView, @NonNull AppCompatImageView startDownIcon,
      @NonNull CircleProgressView viewShowProgress) {
    this.rootView = rootView;
    this.backCircleBg = backCircleBg;
    this.boxPlane = boxPlane;
    this.downFailIcon = downFailIcon;
    this.downingIcon = downingIcon;
    this.failTextView = failTextView;
    this.startDownIcon = startDownIcon;
    this.viewShowProgress = viewShowProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImAnimationMediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImAnimationMediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent for layout params but not for attaching. The root is
    // therefore always returned, and attaching is optional on the next line.
    View root = inflater.inflate(R.layout.im_animation_media_preview, parent, false);
    // Passing true with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImAnimationMediaPreviewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here before searching. Breaking out of the block leaves the id of
    // the failing view available for the message below.
    int id;
    missingId: {
      id = R.id.backCircleBg;
      // backCircleBg is typed as a plain View, so any view type carrying this id is accepted.
      View backCircleBg = ViewBindings.findChildViewById(rootView, id);
      if (backCircleBg == null) {
        break missingId;
      }

      // This field takes the root directly, because findChildViewById does not match the root view
      // itself. The cast fails with ClassCastException on a non-ConstraintLayout root, and that
      // happens before the downFailIcon lookup.
      ConstraintLayout boxPlane = (ConstraintLayout) rootView;

      id = R.id.downFailIcon;
      AppCompatImageView downFailIcon = ViewBindings.findChildViewById(rootView, id);
      if (downFailIcon == null) {
        break missingId;
      }

      id = R.id.downingIcon;
      AppCompatImageView downingIcon = ViewBindings.findChildViewById(rootView, id);
      if (downingIcon == null) {
        break missingId;
      }

      id = R.id.failTextView;
      AppCompatTextView failTextView = ViewBindings.findChildViewById(rootView, id);
      if (failTextView == null) {
        break missingId;
      }

      id = R.id.startDownIcon;
      AppCompatImageView startDownIcon = ViewBindings.findChildViewById(rootView, id);
      if (startDownIcon == null) {
        break missingId;
      }

      id = R.id.viewShowProgress;
      CircleProgressView viewShowProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewShowProgress == null) {
        break missingId;
      }

      // Construction happens only after every lookup succeeded, so none of the arguments is null.
      return new ImAnimationMediaPreviewBinding((ConstraintLayout) rootView, backCircleBg,
          boxPlane, downFailIcon, downingIcon, failTextView, startDownIcon, viewShowProgress);
    }
    // For example, if all views exist except failTextView, id equals R.id.failTextView, and the
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
