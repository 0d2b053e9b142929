/*
 * Binds the chat_im_message_item_of_file_view layout, whose root is itself an
 * IMMessageFileItemView, with no child lookups. bind only null-checks and casts the root, so
 * messageAttachmentImageView and getRoot return the same object.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.im.sdk.R;
import com.im.sdk.view.message.widget.IMMessageFileItemView;

import androidx.viewbinding.ViewBinding;

public final class ChatImMessageItemOfFileViewBinding implements ViewBinding {
  @NonNull
  private final IMMessageFileItemView rootView;

  @NonNull
  public final IMMessageFileItemView messageAttachmentImageView;

  private ChatImMessageItemOfFileViewBinding(@NonNull IMMessageFileItemView rootView,
      @NonNull IMMessageFileItemView messageAttachmentImageView) {
    this.rootView = rootView;
    this.messageAttachmentImageView = messageAttachmentImageView;
  }

  @Override
  @NonNull
  public IMMessageFileItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatImMessageItemOfFileViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatImMessageItemOfFileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_im_message_item_of_file_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatImMessageItemOfFileViewBinding bind(@NonNull View rootView) {
    // With no child lookup that could fail, this check is the only validation; a null root fails
    // here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException if the layout root is some other view type.
    IMMessageFileItemView messageAttachmentImageView = (IMMessageFileItemView) rootView;

    return new ChatImMessageItemOfFileViewBinding((IMMessageFileItemView) rootView,
        messageAttachmentImageView);
  }
}
