/*
 * Binds the item_view_chat_center_message_notification layout, whose LinearLayoutCompat root holds
 * three text views for content, time and title. layoutNotification is the root object itself, so
 * it and getRoot are the same instance. inflate always builds the view tree detached and calls
 * bind, which casts the root first and then looks up the three text views by ID. Any missing one
 * aborts with a NullPointerException naming its resource.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.R;

public final class ItemViewChatCenterMessageNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Filled by casting the root in bind, so it is identical to rootView.
   */
  @NonNull
  public final LinearLayoutCompat layoutNotification;

  @NonNull
  public final AppCompatTextView tvNoticationMessageContent;

  @NonNull
  public final AppCompatTextView tvNotificationMessageTime;

  @NonNull
  public final AppCompatTextView tvNotificationMessageTitle;

  private ItemViewChatCenterMessageNotificationBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat layoutNotification,
      @NonNull AppCompatTextView tvNoticationMessageContent,
      @NonNull AppCompatTextView tvNotificationMessageTime,
      @NonNull AppCompatTextView tvNotificationMessageTitle) {
    this.rootView = rootView;
    this.layoutNotification = layoutNotification;
    this.tvNoticationMessageContent = tvNoticationMessageContent;
    this.tvNotificationMessageTime = tvNotificationMessageTime;
    this.tvNotificationMessageTitle = tvNotificationMessageTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewChatCenterMessageNotificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with a null parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewChatCenterMessageNotificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the add happens explicitly below; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_view_chat_center_message_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewChatCenterMessageNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast comes before any id assignment, so a wrong root type throws
      // ClassCastException before a single child lookup runs.
      LinearLayoutCompat layoutNotification = (LinearLayoutCompat) rootView;

      // From here id is reassigned before each lookup. If content and title are both missing, only
      // the content ID is reported, because it is checked first.
      id = R.id.tvNoticationMessageContent;
      AppCompatTextView tvNoticationMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticationMessageContent == null) {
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

      // rootView and layoutNotification are passed the same object, one cast at this call and one
      // at the top of the block.
      return new ItemViewChatCenterMessageNotificationBinding((LinearLayoutCompat) rootView,
          layoutNotification, tvNoticationMessageContent, tvNotificationMessageTime,
          tvNotificationMessageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, at which point id holds the text view ID that could not be
    // found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
