/*
 * Binds the three child views of a media layout that is inflated straight into a caller's parent,
 * so that parent serves as the binding root. inflate adds the layout's views to the parent and
 * hands the parent to bind. bind looks up each child by id in a fixed order and stops at the first
 * one that is absent. The resulting object only holds the found views in final fields, which
 * callers use directly.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.R;
import com.im.sdk.view.image.IMImageView;

import java.util.Objects;

public final class ImViewMomentMessageMediaLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final IMImageView ivMomentMessageOne;

  @NonNull
  public final AppCompatImageView ivMomentMessageVideoPlay;

  @NonNull
  public final ConstraintLayout layoutMomentMessageMedia;

  private ImViewMomentMessageMediaLayoutBinding(@NonNull View rootView,
      @NonNull IMImageView ivMomentMessageOne, @NonNull AppCompatImageView ivMomentMessageVideoPlay,
      @NonNull ConstraintLayout layoutMomentMessageMedia) {
    this.rootView = rootView;
    this.ivMomentMessageOne = ivMomentMessageOne;
    this.ivMomentMessageVideoPlay = ivMomentMessageVideoPlay;
    this.layoutMomentMessageMedia = layoutMomentMessageMedia;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImViewMomentMessageMediaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null parent attaches the layout's views to that parent
    // and returns the parent, so bind is given the parent rather than a separate inflated root.
    inflater.inflate(R.layout.im_view_moment_message_media_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ImViewMomentMessageMediaLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which the error below reports.
    int id;
    missingId: {
      id = R.id.ivMomentMessageOne;
      // findChildViewById searches only the views below rootView, so if rootView is not a
      // ViewGroup nothing is found and binding fails at this first id.
      IMImageView ivMomentMessageOne = ViewBindings.findChildViewById(rootView, id);
      if (ivMomentMessageOne == null) {
        break missingId;
      }

      id = R.id.ivMomentMessageVideoPlay;
      AppCompatImageView ivMomentMessageVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivMomentMessageVideoPlay == null) {
        break missingId;
      }

      id = R.id.layoutMomentMessageMedia;
      ConstraintLayout layoutMomentMessageMedia = ViewBindings.findChildViewById(rootView, id);
      if (layoutMomentMessageMedia == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast to View just keeps the root
      // untyped, so any parent type is accepted as the root.
      return new ImViewMomentMessageMediaLayoutBinding((View) rootView, ivMomentMessageOne,
          ivMomentMessageVideoPlay, layoutMomentMessageMedia);
    }
    // Turns the numeric id into its full resource name, in package:id/entry form, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
