/*
 * Binds an empty-state layout with a static image, an IMEmptyLottieAnimationView, a title and a
 * subtitle under a ConstraintLayout root. The inflate overloads build the view tree from
 * layout_im_list_empty_new_no_bg and delegate to bind, which can also be called on its own with a
 * root already inflated from that layout. Its fields match LayoutImListEmptyNewTopNoBgBinding one
 * for one; only the layout resource differs.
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

public final class LayoutImListEmptyNewNoBgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind requires both the static emptyImage and emptyLottieImage, so the layout has to contain
   * each of them.
   */
  @NonNull
  public final AppCompatImageView emptyImage;

  @NonNull
  public final IMEmptyLottieAnimationView emptyLottieImage;

  @NonNull
  public final AppCompatTextView emptySubtitle;

  @NonNull
  public final AppCompatTextView emptyTitle;

  private LayoutImListEmptyNewNoBgBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView emptyImage,
      @NonNull IMEmptyLottieAnimationView emptyLottieImage,
      @NonNull AppCompatTextView emptySubtitle, @NonNull AppCompatTextView emptyTitle) {
    this.rootView = rootView;
    this.emptyImage = emptyImage;
    this.emptyLottieImage = emptyLottieImage;
    this.emptySubtitle = emptySubtitle;
    this.emptyTitle = emptyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImListEmptyNewNoBgBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to generate layout params from, so the layout_
    // attributes on the root view are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImListEmptyNewNoBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_im_list_empty_new_no_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImListEmptyNewNoBgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The ids are checked in this order, so a layout missing both empty_subtitle and empty_title
      // reports empty_subtitle.
      id = R.id.empty_image;
      AppCompatImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.emptyLottieImage;
      IMEmptyLottieAnimationView emptyLottieImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyLottieImage == null) {
        break missingId;
      }

      id = R.id.empty_subtitle;
      AppCompatTextView emptySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (emptySubtitle == null) {
        break missingId;
      }

      id = R.id.empty_title;
      AppCompatTextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      return new LayoutImListEmptyNewNoBgBinding((ConstraintLayout) rootView, emptyImage,
          emptyLottieImage, emptySubtitle, emptyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
