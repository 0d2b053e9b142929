/*
 * Binds the views of the chat_im_message_virtual_currency_transfer layout to typed fields so
 * callers reach them without repeated lookups. Both inflate overloads end in bind, which looks up
 * each required child by id and builds the holder only when every one is found. The first missing
 * child stops the lookups with a NullPointerException naming its resource. The root is a
 * ConstraintLayout, and messageTransferView holds that same root object rather than a child.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.im.sdk.R;
import com.im.sdk.view.message.widget.IMMessageSendingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * All fields are final and set once by the private constructor, so a binding can only be obtained
 * through inflate or bind.
 */
public final class ChatImMessageVirtualCurrencyTransferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView descView;

  @NonNull
  public final AppCompatImageView ivVirtualCurrencyTransfer;

  @NonNull
  public final IMMessageSendingView messageStatusImg;

  @NonNull
  public final AppCompatTextView messageTimeTv;

  /**
   * Holds the same object as rootView: bind takes it from the root cast, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout messageTransferView;

  @NonNull
  public final AppCompatTextView tvVirtualCurrencyTransferAmount;

  @NonNull
  public final View viewBottomPlane;

  @NonNull
  public final View yellowViewPlane;

  private ChatImMessageVirtualCurrencyTransferBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView descView, @NonNull AppCompatImageView ivVirtualCurrencyTransfer,
      @NonNull IMMessageSendingView messageStatusImg, @NonNull AppCompatTextView messageTimeTv,
      @NonNull ConstraintLayout messageTransferView,
      @NonNull AppCompatTextView tvVirtualCurrencyTransferAmount, @NonNull View viewBottomPlane,
      @NonNull View yellowViewPlane) {
    this.rootView = rootView;
    this.descView = descView;
    this.ivVirtualCurrencyTransfer = ivVirtualCurrencyTransfer;
    this.messageStatusImg = messageStatusImg;
    this.messageTimeTv = messageTimeTv;
    this.messageTransferView = messageTransferView;
    this.tvVirtualCurrencyTransferAmount = tvVirtualCurrencyTransferAmount;
    this.viewBottomPlane = viewBottomPlane;
    this.yellowViewPlane = yellowViewPlane;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatImMessageVirtualCurrencyTransferBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatImMessageVirtualCurrencyTransferBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params while attachment is
    // decided by attachToParent below; parent must be non-null whenever attachToParent is true,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.chat_im_message_virtual_currency_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatImMessageVirtualCurrencyTransferBinding bind(@NonNull View rootView) {
    // Any missing child breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.descView;
      // A null result is the only sign that a required child is absent; the cast assumes the
      // layout declares this id on an AppCompatTextView.
      AppCompatTextView descView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.ivVirtualCurrencyTransfer;
      AppCompatImageView ivVirtualCurrencyTransfer = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVirtualCurrencyTransfer == null) {
        break missingId;
      }

      id = R.id.messageStatusImg;
      IMMessageSendingView messageStatusImg = (IMMessageSendingView) ViewBindings.findChildViewById(rootView, id);
      if (messageStatusImg == null) {
        break missingId;
      }

      id = R.id.messageTimeTv;
      AppCompatTextView messageTimeTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (messageTimeTv == null) {
        break missingId;
      }

      // There is no lookup here, because the root itself is the transfer container; a root that is
      // not a ConstraintLayout fails with a ClassCastException rather than the missing-view error.
      ConstraintLayout messageTransferView = (ConstraintLayout) rootView;

      id = R.id.tvVirtualCurrencyTransferAmount;
      AppCompatTextView tvVirtualCurrencyTransferAmount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVirtualCurrencyTransferAmount == null) {
        break missingId;
      }

      id = R.id.viewBottomPlane;
      View viewBottomPlane = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomPlane == null) {
        break missingId;
      }

      id = R.id.yellowViewPlane;
      View yellowViewPlane = ViewBindings.findChildViewById(rootView, id);
      if (yellowViewPlane == null) {
        break missingId;
      }

      return new ChatImMessageVirtualCurrencyTransferBinding((ConstraintLayout) rootView, descView,
          ivVirtualCurrencyTransfer, messageStatusImg, messageTimeTv, messageTransferView,
          tvVirtualCurrencyTransferAmount, viewBottomPlane, yellowViewPlane);
    }
    // id still holds the last id tried, so the message names the child that failed; for example, a
    // layout without yellowViewPlane passes the first six lookups and then reports that resource's
    // full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
