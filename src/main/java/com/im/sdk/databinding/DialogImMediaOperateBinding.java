/*
 * Binds the media-operation dialog layout, a ConstraintLayout root with a single RecyclerView.
 * inflate builds the root unattached, adds it to the parent when asked, and delegates to bind.
 * bind casts the root, locates rvOperate by ID, and throws NullPointerException naming that ID if
 * it is missing.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.R;

public final class DialogImMediaOperateBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, exposed publicly under this name.
   */
  public final ConstraintLayout root;

  public final RecyclerView rvOperate;

  private DialogImMediaOperateBinding(ConstraintLayout rootView,
      ConstraintLayout root, RecyclerView rvOperate) {
    this.rootView = rootView;
    this.root = root;
    this.rvOperate = rvOperate;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogImMediaOperateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogImMediaOperateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_im_media_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogImMediaOperateBinding bind(View rootView) {
    // Look up each child in turn; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // The cast happens before the lookup, so a root of the wrong type throws ClassCastException
      // even if rvOperate exists.
      ConstraintLayout rootConstraint = (ConstraintLayout) rootView;

      id = R.id.rvOperate;
      RecyclerView rvOperate = ViewBindings.findChildViewById(rootView, id);
      if (rvOperate == null) {
        break missingId;
      }

      return new DialogImMediaOperateBinding((ConstraintLayout) rootView, rootConstraint,
          rvOperate);
    }
    // Only rvOperate can fail here, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
