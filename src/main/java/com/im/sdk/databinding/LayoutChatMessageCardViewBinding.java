/*
 * Binds a card chat message layout with a LinearLayoutCompat root to typed fields for three button
 * texts, divider and line views, an image, two inner linear containers, time and status views and
 * a content text. inflate loads the resource and passes the root to bind. bind checks thirteen
 * child ids in a fixed order and throws a NullPointerException naming the first one it cannot
 * find. One field, messageLocationContentTv, is not looked up at all but takes the root view
 * itself. Callers then use the public final fields and getRoot.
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
import com.im.sdk.view.image.IMImageView;
import com.im.sdk.view.message.widget.IMMessageSendingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutChatMessageCardViewBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * btn1, btn2 and btn3 must each be an AppCompatTextView or a subclass, or the casts in bind
   * throw ClassCastException.
   */
  @NonNull
  public final AppCompatTextView btn1;

  @NonNull
  public final AppCompatTextView btn2;

  @NonNull
  public final AppCompatTextView btn3;

  @NonNull
  public final ConstraintLayout cardContent;

  /**
   * divider1, divider2 and lineCard are bound as plain View, so any view class under those ids
   * passes bind; only the id has to exist.
   */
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
   * Not a child view: bind assigns the root here, so this field, rootView and getRoot all refer to
   * the same LinearLayoutCompat, and changes made through it affect the whole item.
   */
  @NonNull
  public final LinearLayoutCompat messageLocationContentTv;

  @NonNull
  public final IMMessageSendingView messageStatusImg;

  @NonNull
  public final AppCompatTextView messageTimeTv;

  @NonNull
  public final AppCompatTextView tvCardContent;

  private LayoutChatMessageCardViewBinding(@NonNull LinearLayoutCompat rootView,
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
  public static LayoutChatMessageCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatMessageCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root gets layout params from it, while attaching is deferred to the
    // branch below.
    View root = inflater.inflate(R.layout.layout_chat_message_card_view, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatMessageCardViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each lookup first stores its id, so a break leaves id at the first missing child. For
    // example, if divider2 and tvCardContent are both absent, bind stops after divider1 and
    // reports divider2 only.
    missingId: {
      id = R.id.btn1;
      AppCompatTextView btn1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      AppCompatTextView btn2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      AppCompatTextView btn3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.cardContent;
      ConstraintLayout cardContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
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
      IMImageView ivCard = (IMImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.layoutButton;
      LinearLayoutCompat layoutButton = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayoutCompat layoutContent = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.lineCard;
      View lineCard = ViewBindings.findChildViewById(rootView, id);
      if (lineCard == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it can never be missing; if the root is not a
      // LinearLayoutCompat this cast throws ClassCastException before the messageStatusImg lookup
      // runs.
      LinearLayoutCompat messageLocationContentTv = (LinearLayoutCompat) rootView;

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

      id = R.id.tvCardContent;
      AppCompatTextView tvCardContent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCardContent == null) {
        break missingId;
      }

      // All thirteen looked-up children are non-null by now, which keeps the NonNull contract on
      // every field.
      return new LayoutChatMessageCardViewBinding((LinearLayoutCompat) rootView, btn1, btn2, btn3,
          cardContent, divider1, divider2, ivCard, layoutButton, layoutContent, lineCard,
          messageLocationContentTv, messageStatusImg, messageTimeTv, tvCardContent);
    }
    // The id is turned into its full resource name so the message names the absent child rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
