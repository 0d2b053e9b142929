/*
 * Binds the item_im_message_file layout: a ConstraintLayout root with an image view and three text
 * views, tvFileName, tvFileSize and tvFileTime. inflate builds the view tree detached and defers
 * to bind. bind locates the four children in the order ivFileType, tvFileName, tvFileSize,
 * tvFileTime, and stops at the first one that is missing. The result is a holder of final
 * references tied to that single inflated view tree.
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

public final class ItemImMessageFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivFileType;

  @NonNull
  public final AppCompatTextView tvFileName;

  @NonNull
  public final AppCompatTextView tvFileSize;

  @NonNull
  public final AppCompatTextView tvFileTime;

  private ItemImMessageFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivFileType, @NonNull AppCompatTextView tvFileName,
      @NonNull AppCompatTextView tvFileSize, @NonNull AppCompatTextView tvFileTime) {
    this.rootView = rootView;
    this.ivFileType = ivFileType;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.tvFileTime = tvFileTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImMessageFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImMessageFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; with attachToParent true, parent must be non-null because addView
    // is called on it directly.
    View root = inflater.inflate(R.layout.item_im_message_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImMessageFileBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, with id updated before each one. For example, if tvFileSize and
    // tvFileTime are both absent, the break after tvFileSize reports only that ID.
    missingId: {
      id = R.id.ivFileType;
      AppCompatImageView ivFileType = ViewBindings.findChildViewById(rootView, id);
      if (ivFileType == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      AppCompatTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tvFileSize;
      AppCompatTextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tvFileTime;
      AppCompatTextView tvFileTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFileTime == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a root that is not a ConstraintLayout throws
      // ClassCastException instead of the missing-view exception.
      return new ItemImMessageFileBinding((ConstraintLayout) rootView, ivFileType, tvFileName,
          tvFileSize, tvFileTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
