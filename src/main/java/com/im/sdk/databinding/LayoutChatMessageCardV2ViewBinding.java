/*
 * Binds a card chat message layout with a LinearLayoutCompat root to typed fields for a card
 * container, an image, a sending-status view, a time text, a menu view and title and content
 * texts. inflate loads the layout resource and delegates to bind, which looks up each of the seven
 * children below the root and builds the binding only when all are present. Otherwise bind throws
 * naming the first missing id. After construction the fields are final, so callers read them
 * directly and nothing is looked up again.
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
import com.im.sdk.view.message.cellview.IMCardV2MessageMenu;
import com.im.sdk.view.message.widget.IMMessageSendingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutChatMessageCardV2ViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed to
   * LinearLayoutCompat so callers need no cast.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout cardContent;

  @NonNull
  public final IMImageView ivCardV2Message;

  @NonNull
  public final IMMessageSendingView messageStatusImg;

  @NonNull
  public final AppCompatTextView messageTimeTv;

  /**
   * bind casts the found view to IMCardV2MessageMenu, so the layout must declare that class, or a
   * subclass, under this id.
   */
  @NonNull
  public final IMCardV2MessageMenu rvCardV2MessageMenu;

  @NonNull
  public final AppCompatTextView tvCardV2MessageContent;

  @NonNull
  public final AppCompatTextView tvCardV2MessageTitle;

  private LayoutChatMessageCardV2ViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout cardContent, @NonNull IMImageView ivCardV2Message,
      @NonNull IMMessageSendingView messageStatusImg, @NonNull AppCompatTextView messageTimeTv,
      @NonNull IMCardV2MessageMenu rvCardV2MessageMenu,
      @NonNull AppCompatTextView tvCardV2MessageContent,
      @NonNull AppCompatTextView tvCardV2MessageTitle) {
    this.rootView = rootView;
    this.cardContent = cardContent;
    this.ivCardV2Message = ivCardV2Message;
    this.messageStatusImg = messageStatusImg;
    this.messageTimeTv = messageTimeTv;
    this.rvCardV2MessageMenu = rvCardV2MessageMenu;
    this.tvCardV2MessageContent = tvCardV2MessageContent;
    this.tvCardV2MessageTitle = tvCardV2MessageTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatMessageCardV2ViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout attributes are not applied by a container and nothing is
    // attached; inside a list or other container the three-argument overload gives the root proper
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatMessageCardV2ViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is still passed so the inflater can build layout params for the root, while attaching
    // waits for the check below.
    View root = inflater.inflate(R.layout.layout_chat_message_card_v2_view, parent, false);
    // A caller passing attachToParent true must also pass a non-null parent, because it is
    // dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatMessageCardV2ViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // findChildViewById searches the views below the root, not the root itself. If, say,
    // messageTimeTv and tvCardV2MessageTitle are both absent, the block breaks at messageTimeTv
    // and the later lookups never run.
    missingId: {
      id = R.id.cardContent;
      ConstraintLayout cardContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.ivCardV2Message;
      IMImageView ivCardV2Message = (IMImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCardV2Message == null) {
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

      id = R.id.rvCardV2MessageMenu;
      IMCardV2MessageMenu rvCardV2MessageMenu = (IMCardV2MessageMenu) ViewBindings.findChildViewById(rootView, id);
      if (rvCardV2MessageMenu == null) {
        break missingId;
      }

      id = R.id.tvCardV2MessageContent;
      AppCompatTextView tvCardV2MessageContent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCardV2MessageContent == null) {
        break missingId;
      }

      id = R.id.tvCardV2MessageTitle;
      AppCompatTextView tvCardV2MessageTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCardV2MessageTitle == null) {
        break missingId;
      }

      // The root is cast only after all seven children are found, so a root of the wrong class
      // shows up as ClassCastException only when every child exists.
      return new LayoutChatMessageCardV2ViewBinding((LinearLayoutCompat) rootView, cardContent,
          ivCardV2Message, messageStatusImg, messageTimeTv, rvCardV2MessageMenu,
          tvCardV2MessageContent, tvCardV2MessageTitle);
    }
    // Reached only through a break, with id still set to the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
