/*
 * Wraps a layout whose root is itself an IMReceivedMessageItemView, so the binding has no child
 * fields and exposes only that root through getRoot. inflate loads the resource and passes the
 * root to bind, which checks it for null and casts it.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.im.sdk.R;
import com.im.sdk.view.message.widget.IMReceivedMessageItemView;

import androidx.viewbinding.ViewBinding;

public final class LayoutImChatReceivedMessageCardBinding implements ViewBinding {
  @NonNull
  private final IMReceivedMessageItemView rootView;

  private LayoutImChatReceivedMessageCardBinding(@NonNull IMReceivedMessageItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public IMReceivedMessageItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImChatReceivedMessageCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImChatReceivedMessageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params, and attaching is done only when requested below.
    View root = inflater.inflate(R.layout.layout_im_chat_received_message_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImChatReceivedMessageCardBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java and no child lookup touches rootView, so without this check
    // a binding with a null root could be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated or passed root is not an
    // IMReceivedMessageItemView.
    IMReceivedMessageItemView view = (IMReceivedMessageItemView) rootView;
    return new LayoutImChatReceivedMessageCardBinding(view);
  }
}
