/*
 * Binds a RelativeLayout-rooted layout with two child views, decoration and lineview. inflate
 * optionally attaches the root to a parent and delegates to bind, which finds both children by ID
 * and fails with a NullPointerException naming the first one absent.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.R;

public final class DecorationImLineViewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final View decoration;

  public final View lineview;

  /**
   * Same object as rootView; bind passes the cast root for both, so root is a public alias of it.
   */
  public final RelativeLayout root;

  private DecorationImLineViewBinding(RelativeLayout rootView, View decoration,
      View lineview, RelativeLayout root) {
    this.rootView = rootView;
    this.decoration = decoration;
    this.lineview = lineview;
    this.root = root;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DecorationImLineViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DecorationImLineViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.decoration_im_line_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DecorationImLineViewBinding bind(View rootView) {
    // Look up each child in turn; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.decoration;
      View decoration = ViewBindings.findChildViewById(rootView, id);
      if (decoration == null) {
        break missingId;
      }

      id = R.id.lineview;
      View lineview = ViewBindings.findChildViewById(rootView, id);
      if (lineview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout; it runs only after
      // both children were found.
      RelativeLayout rootRelation = (RelativeLayout) rootView;
      return new DecorationImLineViewBinding((RelativeLayout) rootView, decoration, lineview,
          rootRelation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
