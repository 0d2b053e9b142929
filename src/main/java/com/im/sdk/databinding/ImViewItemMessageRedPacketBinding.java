/*
 * Gives typed access to the eight views of the red packet message item layout. inflate attaches
 * the layout's views to a parent and binds that parent as root. bind resolves the ids in a fixed
 * order, stops at the first one that is missing and throws with its resource name. The private
 * constructor stores the found references only after all eight have been found.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.R;
import com.im.sdk.view.message.widget.IMMessageSendingView;

import java.util.Objects;

public final class ImViewItemMessageRedPacketBinding implements ViewBinding {
  /**
   * The container searched by bind, which is the parent itself when the binding came from inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivMessageRedPacketLogo;

  @NonNull
  public final IMMessageSendingView messageStatusImg;

  @NonNull
  public final AppCompatTextView messageTimeTv;

  /**
   * Held only as View, so any view class with this id is accepted.
   */
  @NonNull
  public final View redViewPlane;

  @NonNull
  public final AppCompatTextView tvMessageRedPacketBlessing;

  @NonNull
  public final AppCompatTextView tvMessageRedPacketStatus;

  @NonNull
  public final View viewBottomPlane;

  @NonNull
  public final View viewPlane;

  /**
   * Private, so callers must go through bind, which supplies only non-null views.
   */
  private ImViewItemMessageRedPacketBinding(@NonNull View rootView,
      @NonNull AppCompatImageView ivMessageRedPacketLogo,
      @NonNull IMMessageSendingView messageStatusImg, @NonNull AppCompatTextView messageTimeTv,
      @NonNull View redViewPlane, @NonNull AppCompatTextView tvMessageRedPacketBlessing,
      @NonNull AppCompatTextView tvMessageRedPacketStatus, @NonNull View viewBottomPlane,
      @NonNull View viewPlane) {
    this.rootView = rootView;
    this.ivMessageRedPacketLogo = ivMessageRedPacketLogo;
    this.messageStatusImg = messageStatusImg;
    this.messageTimeTv = messageTimeTv;
    this.redViewPlane = redViewPlane;
    this.tvMessageRedPacketBlessing = tvMessageRedPacketBlessing;
    this.tvMessageRedPacketStatus = tvMessageRedPacketStatus;
    this.viewBottomPlane = viewBottomPlane;
    this.viewPlane = viewPlane;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImViewItemMessageRedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" before inflation.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to parent, so the result is ignored and parent is bound
    // instead.
    inflater.inflate(R.layout.im_view_item_message_red_packet, parent);
    return bind(parent);
  }

  @NonNull
  public static ImViewItemMessageRedPacketBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The sequence sets which id is reported: if both ivMessageRedPacketLogo and viewPlane are
    // absent, ivMessageRedPacketLogo is named, because the search ends at the first gap.
    missingId: {
      id = R.id.ivMessageRedPacketLogo;
      // A child with this id that is not an AppCompatImageView throws ClassCastException here,
      // before any null check.
      AppCompatImageView ivMessageRedPacketLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageRedPacketLogo == null) {
        break missingId;
      }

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

      id = R.id.redViewPlane;
      // The View-typed lookups for redViewPlane, viewBottomPlane and viewPlane cannot fail on
      // class; only a missing id breaks out.
      View redViewPlane = ViewBindings.findChildViewById(rootView, id);
      if (redViewPlane == null) {
        break missingId;
      }

      id = R.id.tvMessageRedPacketBlessing;
      AppCompatTextView tvMessageRedPacketBlessing = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageRedPacketBlessing == null) {
        break missingId;
      }

      id = R.id.tvMessageRedPacketStatus;
      AppCompatTextView tvMessageRedPacketStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageRedPacketStatus == null) {
        break missingId;
      }

      id = R.id.viewBottomPlane;
      View viewBottomPlane = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomPlane == null) {
        break missingId;
      }

      id = R.id.viewPlane;
      View viewPlane = ViewBindings.findChildViewById(rootView, id);
      if (viewPlane == null) {
        break missingId;
      }

      return new ImViewItemMessageRedPacketBinding(rootView, ivMessageRedPacketLogo,
          messageStatusImg, messageTimeTv, redViewPlane, tvMessageRedPacketBlessing,
          tvMessageRedPacketStatus, viewBottomPlane, viewPlane);
    }
    // Reached only by a break; id still holds the last id searched, and getResourceName turns it
    // into package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
