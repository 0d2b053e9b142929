/*
 * Binds the item_im_holder_conversation layout, whose root is an IMSwipeMenuLayout holding a
 * conversation view and delete, mute and pin text buttons. inflate always creates the view tree
 * detached and then calls bind. bind resolves the four children in a fixed order and builds the
 * holder; if any child is missing, it throws a NullPointerException that names that ID.
 * itemConversationSwipeView is the root object itself, so it and getRoot return the same instance.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.R;
import com.im.sdk.view.conversation.IMHolderConversationView;
import com.im.sdk.view.message.swipemenu.IMSwipeMenuLayout;

public final class ItemImHolderConversationBinding implements ViewBinding {
  @NonNull
  private final IMSwipeMenuLayout rootView;

  @NonNull
  public final IMHolderConversationView itemConversation;

  @NonNull
  public final AppCompatTextView itemConversationDeleteBtn;

  @NonNull
  public final AppCompatTextView itemConversationMuteBtn;

  @NonNull
  public final AppCompatTextView itemConversationPinBtn;

  /**
   * Holds the same reference as rootView. bind fills it by casting the root, not by a child
   * lookup.
   */
  @NonNull
  public final IMSwipeMenuLayout itemConversationSwipeView;

  private ItemImHolderConversationBinding(@NonNull IMSwipeMenuLayout rootView,
      @NonNull IMHolderConversationView itemConversation,
      @NonNull AppCompatTextView itemConversationDeleteBtn,
      @NonNull AppCompatTextView itemConversationMuteBtn,
      @NonNull AppCompatTextView itemConversationPinBtn,
      @NonNull IMSwipeMenuLayout itemConversationSwipeView) {
    this.rootView = rootView;
    this.itemConversation = itemConversation;
    this.itemConversationDeleteBtn = itemConversationDeleteBtn;
    this.itemConversationMuteBtn = itemConversationMuteBtn;
    this.itemConversationPinBtn = itemConversationPinBtn;
    this.itemConversationSwipeView = itemConversationSwipeView;
  }

  @Override
  @NonNull
  public IMSwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImHolderConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImHolderConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater apply the parent's layout params
    // while leaving the add to the branch below; that branch dereferences parent.
    View root = inflater.inflate(R.layout.item_im_holder_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImHolderConversationBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that a break leaves it on the ID that failed.
    // Lookups follow field order, so if both the mute and pin buttons are absent, only the mute ID
    // is reported.
    missingId: {
      id = R.id.itemConversation;
      IMHolderConversationView itemConversation = ViewBindings.findChildViewById(rootView, id);
      if (itemConversation == null) {
        break missingId;
      }

      id = R.id.itemConversationDeleteBtn;
      AppCompatTextView itemConversationDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemConversationDeleteBtn == null) {
        break missingId;
      }

      id = R.id.itemConversationMuteBtn;
      AppCompatTextView itemConversationMuteBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemConversationMuteBtn == null) {
        break missingId;
      }

      id = R.id.itemConversationPinBtn;
      AppCompatTextView itemConversationPinBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemConversationPinBtn == null) {
        break missingId;
      }

      // The root fills this field without any ID check. A root of another type fails here with
      // ClassCastException rather than the missing-view message.
      IMSwipeMenuLayout itemConversationSwipeView = (IMSwipeMenuLayout) rootView;

      return new ItemImHolderConversationBinding((IMSwipeMenuLayout) rootView, itemConversation,
          itemConversationDeleteBtn, itemConversationMuteBtn, itemConversationPinBtn,
          itemConversationSwipeView);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
