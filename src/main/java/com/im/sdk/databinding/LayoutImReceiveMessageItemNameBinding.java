/*
 * Binds R.layout.layout_im_receive_message_item_name, a layout that is a single AppCompatTextView.
 * inflate creates the view, and bind casts the root and stores it as both rootView and
 * messageUserNameTv, so both references always point at the same text view.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.im.sdk.R;

import java.util.Objects;

public final class LayoutImReceiveMessageItemNameBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView messageUserNameTv;

  private LayoutImReceiveMessageItemNameBinding(@NonNull AppCompatTextView rootView,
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
  public static LayoutImReceiveMessageItemNameBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the text view gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImReceiveMessageItemNameBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the text view itself comes back. The optional addView needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_im_receive_message_item_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImReceiveMessageItemNameBinding bind(@NonNull View rootView) {
    // Java lets null pass a cast, so without this check a null root would be stored in both
    // fields.
    Objects.requireNonNull(rootView, "rootView");

    // Throws ClassCastException if the layout's root is not an AppCompatTextView.
    AppCompatTextView messageUserNameTv = (AppCompatTextView) rootView;

    return new LayoutImReceiveMessageItemNameBinding((AppCompatTextView) rootView,
        messageUserNameTv);
  }
}
