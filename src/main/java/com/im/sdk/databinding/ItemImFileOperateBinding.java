/*
 * Binds the item_im_file_operate layout to typed references for its ConstraintLayout root, an
 * image view and a text view. A caller either inflates the layout through inflate, which always
 * ends in bind, or hands bind a view that is already inflated. Both paths yield a holder whose
 * final fields point at the same view tree for the holder's whole life.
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

public final class ItemImFileOperateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivMoreOperate;

  @NonNull
  public final AppCompatTextView tvMoreOperate;

  private ItemImFileOperateBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemImFileOperateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImFileOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params and the add happens
    // below; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_im_file_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImFileOperateBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it holding the first missing ID in field
    // order. The cast then throws ClassCastException if the root is not a ConstraintLayout.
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

      return new ItemImFileOperateBinding((ConstraintLayout) rootView, ivMoreOperate, tvMoreOperate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
