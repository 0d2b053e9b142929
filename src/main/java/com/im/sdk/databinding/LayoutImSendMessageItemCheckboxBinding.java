/*
 * Wraps a layout whose root is one AppCompatImageButton, returned both by getRoot and as checkBox,
 * which are the same object. The one-argument inflate delegates with no parent and no attach. Both
 * inflate paths end in bind, which does no child lookup and just casts the root, so a view of
 * another type throws ClassCastException.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

import com.im.sdk.R;

import androidx.viewbinding.ViewBinding;

public final class LayoutImSendMessageItemCheckboxBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageButton rootView;

  @NonNull
  public final AppCompatImageButton checkBox;

  private LayoutImSendMessageItemCheckboxBinding(@NonNull AppCompatImageButton rootView,
      @NonNull AppCompatImageButton checkBox) {
    this.rootView = rootView;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public AppCompatImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImSendMessageItemCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImSendMessageItemCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false but the real parent lets the parent's layout params apply
    // while leaving the add to the next step. That step then needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_im_send_message_item_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImSendMessageItemCheckboxBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatImageButton checkBox = (AppCompatImageButton) rootView;

    return new LayoutImSendMessageItemCheckboxBinding((AppCompatImageButton) rootView, checkBox);
  }
}
