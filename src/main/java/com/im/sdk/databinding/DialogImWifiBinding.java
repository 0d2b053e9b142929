/*
 * Binds the Wi-Fi dialog layout: a ConstraintLayout root with an action row container and four
 * text views for title, content, cancel and confirm. inflate creates the tree without attaching
 * it, adds it to the parent when attachToParent is true, and calls bind. bind checks the five
 * children by ID and builds a binding holding direct references to them.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.R;

public final class DialogImWifiBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LinearLayoutCompat layoutCommonDialogAction;

  public final AppCompatTextView tvCancel;

  public final AppCompatTextView tvConfirm;

  public final AppCompatTextView tvContent;

  public final AppCompatTextView tvTitle;

  private DialogImWifiBinding(ConstraintLayout rootView,
      LinearLayoutCompat layoutCommonDialogAction, AppCompatTextView tvCancel,
      AppCompatTextView tvConfirm, AppCompatTextView tvContent,
      AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.layoutCommonDialogAction = layoutCommonDialogAction;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogImWifiBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogImWifiBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_im_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogImWifiBinding bind(View rootView) {
    // Look up each child in turn; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // The action row is checked first, so when it is missing the error names it even if the text
      // views are also absent.
      id = R.id.layoutCommonDialogAction;
      LinearLayoutCompat layoutCommonDialogAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommonDialogAction == null) {
        break missingId;
      }

      // The text view IDs use underscored resource names while the fields are camelCase; the
      // lookup goes by the R.id constant, not the field name.
      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All five lookups succeeded; the root cast throws ClassCastException if the layout's root
      // is not a ConstraintLayout.
      return new DialogImWifiBinding((ConstraintLayout) rootView, layoutCommonDialogAction,
          tvCancel, tvConfirm, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
