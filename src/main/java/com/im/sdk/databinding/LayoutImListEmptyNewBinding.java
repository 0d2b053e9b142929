/*
 * Holds the views of an empty-list placeholder layout: an IMEmptyLottieAnimationView, a thumbnail
 * image and a text label inside a ConstraintLayout. inflate creates the view tree and bind
 * resolves each child by id, so callers get either a fully populated binding or a
 * NullPointerException naming the first absent view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.R;
import com.im.sdk.view.widget.IMEmptyLottieAnimationView;

public final class LayoutImListEmptyNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All three child fields are final and set once in the private constructor; bind only builds an
   * instance after every lookup has succeeded, so none of them is null.
   */
  @NonNull
  public final IMEmptyLottieAnimationView emptyLottieImage;

  @NonNull
  public final AppCompatImageView ivEmptyThumb;

  @NonNull
  public final AppCompatTextView tvListEmptyText;

  private LayoutImListEmptyNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull IMEmptyLottieAnimationView emptyLottieImage,
      @NonNull AppCompatImageView ivEmptyThumb, @NonNull AppCompatTextView tvListEmptyText) {
    this.rootView = rootView;
    this.emptyLottieImage = emptyLottieImage;
    this.ivEmptyThumb = ivEmptyThumb;
    this.tvListEmptyText = tvListEmptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImListEmptyNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImListEmptyNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps the returned view as
    // the layout root itself, which bind then casts; with attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.layout_im_list_empty_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImListEmptyNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order is emptyLottieImage, ivEmptyThumb, tvListEmptyText, so when several are missing
      // the error reports the earliest of them.
      id = R.id.emptyLottieImage;
      IMEmptyLottieAnimationView emptyLottieImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyLottieImage == null) {
        break missingId;
      }

      id = R.id.ivEmptyThumb;
      AppCompatImageView ivEmptyThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyThumb == null) {
        break missingId;
      }

      id = R.id.tvListEmptyText;
      AppCompatTextView tvListEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (tvListEmptyText == null) {
        break missingId;
      }

      return new LayoutImListEmptyNewBinding((ConstraintLayout) rootView, emptyLottieImage,
          ivEmptyThumb, tvListEmptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
