/*
 * Builds the layout R.layout.view_im_conversation_empty, which holds an
 * IMEmptyLottieAnimationView, an image view and a title text. inflate creates the tree and hands
 * its root to bind. bind resolves the three children in a fixed order. It either returns a holder
 * with all of them set, or throws a NullPointerException naming the first id it could not find.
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

import com.im.sdk.R;
import com.im.sdk.view.widget.IMEmptyLottieAnimationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewImConversationEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IMEmptyLottieAnimationView emptyLottieImage;

  @NonNull
  public final AppCompatImageView ivEmpty;

  @NonNull
  public final AppCompatTextView tvEmptyTitle;

  private ViewImConversationEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull IMEmptyLottieAnimationView emptyLottieImage, @NonNull AppCompatImageView ivEmpty,
      @NonNull AppCompatTextView tvEmptyTitle) {
    this.rootView = rootView;
    this.emptyLottieImage = emptyLottieImage;
    this.ivEmpty = ivEmpty;
    this.tvEmptyTitle = tvEmptyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImConversationEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // This is detached inflation: with a null parent, the root receives no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImConversationEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_im_conversation_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImConversationEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is emptyLottieImage, then ivEmpty, then tvEmptyTitle. If ivEmpty and
      // tvEmptyTitle are both absent, the break happens at ivEmpty and only that id is reported.
      id = R.id.emptyLottieImage;
      IMEmptyLottieAnimationView emptyLottieImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyLottieImage == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      AppCompatImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.tvEmptyTitle;
      AppCompatTextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only at construction, after all children are found. A
      // root of the wrong class therefore shows up as ClassCastException only when every id
      // exists.
      return new ViewImConversationEmptyBinding((ConstraintLayout) rootView, emptyLottieImage,
          ivEmpty, tvEmptyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
