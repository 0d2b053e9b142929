/*
 * Binds a list item whose LinearLayoutCompat root holds one custom message view. The root is
 * exposed twice, through getRoot and as layoutNotification. The only lookup is fragmentCustom,
 * whose absence makes bind throw; inflate creates the item detached by default and then calls
 * bind.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.im.sdk.R;
import com.im.sdk.view.message.widget.IMCustomMessageItemView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatImCenterMessageCustomItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final IMCustomMessageItemView fragmentCustom;

  /**
   * Same object as rootView, not a separate child.
   */
  @NonNull
  public final LinearLayoutCompat layoutNotification;

  private ChatImCenterMessageCustomItemViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull IMCustomMessageItemView fragmentCustom,
      @NonNull LinearLayoutCompat layoutNotification) {
    this.rootView = rootView;
    this.fragmentCustom = fragmentCustom;
    this.layoutNotification = layoutNotification;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatImCenterMessageCustomItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatImCenterMessageCustomItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params for the item; attachment
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_im_center_message_custom_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatImCenterMessageCustomItemViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fragmentCustom;
      // Checked before the root cast, so a missing child is reported even when the root has the
      // wrong type.
      IMCustomMessageItemView fragmentCustom = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCustom == null) {
        break missingId;
      }

      // A cast rather than a lookup, so a root of any other class throws ClassCastException here.
      LinearLayoutCompat layoutNotification = (LinearLayoutCompat) rootView;

      return new ChatImCenterMessageCustomItemViewBinding((LinearLayoutCompat) rootView,
          fragmentCustom, layoutNotification);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
