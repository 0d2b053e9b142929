/*
 * Wraps a layout whose root is itself an IMSenderMessageItemView, so the binding has no child
 * fields and only exposes that root. inflate loads the resource and hands the root to bind, which
 * checks it for null and casts it.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.im.sdk.R;
import com.im.sdk.view.message.widget.IMSenderMessageItemView;

import androidx.viewbinding.ViewBinding;

public final class LayoutImChatSentMessageCardBinding implements ViewBinding {
  @NonNull
  private final IMSenderMessageItemView rootView;

  private LayoutImChatSentMessageCardBinding(@NonNull IMSenderMessageItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public IMSenderMessageItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImChatSentMessageCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImChatSentMessageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params, while attaching waits for the flag below.
    View root = inflater.inflate(R.layout.layout_im_chat_sent_message_card, parent, false);
    // Attaching calls addView on parent, so a parent is required whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImChatSentMessageCardBinding bind(@NonNull View rootView) {
    // Casting null would not fail, and nothing else here touches rootView, so this check is the
    // only thing that stops a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here.
    IMSenderMessageItemView view = (IMSenderMessageItemView) rootView;
    return new LayoutImChatSentMessageCardBinding(view);
  }
}
