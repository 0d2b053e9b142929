/*
 * Holds typed references to the views of the chat_im_media_view layout so callers need no
 * findViewById calls of their own. Both inflate overloads end in bind, which resolves five
 * children by ID under a ConstraintLayout root and passes them, with the root, to the private
 * constructor. bind throws NullPointerException naming the first absent ID, so a returned binding
 * always has every field filled. layoutMedia and getRoot return the same root object.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.im.sdk.R;
import com.im.sdk.view.image.IMImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatImMediaViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group groupCheck;

  @NonNull
  public final IMImageView ivThumb;

  @NonNull
  public final ConstraintLayout layoutMedia;

  @NonNull
  public final AppCompatTextView tvCheck;

  @NonNull
  public final AppCompatTextView tvVideoTime;

  @NonNull
  public final View vCheck;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ChatImMediaViewBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupCheck,
      @NonNull IMImageView ivThumb, @NonNull ConstraintLayout layoutMedia,
      @NonNull AppCompatTextView tvCheck, @NonNull AppCompatTextView tvVideoTime,
      @NonNull View vCheck) {
    this.rootView = rootView;
    this.groupCheck = groupCheck;
    this.ivThumb = ivThumb;
    this.layoutMedia = layoutMedia;
    this.tvCheck = tvCheck;
    this.tvVideoTime = tvVideoTime;
    this.vCheck = vCheck;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatImMediaViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToParent false, so the root stays detached and gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatImMediaViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens separately below, so bind always
    // receives the inflated root rather than the parent. With attachToParent true the parent must
    // be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.chat_im_media_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatImMediaViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.groupCheck;
      Group groupCheck = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupCheck == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      IMImageView ivThumb = (IMImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      // The layoutMedia field is the root itself, cast rather than searched, so id is not
      // reassigned here. A root that is not a ConstraintLayout throws ClassCastException instead
      // of the missing-ID error.
      ConstraintLayout layoutMedia = (ConstraintLayout) rootView;

      id = R.id.tvCheck;
      AppCompatTextView tvCheck = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.tvVideoTime;
      AppCompatTextView tvVideoTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTime == null) {
        break missingId;
      }

      id = R.id.vCheck;
      View vCheck = ViewBindings.findChildViewById(rootView, id);
      if (vCheck == null) {
        break missingId;
      }

      return new ChatImMediaViewBinding((ConstraintLayout) rootView, groupCheck, ivThumb,
          layoutMedia, tvCheck, tvVideoTime, vCheck);
    }
    // id still holds the lookup that failed. For example, if tvCheck is absent, getResourceName
    // returns a name ending in id/tvCheck, and the message cites it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
