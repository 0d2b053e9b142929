/*
 * Wraps the inflated folder layout, whose root is a LinearLayoutCompat, and holds a typed
 * reference to its single IMItemFolderView child. Both inflate overloads inflate the layout
 * resource and hand the root to bind, which looks the child up by id and throws at once if it is
 * absent.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.R;
import com.im.sdk.view.conversation.IMItemFolderView;

public final class LayoutImFolderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final IMItemFolderView folder;

  private LayoutImFolderViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull IMItemFolderView folder) {
    this.rootView = rootView;
    this.folder = folder;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImFolderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImFolderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // left to the next step, so with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.layout_im_folder_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImFolderViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.folder;
      IMItemFolderView folder = ViewBindings.findChildViewById(rootView, id);
      if (folder == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a LinearLayoutCompat; any other root type
      // gives a ClassCastException.
      return new LayoutImFolderViewBinding((LinearLayoutCompat) rootView, folder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
