/*
 * Binds a top bar whose ConstraintLayout root holds two image buttons and three text views. The
 * static inflate methods build the layout and pass its root to bind. bind finds each child by id
 * and throws with the resource name of the first missing one. topBar is not searched for: it is
 * the root view itself, so getRoot and the topBar field expose the same object.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.im.sdk.R;

public final class ImViewTopBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnTopBarLeftClose;

  @NonNull
  public final AppCompatImageButton btnTopBarRight;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final MaterialTextView tvTopBarLeft;

  @NonNull
  public final AppCompatTextView tvTopBarRight;

  @NonNull
  public final MaterialTextView tvTopBarTitle;

  private ImViewTopBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnTopBarLeftClose,
      @NonNull AppCompatImageButton btnTopBarRight, @NonNull ConstraintLayout topBar,
      @NonNull MaterialTextView tvTopBarLeft, @NonNull AppCompatTextView tvTopBarRight,
      @NonNull MaterialTextView tvTopBarTitle) {
    this.rootView = rootView;
    this.btnTopBarLeftClose = btnTopBarLeftClose;
    this.btnTopBarRight = btnTopBarRight;
    this.topBar = topBar;
    this.tvTopBarLeft = tvTopBarLeft;
    this.tvTopBarRight = tvTopBarRight;
    this.tvTopBarTitle = tvTopBarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImViewTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImViewTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the bar itself; the parent only supplies
    // layout params unless attachToParent adds it below.
    View root = inflater.inflate(R.layout.im_view_top_bar, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImViewTopBarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which the error below reports.
    int id;
    missingId: {
      id = R.id.btnTopBarLeftClose;
      AppCompatImageButton btnTopBarLeftClose = ViewBindings.findChildViewById(rootView, id);
      if (btnTopBarLeftClose == null) {
        break missingId;
      }

      id = R.id.btnTopBarRight;
      AppCompatImageButton btnTopBarRight = ViewBindings.findChildViewById(rootView, id);
      if (btnTopBarRight == null) {
        break missingId;
      }

      // There is no lookup here. findChildViewById searches only below rootView and could never
      // find the root's own id, so the root is taken directly. A root that is not a
      // ConstraintLayout fails this cast before the remaining three lookups run.
      ConstraintLayout topBar = (ConstraintLayout) rootView;

      id = R.id.tvTopBarLeft;
      MaterialTextView tvTopBarLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTopBarLeft == null) {
        break missingId;
      }

      id = R.id.tvTopBarRight;
      AppCompatTextView tvTopBarRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTopBarRight == null) {
        break missingId;
      }

      id = R.id.tvTopBarTitle;
      MaterialTextView tvTopBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopBarTitle == null) {
        break missingId;
      }

      // rootView and topBar are one instance, so changes made through either reference affect the
      // same view.
      return new ImViewTopBarBinding((ConstraintLayout) rootView, btnTopBarLeftClose,
          btnTopBarRight, topBar, tvTopBarLeft, tvTopBarRight, tvTopBarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
