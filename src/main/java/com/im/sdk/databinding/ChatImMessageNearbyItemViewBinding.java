/*
 * Binds the nearby-location message item layout to typed fields. inflate builds the view and
 * passes it to bind, which looks up five descendants by id and reuses the ConstraintLayout root
 * itself as messageLocationContentTv. A missing descendant ends binding with a
 * NullPointerException that names its resource.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatImMessageNearbyItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView descView;

  /**
   * Same object as the value getRoot returns, not a separate child.
   */
  @NonNull
  public final ConstraintLayout messageLocationContentTv;

  @NonNull
  public final AppCompatImageView messageLocationThumbnailImg;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final View vDivider;

  private ChatImMessageNearbyItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView descView,
      @NonNull ConstraintLayout messageLocationContentTv,
      @NonNull AppCompatImageView messageLocationThumbnailImg,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvName,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.descView = descView;
    this.messageLocationContentTv = messageLocationContentTv;
    this.messageLocationThumbnailImg = messageLocationThumbnailImg;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatImMessageNearbyItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatImMessageNearbyItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root; the manual addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_im_message_nearby_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatImMessageNearbyItemViewBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.descView;
      AppCompatTextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      // Taken by casting the root, with no lookup, so id still holds R.id.descView here. A root
      // that is not a ConstraintLayout throws ClassCastException at this line, before the
      // remaining lookups run.
      ConstraintLayout messageLocationContentTv = (ConstraintLayout) rootView;

      id = R.id.messageLocationThumbnailImg;
      AppCompatImageView messageLocationThumbnailImg = ViewBindings.findChildViewById(rootView, id);
      if (messageLocationThumbnailImg == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vDivider;
      // Looked up as a plain View, so a view of any type with this id satisfies the check.
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view, so no field is null.
      return new ChatImMessageNearbyItemViewBinding((ConstraintLayout) rootView, descView,
          messageLocationContentTv, messageLocationThumbnailImg, tvContent, tvName, vDivider);
    }
    // id names the first failed lookup; e.g. a layout lacking both tvContent and vDivider reports
    // tvContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
