/*
 * Wraps the layout R.layout.view_im_list_load_more_layout, whose FrameLayout root has no child
 * views looked up by id. bind performs no searches: it only rejects a null view and casts it, so
 * getRoot is the only way to reach the layout.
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

public final class ViewImListLoadMoreLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ViewImListLoadMoreLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImListLoadMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImListLoadMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_im_list_load_more_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImListLoadMoreLayoutBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check and the FrameLayout cast below are the only
    // ways bind can fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewImListLoadMoreLayoutBinding((FrameLayout) rootView);
  }
}
