/*
 * Builds the layout R.layout.view_im_conversation and binds its two required children, a
 * RecyclerView and a ViewStub, found by id under the root. bind throws a NullPointerException
 * naming the first absent id. The root ConstraintLayout is returned by getRoot and is also exposed
 * as conversationBoxView.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.im.sdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewImConversationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout conversationBoxView;

  @NonNull
  public final RecyclerView rvConversation;

  @NonNull
  public final ViewStub viewStub;

  private ViewImConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout conversationBoxView, @NonNull RecyclerView rvConversation,
      @NonNull ViewStub viewStub) {
    this.rootView = rootView;
    this.conversationBoxView = conversationBoxView;
    this.rvConversation = rvConversation;
    this.viewStub = viewStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. When attachToParent is true, the root is added to parent
    // afterwards, so bind always works on the inflated layout root.
    View root = inflater.inflate(R.layout.view_im_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImConversationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This view is taken from the root rather than looked up, so it cannot be missing. A root of
      // another class fails this cast before any id is checked.
      ConstraintLayout conversationBoxView = (ConstraintLayout) rootView;

      id = R.id.rvConversation;
      RecyclerView rvConversation = ViewBindings.findChildViewById(rootView, id);
      if (rvConversation == null) {
        break missingId;
      }

      // This is checked after rvConversation, so if both views are absent the error names
      // rvConversation.
      id = R.id.viewStub;
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      return new ViewImConversationBinding((ConstraintLayout) rootView, conversationBoxView,
          rvConversation, viewStub);
    }
    // id holds whichever lookup broke out of the block, and its resource name completes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
