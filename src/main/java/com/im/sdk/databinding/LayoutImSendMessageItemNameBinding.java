/*
 * Holds the single AppCompatTextView that forms this layout, reachable through getRoot and as
 * messageUserNameTv, which refer to the same view. The inflate overloads create it from the layout
 * resource, optionally add it to a parent, and pass it to bind, which rejects null and casts.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.im.sdk.R;

import androidx.viewbinding.ViewBinding;

public final class LayoutImSendMessageItemNameBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView messageUserNameTv;

  private LayoutImSendMessageItemNameBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView messageUserNameTv) {
    this.rootView = rootView;
    this.messageUserNameTv = messageUserNameTv;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImSendMessageItemNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImSendMessageItemNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_im_send_message_item_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImSendMessageItemNameBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the text view, so no child search is needed; a different root type throws
    // ClassCastException here.
    AppCompatTextView messageUserNameTv = (AppCompatTextView) rootView;

    return new LayoutImSendMessageItemNameBinding((AppCompatTextView) rootView, messageUserNameTv);
  }
}
