/*
 * Binds a popup item whose entire layout is one AppCompatTextView, so bind needs no child lookup.
 * bind checks the root for null and then uses it both as the root and as tvChatInfoMoreAction.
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

public final class ItemChatMessagePopBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvChatInfoMoreAction;

  private ItemChatMessagePopBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvChatInfoMoreAction) {
    this.rootView = rootView;
    this.tvChatInfoMoreAction = tvChatInfoMoreAction;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessagePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessagePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_message_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessagePopBinding bind(@NonNull View rootView) {
    // There is no id lookup to fail, so this explicit check is what turns a null root into a
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The text view is the root itself; a root of any other type fails this cast.
    AppCompatTextView tvChatInfoMoreAction = (AppCompatTextView) rootView;

    // Both arguments are the same object, so getRoot and tvChatInfoMoreAction return one view.
    return new ItemChatMessagePopBinding((AppCompatTextView) rootView, tvChatInfoMoreAction);
  }
}
