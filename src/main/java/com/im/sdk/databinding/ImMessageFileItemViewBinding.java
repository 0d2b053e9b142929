/*
 * Gives typed access to the views of the file message item layout through final public fields.
 * inflate adds the layout's views straight into the given parent and then passes that same parent
 * to bind, so the parent becomes the binding root. bind looks up ten children by id in a fixed
 * order and stops at the first one it cannot find, throwing with that id's resource name. Only
 * when all ten are found does it build the binding through the private constructor. The fields are
 * assigned once there and never change.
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
import com.im.sdk.view.downview.IMFileMessageCellView;
import com.im.sdk.view.message.widget.IMMessageFileTransferView;
import com.im.sdk.view.message.widget.IMMessageSendingView;

import java.util.Objects;

public final class ImMessageFileItemViewBinding implements ViewBinding {
  /**
   * The view handed to bind; for a binding made by inflate this is the parent container, not a
   * view that the layout itself declares.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView failIcon;

  @NonNull
  public final IMFileMessageCellView fileDownTransferProgress;

  @NonNull
  public final View layoutContent1;

  @NonNull
  public final View maskAnimatedView;

  @NonNull
  public final AppCompatTextView messageFileNameTv;

  @NonNull
  public final AppCompatImageView messageFileType;

  @NonNull
  public final IMMessageSendingView messageStatusImg;

  @NonNull
  public final AppCompatTextView messageTimeTv;

  @NonNull
  public final AppCompatTextView tvMessageFileSize;

  @NonNull
  public final IMMessageFileTransferView viewMessageFileTransfer;

  /**
   * Private, so instances come only from bind, after every child has been found non-null.
   */
  private ImMessageFileItemViewBinding(@NonNull View rootView,
      @NonNull AppCompatImageView failIcon, @NonNull IMFileMessageCellView fileDownTransferProgress,
      @NonNull View layoutContent1, @NonNull View maskAnimatedView,
      @NonNull AppCompatTextView messageFileNameTv, @NonNull AppCompatImageView messageFileType,
      @NonNull IMMessageSendingView messageStatusImg, @NonNull AppCompatTextView messageTimeTv,
      @NonNull AppCompatTextView tvMessageFileSize,
      @NonNull IMMessageFileTransferView viewMessageFileTransfer) {
    this.rootView = rootView;
    this.failIcon = failIcon;
    this.fileDownTransferProgress = fileDownTransferProgress;
    this.layoutContent1 = layoutContent1;
    this.maskAnimatedView = maskAnimatedView;
    this.messageFileNameTv = messageFileNameTv;
    this.messageFileType = messageFileType;
    this.messageStatusImg = messageStatusImg;
    this.messageTimeTv = messageTimeTv;
    this.tvMessageFileSize = tvMessageFileSize;
    this.viewMessageFileTransfer = viewMessageFileTransfer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImMessageFileItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating, so a null parent fails with the message "parent" and nothing is
    // added to any view tree.
    Objects.requireNonNull(parent, "parent");
    // The two-argument overload attaches the inflated views to parent, so no addView call follows;
    // calling inflate again on the same parent adds a further copy of the views.
    inflater.inflate(R.layout.im_message_file_item_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ImMessageFileItemViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each step writes the id before searching, so a break leaves id naming the missing view; e.g.
    // if layoutContent1 is absent, id holds R.id.layoutContent1 and the seven lookups after it
    // never run.
    missingId: {
      id = R.id.failIcon;
      // The lookup is generic, so a child with this id that is not an AppCompatImageView throws
      // ClassCastException here instead of reaching the null check.
      AppCompatImageView failIcon = ViewBindings.findChildViewById(rootView, id);
      if (failIcon == null) {
        break missingId;
      }

      id = R.id.fileDownTransferProgress;
      IMFileMessageCellView fileDownTransferProgress = ViewBindings.findChildViewById(rootView, id);
      if (fileDownTransferProgress == null) {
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

      id = R.id.messageFileNameTv;
      AppCompatTextView messageFileNameTv = ViewBindings.findChildViewById(rootView, id);
      if (messageFileNameTv == null) {
        break missingId;
      }

      id = R.id.messageFileType;
      AppCompatImageView messageFileType = ViewBindings.findChildViewById(rootView, id);
      if (messageFileType == null) {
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

      id = R.id.tvMessageFileSize;
      AppCompatTextView tvMessageFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageFileSize == null) {
        break missingId;
      }

      id = R.id.viewMessageFileTransfer;
      IMMessageFileTransferView viewMessageFileTransfer = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageFileTransfer == null) {
        break missingId;
      }

      return new ImMessageFileItemViewBinding(rootView, failIcon, fileDownTransferProgress,
          layoutContent1, maskAnimatedView, messageFileNameTv, messageFileType, messageStatusImg,
          messageTimeTv, tvMessageFileSize, viewMessageFileTransfer);
    }
    // Reached only through a break; turns the numeric id into its full resource name, of the form
    // package:id/name, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
