/*
 * Wraps the history-decoration layout: a FrameLayout root with one text view, looked up by id in
 * bind. inflate inflates the layout, optionally attaches it, and binds it. A missing text view
 * causes bind to throw instead of returning a binding.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.im.sdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImChatSeeHistoryDecorationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvMessageNameView;

  private ImChatSeeHistoryDecorationBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView tvMessageNameView) {
    this.rootView = rootView;
    this.tvMessageNameView = tvMessageNameView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImChatSeeHistoryDecorationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImChatSeeHistoryDecorationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the layout root as the return value. Attaching, if
    // requested, is done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.im_chat_see_history_decoration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImChatSeeHistoryDecorationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup. If it fails, id already holds R.id.tvMessageNameView for the
      // error message.
      id = R.id.tvMessageNameView;
      AppCompatTextView tvMessageNameView = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageNameView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a different root type throws ClassCastException.
      return new ImChatSeeHistoryDecorationBinding((FrameLayout) rootView, tvMessageNameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
