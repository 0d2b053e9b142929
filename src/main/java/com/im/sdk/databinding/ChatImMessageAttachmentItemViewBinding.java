/*
 * Binds the chat_im_message_attachment_item_view layout, whose FrameLayout root holds two ViewStub
 * placeholders, one for a file attachment and one for a picture. inflate creates the tree, and
 * bind finds both stubs by ID and reuses the root as imMessageItemView. The private constructor
 * then stores all three. A missing stub makes bind throw NullPointerException naming its ID.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.im.sdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatImMessageAttachmentItemViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A ViewStub stays in the tree only until it is inflated. After ViewStub.inflate() replaces it,
   * this field still points at the detached stub, so the inflated view is the one
   * ViewStub.inflate() returns.
   */
  @NonNull
  public final ViewStub imMessageAttachmentFileViewStub;

  @NonNull
  public final ViewStub imMessageAttachmentPictureViewStub;

  @NonNull
  public final FrameLayout imMessageItemView;

  private ChatImMessageAttachmentItemViewBinding(@NonNull FrameLayout rootView,
      @NonNull ViewStub imMessageAttachmentFileViewStub,
      @NonNull ViewStub imMessageAttachmentPictureViewStub,
      @NonNull FrameLayout imMessageItemView) {
    this.rootView = rootView;
    this.imMessageAttachmentFileViewStub = imMessageAttachmentFileViewStub;
    this.imMessageAttachmentPictureViewStub = imMessageAttachmentPictureViewStub;
    this.imMessageItemView = imMessageItemView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatImMessageAttachmentItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatImMessageAttachmentItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_im_message_attachment_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatImMessageAttachmentItemViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // The stubs must still be in the tree. Calling bind after either stub has been inflated
      // fails, because the stub is no longer a child of the root.
      id = R.id.imMessageAttachmentFileViewStub;
      ViewStub imMessageAttachmentFileViewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (imMessageAttachmentFileViewStub == null) {
        break missingId;
      }

      id = R.id.imMessageAttachmentPictureViewStub;
      ViewStub imMessageAttachmentPictureViewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (imMessageAttachmentPictureViewStub == null) {
        break missingId;
      }

      // The root is reused rather than searched, so id is untouched. A root that is not a
      // FrameLayout throws ClassCastException here.
      FrameLayout imMessageItemView = (FrameLayout) rootView;

      return new ChatImMessageAttachmentItemViewBinding((FrameLayout) rootView,
          imMessageAttachmentFileViewStub, imMessageAttachmentPictureViewStub, imMessageItemView);
    }
    // id names the stub whose lookup failed: the file stub if both are absent, since it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
