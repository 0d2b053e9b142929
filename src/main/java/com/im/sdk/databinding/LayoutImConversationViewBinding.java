/*
 * Wraps a layout whose root is itself an IMItemConversationView and exposes it twice: through
 * getRoot and through the conversation field. inflate loads the resource and passes the root to
 * bind, which rejects null and casts the view once for both.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.im.sdk.R;
import com.im.sdk.view.conversation.IMItemConversationView;

import androidx.viewbinding.ViewBinding;

public final class LayoutImConversationViewBinding implements ViewBinding {
  @NonNull
  private final IMItemConversationView rootView;

  /**
   * Holds the same object as rootView, so using either one reaches the same conversation view.
   */
  @NonNull
  public final IMItemConversationView conversation;

  private LayoutImConversationViewBinding(@NonNull IMItemConversationView rootView,
      @NonNull IMItemConversationView conversation) {
    this.rootView = rootView;
    this.conversation = conversation;
  }

  @Override
  @NonNull
  public IMItemConversationView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImConversationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImConversationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params for the root, while attaching is left to the flag below.
    View root = inflater.inflate(R.layout.layout_im_conversation_view, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImConversationViewBinding bind(@NonNull View rootView) {
    // No child lookup dereferences rootView, and casting null succeeds, so this explicit check
    // keeps both fields from being null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an IMItemConversationView throws ClassCastException here.
    IMItemConversationView conversation = (IMItemConversationView) rootView;

    return new LayoutImConversationViewBinding((IMItemConversationView) rootView, conversation);
  }
}
