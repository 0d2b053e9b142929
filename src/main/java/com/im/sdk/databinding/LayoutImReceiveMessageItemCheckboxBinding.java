/*
 * Binds R.layout.layout_im_receive_message_item_checkbox, a layout that is a single
 * AppCompatImageButton. inflate creates the view, and bind casts the root and stores it as both
 * rootView and checkBox, so both references always point at the same button.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

import com.im.sdk.R;

import java.util.Objects;

public final class LayoutImReceiveMessageItemCheckboxBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageButton rootView;

  @NonNull
  public final AppCompatImageButton checkBox;

  private LayoutImReceiveMessageItemCheckboxBinding(@NonNull AppCompatImageButton rootView,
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
  public static LayoutImReceiveMessageItemCheckboxBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the button is created without container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImReceiveMessageItemCheckboxBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the button rather than the parent. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_im_receive_message_item_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImReceiveMessageItemCheckboxBinding bind(@NonNull View rootView) {
    // The cast below would let a null through, so this check is the only guard against a null
    // root.
    Objects.requireNonNull(rootView, "rootView");

    // Throws ClassCastException if the layout's root is not an AppCompatImageButton.
    AppCompatImageButton checkBox = (AppCompatImageButton) rootView;

    return new LayoutImReceiveMessageItemCheckboxBinding((AppCompatImageButton) rootView, checkBox);
  }
}
