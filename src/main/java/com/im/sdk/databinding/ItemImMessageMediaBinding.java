/*
 * Binds item_im_message_media, a layout made of a single IMChatMediaView that is also its root.
 * The binding therefore has no child lookups, and chatMediaView is the same object that getRoot
 * returns.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.im.sdk.R;
import com.im.sdk.view.message.widget.IMChatMediaView;

public final class ItemImMessageMediaBinding implements ViewBinding {
  @NonNull
  private final IMChatMediaView rootView;

  @NonNull
  public final IMChatMediaView chatMediaView;

  private ItemImMessageMediaBinding(@NonNull IMChatMediaView rootView,
      @NonNull IMChatMediaView chatMediaView) {
    this.rootView = rootView;
    this.chatMediaView = chatMediaView;
  }

  @Override
  @NonNull
  public IMChatMediaView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImMessageMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImMessageMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.item_im_message_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImMessageMediaBinding bind(@NonNull View rootView) {
    // With no child IDs to resolve, the only checks are this null test and the cast below. The
    // cast throws ClassCastException when the view is not an IMChatMediaView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    IMChatMediaView chatMediaView = (IMChatMediaView) rootView;

    return new ItemImMessageMediaBinding((IMChatMediaView) rootView, chatMediaView);
  }
}
