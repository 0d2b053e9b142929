/*
 * Wraps a layout whose root is itself an ImCustomImageView, so bind performs no child lookups.
 * Both fields end up referring to that same root view. A root of another type fails with
 * ClassCastException.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.im.sdk.R;
import com.im.sdk.view.mediapreview.widget.ImCustomImageView;

import androidx.viewbinding.ViewBinding;

public final class ImItemImageViewBinding implements ViewBinding {
  @NonNull
  private final ImCustomImageView rootView;

  @NonNull
  public final ImCustomImageView imageView;

  private ImItemImageViewBinding(@NonNull ImCustomImageView rootView,
      @NonNull ImCustomImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ImCustomImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImItemImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImItemImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.im_item_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImItemImageViewBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does not stop a null at run time. This check turns a null argument
    // into a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup happens: the layout's only view is the root, so imageView is the same object as
    // rootView.
    ImCustomImageView imageView = (ImCustomImageView) rootView;

    return new ImItemImageViewBinding((ImCustomImageView) rootView, imageView);
  }
}
