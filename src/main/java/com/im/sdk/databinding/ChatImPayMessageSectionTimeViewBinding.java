/*
 * Binds the chat_im_pay_message_section_time_view layout, a FrameLayout root holding one
 * AppCompatTextView, to a typed holder. Both inflate overloads end in bind, which finds the text
 * view by id. If that view is absent, bind throws a NullPointerException naming the id instead of
 * returning a binding.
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

public final class ChatImPayMessageSectionTimeViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvMessageSectionTime;

  private ChatImPayMessageSectionTimeViewBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView tvMessageSectionTime) {
    this.rootView = rootView;
    this.tvMessageSectionTime = tvMessageSectionTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatImPayMessageSectionTimeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the view is created without container layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatImPayMessageSectionTimeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; the explicit addView below does
    // the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_im_pay_message_section_time_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatImPayMessageSectionTimeViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.tvMessageSectionTime;
      // A root that lacks this child yields null and takes the break path to the error.
      AppCompatTextView tvMessageSectionTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessageSectionTime == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root; any other root type throws ClassCastException here.
      return new ChatImPayMessageSectionTimeViewBinding((FrameLayout) rootView,
          tvMessageSectionTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
