/*
 * Binds a layout made of a single IMChatSelectTransBoxView, which is both the root and the cover
 * field. Callers get it through either inflate overload, which both end in bind, or call bind on
 * an already inflated view. bind performs only a cast, so the view must be that type or a
 * subclass.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.im.sdk.R;
import com.im.sdk.view.message.widget.IMChatSelectTransBoxView;

import androidx.viewbinding.ViewBinding;

public final class LayoutImSendMessageItemCoverBinding implements ViewBinding {
  @NonNull
  private final IMChatSelectTransBoxView rootView;

  @NonNull
  public final IMChatSelectTransBoxView cover;

  private LayoutImSendMessageItemCoverBinding(@NonNull IMChatSelectTransBoxView rootView,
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
  public static LayoutImSendMessageItemCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImSendMessageItemCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_im_send_message_item_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImSendMessageItemCoverBinding bind(@NonNull View rootView) {
    // Casting null would succeed and store null in both fields, so this check fails early with an
    // exception that names rootView instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    IMChatSelectTransBoxView cover = (IMChatSelectTransBoxView) rootView;

    return new LayoutImSendMessageItemCoverBinding((IMChatSelectTransBoxView) rootView, cover);
  }
}
