/*
 * Binds the image transfer widget layout and exposes its five child views as typed fields: an
 * upload area with a circular progress view, a download area with a progress bar, and a transfer
 * progress view. inflate attaches the layout into a required parent and then binds against that
 * parent, so the binding's root is the parent itself, not a newly created view. bind looks up each
 * child by ID in turn. It throws a NullPointerException naming the first ID it cannot find.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import at.grabner.circleprogress.CircleProgressView;

import com.im.sdk.R;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("all")
public final class WidgetImMessageImageTransferViewBinding implements ViewBinding {
  private final View rootView;

  public final View tvMessageFileTransferProgress;

  public final FrameLayout viewImageDownload;

  public final ProgressBar viewImageDownloadProgress;

  public final ConstraintLayout viewImageUpload;

  public final CircleProgressView viewImageUploadProgress;

  private WidgetImMessageImageTransferViewBinding(View rootView,
      View tvMessageFileTransferProgress, FrameLayout viewImageDownload,
      ProgressBar viewImageDownloadProgress, ConstraintLayout viewImageUpload,
      CircleProgressView viewImageUploadProgress) {
    this.rootView = rootView;
    this.tvMessageFileTransferProgress = tvMessageFileTransferProgress;
    this.viewImageDownload = viewImageDownload;
    this.viewImageDownloadProgress = viewImageDownloadProgress;
    this.viewImageUpload = viewImageUpload;
    this.viewImageUploadProgress = viewImageUploadProgress;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static WidgetImMessageImageTransferViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The layout is attached straight into parent rather than returned on its own, which is why
    // parent must be non-null and why bind receives parent as the root.
    inflater.inflate(R.layout.widget_im_message_image_transfer_view, parent);
    return bind(parent);
  }

  public static WidgetImMessageImageTransferViewBinding bind(View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. When a break leaves the block, id still
    // holds the ID that failed, so the message below names exactly that view.
    missingId: {
      id = R.id.tvMessageFileTransferProgress;
      View tvMessageFileTransferProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageFileTransferProgress == null) {
        break missingId;
      }

      id = R.id.viewImageDownload;
      FrameLayout viewImageDownload = ViewBindings.findChildViewById(rootView, id);
      if (viewImageDownload == null) {
        break missingId;
      }

      id = R.id.viewImageDownloadProgress;
      ProgressBar viewImageDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewImageDownloadProgress == null) {
        break missingId;
      }

      id = R.id.viewImageUpload;
      ConstraintLayout viewImageUpload = ViewBindings.findChildViewById(rootView, id);
      if (viewImageUpload == null) {
        break missingId;
      }

      id = R.id.viewImageUploadProgress;
      CircleProgressView viewImageUploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewImageUploadProgress == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view, so no field of a constructed binding
      // is null.
      return new WidgetImMessageImageTransferViewBinding(rootView, tvMessageFileTransferProgress,
          viewImageDownload, viewImageDownloadProgress, viewImageUpload, viewImageUploadProgress);
    }
    // Runs only after a break. getResourceName turns the failed integer ID into its readable
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
