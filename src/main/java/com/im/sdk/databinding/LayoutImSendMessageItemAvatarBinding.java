/*
 * Wraps a layout whose root is a single IMImageView, exposed both as the root and as
 * messageUserAvatarImg, which are the same object. Either inflate overload builds the view from
 * the layout resource and ends in bind. bind only casts the given view, so a root of any other
 * type fails with ClassCastException.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.im.sdk.R;
import com.im.sdk.view.image.IMImageView;

import androidx.viewbinding.ViewBinding;

public final class LayoutImSendMessageItemAvatarBinding implements ViewBinding {
  @NonNull
  private final IMImageView rootView;

  @NonNull
  public final IMImageView messageUserAvatarImg;

  private LayoutImSendMessageItemAvatarBinding(@NonNull IMImageView rootView,
      @NonNull IMImageView messageUserAvatarImg) {
    this.rootView = rootView;
    this.messageUserAvatarImg = messageUserAvatarImg;
  }

  @Override
  @NonNull
  public IMImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImSendMessageItemAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImSendMessageItemAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params. Attaching is done
    // by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_im_send_message_item_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImSendMessageItemAvatarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    IMImageView messageUserAvatarImg = (IMImageView) rootView;

    return new LayoutImSendMessageItemAvatarBinding((IMImageView) rootView, messageUserAvatarImg);
  }
}
