/*
 * Binds a notification list item: a LinearLayoutCompat root, also exposed as layoutNotification,
 * plus four text views for title, content, time and a more label. inflate builds the item and
 * passes it to bind, which casts the root first and then finds the four text views in a fixed
 * order, throwing on the first one missing. A returned binding therefore has all six references
 * set, with the root and layoutNotification being the same object.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.im.sdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatImCenterMessageNotificationItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat layoutNotification;

  @NonNull
  public final AppCompatTextView tvNoticationMessageContent;

  @NonNull
  public final AppCompatTextView tvNotificationMessageMore;

  @NonNull
  public final AppCompatTextView tvNotificationMessageTime;

  @NonNull
  public final AppCompatTextView tvNotificationMessageTitle;

  private ChatImCenterMessageNotificationItemViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat layoutNotification,
      @NonNull AppCompatTextView tvNoticationMessageContent,
      @NonNull AppCompatTextView tvNotificationMessageMore,
      @NonNull AppCompatTextView tvNotificationMessageTime,
      @NonNull AppCompatTextView tvNotificationMessageTitle) {
    this.rootView = rootView;
    this.layoutNotification = layoutNotification;
    this.tvNoticationMessageContent = tvNoticationMessageContent;
    this.tvNotificationMessageMore = tvNotificationMessageMore;
    this.tvNotificationMessageTime = tvNotificationMessageTime;
    this.tvNotificationMessageTitle = tvNotificationMessageTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatImCenterMessageNotificationItemViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatImCenterMessageNotificationItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only sets layout params; when attachToParent is true
    // the view is added here, and parent must not be null.
    View root = inflater.inflate(R.layout.chat_im_center_message_notification_item_view, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatImCenterMessageNotificationItemViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Done before any lookup, so a root of the wrong class fails with ClassCastException before
      // any missing-id check. id is still unassigned here, which is allowed because no break can
      // happen before the first lookup assigns it.
      LinearLayoutCompat layoutNotification = (LinearLayoutCompat) rootView;

      id = R.id.tvNoticationMessageContent;
      AppCompatTextView tvNoticationMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticationMessageContent == null) {
        break missingId;
      }

      // The lookups run in this order, so when several views are missing only the first one in
      // this sequence is reported.
      id = R.id.tvNotificationMessageMore;
      AppCompatTextView tvNotificationMessageMore = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationMessageMore == null) {
        break missingId;
      }

      id = R.id.tvNotificationMessageTime;
      AppCompatTextView tvNotificationMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationMessageTime == null) {
        break missingId;
      }

      id = R.id.tvNotificationMessageTitle;
      AppCompatTextView tvNotificationMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationMessageTitle == null) {
        break missingId;
      }

      return new ChatImCenterMessageNotificationItemViewBinding((LinearLayoutCompat) rootView,
          layoutNotification, tvNoticationMessageContent, tvNotificationMessageMore,
          tvNotificationMessageTime, tvNotificationMessageTitle);
    }
    // Example: with the content view found but the more label absent, id is
    // R.id.tvNotificationMessageMore, and the message is "Missing required view with ID: "
    // followed by a name of the form package:id/tvNotificationMessageMore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
