/*
 * Binds a list error layout: a ConstraintLayout root containing an error image, an error message
 * text and an action text. inflate creates the view tree from the layout resource and passes the
 * root to bind, which resolves the three children by id and wraps them, with the root, in a holder
 * whose fields are final.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.R;

public final class LayoutImListErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivListErrorThumb;

  @NonNull
  public final AppCompatTextView tvListErrorText;

  /**
   * The binding only exposes the action text view and attaches no listeners, so callers wire up
   * any interaction themselves.
   */
  @NonNull
  public final AppCompatTextView tvListErrorTextAction;

  private LayoutImListErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivListErrorThumb, @NonNull AppCompatTextView tvListErrorText,
      @NonNull AppCompatTextView tvListErrorTextAction) {
    this.rootView = rootView;
    this.ivListErrorThumb = ivListErrorThumb;
    this.tvListErrorText = tvListErrorText;
    this.tvListErrorTextAction = tvListErrorTextAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImListErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImListErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_im_list_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImListErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups go image, message, action; with only the action view missing, id ends as
      // R.id.tvListErrorTextAction and the exception names it.
      id = R.id.ivListErrorThumb;
      AppCompatImageView ivListErrorThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivListErrorThumb == null) {
        break missingId;
      }

      id = R.id.tvListErrorText;
      AppCompatTextView tvListErrorText = ViewBindings.findChildViewById(rootView, id);
      if (tvListErrorText == null) {
        break missingId;
      }

      id = R.id.tvListErrorTextAction;
      AppCompatTextView tvListErrorTextAction = ViewBindings.findChildViewById(rootView, id);
      if (tvListErrorTextAction == null) {
        break missingId;
      }

      return new LayoutImListErrorBinding((ConstraintLayout) rootView, ivListErrorThumb,
          tvListErrorText, tvListErrorTextAction);
    }
    // Reached only through break missingId, so id holds the last id tried, the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
