/*
 * Binds the item_view_chat_center_message_card layout, whose LinearLayoutCompat root holds three
 * text buttons, dividers, an IMImageView, nested layouts, an IMMessageSendingView and text views.
 * Of the fourteen public fields, thirteen are found by ID beneath the root, and
 * messageLocationContentTv is the root itself. inflate always creates the tree detached and hands
 * it to bind. bind either returns a holder with every field set or throws before constructing
 * anything.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.R;
import com.im.sdk.view.image.IMImageView;
import com.im.sdk.view.message.widget.IMMessageSendingView;

public final class ItemViewChatCenterMessageCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView btn1;

  @NonNull
  public final AppCompatTextView btn2;

  @NonNull
  public final AppCompatTextView btn3;

  @NonNull
  public final ConstraintLayout cardContent;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final IMImageView ivCard;

  @NonNull
  public final LinearLayoutCompat layoutButton;

  @NonNull
  public final LinearLayoutCompat layoutContent;

  @NonNull
  public final View lineCard;

  /**
   * Same reference as rootView. bind assigns it by casting the root, not by ID lookup.
   */
  @NonNull
  public final LinearLayoutCompat messageLocationContentTv;

  @NonNull
  public final IMMessageSendingView messageStatusImg;

  @NonNull
  public final AppCompatTextView messageTimeTv;

  @NonNull
  public final AppCompatTextView tvCardContent;

  /**
   * Receives every resolved view in declaration order. It is private, so bind is the only way to
   * get an instance.
   */
  private ItemViewChatCenterMessageCardBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView btn1, @NonNull AppCompatTextView btn2,
      @NonNull AppCompatTextView btn3, @NonNull ConstraintLayout cardContent,
      @NonNull View divider1, @NonNull View divider2, @NonNull IMImageView ivCard,
      @NonNull LinearLayoutCompat layoutButton, @NonNull LinearLayoutCompat layoutContent,
      @NonNull View lineCard, @NonNull LinearLayoutCompat messageLocationContentTv,
      @NonNull IMMessageSendingView messageStatusImg, @NonNull AppCompatTextView messageTimeTv,
      @NonNull AppCompatTextView tvCardContent) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.cardContent = cardContent;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.ivCard = ivCard;
    this.layoutButton = layoutButton;
    this.layoutContent = layoutContent;
    this.lineCard = lineCard;
    this.messageLocationContentTv = messageLocationContentTv;
    this.messageStatusImg = messageStatusImg;
    this.messageTimeTv = messageTimeTv;
    this.tvCardContent = tvCardContent;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewChatCenterMessageCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the root receives no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewChatCenterMessageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the manual add that follows requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_chat_center_message_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewChatCenterMessageCardBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search so that a break reports exactly the lookup that failed.
    // Searches run btn1 to lineCard, then messageStatusImg, messageTimeTv and tvCardContent; for
    // example, if divider2 and ivCard are both absent, only divider2 is named.
    missingId: {
      id = R.id.btn1;
      AppCompatTextView btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      AppCompatTextView btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      AppCompatTextView btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.cardContent;
      ConstraintLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.ivCard;
      IMImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.layoutButton;
      LinearLayoutCompat layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayoutCompat layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.lineCard;
      View lineCard = ViewBindings.findChildViewById(rootView, id);
      if (lineCard == null) {
        break missingId;
      }

      // This cast sits between lookups but does not touch id. A non-LinearLayoutCompat root throws
      // ClassCastException here, after the first ten lookups have already succeeded.
      LinearLayoutCompat messageLocationContentTv = (LinearLayoutCompat) rootView;

      id = R.id.messageStatusImg;
      IMMessageSendingView messageStatusImg = ViewBindings.findChildViewById(rootView, id);
      if (messageStatusImg == null) {
        break missingId;
      }

      id = R.id.messageTimeTv;
      AppCompatTextView messageTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTimeTv == null) {
        break missingId;
      }

      id = R.id.tvCardContent;
      AppCompatTextView tvCardContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCardContent == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and messageLocationContentTv end up as
      // the same object.
      return new ItemViewChatCenterMessageCardBinding((LinearLayoutCompat) rootView, btn1, btn2,
          btn3, cardContent, divider1, divider2, ivCard, layoutButton, layoutContent, lineCard,
          messageLocationContentTv, messageStatusImg, messageTimeTv, tvCardContent);
    }
    // The resource name of the failing ID becomes the exception text. Because the block returns on
    // success, this code is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
