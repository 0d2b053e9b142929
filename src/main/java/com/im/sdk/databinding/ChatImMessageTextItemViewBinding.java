/*
 * Binds the text message item layout, whose ConstraintLayout root also serves as
 * layoutTextMessage. inflate creates the tree, and bind resolves the status view, text view,
 * content container, time label and four ViewStub placeholders by id. bind fails with a
 * NullPointerException naming the first id not found. The four stubs are placeholders that callers
 * can inflate later; once inflated, a ViewStub leaves the tree, yet its field still refers to the
 * stub object.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.im.sdk.R;
import com.im.sdk.view.message.widget.IMMessageSendingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatImMessageTextItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IMMessageSendingView imMessageStatusImg;

  @NonNull
  public final AppCompatTextView imMessageTextContentTv;

  @NonNull
  public final ConstraintLayout layoutContent;

  /**
   * Same object as getRoot, not a separate descendant.
   */
  @NonNull
  public final ConstraintLayout layoutTextMessage;

  @NonNull
  public final AppCompatTextView messageTimeTv;

  /**
   * The field is fixed at bind time, so it keeps pointing at the stub after inflation; use the
   * view returned by ViewStub.inflate for the inflated content.
   */
  @NonNull
  public final ViewStub stubQuoteMessage;

  @NonNull
  public final ViewStub stubTranslateContent;

  @NonNull
  public final ViewStub stubTranslateDes;

  @NonNull
  public final ViewStub stubTranslateLine;

  private ChatImMessageTextItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull IMMessageSendingView imMessageStatusImg,
      @NonNull AppCompatTextView imMessageTextContentTv,
      @NonNull ConstraintLayout layoutContent,
      @NonNull ConstraintLayout layoutTextMessage,
      @NonNull AppCompatTextView messageTimeTv, @NonNull ViewStub stubQuoteMessage,
      @NonNull ViewStub stubTranslateContent, @NonNull ViewStub stubTranslateDes,
      @NonNull ViewStub stubTranslateLine) {
    this.rootView = rootView;
    this.imMessageStatusImg = imMessageStatusImg;
    this.imMessageTextContentTv = imMessageTextContentTv;
    this.layoutContent = layoutContent;
    this.layoutTextMessage = layoutTextMessage;
    this.messageTimeTv = messageTimeTv;
    this.stubQuoteMessage = stubQuoteMessage;
    this.stubTranslateContent = stubTranslateContent;
    this.stubTranslateDes = stubTranslateDes;
    this.stubTranslateLine = stubTranslateLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatImMessageTextItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatImMessageTextItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root. parent, if given, only supplies
    // layout params until the addView below, which needs parent non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.chat_im_message_text_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatImMessageTextItemViewBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.imMessageStatusImg;
      IMMessageSendingView imMessageStatusImg = ViewBindings.findChildViewById(rootView, id);
      if (imMessageStatusImg == null) {
        break missingId;
      }

      // The resource id is im_message_text_content_tv while the field is imMessageTextContentTv,
      // so search the layout by the snake_case name.
      id = R.id.im_message_text_content_tv;
      AppCompatTextView imMessageTextContentTv = ViewBindings.findChildViewById(rootView, id);
      if (imMessageTextContentTv == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // Not looked up: the root itself is cast, so a non-ConstraintLayout root throws
      // ClassCastException here, and id still holds R.id.layoutContent.
      ConstraintLayout layoutTextMessage = (ConstraintLayout) rootView;

      id = R.id.messageTimeTv;
      AppCompatTextView messageTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTimeTv == null) {
        break missingId;
      }

      id = R.id.stubQuoteMessage;
      // bind must see the stubs before any is inflated, since an inflated ViewStub removes itself
      // from its parent and this lookup would then fail.
      ViewStub stubQuoteMessage = ViewBindings.findChildViewById(rootView, id);
      if (stubQuoteMessage == null) {
        break missingId;
      }

      id = R.id.stubTranslateContent;
      ViewStub stubTranslateContent = ViewBindings.findChildViewById(rootView, id);
      if (stubTranslateContent == null) {
        break missingId;
      }

      id = R.id.stubTranslateDes;
      ViewStub stubTranslateDes = ViewBindings.findChildViewById(rootView, id);
      if (stubTranslateDes == null) {
        break missingId;
      }

      id = R.id.stubTranslateLine;
      ViewStub stubTranslateLine = ViewBindings.findChildViewById(rootView, id);
      if (stubTranslateLine == null) {
        break missingId;
      }

      // Only reached when all eight lookups found a view.
      return new ChatImMessageTextItemViewBinding((ConstraintLayout) rootView, imMessageStatusImg,
          imMessageTextContentTv, layoutContent, layoutTextMessage, messageTimeTv,
          stubQuoteMessage, stubTranslateContent, stubTranslateDes, stubTranslateLine);
    }
    // For example, a layout lacking stubTranslateDes throws with that entry's full resource name,
    // since id was last set just before its failed check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
