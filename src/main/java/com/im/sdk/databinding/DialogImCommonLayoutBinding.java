/*
 * Binds the common dialog layout: a ConstraintLayout root with cancel and confirm text views and a
 * title text view. inflate creates the root, attaches it only if asked, and hands it to bind. bind
 * resolves the three text views by ID and reports the first one missing through a
 * NullPointerException.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.R;

public final class DialogImCommonLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Refers to the root ConstraintLayout itself, the same object getRoot returns.
   */
  public final ConstraintLayout boxPlane;

  public final AppCompatTextView cancelBtn;

  public final AppCompatTextView confirmBtn;

  public final AppCompatTextView contentTitleView;

  private DialogImCommonLayoutBinding(ConstraintLayout rootView,
      ConstraintLayout boxPlane, AppCompatTextView cancelBtn,
      AppCompatTextView confirmBtn, AppCompatTextView contentTitleView) {
    this.rootView = rootView;
    this.boxPlane = boxPlane;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.contentTitleView = contentTitleView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogImCommonLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogImCommonLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_im_common_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogImCommonLayoutBinding bind(View rootView) {
    // Look up each child in turn; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type throws ClassCastException at once while
      // id is not yet assigned; every break below happens after id is set, so the error path
      // always has a value.
      ConstraintLayout boxPlane = (ConstraintLayout) rootView;

      id = R.id.cancelBtn;
      AppCompatTextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      AppCompatTextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.contentTitleView;
      AppCompatTextView contentTitleView = ViewBindings.findChildViewById(rootView, id);
      if (contentTitleView == null) {
        break missingId;
      }

      return new DialogImCommonLayoutBinding((ConstraintLayout) rootView, boxPlane, cancelBtn,
          confirmBtn, contentTitleView);
    }
    // For a layout lacking contentTitleView, the two earlier lookups pass, id ends as
    // R.id.contentTitleView, and its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
