/*
 * Gives typed access to the one ivAppletLogo view of the applet logo layout. inflate adds that
 * layout to a container and binds the container. bind fails with the id's resource name when no
 * IMImageView child with that id exists under the root.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.R;
import com.im.sdk.view.image.IMImageView;

import java.util.Objects;

public final class ImViewAppletMessageLogoLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final IMImageView ivAppletLogo;

  private ImViewAppletMessageLogoLayoutBinding(@NonNull View rootView,
      @NonNull IMImageView ivAppletLogo) {
    this.rootView = rootView;
    this.ivAppletLogo = ivAppletLogo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImViewAppletMessageLogoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent" before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // Attaches the views to parent, so getRoot later returns that container, not the layout's own
    // top view.
    inflater.inflate(R.layout.im_view_applet_message_logo_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ImViewAppletMessageLogoLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.ivAppletLogo;
      // A matching child of another class throws ClassCastException here instead of being reported
      // as missing.
      IMImageView ivAppletLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAppletLogo == null) {
        break missingId;
      }

      return new ImViewAppletMessageLogoLayoutBinding(rootView, ivAppletLogo);
    }
    // With a single lookup, id here is always R.id.ivAppletLogo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
