/*
 * Wraps a menu item layout whose root is itself an IMOptionItemView, so the binding has no
 * children to look up and only gives typed access to that root.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.im.sdk.R;
import com.im.sdk.view.popup.IMOptionItemView;

public final class LayoutImMenuItemBinding implements ViewBinding {
  @NonNull
  private final IMOptionItemView rootView;

  private LayoutImMenuItemBinding(@NonNull IMOptionItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public IMOptionItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_im_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImMenuItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast needs the layout's top element to be an IMOptionItemView; passing any other view to
    // bind throws ClassCastException.
    return new LayoutImMenuItemBinding((IMOptionItemView) rootView);
  }
}
