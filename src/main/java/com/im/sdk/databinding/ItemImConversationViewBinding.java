/*
 * Binds a conversation list item whose FrameLayout root holds two ViewStubs, stubConversation and
 * stubFolder. The inflate overloads build the item, optionally add it to a parent and pass it to
 * bind. bind finds both stubs by id, stubConversation first, and throws naming whichever is
 * missing first. The stubs are exposed so callers can inflate them later.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.R;

public final class ItemImConversationViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Inflating a stub removes it from the FrameLayout and puts the inflated view in its place,
   * while this field keeps pointing at the stub.
   */
  @NonNull
  public final ViewStub stubConversation;

  @NonNull
  public final ViewStub stubFolder;

  private ItemImConversationViewBinding(@NonNull FrameLayout rootView,
      @NonNull ViewStub stubConversation, @NonNull ViewStub stubFolder) {
    this.rootView = rootView;
    this.stubConversation = stubConversation;
    this.stubFolder = stubFolder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImConversationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImConversationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the FrameLayout item. When attachToParent is
    // true the parent must be non-null.
    View root = inflater.inflate(R.layout.item_im_conversation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImConversationViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.stubConversation;
      ViewStub stubConversation = ViewBindings.findChildViewById(rootView, id);
      if (stubConversation == null) {
        break missingId;
      }

      id = R.id.stubFolder;
      // This is checked after stubConversation, so if both stubs are missing the error reports
      // stubConversation.
      ViewStub stubFolder = ViewBindings.findChildViewById(rootView, id);
      if (stubFolder == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast, and only after both stubs were found.
      return new ItemImConversationViewBinding((FrameLayout) rootView, stubConversation,
          stubFolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
