/*
 * Binds the message-more dialog layout, a RelativeLayout root holding one RecyclerView. inflate
 * creates the root without attaching it, adds it to the parent when attachToParent is true, and
 * passes it to bind. bind finds the RecyclerView by ID and throws NullPointerException naming the
 * ID if it is absent.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.R;

public final class DialogChatMessageMoreBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RecyclerView rvChatMessageMorePop;

  private DialogChatMessageMoreBinding(RelativeLayout rootView,
      RecyclerView rvChatMessageMorePop) {
    this.rootView = rootView;
    this.rvChatMessageMorePop = rvChatMessageMorePop;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogChatMessageMoreBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogChatMessageMoreBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_chat_message_more, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogChatMessageMoreBinding bind(View rootView) {
    // Look up each child in turn; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.rvChatMessageMorePop;
      RecyclerView rvChatMessageMorePop = ViewBindings.findChildViewById(rootView, id);
      if (rvChatMessageMorePop == null) {
        break missingId;
      }

      // The only lookup succeeded, so the root is cast to RelativeLayout; a different root type
      // throws ClassCastException.
      return new DialogChatMessageMoreBinding((RelativeLayout) rootView, rvChatMessageMorePop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
