/*
 * Binds a received-message card item whose root is itself an IMReceivedMessageItemView and exposes
 * no child views. inflate builds the layout and optionally adds it to a parent. bind only checks
 * for null and casts the root.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.im.sdk.R;
import com.im.sdk.view.message.widget.IMReceivedMessageItemView;

public final class ItemImChatReceivedMessageCardV2Binding implements ViewBinding {
  @NonNull
  private final IMReceivedMessageItemView rootView;

  private ItemImChatReceivedMessageCardV2Binding(@NonNull IMReceivedMessageItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public IMReceivedMessageItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImChatReceivedMessageCardV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImChatReceivedMessageCardV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item itself. When attachToParent is true
    // the parent must be non-null.
    View root = inflater.inflate(R.layout.item_im_chat_received_message_card_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImChatReceivedMessageCardV2Binding bind(@NonNull View rootView) {
    // With no children to look up, this check alone catches a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an IMReceivedMessageItemView fails here with ClassCastException. Any
    // inner views are reached through getRoot.
    return new ItemImChatReceivedMessageCardV2Binding((IMReceivedMessageItemView) rootView);
  }
}
