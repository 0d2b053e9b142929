/*
 * Binds the chat_im_message_bottom_action_menu layout, a LinearLayoutCompat root with two
 * MaterialButton children for deleting and forwarding messages. inflate and bind both end in the
 * private constructor. The constructor runs only after both buttons are found by ID; otherwise
 * bind throws NullPointerException naming the first ID not found, checking delete before forward.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.button.MaterialButton;
import com.im.sdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatImMessageBottomActionMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton deleteMessageBtn;

  @NonNull
  public final MaterialButton forwardMessageBtn;

  private ChatImMessageBottomActionMenuBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton deleteMessageBtn, @NonNull MaterialButton forwardMessageBtn) {
    this.rootView = rootView;
    this.deleteMessageBtn = deleteMessageBtn;
    this.forwardMessageBtn = forwardMessageBtn;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatImMessageBottomActionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatImMessageBottomActionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToParent true it must be non-null,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.chat_im_message_bottom_action_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatImMessageBottomActionMenuBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.deleteMessageBtn;
      MaterialButton deleteMessageBtn = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (deleteMessageBtn == null) {
        break missingId;
      }

      id = R.id.forwardMessageBtn;
      MaterialButton forwardMessageBtn = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (forwardMessageBtn == null) {
        break missingId;
      }

      // The root is cast only at this point, so a root that is not a LinearLayoutCompat throws
      // ClassCastException after both lookups have already passed.
      return new ChatImMessageBottomActionMenuBinding((LinearLayoutCompat) rootView,
          deleteMessageBtn, forwardMessageBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
