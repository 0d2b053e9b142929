/*
 * Wraps the root of the chat_im_received_message_nearby_item_view layout, an
 * IMReceivedMessageItemView, in a binding with no child fields. Inflation ends in bind, which
 * null-checks and casts the view, and getRoot returns that same object.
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

public final class ChatImReceivedMessageNearbyItemViewBinding implements ViewBinding {
  @NonNull
  private final IMReceivedMessageItemView rootView;

  private ChatImReceivedMessageNearbyItemViewBinding(@NonNull IMReceivedMessageItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public IMReceivedMessageItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatImReceivedMessageNearbyItemViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Produces a detached view with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatImReceivedMessageNearbyItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attachToParent set to true with a null parent fails at addView below.
    View root = inflater.inflate(R.layout.chat_im_received_message_nearby_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatImReceivedMessageNearbyItemViewBinding bind(@NonNull View rootView) {
    // A null root fails with the message rootView rather than inside the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not an IMReceivedMessageItemView throws ClassCastException here.
    return new ChatImReceivedMessageNearbyItemViewBinding((IMReceivedMessageItemView) rootView);
  }
}
