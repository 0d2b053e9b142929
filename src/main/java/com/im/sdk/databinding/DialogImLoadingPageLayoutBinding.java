/*
 * Wraps the loading-page layout, whose FrameLayout root has no bound children. inflate creates the
 * root, adds it to the parent only when attachToParent is true, and passes it to bind.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.im.sdk.R;

import java.util.Objects;

public final class DialogImLoadingPageLayoutBinding implements ViewBinding {
  private final FrameLayout rootView;

  private DialogImLoadingPageLayoutBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static DialogImLoadingPageLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogImLoadingPageLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_im_loading_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogImLoadingPageLayoutBinding bind(View rootView) {
    // With no child lookups, this null check is the only validation; a root that is not a
    // FrameLayout then fails the cast with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");

    return new DialogImLoadingPageLayoutBinding((FrameLayout) rootView);
  }
}
