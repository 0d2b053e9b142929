/*
 * Wraps a layout whose root is itself an IMOptionItemView, so the binding has no children to look
 * up and exposes only that root. inflate loads the resource and bind checks the root for null,
 * then casts it.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.im.sdk.R;
import com.im.sdk.view.popup.IMOptionItemView;

import androidx.viewbinding.ViewBinding;

public final class LayoutImCustomMenuBinding implements ViewBinding {
  @NonNull
  private final IMOptionItemView rootView;

  private LayoutImCustomMenuBinding(@NonNull IMOptionItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public IMOptionItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImCustomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImCustomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root layout params without attaching it; attaching happens only on request
    // below.
    View root = inflater.inflate(R.layout.layout_im_custom_menu, parent, false);
    // When attaching, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImCustomMenuBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and end up inside the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException.
    IMOptionItemView view = (IMOptionItemView) rootView;
    return new LayoutImCustomMenuBinding(view);
  }
}
