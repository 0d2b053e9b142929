/*
 * Binds the layout R.layout.view_im_conversation_status, which is inflated directly into a
 * caller-supplied parent instead of producing its own root. The parent serves as the binding's
 * root. inflate adds the layout's content to it, and bind searches under that parent for the
 * IMMessageSendingView and the unread-count text view.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.im.sdk.R;
import com.im.sdk.view.message.widget.IMMessageSendingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewImConversationStatusBinding implements ViewBinding {
  /**
   * The root is typed as plain View because it is whatever container the content was inflated
   * into, not a layout of its own.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final IMMessageSendingView ivConversationStatus;

  @NonNull
  public final AppCompatTextView tvConversationUnReadCount;

  private ViewImConversationStatusBinding(@NonNull View rootView,
      @NonNull IMMessageSendingView ivConversationStatus,
      @NonNull AppCompatTextView tvConversationUnReadCount) {
    this.rootView = rootView;
    this.ivConversationStatus = ivConversationStatus;
    this.tvConversationUnReadCount = tvConversationUnReadCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImConversationStatusBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This layout is only ever inflated into a container, so a null parent is rejected up front
    // with a message naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent, so the lookups in bind must run on
    // parent, and parent becomes the root.
    inflater.inflate(R.layout.view_im_conversation_status, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewImConversationStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivConversationStatus;
      IMMessageSendingView ivConversationStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivConversationStatus == null) {
        break missingId;
      }

      id = R.id.tvConversationUnReadCount;
      AppCompatTextView tvConversationUnReadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvConversationUnReadCount == null) {
        break missingId;
      }

      // The root is passed through without a cast, so any View subclass that contains both ids is
      // accepted.
      return new ViewImConversationStatusBinding(rootView, ivConversationStatus, tvConversationUnReadCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
