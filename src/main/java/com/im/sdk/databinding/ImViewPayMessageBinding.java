/*
 * Binds a payment message view whose ConstraintLayout root holds six text views. Callers can
 * inflate the layout, optionally adding it to a parent, or bind a root they already inflated. In
 * either case bind looks up each text view by id and either builds the binding or throws a
 * NullPointerException naming the first missing id. The binding keeps only references, so callers
 * set text through its public fields and place getRoot into a hierarchy.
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

public final class ImViewPayMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvPayMessageAmount;

  @NonNull
  public final AppCompatTextView tvPayMessageFromOrToContent;

  @NonNull
  public final AppCompatTextView tvPayMessageFromOrToTitle;

  @NonNull
  public final AppCompatTextView tvPayMessageTimeContent;

  @NonNull
  public final AppCompatTextView tvPayMessageTimeTitle;

  @NonNull
  public final AppCompatTextView tvPayMessageTitle;

  private ImViewPayMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvPayMessageAmount,
      @NonNull AppCompatTextView tvPayMessageFromOrToContent,
      @NonNull AppCompatTextView tvPayMessageFromOrToTitle,
      @NonNull AppCompatTextView tvPayMessageTimeContent,
      @NonNull AppCompatTextView tvPayMessageTimeTitle,
      @NonNull AppCompatTextView tvPayMessageTitle) {
    this.rootView = rootView;
    this.tvPayMessageAmount = tvPayMessageAmount;
    this.tvPayMessageFromOrToContent = tvPayMessageFromOrToContent;
    this.tvPayMessageFromOrToTitle = tvPayMessageFromOrToTitle;
    this.tvPayMessageTimeContent = tvPayMessageTimeContent;
    this.tvPayMessageTimeTitle = tvPayMessageTimeTitle;
    this.tvPayMessageTitle = tvPayMessageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImViewPayMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with a null parent the root gets no layout params from a container and is
    // not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImViewPayMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only supplies layout params and inflate returns
    // the inflated layout rather than the parent. The view is added by hand below when requested.
    View root = inflater.inflate(R.layout.im_view_pay_message, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImViewPayMessageBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which the error below reports.
    int id;
    missingId: {
      id = R.id.tvPayMessageAmount;
      // Lookups run in field order, so when several views are missing the error names the earliest
      // one, starting with tvPayMessageAmount.
      AppCompatTextView tvPayMessageAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPayMessageAmount == null) {
        break missingId;
      }

      id = R.id.tvPayMessageFromOrToContent;
      AppCompatTextView tvPayMessageFromOrToContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPayMessageFromOrToContent == null) {
        break missingId;
      }

      id = R.id.tvPayMessageFromOrToTitle;
      AppCompatTextView tvPayMessageFromOrToTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPayMessageFromOrToTitle == null) {
        break missingId;
      }

      id = R.id.tvPayMessageTimeContent;
      AppCompatTextView tvPayMessageTimeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPayMessageTimeContent == null) {
        break missingId;
      }

      id = R.id.tvPayMessageTimeTitle;
      AppCompatTextView tvPayMessageTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPayMessageTimeTitle == null) {
        break missingId;
      }

      id = R.id.tvPayMessageTitle;
      AppCompatTextView tvPayMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPayMessageTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other root type fails this cast with a
      // ClassCastException, and only after all six lookups have passed.
      return new ImViewPayMessageBinding((ConstraintLayout) rootView, tvPayMessageAmount,
          tvPayMessageFromOrToContent, tvPayMessageFromOrToTitle, tvPayMessageTimeContent,
          tvPayMessageTimeTitle, tvPayMessageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
