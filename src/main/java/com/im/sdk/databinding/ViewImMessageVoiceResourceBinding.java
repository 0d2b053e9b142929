/*
 * Builds the layout R.layout.view_im_message_voice_resource, a ConstraintLayout root with a
 * RecyclerView and a ViewStub inside. inflate produces the tree and hands it to bind. bind looks
 * up rvMessageVoice and then viewStub, and either constructs the holder or throws a
 * NullPointerException naming the id that was not found.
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

public final class ViewImMessageVoiceResourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvMessageVoice;

  @NonNull
  public final ViewStub viewStub;

  private ViewImMessageVoiceResourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvMessageVoice, @NonNull ViewStub viewStub) {
    this.rootView = rootView;
    this.rvMessageVoice = rvMessageVoice;
    this.viewStub = viewStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImMessageVoiceResourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImMessageVoiceResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. When attachToParent is true, the root is added to parent
    // before binding.
    View root = inflater.inflate(R.layout.view_im_message_voice_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImMessageVoiceResourceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvMessageVoice;
      RecyclerView rvMessageVoice = ViewBindings.findChildViewById(rootView, id);
      if (rvMessageVoice == null) {
        break missingId;
      }

      id = R.id.viewStub;
      // This lookup runs only after rvMessageVoice was found, so with both views missing the
      // reported id is rvMessageVoice.
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout comes last, after both children have been
      // verified.
      return new ViewImMessageVoiceResourceBinding((ConstraintLayout) rootView, rvMessageVoice,
          viewStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
