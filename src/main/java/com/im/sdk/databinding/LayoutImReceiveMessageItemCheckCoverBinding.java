/*
 * Binds R.layout.layout_im_receive_message_item_check_cover, a layout that is a single
 * IMChatSelectTransBoxView. inflate creates the view, and bind casts the root and keeps it both as
 * rootView and as cover, so getRoot() and cover always return the same object.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.im.sdk.R;
import com.im.sdk.view.message.widget.IMChatSelectTransBoxView;

import java.util.Objects;

public final class LayoutImReceiveMessageItemCheckCoverBinding implements ViewBinding {
  @NonNull
  private final IMChatSelectTransBoxView rootView;

  @NonNull
  public final IMChatSelectTransBoxView cover;

  private LayoutImReceiveMessageItemCheckCoverBinding(@NonNull IMChatSelectTransBoxView rootView,
      @NonNull IMChatSelectTransBoxView cover) {
    this.rootView = rootView;
    this.cover = cover;
  }

  @Override
  @NonNull
  public IMChatSelectTransBoxView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImReceiveMessageItemCheckCoverBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the view gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImReceiveMessageItemCheckCoverBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater hands back the layout's own root. With attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_im_receive_message_item_check_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImReceiveMessageItemCheckCoverBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so the null check is what rejects a missing root.
    Objects.requireNonNull(rootView, "rootView");

    // Throws ClassCastException if the root is not an IMChatSelectTransBoxView.
    IMChatSelectTransBoxView cover = (IMChatSelectTransBoxView) rootView;

    return new LayoutImReceiveMessageItemCheckCoverBinding((IMChatSelectTransBoxView) rootView,
        cover);
  }
}
