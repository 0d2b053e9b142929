/*
 * Binds R.layout.layout_im_sdk_init_detail, a ConstraintLayout holding a cover view, a tips
 * container, a retry ShapeTextView, a status text, an IMLoadingView and a logo image. inflate
 * builds the layout and passes it to bind, which looks the children up one after another. bind
 * returns a binding only when every child is present. The root is stored twice, as rootView behind
 * getRoot and as the public root field, so the two always refer to the same ConstraintLayout.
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

import com.allen.library.shape.ShapeTextView;
import com.im.sdk.R;
import com.im.sdk.view.base.IMLoadingView;

public final class LayoutImSdkInitDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View contentCover;

  @NonNull
  public final ConstraintLayout contentTipsLayout;

  /**
   * Same object as rootView, exposed publicly under the name root.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ShapeTextView tvInitSdkRetry;

  @NonNull
  public final AppCompatTextView tvInitSdkText;

  @NonNull
  public final IMLoadingView viewInitSdkLoading;

  @NonNull
  public final AppCompatImageView viewInitSdkLogo;

  private LayoutImSdkInitDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull View contentCover, @NonNull ConstraintLayout contentTipsLayout,
      @NonNull ConstraintLayout root, @NonNull ShapeTextView tvInitSdkRetry,
      @NonNull AppCompatTextView tvInitSdkText, @NonNull IMLoadingView viewInitSdkLoading,
      @NonNull AppCompatImageView viewInitSdkLogo) {
    this.rootView = rootView;
    this.contentCover = contentCover;
    this.contentTipsLayout = contentTipsLayout;
    this.root = root;
    this.tvInitSdkRetry = tvInitSdkRetry;
    this.tvInitSdkText = tvInitSdkText;
    this.viewInitSdkLoading = viewInitSdkLoading;
    this.viewInitSdkLogo = viewInitSdkLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImSdkInitDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the layout is built without container layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImSdkInitDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's ConstraintLayout rather than the
    // parent. Attaching via addView requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_im_sdk_init_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImSdkInitDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the exception names the missing one.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null. Once one fails, later views are not
      // searched at all.
      id = R.id.contentCover;
      View contentCover = ViewBindings.findChildViewById(rootView, id);
      if (contentCover == null) {
        break missingId;
      }

      id = R.id.contentTipsLayout;
      ConstraintLayout contentTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentTipsLayout == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException here, after the first two lookups succeed and before tvInitSdkRetry is
      // searched.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tvInitSdkRetry;
      ShapeTextView tvInitSdkRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvInitSdkRetry == null) {
        break missingId;
      }

      // Example: with contentCover, contentTipsLayout and tvInitSdkRetry found but tvInitSdkText
      // absent, id holds R.id.tvInitSdkText at the break. The message then reads "Missing required
      // view with ID: " followed by that id's full resource name.
      id = R.id.tvInitSdkText;
      AppCompatTextView tvInitSdkText = ViewBindings.findChildViewById(rootView, id);
      if (tvInitSdkText == null) {
        break missingId;
      }

      id = R.id.viewInitSdkLoading;
      IMLoadingView viewInitSdkLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewInitSdkLoading == null) {
        break missingId;
      }

      id = R.id.viewInitSdkLogo;
      AppCompatImageView viewInitSdkLogo = ViewBindings.findChildViewById(rootView, id);
      if (viewInitSdkLogo == null) {
        break missingId;
      }

      // The first argument and root are the same view, which keeps rootView and the public root
      // field identical.
      return new LayoutImSdkInitDetailBinding((ConstraintLayout) rootView, contentCover,
          contentTipsLayout, root, tvInitSdkRetry, tvInitSdkText, viewInitSdkLoading,
          viewInitSdkLogo);
    }
    // Only reached through a break. The String local shares the label's name, which Java allows
    // because labels live in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
