/*
 * Binds the item_im_media_operate layout: a ConstraintLayout root with one image view and one text
 * view. inflate produces the view tree and passes it to bind. bind checks that both children exist
 * before constructing the holder, so a holder is never built with a missing child. The holder
 * exposes the two children and the root as final references.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.R;

public final class ItemImMediaOperateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivMoreOperate;

  @NonNull
  public final AppCompatTextView tvMoreOperate;

  private ItemImMediaOperateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivMoreOperate, @NonNull AppCompatTextView tvMoreOperate) {
    this.rootView = rootView;
    this.ivMoreOperate = ivMoreOperate;
    this.tvMoreOperate = tvMoreOperate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImMediaOperateBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImMediaOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the add is done by hand only when
    // attachToParent is true, and that step requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_im_media_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImMediaOperateBinding bind(@NonNull View rootView) {
    int id;
    // Each failed search breaks out with id still naming the view just searched, which the code
    // after the block resolves into the exception message.
    missingId: {
      id = R.id.ivMoreOperate;
      AppCompatImageView ivMoreOperate = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreOperate == null) {
        break missingId;
      }

      id = R.id.tvMoreOperate;
      AppCompatTextView tvMoreOperate = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreOperate == null) {
        break missingId;
      }

      return new ItemImMediaOperateBinding((ConstraintLayout) rootView, ivMoreOperate,
          tvMoreOperate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so that a layout missing either ID fails at bind time rather
    // than on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
