/*
 * Binds R.layout.layout_im_message_text_item_translate_line, a layout made of a single root View
 * that is exposed both through getRoot and the translateLine field. inflate builds the view, and
 * bind wraps it without any child lookup.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.im.sdk.R;

import java.util.Objects;

public final class LayoutImMessageTextItemTranslateLineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View translateLine;

  private LayoutImMessageTextItemTranslateLineBinding(@NonNull View rootView,
      @NonNull View translateLine) {
    this.rootView = rootView;
    this.translateLine = translateLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImMessageTextItemTranslateLineBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImMessageTextItemTranslateLineBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout's own View comes back. With attachToParent true,
    // parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_im_message_text_item_translate_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImMessageTextItemTranslateLineBinding bind(@NonNull View rootView) {
    // No id lookup can fail here, so this null check is the only validation. Any View type is
    // accepted because no cast follows.
    Objects.requireNonNull(rootView, "rootView");

    // translateLine and rootView are the same object.
    View translateLine = rootView;

    return new LayoutImMessageTextItemTranslateLineBinding(rootView, translateLine);
  }
}
