/*
 * Binds a single-page photo layout whose FrameLayout root holds one PhotoView. baseItemLayout is
 * the root itself, and basePhotoView is the only child that is looked up. inflate loads the
 * resource and calls bind, which throws a NullPointerException naming the id if the photo view is
 * absent.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.im.sdk.R;
import com.im.sdk.view.mediapreview.widget.photoview.PhotoView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutImBaseItemSinglePhotoPagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout baseItemLayout;

  @NonNull
  public final PhotoView basePhotoView;

  private LayoutImBaseItemSinglePhotoPagerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout baseItemLayout, @NonNull PhotoView basePhotoView) {
    this.rootView = rootView;
    this.baseItemLayout = baseItemLayout;
    this.basePhotoView = basePhotoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImBaseItemSinglePhotoPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout attributes have no
    // container to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImBaseItemSinglePhotoPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root even though attaching is left to the check below.
    View root = inflater.inflate(R.layout.layout_im_base_item_single_photo_pager, parent, false);
    // Attaching needs a non-null parent, which the nullable parameter does not enforce.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImBaseItemSinglePhotoPagerBinding bind(@NonNull View rootView) {
    // The root is cast before the lookup, so a root that is not a FrameLayout throws
    // ClassCastException even when the photo view exists; baseItemLayout and getRoot then share
    // that one object.
    FrameLayout baseItemLayout = (FrameLayout) rootView;

    int id = R.id.base_photo_view;
    // The lookup searches below the root, so the photo view must be a descendant, not the root
    // itself.
    PhotoView basePhotoView = (PhotoView) ViewBindings.findChildViewById(rootView, id);
    if (basePhotoView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LayoutImBaseItemSinglePhotoPagerBinding((FrameLayout) rootView, baseItemLayout,
        basePhotoView);
  }
}
