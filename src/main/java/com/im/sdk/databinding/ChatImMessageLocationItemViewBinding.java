/*
 * Binds the chat_im_message_location_item_view layout, whose root is an IMMessageLocationItemView
 * with no children looked up. bind null-checks and casts the root, and messageLocationContent and
 * getRoot refer to that same object.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.im.sdk.R;
import com.im.sdk.view.message.widget.IMMessageLocationItemView;

import androidx.viewbinding.ViewBinding;

public final class ChatImMessageLocationItemViewBinding implements ViewBinding {
  @NonNull
  private final IMMessageLocationItemView rootView;

  @NonNull
  public final IMMessageLocationItemView messageLocationContent;

  private ChatImMessageLocationItemViewBinding(@NonNull IMMessageLocationItemView rootView,
      @NonNull IMMessageLocationItemView messageLocationContent) {
    this.rootView = rootView;
    this.messageLocationContent = messageLocationContent;
  }

  @Override
  @NonNull
  public IMMessageLocationItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatImMessageLocationItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatImMessageLocationItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. With attachToParent true it must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.chat_im_message_location_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatImMessageLocationItemViewBinding bind(@NonNull View rootView) {
    // This is the only validation, since no child lookup can fail; a null root fails here with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException if the layout root is any other view type.
    IMMessageLocationItemView messageLocationContent = (IMMessageLocationItemView) rootView;

    return new ChatImMessageLocationItemViewBinding((IMMessageLocationItemView) rootView,
        messageLocationContent);
  }
}
