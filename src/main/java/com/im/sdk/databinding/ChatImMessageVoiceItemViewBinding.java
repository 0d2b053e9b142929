/*
 * Wraps the chat_im_message_voice_item_view layout, whose root is itself an
 * IMMessageVoiceItemView, in a binding that performs no child lookups. Both inflate overloads hand
 * the new view to bind, which only null-checks it and casts it.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.im.sdk.R;
import com.im.sdk.view.message.widget.IMMessageVoiceItemView;

import androidx.viewbinding.ViewBinding;

public final class ChatImMessageVoiceItemViewBinding implements ViewBinding {
  @NonNull
  private final IMMessageVoiceItemView rootView;

  /**
   * Same object as the root: bind assigns both from one cast, so there is no separate child to
   * find.
   */
  @NonNull
  public final IMMessageVoiceItemView messageVoiceContentTv;

  private ChatImMessageVoiceItemViewBinding(@NonNull IMMessageVoiceItemView rootView,
      @NonNull IMMessageVoiceItemView messageVoiceContentTv) {
    this.rootView = rootView;
    this.messageVoiceContentTv = messageVoiceContentTv;
  }

  @Override
  @NonNull
  public IMMessageVoiceItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatImMessageVoiceItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatImMessageVoiceItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that attachToParent alone decides attachment; parent must be non-null
    // when that flag is true.
    View root = inflater.inflate(R.layout.chat_im_message_voice_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatImMessageVoiceItemViewBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView instead of inside the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    IMMessageVoiceItemView messageVoiceContentTv = (IMMessageVoiceItemView) rootView;

    return new ChatImMessageVoiceItemViewBinding((IMMessageVoiceItemView) rootView,
        messageVoiceContentTv);
  }
}
