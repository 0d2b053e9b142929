/*
 * Binds the view-transition layout into a touch layout and two further views, inflating its
 * content straight into a required parent that then serves as root. bind checks the three ids in a
 * fixed order and throws on the first absent one, so a returned binding has all fields set. It
 * follows the pager variant without the list, loading view and stub, and types the two preview
 * children only as View.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.im.sdk.R;
import com.im.sdk.view.mediapreview.pager_transition.IMMatrixTouchEventLayout;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BaseImViewTransitionLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final IMMatrixTouchEventLayout baseMatrixLayout;

  /**
   * Kept as View, so any view class with this id is accepted; callers that need a specific type
   * must cast.
   */
  @NonNull
  public final View basePreviewView;

  @NonNull
  public final View previewViewImage;

  private BaseImViewTransitionLayoutBinding(@NonNull View rootView,
      @NonNull IMMatrixTouchEventLayout baseMatrixLayout, @NonNull View basePreviewView,
      @NonNull View previewViewImage) {
    this.rootView = rootView;
    this.baseMatrixLayout = baseMatrixLayout;
    this.basePreviewView = basePreviewView;
    this.previewViewImage = previewViewImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseImViewTransitionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent before inflation, since the content needs a container to be added to.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.base_im_view_transition_layout, parent);
    // inflate has already attached the content, so parent, not a fresh view, becomes the binding's
    // root.
    return bind(parent);
  }

  @NonNull
  public static BaseImViewTransitionLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.base_matrix_layout;
      IMMatrixTouchEventLayout baseMatrixLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseMatrixLayout == null) {
        break missingId;
      }

      id = R.id.base_preview_view;
      View basePreviewView = ViewBindings.findChildViewById(rootView, id);
      if (basePreviewView == null) {
        break missingId;
      }

      id = R.id.preview_view_image;
      View previewViewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewViewImage == null) {
        break missingId;
      }

      return new BaseImViewTransitionLayoutBinding(rootView, baseMatrixLayout, basePreviewView,
          previewViewImage);
    }
    // Example: with the first two views found but preview_view_image missing, id stays at
    // R.id.preview_view_image and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
