/*
 * Gives typed access to the chat_im_receive_message_virtual_currency_transfer layout, whose root
 * is an IMReceivedMessageItemView, and exposes no child fields. Both inflate overloads pass the
 * view through bind, which null-checks and casts it, so the root reference is the binding's only
 * state.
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

public final class ChatImReceiveMessageVirtualCurrencyTransferBinding implements ViewBinding {
  @NonNull
  private final IMReceivedMessageItemView rootView;

  private ChatImReceiveMessageVirtualCurrencyTransferBinding(
      @NonNull IMReceivedMessageItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public IMReceivedMessageItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatImReceiveMessageVirtualCurrencyTransferBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Creates a detached view with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatImReceiveMessageVirtualCurrencyTransferBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.chat_im_receive_message_virtual_currency_transfer,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatImReceiveMessageVirtualCurrencyTransferBinding bind(@NonNull View rootView) {
    // Gives a null root a NullPointerException with the message rootView before the cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    return new ChatImReceiveMessageVirtualCurrencyTransferBinding(
        (IMReceivedMessageItemView) rootView);
  }
}
