/*
 * Binds R.layout.layout_im_sdk_init, whose root is an IMCoverView. The binding exposes no child
 * views, only getRoot. inflate builds the view, and bind checks it is non-null and casts it.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.im.sdk.R;
import com.im.sdk.view.IMCoverView;

import java.util.Objects;

public final class LayoutImSdkInitBinding implements ViewBinding {
  @NonNull
  private final IMCoverView rootView;

  private LayoutImSdkInitBinding(@NonNull IMCoverView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public IMCoverView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImSdkInitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImSdkInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the IMCoverView itself is returned. addView attaches it only
    // on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_im_sdk_init, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImSdkInitBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // The cast is the only type check, so a root of another class throws ClassCastException here.
    return new LayoutImSdkInitBinding((IMCoverView) rootView);
  }
}
