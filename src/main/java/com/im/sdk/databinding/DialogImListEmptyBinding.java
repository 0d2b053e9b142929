/*
 * Binds the empty-list placeholder layout: a LinearLayoutCompat root with an image and a text
 * view. inflate creates the root without attaching it, optionally adds it to the parent, and
 * passes it to bind. bind looks up the image first and then the text, and returns a binding only
 * when both exist.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.R;

public final class DialogImListEmptyBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final AppCompatImageView ivEmptyThumb;

  public final AppCompatTextView tvListEmptyText;

  private DialogImListEmptyBinding(LinearLayoutCompat rootView,
      AppCompatImageView ivEmptyThumb, AppCompatTextView tvListEmptyText) {
    this.rootView = rootView;
    this.ivEmptyThumb = ivEmptyThumb;
    this.tvListEmptyText = tvListEmptyText;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static DialogImListEmptyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogImListEmptyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_im_list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogImListEmptyBinding bind(View rootView) {
    // Look up each child in turn; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.ivEmptyThumb;
      // An absent image ends the search here, so the text view is never looked up and the message
      // names the image ID.
      AppCompatImageView ivEmptyThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyThumb == null) {
        break missingId;
      }

      id = R.id.tvListEmptyText;
      AppCompatTextView tvListEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (tvListEmptyText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayoutCompat.
      return new DialogImListEmptyBinding((LinearLayoutCompat) rootView, ivEmptyThumb,
          tvListEmptyText);
    }
    // id holds whichever of the two IDs failed; getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
