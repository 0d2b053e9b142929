/*
 * Wraps the loading popup layout, whose root is a single IMLoadingView exposed both through
 * getRoot and as loadingView, the same instance. Either inflate overload produces the view and
 * hands it to bind. bind only rejects null and casts, so a root of another type throws
 * ClassCastException.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.im.sdk.R;
import com.im.sdk.view.base.IMLoadingView;

import androidx.viewbinding.ViewBinding;

public final class PopupImLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final IMLoadingView rootView;

  @NonNull
  public final IMLoadingView loadingView;

  private PopupImLoadingLayoutBinding(@NonNull IMLoadingView rootView,
      @NonNull IMLoadingView loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public IMLoadingView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupImLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupImLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. Adding to the parent, when
    // asked, is done separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_im_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupImLoadingLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    IMLoadingView loadingView = (IMLoadingView) rootView;

    return new PopupImLoadingLayoutBinding((IMLoadingView) rootView, loadingView);
  }
}
