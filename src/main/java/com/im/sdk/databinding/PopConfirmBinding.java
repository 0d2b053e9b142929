/*
 * Binds a confirmation popup layout: a ShapeLinearLayout root with a title, a checkbox, and cancel
 * and OK text views. The inflate overloads build it from pop_confirm and pass it to bind. bind
 * finds the four children by ID in a fixed order and exposes the root both through getRoot and as
 * the root field. It throws an exception naming the first ID it cannot find.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.allen.library.shape.ShapeLinearLayout;
import com.im.sdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PopConfirmBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbPopConfirmContent;

  @NonNull
  public final ShapeLinearLayout root;

  @NonNull
  public final AppCompatTextView tvPopConfirmCancel;

  @NonNull
  public final AppCompatTextView tvPopConfirmOk;

  @NonNull
  public final AppCompatTextView tvPopConfirmTitle;

  private PopConfirmBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull AppCompatCheckBox cbPopConfirmContent, @NonNull ShapeLinearLayout root,
      @NonNull AppCompatTextView tvPopConfirmCancel, @NonNull AppCompatTextView tvPopConfirmOk,
      @NonNull AppCompatTextView tvPopConfirmTitle) {
    this.rootView = rootView;
    this.cbPopConfirmContent = cbPopConfirmContent;
    this.root = root;
    this.tvPopConfirmCancel = tvPopConfirmCancel;
    this.tvPopConfirmOk = tvPopConfirmOk;
    this.tvPopConfirmTitle = tvPopConfirmTitle;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopConfirmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The checkbox is looked up first, so a layout missing several of these views reports
      // cbPopConfirmContent.
      id = R.id.cbPopConfirmContent;
      AppCompatCheckBox cbPopConfirmContent = ViewBindings.findChildViewById(rootView, id);
      if (cbPopConfirmContent == null) {
        break missingId;
      }

      // The root cast sits between the lookups, so a root of another type throws
      // ClassCastException once the checkbox is found, rather than the missing-view error.
      ShapeLinearLayout root = (ShapeLinearLayout) rootView;

      id = R.id.tvPopConfirmCancel;
      AppCompatTextView tvPopConfirmCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvPopConfirmCancel == null) {
        break missingId;
      }

      id = R.id.tvPopConfirmOk;
      AppCompatTextView tvPopConfirmOk = ViewBindings.findChildViewById(rootView, id);
      if (tvPopConfirmOk == null) {
        break missingId;
      }

      // The title comes last, so its absence is reported only when the checkbox and both buttons
      // exist.
      id = R.id.tvPopConfirmTitle;
      AppCompatTextView tvPopConfirmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopConfirmTitle == null) {
        break missingId;
      }

      return new PopConfirmBinding((ShapeLinearLayout) rootView, cbPopConfirmContent, root,
          tvPopConfirmCancel, tvPopConfirmOk, tvPopConfirmTitle);
    }
    // Example: with tvPopConfirmOk absent, id still holds R.id.tvPopConfirmOk and the exception
    // text ends in id/tvPopConfirmOk.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
