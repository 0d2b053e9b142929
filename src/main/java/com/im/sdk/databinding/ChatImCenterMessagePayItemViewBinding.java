/*
 * Binds a pay-message list item: a FrameLayout root containing one IMPayMessageView. inflate
 * builds the item, detached unless attachToParent is set, and bind finds the single child by id,
 * throwing with its resource name if it is absent.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.im.sdk.R;
import com.im.sdk.view.message.widget.IMPayMessageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatImCenterMessagePayItemViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IMPayMessageView imPayView;

  private ChatImCenterMessagePayItemViewBinding(@NonNull FrameLayout rootView,
      @NonNull IMPayMessageView imPayView) {
    this.rootView = rootView;
    this.imPayView = imPayView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatImCenterMessagePayItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatImCenterMessagePayItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only contributes layout params here; adding to it happens next and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.chat_im_center_message_pay_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatImCenterMessagePayItemViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imPayView;
      IMPayMessageView imPayView = ViewBindings.findChildViewById(rootView, id);
      if (imPayView == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a root that is not a FrameLayout but still
      // contains imPayView fails with ClassCastException.
      return new ChatImCenterMessagePayItemViewBinding((FrameLayout) rootView, imPayView);
    }
    // Only R.id.imPayView is ever assigned to id, so this message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
