/*
 * Binds R.layout.layout_im_sdk_init_loading, a LinearLayoutCompat holding a status text and an
 * IMLoadingView. inflate builds the layout and hands it to bind. bind resolves tvInitSdkText and
 * then viewInitSdkLoading, returning the binding when both exist and otherwise throwing a
 * NullPointerException that names the first one not found.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.R;
import com.im.sdk.view.base.IMLoadingView;

public final class LayoutImSdkInitLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView tvInitSdkText;

  @NonNull
  public final IMLoadingView viewInitSdkLoading;

  private LayoutImSdkInitLoadingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView tvInitSdkText, @NonNull IMLoadingView viewInitSdkLoading) {
    this.rootView = rootView;
    this.tvInitSdkText = tvInitSdkText;
    this.viewInitSdkLoading = viewInitSdkLoading;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImSdkInitLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the layout is built without container layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImSdkInitLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own LinearLayoutCompat is returned. The addView path
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_im_sdk_init_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImSdkInitLoadingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the exception names the missing one.
    int id;
    missingId: {
      // The first lookup decides the reported id when both children are absent, since the break
      // happens before the second lookup runs.
      id = R.id.tvInitSdkText;
      AppCompatTextView tvInitSdkText = ViewBindings.findChildViewById(rootView, id);
      if (tvInitSdkText == null) {
        break missingId;
      }

      // Example: with tvInitSdkText found but viewInitSdkLoading absent, id becomes
      // R.id.viewInitSdkLoading before the break, so the message names that resource.
      id = R.id.viewInitSdkLoading;
      IMLoadingView viewInitSdkLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewInitSdkLoading == null) {
        break missingId;
      }

      // Casting only after both lookups means a root that is not a LinearLayoutCompat throws
      // ClassCastException here, and only when both children exist.
      return new LayoutImSdkInitLoadingBinding((LinearLayoutCompat) rootView, tvInitSdkText,
          viewInitSdkLoading);
    }
    // getResourceName converts the numeric value left in id into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
