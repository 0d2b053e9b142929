/*
 * Binds a layout with a LinearLayout root and one required IMLoadingView child. inflate loads the
 * resource and passes the root to bind. bind looks up the loading view and throws a
 * NullPointerException naming its id if the view is absent. Otherwise it casts the root and builds
 * the binding.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.im.sdk.R;
import com.im.sdk.view.base.IMLoadingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutImChysanthemumRefreshBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IMLoadingView loadingView;

  private LayoutImChysanthemumRefreshBinding(@NonNull LinearLayout rootView,
      @NonNull IMLoadingView loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImChysanthemumRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent nothing is attached, and the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImChysanthemumRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params here; attaching is decided by the flag
    // below.
    View root = inflater.inflate(R.layout.layout_im_chysanthemum_refresh, parent, false);
    // A true flag with a null parent would fail on addView, so the two must be passed together.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImChysanthemumRefreshBinding bind(@NonNull View rootView) {
    int id = R.id.loadingView;
    // The loading view must be below the root, because findChildViewById does not match the root
    // itself.
    IMLoadingView loadingView = (IMLoadingView) ViewBindings.findChildViewById(rootView, id);
    if (loadingView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast comes after the child check, so a missing loading view is reported before any
    // wrong root class.
    return new LayoutImChysanthemumRefreshBinding((LinearLayout) rootView, loadingView);
  }
}
