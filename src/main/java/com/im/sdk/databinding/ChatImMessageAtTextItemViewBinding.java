/*
 * Binds the chat_im_message_at_text_item_view layout, exposing fourteen views of a
 * ConstraintLayout root as final public fields: message text, time, send status, a quoted message
 * and a translation block. inflate builds the view tree and passes its root to bind. bind looks up
 * thirteen children by ID in a fixed order, reuses the root for layoutTextMessage, and constructs
 * the binding only once all of them are found. Otherwise it throws NullPointerException with the
 * resource name of the first missing ID, so no field of a returned binding is null.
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

import com.im.sdk.R;
import com.im.sdk.view.base.IMLoadingView;
import com.im.sdk.view.message.widget.IMMessageSendingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatImMessageAtTextItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IMLoadingView imTranslateLoading;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final LinearLayoutCompat layoutQuoteMessage;

  /**
   * Refers to the same ConstraintLayout as rootView and getRoot, so layout changes made through it
   * affect the whole item.
   */
  @NonNull
  public final ConstraintLayout layoutTextMessage;

  @NonNull
  public final IMMessageSendingView messageStatusImg;

  @NonNull
  public final AppCompatTextView messageTextContentTv;

  @NonNull
  public final AppCompatTextView messageTimeTv;

  @NonNull
  public final AppCompatTextView translateContent;

  @NonNull
  public final AppCompatTextView translateDes;

  @NonNull
  public final LinearLayoutCompat translateDesLayout;

  /**
   * Typed as plain View, so bind applies no cast to it and accepts a view of any class that
   * carries this ID.
   */
  @NonNull
  public final View translateLine;

  @NonNull
  public final ConstraintLayout translateView;

  @NonNull
  public final AppCompatTextView tvQuoteMessageContent;

  @NonNull
  public final AppCompatTextView tvQuoteMessageName;

  /**
   * Private; its only caller is bind, which reaches it only after every argument has been found
   * non-null.
   */
  private ChatImMessageAtTextItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull IMLoadingView imTranslateLoading, @NonNull ConstraintLayout layoutContent,
      @NonNull LinearLayoutCompat layoutQuoteMessage, @NonNull ConstraintLayout layoutTextMessage,
      @NonNull IMMessageSendingView messageStatusImg, @NonNull AppCompatTextView messageTextContentTv,
      @NonNull AppCompatTextView messageTimeTv, @NonNull AppCompatTextView translateContent,
      @NonNull AppCompatTextView translateDes, @NonNull LinearLayoutCompat translateDesLayout,
      @NonNull View translateLine, @NonNull ConstraintLayout translateView,
      @NonNull AppCompatTextView tvQuoteMessageContent, @NonNull AppCompatTextView tvQuoteMessageName) {
    this.rootView = rootView;
    this.imTranslateLoading = imTranslateLoading;
    this.layoutContent = layoutContent;
    this.layoutQuoteMessage = layoutQuoteMessage;
    this.layoutTextMessage = layoutTextMessage;
    this.messageStatusImg = messageStatusImg;
    this.messageTextContentTv = messageTextContentTv;
    this.messageTimeTv = messageTimeTv;
    this.translateContent = translateContent;
    this.translateDes = translateDes;
    this.translateDesLayout = translateDesLayout;
    this.translateLine = translateLine;
    this.translateView = translateView;
    this.tvQuoteMessageContent = tvQuoteMessageContent;
    this.tvQuoteMessageName = tvQuoteMessageName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatImMessageAtTextItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the root detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatImMessageAtTextItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the layout root, which bind
    // needs. Attaching is then done by hand, and that path requires a non-null parent.
    View root = inflater.inflate(R.layout.chat_im_message_at_text_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatImMessageAtTextItemViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.imTranslateLoading;
      IMLoadingView imTranslateLoading = (IMLoadingView) ViewBindings.findChildViewById(rootView, id);
      if (imTranslateLoading == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      ConstraintLayout layoutContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutQuoteMessage;
      LinearLayoutCompat layoutQuoteMessage = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (layoutQuoteMessage == null) {
        break missingId;
      }

      // This is the root itself, so no lookup happens and id keeps its previous value. A root that
      // is not a ConstraintLayout throws ClassCastException here rather than the missing-ID error.
      ConstraintLayout layoutTextMessage = (ConstraintLayout) rootView;

      id = R.id.messageStatusImg;
      IMMessageSendingView messageStatusImg = (IMMessageSendingView) ViewBindings.findChildViewById(rootView, id);
      if (messageStatusImg == null) {
        break missingId;
      }

      // The resource ID is snake_case while the field is camelCase; the lookup depends only on
      // R.id.message_text_content_tv, so the layout must keep that exact ID.
      id = R.id.message_text_content_tv;
      AppCompatTextView messageTextContentTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (messageTextContentTv == null) {
        break missingId;
      }

      id = R.id.messageTimeTv;
      AppCompatTextView messageTimeTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (messageTimeTv == null) {
        break missingId;
      }

      id = R.id.translateContent;
      AppCompatTextView translateContent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (translateContent == null) {
        break missingId;
      }

      id = R.id.translateDes;
      AppCompatTextView translateDes = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (translateDes == null) {
        break missingId;
      }

      id = R.id.translateDesLayout;
      LinearLayoutCompat translateDesLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (translateDesLayout == null) {
        break missingId;
      }

      // No cast here, matching the plain View field type.
      id = R.id.translateLine;
      View translateLine = ViewBindings.findChildViewById(rootView, id);
      if (translateLine == null) {
        break missingId;
      }

      id = R.id.translateView;
      ConstraintLayout translateView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (translateView == null) {
        break missingId;
      }

      id = R.id.tvQuoteMessageContent;
      AppCompatTextView tvQuoteMessageContent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvQuoteMessageContent == null) {
        break missingId;
      }

      id = R.id.tvQuoteMessageName;
      AppCompatTextView tvQuoteMessageName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvQuoteMessageName == null) {
        break missingId;
      }

      return new ChatImMessageAtTextItemViewBinding((ConstraintLayout) rootView,
          imTranslateLoading, layoutContent, layoutQuoteMessage, layoutTextMessage,
          messageStatusImg, messageTextContentTv, messageTimeTv, translateContent, translateDes,
          translateDesLayout, translateLine, translateView, tvQuoteMessageContent,
          tvQuoteMessageName);
    }
    // For example, if translateDes is absent, the seven lookups before it succeed and id equals
    // R.id.translateDes. The exception therefore names that ID, not any later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
