/*
 * Wraps an inflated sent-voice message item whose root is itself an IMSenderMessageItemView, and
 * exposes no child views. Both inflate overloads inflate the layout without attaching it, add the
 * root to the parent only when asked, then hand it to bind, which checks for null and casts.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.im.sdk.R;
import com.im.sdk.view.message.widget.IMSenderMessageItemView;

import java.util.Objects;

public final class ChatImSentMessageVoiceItemViewBinding implements ViewBinding {
  private final IMSenderMessageItemView rootView;

  private ChatImSentMessageVoiceItemViewBinding(IMSenderMessageItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  public IMSenderMessageItemView getRoot() {
    return rootView;
  }

  public static ChatImSentMessageVoiceItemViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChatImSentMessageVoiceItemViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_im_sent_message_voice_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChatImSentMessageVoiceItemViewBinding bind(View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // The root must be an IMSenderMessageItemView or the cast throws ClassCastException; no child
    // lookup happens, so any layout with that root type binds.
    return new ChatImSentMessageVoiceItemViewBinding((IMSenderMessageItemView) rootView);
  }
}
