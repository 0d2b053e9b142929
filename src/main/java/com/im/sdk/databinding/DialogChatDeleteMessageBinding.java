/*
 * Binds the delete-message dialog layout: a RelativeLayout root with an alert text, three action
 * text views and a divider. inflate creates the tree without attaching it, adds it to the parent
 * on request and calls bind. bind checks each child by ID in a fixed order and returns a binding
 * whose final fields point at those views.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.R;

public final class DialogChatDeleteMessageBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final AppCompatTextView alertText;

  /**
   * Holds the root view itself, not a child; bind casts rootView into this field.
   */
  public final RelativeLayout boxPlane;

  public final AppCompatTextView delete;

  public final AppCompatTextView deleteCancel;

  public final AppCompatTextView deleteRecall;

  public final View viewDivider;

  private DialogChatDeleteMessageBinding(RelativeLayout rootView,
      AppCompatTextView alertText, RelativeLayout boxPlane,
      AppCompatTextView delete, AppCompatTextView deleteCancel,
      AppCompatTextView deleteRecall, View viewDivider) {
    this.rootView = rootView;
    this.alertText = alertText;
    this.boxPlane = boxPlane;
    this.delete = delete;
    this.deleteCancel = deleteCancel;
    this.deleteRecall = deleteRecall;
    this.viewDivider = viewDivider;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogChatDeleteMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogChatDeleteMessageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_chat_delete_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogChatDeleteMessageBinding bind(View rootView) {
    // Look up each child in turn; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.alertText;
      AppCompatTextView alertText = ViewBindings.findChildViewById(rootView, id);
      if (alertText == null) {
        break missingId;
      }

      // boxPlane is taken from the root rather than looked up, so it cannot be missing and no id
      // is set for it; the cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout boxPlane = (RelativeLayout) rootView;

      id = R.id.delete;
      AppCompatTextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.deleteCancel;
      AppCompatTextView deleteCancel = ViewBindings.findChildViewById(rootView, id);
      if (deleteCancel == null) {
        break missingId;
      }

      id = R.id.deleteRecall;
      AppCompatTextView deleteRecall = ViewBindings.findChildViewById(rootView, id);
      if (deleteRecall == null) {
        break missingId;
      }

      // The divider is typed as a plain View, so any widget with this ID satisfies the lookup.
      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new DialogChatDeleteMessageBinding((RelativeLayout) rootView, alertText, boxPlane,
          delete, deleteCancel, deleteRecall, viewDivider);
    }
    // If deleteRecall were absent, id would still be R.id.deleteRecall here, and that name goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
