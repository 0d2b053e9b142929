/*
 * Binds the chat_im_message_meeting_item_view layout, a ConstraintLayout root with a send-status
 * view, a content text view and a time label. inflate produces the tree, and bind looks up those
 * three children by ID and reuses the root as layoutTextMessage. It builds the binding only when
 * all three are present. The first absent child throws NullPointerException naming that ID.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.im.sdk.R;
import com.im.sdk.view.message.widget.IMMessageSendingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatImMessageMeetingItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Named imMessageStatusImg, while other bindings use messageStatusImg; the lookup uses
   * R.id.imMessageStatusImg, so the layout must carry that exact ID.
   */
  @NonNull
  public final IMMessageSendingView imMessageStatusImg;

  @NonNull
  public final AppCompatTextView imMessageTextContentTv;

  @NonNull
  public final ConstraintLayout layoutTextMessage;

  @NonNull
  public final AppCompatTextView messageTimeTv;

  private ChatImMessageMeetingItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull IMMessageSendingView imMessageStatusImg,
      @NonNull AppCompatTextView imMessageTextContentTv,
      @NonNull ConstraintLayout layoutTextMessage, @NonNull AppCompatTextView messageTimeTv) {
    this.rootView = rootView;
    this.imMessageStatusImg = imMessageStatusImg;
    this.imMessageTextContentTv = imMessageTextContentTv;
    this.layoutTextMessage = layoutTextMessage;
    this.messageTimeTv = messageTimeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatImMessageMeetingItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatImMessageMeetingItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens afterwards and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_im_message_meeting_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatImMessageMeetingItemViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.imMessageStatusImg;
      IMMessageSendingView imMessageStatusImg = (IMMessageSendingView) ViewBindings.findChildViewById(rootView, id);
      if (imMessageStatusImg == null) {
        break missingId;
      }

      // The resource ID is snake_case while the field is camelCase; only
      // R.id.im_message_text_content_tv decides which view is found.
      id = R.id.im_message_text_content_tv;
      AppCompatTextView imMessageTextContentTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (imMessageTextContentTv == null) {
        break missingId;
      }

      // The root is reused here, not searched, so id is left as it was. A non-ConstraintLayout
      // root throws ClassCastException rather than the missing-ID error.
      ConstraintLayout layoutTextMessage = (ConstraintLayout) rootView;

      id = R.id.messageTimeTv;
      AppCompatTextView messageTimeTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (messageTimeTv == null) {
        break missingId;
      }

      return new ChatImMessageMeetingItemViewBinding((ConstraintLayout) rootView,
          imMessageStatusImg, imMessageTextContentTv, layoutTextMessage, messageTimeTv);
    }
    // For example, if messageTimeTv is missing, both earlier lookups passed and the root cast did
    // not change id, so id is R.id.messageTimeTv and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
