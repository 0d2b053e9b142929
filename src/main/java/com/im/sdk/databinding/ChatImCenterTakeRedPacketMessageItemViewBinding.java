/*
 * Binds a layout whose root is itself an IMRedPacketTakeCenterMessageView, exposing it both
 * through getRoot and as viewImRedPacketTakeCenterMessage. No child is looked up, so bind only
 * checks for null and casts the root.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.im.sdk.R;
import com.im.sdk.view.message.widget.IMRedPacketTakeCenterMessageView;

import androidx.viewbinding.ViewBinding;

public final class ChatImCenterTakeRedPacketMessageItemViewBinding implements ViewBinding {
  @NonNull
  private final IMRedPacketTakeCenterMessageView rootView;

  @NonNull
  public final IMRedPacketTakeCenterMessageView viewImRedPacketTakeCenterMessage;

  private ChatImCenterTakeRedPacketMessageItemViewBinding(
      @NonNull IMRedPacketTakeCenterMessageView rootView,
      @NonNull IMRedPacketTakeCenterMessageView viewImRedPacketTakeCenterMessage) {
    this.rootView = rootView;
    this.viewImRedPacketTakeCenterMessage = viewImRedPacketTakeCenterMessage;
  }

  @Override
  @NonNull
  public IMRedPacketTakeCenterMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatImCenterTakeRedPacketMessageItemViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatImCenterTakeRedPacketMessageItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back detached, so the custom view itself reaches bind; with attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.chat_im_center_take_red_packet_message_item_view, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatImCenterTakeRedPacketMessageItemViewBinding bind(@NonNull View rootView) {
    // Without this check the casts below would pass null through, and the binding would hold null
    // references.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root has any other class; otherwise this field and rootView
    // are one object.
    IMRedPacketTakeCenterMessageView viewImRedPacketTakeCenterMessage = (IMRedPacketTakeCenterMessageView) rootView;

    return new ChatImCenterTakeRedPacketMessageItemViewBinding(
        (IMRedPacketTakeCenterMessageView) rootView, viewImRedPacketTakeCenterMessage);
  }
}
