/*
 * Gives typed access to the seven views of the location message item layout. inflate attaches the
 * layout's views to a parent and binds that parent, so the parent is what getRoot returns. bind
 * searches the root's children for each id in turn and gives up at the first gap, reporting the
 * missing id by resource name. A binding exists only when every lookup succeeded.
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

public final class ImMessageLocationItemViewBinding implements ViewBinding {
  /**
   * Either the parent used by inflate or any view passed to bind; the child lookups search below
   * this view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View layoutContent1;

  @NonNull
  public final View maskAnimatedView;

  @NonNull
  public final AppCompatTextView messageLocationSubTitle;

  @NonNull
  public final AppCompatImageView messageLocationThumbnailImg;

  @NonNull
  public final AppCompatTextView messageLocationTitle;

  @NonNull
  public final IMMessageSendingView messageStatusImg;

  @NonNull
  public final AppCompatTextView messageTimeTv;

  private ImMessageLocationItemViewBinding(@NonNull View rootView, @NonNull View layoutContent1,
      @NonNull View maskAnimatedView, @NonNull AppCompatTextView messageLocationSubTitle,
      @NonNull AppCompatImageView messageLocationThumbnailImg,
      @NonNull AppCompatTextView messageLocationTitle,
      @NonNull IMMessageSendingView messageStatusImg, @NonNull AppCompatTextView messageTimeTv) {
    this.rootView = rootView;
    this.layoutContent1 = layoutContent1;
    this.maskAnimatedView = maskAnimatedView;
    this.messageLocationSubTitle = messageLocationSubTitle;
    this.messageLocationThumbnailImg = messageLocationThumbnailImg;
    this.messageLocationTitle = messageLocationTitle;
    this.messageStatusImg = messageStatusImg;
    this.messageTimeTv = messageTimeTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImMessageLocationItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" so a null container never reaches the inflater.
    Objects.requireNonNull(parent, "parent");
    // Attaches to parent rather than returning a detached tree, which is why bind receives parent
    // and not a view of the layout.
    inflater.inflate(R.layout.im_message_location_item_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ImMessageLocationItemViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The order of the lookups decides which id is reported: if both layoutContent1 and
    // messageTimeTv are absent, the message names layoutContent1, because the search stops there.
    missingId: {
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

      id = R.id.messageLocationSubTitle;
      AppCompatTextView messageLocationSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageLocationSubTitle == null) {
        break missingId;
      }

      id = R.id.messageLocationThumbnailImg;
      // A child with this id of another view class throws ClassCastException at this assignment
      // rather than being reported as missing.
      AppCompatImageView messageLocationThumbnailImg = ViewBindings.findChildViewById(rootView, id);
      if (messageLocationThumbnailImg == null) {
        break missingId;
      }

      id = R.id.messageLocationTitle;
      AppCompatTextView messageLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageLocationTitle == null) {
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

      // Every argument has passed its null check, which keeps the @NonNull fields true.
      return new ImMessageLocationItemViewBinding(rootView, layoutContent1, maskAnimatedView,
          messageLocationSubTitle, messageLocationThumbnailImg, messageLocationTitle,
          messageStatusImg, messageTimeTv);
    }
    // Only a break from the block above leads here, with id still holding the last id searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
