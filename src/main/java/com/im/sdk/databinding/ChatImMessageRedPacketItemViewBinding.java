/*
 * Wraps the red-packet message item layout, whose root is itself an IMRedPacketMessageView, in a
 * view binding. inflate creates the view and bind casts the root, exposing it as both getRoot and
 * viewRedPacketMessage.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.im.sdk.R;
import com.im.sdk.view.message.widget.IMRedPacketMessageView;

import androidx.viewbinding.ViewBinding;

public final class ChatImMessageRedPacketItemViewBinding implements ViewBinding {
  @NonNull
  private final IMRedPacketMessageView rootView;

  @NonNull
  public final IMRedPacketMessageView viewRedPacketMessage;

  private ChatImMessageRedPacketItemViewBinding(@NonNull IMRedPacketMessageView rootView,
      @NonNull IMRedPacketMessageView viewRedPacketMessage) {
    this.rootView = rootView;
    this.viewRedPacketMessage = viewRedPacketMessage;
  }

  @Override
  @NonNull
  public IMRedPacketMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatImMessageRedPacketItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatImMessageRedPacketItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself, not parent. attachToParent true
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.chat_im_message_red_packet_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatImMessageRedPacketItemViewBinding bind(@NonNull View rootView) {
    // Rejects null up front, with a message naming the parameter, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root must be an IMRedPacketMessageView or this cast throws ClassCastException;
    // the binding holds no child views.
    IMRedPacketMessageView viewRedPacketMessage = (IMRedPacketMessageView) rootView;

    return new ChatImMessageRedPacketItemViewBinding((IMRedPacketMessageView) rootView, viewRedPacketMessage);
  }
}
