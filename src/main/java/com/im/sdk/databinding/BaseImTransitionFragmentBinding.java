/*
 * Wraps a layout whose only bound view is its FrameLayout root, exposed both through getRoot and
 * as baseRootContentLayout. No child lookup takes place, so bind fails only on a null root or one
 * that is not a FrameLayout.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.im.sdk.R;

import androidx.viewbinding.ViewBinding;

public final class BaseImTransitionFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout baseRootContentLayout;

  private BaseImTransitionFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout baseRootContentLayout) {
    this.rootView = rootView;
    this.baseRootContentLayout = baseRootContentLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseImTransitionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseImTransitionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params; a true attachToParent
    // with a null parent throws when addView is called.
    View root = inflater.inflate(R.layout.base_im_transition_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseImTransitionFragmentBinding bind(@NonNull View rootView) {
    // Without this check the casts below would pass null through and the binding would hold null
    // references.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as rootView; the cast throws ClassCastException if the root is not a
    // FrameLayout.
    FrameLayout baseRootContentLayout = (FrameLayout) rootView;

    return new BaseImTransitionFragmentBinding((FrameLayout) rootView, baseRootContentLayout);
  }
}
