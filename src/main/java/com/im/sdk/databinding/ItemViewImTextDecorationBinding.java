/*
 * Wraps one inflated item layout, a ConstraintLayout holding a text view and two plain views, and
 * exposes those children as typed fields so callers skip repeated lookups. Both inflate overloads
 * load the layout resource and pass the result to bind, the only place where children are looked
 * up and checked. A view inflated elsewhere can be handed to bind directly.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.im.sdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemViewImTextDecorationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLineView;

  @NonNull
  public final AppCompatTextView decorationText;

  /**
   * Holds the same object as rootView, because bind casts the passed view once for each; either
   * one gives the outer layout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View topLineView;

  private ItemViewImTextDecorationBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLineView, @NonNull AppCompatTextView decorationText,
      @NonNull ConstraintLayout root, @NonNull View topLineView) {
    this.rootView = rootView;
    this.bottomLineView = bottomLineView;
    this.decorationText = decorationText;
    this.root = root;
    this.topLineView = topLineView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewImTextDecorationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's own layout attributes have nothing to resolve
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewImTextDecorationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false still lets the inflater build layout params for
    // the root from that parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.item_view_im_text_decoration, parent, false);
    // parent is nullable in the signature but is used here, so a caller asking to attach must
    // supply one.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewImTextDecorationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run in the order shown, so if both bottomLineView and topLineView are absent, id
    // stops at bottomLineView and only that one is reported.
    missingId: {
      id = R.id.bottomLineView;
      View bottomLineView = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineView == null) {
        break missingId;
      }

      id = R.id.decorationText;
      AppCompatTextView decorationText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (decorationText == null) {
        break missingId;
      }

      // The root is bound without a lookup; if the passed view is not a ConstraintLayout this cast
      // throws ClassCastException rather than the NullPointerException below.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.topLineView;
      View topLineView = ViewBindings.findChildViewById(rootView, id);
      if (topLineView == null) {
        break missingId;
      }

      return new ItemViewImTextDecorationBinding((ConstraintLayout) rootView, bottomLineView,
          decorationText, root, topLineView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
