/*
 * Binds item_im_message_voice, a layout consisting only of an IMChatVoiceView root. bind does no
 * ID lookups; it null-checks and casts the given view, so chatVoiceView and getRoot refer to the
 * same instance.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.im.sdk.R;
import com.im.sdk.view.message.widget.IMChatVoiceView;

public final class ItemImMessageVoiceBinding implements ViewBinding {
  @NonNull
  private final IMChatVoiceView rootView;

  @NonNull
  public final IMChatVoiceView chatVoiceView;

  private ItemImMessageVoiceBinding(@NonNull IMChatVoiceView rootView,
      @NonNull IMChatVoiceView chatVoiceView) {
    this.rootView = rootView;
    this.chatVoiceView = chatVoiceView;
  }

  @Override
  @NonNull
  public IMChatVoiceView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImMessageVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent container and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImMessageVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is manual and conditional, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_im_message_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImMessageVoiceBinding bind(@NonNull View rootView) {
    // The explicit check gives a null argument a NullPointerException labelled rootView. Without
    // it, the failure would surface later from the cast path.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    IMChatVoiceView chatVoiceView = (IMChatVoiceView) rootView;

    return new ItemImMessageVoiceBinding((IMChatVoiceView) rootView, chatVoiceView);
  }
}
