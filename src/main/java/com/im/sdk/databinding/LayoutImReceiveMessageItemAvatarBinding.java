/*
 * Binds R.layout.layout_im_receive_message_item_avatar, a layout that is a single IMImageView.
 * inflate creates the view, and bind casts the root and keeps it both as rootView and as
 * messageUserAvatarImg, so the two always refer to the same view.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.im.sdk.R;
import com.im.sdk.view.image.IMImageView;

import java.util.Objects;

public final class LayoutImReceiveMessageItemAvatarBinding implements ViewBinding {
  @NonNull
  private final IMImageView rootView;

  @NonNull
  public final IMImageView messageUserAvatarImg;

  private LayoutImReceiveMessageItemAvatarBinding(@NonNull IMImageView rootView,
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
  public static LayoutImReceiveMessageItemAvatarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImReceiveMessageItemAvatarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the IMImageView itself is returned. addView attaches it when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_im_receive_message_item_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImReceiveMessageItemAvatarBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, so without this check a null would be stored in both fields
    // instead of failing here.
    Objects.requireNonNull(rootView, "rootView");

    // Throws ClassCastException if the layout's root is any view type other than IMImageView.
    IMImageView messageUserAvatarImg = (IMImageView) rootView;

    return new LayoutImReceiveMessageItemAvatarBinding((IMImageView) rootView,
        messageUserAvatarImg);
  }
}
