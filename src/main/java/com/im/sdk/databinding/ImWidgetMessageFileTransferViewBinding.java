/*
 * Binds a file-transfer layout that is merged into a caller's non-null parent, exposing its single
 * ViewStub so callers can inflate that part on demand. inflate attaches the layout's views to the
 * parent and binds the parent. bind fails with the stub's resource name if the stub is absent.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.R;

import java.util.Objects;

public final class ImWidgetMessageFileTransferViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ViewStub viewFileUpload;

  private ImWidgetMessageFileTransferViewBinding(@NonNull View rootView,
      @NonNull ViewStub viewFileUpload) {
    this.rootView = rootView;
    this.viewFileUpload = viewFileUpload;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImWidgetMessageFileTransferViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.im_widget_message_file_transfer_view, parent);
    // The parent becomes the binding root, because the layout's views were added directly to it.
    return bind(parent);
  }

  @NonNull
  public static ImWidgetMessageFileTransferViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.viewFileUpload;
      // The lookup only succeeds while the stub is still in the hierarchy.
      ViewStub viewFileUpload = ViewBindings.findChildViewById(rootView, id);
      if (viewFileUpload == null) {
        break missingId;
      }

      // The field keeps the stub reference even after inflating the stub replaces it in the
      // hierarchy.
      return new ImWidgetMessageFileTransferViewBinding((View) rootView, viewFileUpload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
