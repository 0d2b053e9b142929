/*
 * Binds the video message item layout to typed fields. inflate builds the tree under an optional
 * parent, and bind fills the fields. The ConstraintLayout root doubles as imMessageItemView, and
 * the other ten fields are descendants found by id. bind either returns a binding with every field
 * set or throws a NullPointerException naming the first id not found, so callers never see a
 * partial binding.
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
import com.im.sdk.view.downview.IMVideoCellMessageDownCellView;
import com.im.sdk.view.image.IMImageView;
import com.im.sdk.view.message.widget.IMMessageSendingView;
import com.im.sdk.view.updateview.IMVideoCellMessageUpdateCellView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatImMessageVideoItemViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; also stored as imMessageItemView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IMVideoCellMessageDownCellView downTransferView;

  @NonNull
  public final IMImageView imMessageAttachmentVideoImg;

  /**
   * Same object as rootView, obtained by cast rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout imMessageItemView;

  @NonNull
  public final AppCompatImageView ivAttachmentVideoPlay;

  @NonNull
  public final View maskAnimatedView;

  @NonNull
  public final IMMessageSendingView messageStatusImg;

  @NonNull
  public final AppCompatTextView messageTimeTv;

  @NonNull
  public final AppCompatTextView tvDuration;

  /**
   * Found by id under the root like every other child, so bind succeeds whether or not tvDuration
   * and tvDurationIcon sit inside it.
   */
  @NonNull
  public final ConstraintLayout tvDurationBox;

  @NonNull
  public final AppCompatImageView tvDurationIcon;

  @NonNull
  public final IMVideoCellMessageUpdateCellView updateTransferView;

  /**
   * Private: instances come only from bind, which ensures each argument is non-null.
   */
  private ChatImMessageVideoItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull IMVideoCellMessageDownCellView downTransferView,
      @NonNull IMImageView imMessageAttachmentVideoImg,
      @NonNull ConstraintLayout imMessageItemView,
      @NonNull AppCompatImageView ivAttachmentVideoPlay, @NonNull View maskAnimatedView,
      @NonNull IMMessageSendingView messageStatusImg, @NonNull AppCompatTextView messageTimeTv,
      @NonNull AppCompatTextView tvDuration, @NonNull ConstraintLayout tvDurationBox,
      @NonNull AppCompatImageView tvDurationIcon,
      @NonNull IMVideoCellMessageUpdateCellView updateTransferView) {
    this.rootView = rootView;
    this.downTransferView = downTransferView;
    this.imMessageAttachmentVideoImg = imMessageAttachmentVideoImg;
    this.imMessageItemView = imMessageItemView;
    this.ivAttachmentVideoPlay = ivAttachmentVideoPlay;
    this.maskAnimatedView = maskAnimatedView;
    this.messageStatusImg = messageStatusImg;
    this.messageTimeTv = messageTimeTv;
    this.tvDuration = tvDuration;
    this.tvDurationBox = tvDurationBox;
    this.tvDurationIcon = tvDurationIcon;
    this.updateTransferView = updateTransferView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatImMessageVideoItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout_ attributes are not turned into layout params
    // during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatImMessageVideoItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself; when attachToParent is true, parent must
    // be non-null for the addView below.
    View root = inflater.inflate(R.layout.chat_im_message_video_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatImMessageVideoItemViewBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // Checks follow field order, so e.g. a layout missing both downTransferView and
      // updateTransferView reports downTransferView.
      id = R.id.downTransferView;
      IMVideoCellMessageDownCellView downTransferView = ViewBindings.findChildViewById(rootView, id);
      if (downTransferView == null) {
        break missingId;
      }

      id = R.id.imMessageAttachmentVideoImg;
      IMImageView imMessageAttachmentVideoImg = ViewBindings.findChildViewById(rootView, id);
      if (imMessageAttachmentVideoImg == null) {
        break missingId;
      }

      // No lookup here, so id keeps R.id.imMessageAttachmentVideoImg; a root that is not a
      // ConstraintLayout throws ClassCastException before the remaining lookups.
      ConstraintLayout imMessageItemView = (ConstraintLayout) rootView;

      id = R.id.ivAttachmentVideoPlay;
      AppCompatImageView ivAttachmentVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachmentVideoPlay == null) {
        break missingId;
      }

      id = R.id.maskAnimatedView;
      // Typed as plain View, so any view with this id passes.
      View maskAnimatedView = ViewBindings.findChildViewById(rootView, id);
      if (maskAnimatedView == null) {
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

      id = R.id.tvDuration;
      AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvDurationBox;
      ConstraintLayout tvDurationBox = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationBox == null) {
        break missingId;
      }

      id = R.id.tvDurationIcon;
      AppCompatImageView tvDurationIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationIcon == null) {
        break missingId;
      }

      id = R.id.updateTransferView;
      IMVideoCellMessageUpdateCellView updateTransferView = ViewBindings.findChildViewById(rootView, id);
      if (updateTransferView == null) {
        break missingId;
      }

      // Only reached once all ten lookups found a view; the root is cast again for the rootView
      // field.
      return new ChatImMessageVideoItemViewBinding((ConstraintLayout) rootView, downTransferView,
          imMessageAttachmentVideoImg, imMessageItemView, ivAttachmentVideoPlay, maskAnimatedView,
          messageStatusImg, messageTimeTv, tvDuration, tvDurationBox, tvDurationIcon,
          updateTransferView);
    }
    // id holds the failed lookup; getResourceName yields the package:type/entry form placed in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
