/*
 * Wraps the message guide layout and exposes only its ConstraintLayout root through getRoot, with
 * no child views. Both inflate overloads create the view from message_guide_layout and pass it to
 * bind, which checks for null and casts.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.im.sdk.R;

import androidx.viewbinding.ViewBinding;

public final class MessageGuideLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private MessageGuideLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from the parent without
    // adding it. The add happens below only when attachToParent is true, and then parent must not
    // be null.
    View root = inflater.inflate(R.layout.message_guide_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageGuideLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MessageGuideLayoutBinding((ConstraintLayout) rootView);
  }
}
