/*
 * Binds the pager-transition layout's six children into fields: a touch layout, two PreviewViews,
 * a RecyclerView, a loading view and a ViewStub. Unlike the bindings with an attachToParent flag,
 * inflate takes a required parent and adds the layout's content straight into it, so parent
 * becomes the root and bind searches parent for the children. Each child is looked up in a fixed
 * order, and the first absent one ends binding with an exception, so a returned object has every
 * field non-null.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.im.sdk.R;
import com.im.sdk.view.base.IMLoadingView;
import com.im.sdk.view.mediapreview.pager_transition.IMMatrixTouchEventLayout;
import com.im.sdk.view.mediapreview.view.PreviewView;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BaseImPagerTransitionLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final IMMatrixTouchEventLayout baseMatrixLayout;

  @NonNull
  public final PreviewView basePreviewView;

  @NonNull
  public final RecyclerView baseRecyclerView;

  @NonNull
  public final IMLoadingView loadingView;

  @NonNull
  public final PreviewView previewViewImage;

  @NonNull
  public final ViewStub viewStub;

  private BaseImPagerTransitionLayoutBinding(@NonNull View rootView,
      @NonNull IMMatrixTouchEventLayout baseMatrixLayout,
      @NonNull PreviewView basePreviewView, @NonNull RecyclerView baseRecyclerView,
      @NonNull IMLoadingView loadingView, @NonNull PreviewView previewViewImage,
      @NonNull ViewStub viewStub) {
    this.rootView = rootView;
    this.baseMatrixLayout = baseMatrixLayout;
    this.basePreviewView = basePreviewView;
    this.baseRecyclerView = baseRecyclerView;
    this.loadingView = loadingView;
    this.previewViewImage = previewViewImage;
    this.viewStub = viewStub;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attachToParent flag: this inflate always attaches, and the view returned by the
   * inflater is ignored because bind works from parent.
   */
  @NonNull
  public static BaseImPagerTransitionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with a message naming parent, before anything is inflated into a null container.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.base_im_pager_transition_layout, parent);
    // The binding's root is parent itself, not a newly created view.
    return bind(parent);
  }

  @NonNull
  public static BaseImPagerTransitionLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.base_matrix_layout;
      IMMatrixTouchEventLayout baseMatrixLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseMatrixLayout == null) {
        break missingId;
      }

      id = R.id.base_preview_view;
      PreviewView basePreviewView = ViewBindings.findChildViewById(rootView, id);
      if (basePreviewView == null) {
        break missingId;
      }

      id = R.id.base_recycler_view;
      RecyclerView baseRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (baseRecyclerView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      IMLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.preview_view_image;
      PreviewView previewViewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewViewImage == null) {
        break missingId;
      }

      // The ViewStub is bound unexpanded; once it is inflated it removes itself from the
      // hierarchy, so this reference then no longer sits in the tree.
      id = R.id.viewStub;
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      return new BaseImPagerTransitionLayoutBinding(rootView, baseMatrixLayout, basePreviewView,
          baseRecyclerView, loadingView, previewViewImage, viewStub);
    }
    // Example: with the first two views present but base_recycler_view absent, id here is
    // R.id.base_recycler_view and the thrown message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
