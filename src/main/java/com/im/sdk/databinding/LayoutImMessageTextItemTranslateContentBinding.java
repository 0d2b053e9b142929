/*
 * Wraps the translated-text part of a text message item by inflating
 * R.layout.layout_im_message_text_item_translate_content and holding its ConstraintLayout root
 * plus one text view as final fields. Both inflate overloads end in bind, so bind is the only
 * place where the layout's required child is checked. A layout without translateContent fails
 * there with a NullPointerException naming that id.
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

public final class LayoutImMessageTextItemTranslateContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView translateContent;

  @NonNull
  public final ConstraintLayout translateView;

  private LayoutImMessageTextItemTranslateContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView translateContent, @NonNull ConstraintLayout translateView) {
    this.rootView = rootView;
    this.translateContent = translateContent;
    this.translateView = translateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImMessageTextItemTranslateContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImMessageTextItemTranslateContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater returns the layout's own root rather than the
    // parent, which is what bind needs. Attaching is done separately by addView, and with
    // attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.layout_im_message_text_item_translate_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImMessageTextItemTranslateContentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the exception names the missing one.
    int id;
    missingId: {
      id = R.id.translateContent;
      AppCompatTextView translateContent = ViewBindings.findChildViewById(rootView, id);
      if (translateContent == null) {
        break missingId;
      }

      // translateView and rootView become the same object. The cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      ConstraintLayout translateView = (ConstraintLayout) rootView;

      return new LayoutImMessageTextItemTranslateContentBinding((ConstraintLayout) rootView,
          translateContent, translateView);
    }
    // Only reached through the break, with id still holding the resource that failed. The String
    // local can share the label's name because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
