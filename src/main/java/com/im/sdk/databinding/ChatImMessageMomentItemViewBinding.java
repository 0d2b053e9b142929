/*
 * Binds the moment message item layout to typed fields. inflate creates the view tree under an
 * optional parent, and bind resolves eleven named descendants of a ConstraintLayout root into
 * final fields that callers use to fill in the item. Lookups happen once, at bind time, so each
 * field keeps pointing at the same view for the binding's life. Any absent id stops binding with a
 * NullPointerException naming that id, so a partial binding is never returned.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.im.sdk.R;
import com.im.sdk.view.image.IMImageView;
import com.im.sdk.view.message.widget.IMMessageSendingView;
import com.im.sdk.view.message.widget.IMMomentMessageMediaView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatImMessageMomentItemViewBinding implements ViewBinding {
  /**
   * The inflated layout root returned by getRoot; every other field is a view found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView descView;

  @NonNull
  public final AppCompatImageView descViewIcon;

  @NonNull
  public final IMImageView imgAvatar;

  @NonNull
  public final View layoutContent1;

  @NonNull
  public final View maskAnimatedView;

  @NonNull
  public final LinearLayoutCompat messageLocationContentTv;

  @NonNull
  public final IMMomentMessageMediaView messageMomentMediaView;

  @NonNull
  public final IMMessageSendingView messageStatusImg;

  @NonNull
  public final AppCompatTextView messageTimeTv;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Only bind calls this, and only after each argument has been found non-null.
   */
  private ChatImMessageMomentItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView descView, @NonNull AppCompatImageView descViewIcon,
      @NonNull IMImageView imgAvatar, @NonNull View layoutContent1, @NonNull View maskAnimatedView,
      @NonNull LinearLayoutCompat messageLocationContentTv,
      @NonNull IMMomentMessageMediaView messageMomentMediaView,
      @NonNull IMMessageSendingView messageStatusImg, @NonNull AppCompatTextView messageTimeTv,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.descView = descView;
    this.descViewIcon = descViewIcon;
    this.imgAvatar = imgAvatar;
    this.layoutContent1 = layoutContent1;
    this.maskAnimatedView = maskAnimatedView;
    this.messageLocationContentTv = messageLocationContentTv;
    this.messageMomentMediaView = messageMomentMediaView;
    this.messageStatusImg = messageStatusImg;
    this.messageTimeTv = messageTimeTv;
    this.tvContent = tvContent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatImMessageMomentItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout_ attributes are not turned into layout params, so the
    // container it is later added to decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatImMessageMomentItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the layout root, not parent; parent only supplies
    // layout params, and the view is added by hand below when asked.
    View root = inflater.inflate(R.layout.chat_im_message_moment_item_view, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatImMessageMomentItemViewBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing the message names the first
      // in this order, e.g. descView ahead of tvName.
      id = R.id.descView;
      AppCompatTextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.descViewIcon;
      AppCompatImageView descViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (descViewIcon == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      IMImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.layoutContent1;
      View layoutContent1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent1 == null) {
        break missingId;
      }

      id = R.id.maskAnimatedView;
      View maskAnimatedView = ViewBindings.findChildViewById(rootView, id);
      if (maskAnimatedView == null) {
        break missingId;
      }

      id = R.id.messageLocationContentTv;
      LinearLayoutCompat messageLocationContentTv = ViewBindings.findChildViewById(rootView, id);
      if (messageLocationContentTv == null) {
        break missingId;
      }

      id = R.id.messageMomentMediaView;
      IMMomentMessageMediaView messageMomentMediaView = ViewBindings.findChildViewById(rootView, id);
      if (messageMomentMediaView == null) {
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

      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvName;
      // tvName is the last check, so reaching the return means every field is non-null, matching
      // the @NonNull annotations.
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other type throws
      // ClassCastException, even after all eleven lookups succeed.
      return new ChatImMessageMomentItemViewBinding((ConstraintLayout) rootView, descView,
          descViewIcon, imgAvatar, layoutContent1, maskAnimatedView, messageLocationContentTv,
          messageMomentMediaView, messageStatusImg, messageTimeTv, tvContent, tvName);
    }
    // Reached only through a break, with id holding the failing lookup; getResourceName turns it
    // into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
