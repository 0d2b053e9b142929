/*
 * Binds item_im_section_head, a ConstraintLayout root holding one text view, tvMediaHead. inflate
 * builds the view detached and calls bind. bind requires that single child and throws a
 * NullPointerException with its resource name if it is missing.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.R;

public final class ItemImSectionHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvMediaHead;

  private ItemImSectionHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvMediaHead) {
    this.rootView = rootView;
    this.tvMediaHead = tvMediaHead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImSectionHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImSectionHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the add below runs only for attachToParent true and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_im_section_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImSectionHeadBinding bind(@NonNull View rootView) {
    int id;
    // Only one ID is checked, so any break here means tvMediaHead was not found beneath the root.
    missingId: {
      id = R.id.tvMediaHead;
      AppCompatTextView tvMediaHead = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaHead == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is some other view type.
      return new ItemImSectionHeadBinding((ConstraintLayout) rootView, tvMediaHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
