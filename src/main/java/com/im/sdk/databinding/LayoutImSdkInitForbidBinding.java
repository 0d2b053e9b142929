/*
 * Binds R.layout.layout_im_sdk_init_forbid, a LinearLayoutCompat with a status text and a logo
 * image. inflate produces the view, and bind resolves tvInitSdkText and then viewInitSdkLogo. It
 * returns the binding only when both exist; otherwise it throws a NullPointerException whose
 * message carries the absent view's resource name.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.R;

public final class LayoutImSdkInitForbidBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView tvInitSdkText;

  @NonNull
  public final AppCompatImageView viewInitSdkLogo;

  private LayoutImSdkInitForbidBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView tvInitSdkText, @NonNull AppCompatImageView viewInitSdkLogo) {
    this.rootView = rootView;
    this.tvInitSdkText = tvInitSdkText;
    this.viewInitSdkLogo = viewInitSdkLogo;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImSdkInitForbidBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImSdkInitForbidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the returned view is the layout's own root. A true
    // attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_im_sdk_init_forbid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImSdkInitForbidBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the exception names the missing one.
    int id;
    missingId: {
      // tvInitSdkText is checked first. If both children are absent, the exception names
      // tvInitSdkText, and the logo is never looked up.
      id = R.id.tvInitSdkText;
      AppCompatTextView tvInitSdkText = ViewBindings.findChildViewById(rootView, id);
      if (tvInitSdkText == null) {
        break missingId;
      }

      id = R.id.viewInitSdkLogo;
      AppCompatImageView viewInitSdkLogo = ViewBindings.findChildViewById(rootView, id);
      if (viewInitSdkLogo == null) {
        break missingId;
      }

      // The root cast runs only after both lookups succeed, so a wrong root type surfaces as
      // ClassCastException only when both children are present.
      return new LayoutImSdkInitForbidBinding((LinearLayoutCompat) rootView, tvInitSdkText,
          viewInitSdkLogo);
    }
    // The String local shares the label's name. Java keeps labels in a separate namespace, so both
    // can coexist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
