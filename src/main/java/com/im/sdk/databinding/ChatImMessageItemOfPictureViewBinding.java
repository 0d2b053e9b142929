/*
 * Binds the chat_im_message_item_of_picture_view layout: a ConstraintLayout root whose children
 * include the attachment image, a mask view, the downTransfer and updateTransfer cells, the
 * send-status view and the time label. inflate builds the tree, and bind resolves six children by
 * ID in field order, reusing the root as messageAttachmentImageView. The first missing ID aborts
 * with a NullPointerException carrying its resource name. Only a full set reaches the private
 * constructor, so callers can use every field without null checks.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.im.sdk.R;
import com.im.sdk.view.downview.IMImageCellMessageDownCellView;
import com.im.sdk.view.image.IMImageView;
import com.im.sdk.view.message.widget.IMMessageSendingView;
import com.im.sdk.view.updateview.IMImageCellMessageUpdateCellView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatImMessageItemOfPictureViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IMImageCellMessageDownCellView downTransfer;

  /**
   * Typed as plain View, so bind applies no cast and accepts any view class with this ID.
   */
  @NonNull
  public final View maskAnimatedView;

  @NonNull
  public final IMImageView messageAttachmentImage;

  /**
   * Despite the ImageView suffix, this is the root ConstraintLayout, the same object getRoot
   * returns; the image itself is messageAttachmentImage.
   */
  @NonNull
  public final ConstraintLayout messageAttachmentImageView;

  @NonNull
  public final IMMessageSendingView messageStatusImg;

  @NonNull
  public final AppCompatTextView messageTimeTv;

  @NonNull
  public final IMImageCellMessageUpdateCellView updateTransfer;

  private ChatImMessageItemOfPictureViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull IMImageCellMessageDownCellView downTransfer, @NonNull View maskAnimatedView,
      @NonNull IMImageView messageAttachmentImage,
      @NonNull ConstraintLayout messageAttachmentImageView,
      @NonNull IMMessageSendingView messageStatusImg, @NonNull AppCompatTextView messageTimeTv,
      @NonNull IMImageCellMessageUpdateCellView updateTransfer) {
    this.rootView = rootView;
    this.downTransfer = downTransfer;
    this.maskAnimatedView = maskAnimatedView;
    this.messageAttachmentImage = messageAttachmentImage;
    this.messageAttachmentImageView = messageAttachmentImageView;
    this.messageStatusImg = messageStatusImg;
    this.messageTimeTv = messageTimeTv;
    this.updateTransfer = updateTransfer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatImMessageItemOfPictureViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatImMessageItemOfPictureViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout params. Attaching is done separately and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_im_message_item_of_picture_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatImMessageItemOfPictureViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.downTransfer;
      IMImageCellMessageDownCellView downTransfer = (IMImageCellMessageDownCellView) ViewBindings.findChildViewById(rootView, id);
      if (downTransfer == null) {
        break missingId;
      }

      id = R.id.maskAnimatedView;
      View maskAnimatedView = ViewBindings.findChildViewById(rootView, id);
      if (maskAnimatedView == null) {
        break missingId;
      }

      id = R.id.messageAttachmentImage;
      IMImageView messageAttachmentImage = (IMImageView) ViewBindings.findChildViewById(rootView, id);
      if (messageAttachmentImage == null) {
        break missingId;
      }

      // The root is reused here, so id is not reassigned and a failure after this point still
      // reports the next child's ID. A non-ConstraintLayout root throws ClassCastException
      // instead.
      ConstraintLayout messageAttachmentImageView = (ConstraintLayout) rootView;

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

      id = R.id.updateTransfer;
      IMImageCellMessageUpdateCellView updateTransfer = (IMImageCellMessageUpdateCellView) ViewBindings.findChildViewById(rootView, id);
      if (updateTransfer == null) {
        break missingId;
      }

      return new ChatImMessageItemOfPictureViewBinding((ConstraintLayout) rootView, downTransfer,
          maskAnimatedView, messageAttachmentImage, messageAttachmentImageView, messageStatusImg,
          messageTimeTv, updateTransfer);
    }
    // For example, if updateTransfer is absent, the five earlier lookups pass and id holds
    // R.id.updateTransfer, so the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
