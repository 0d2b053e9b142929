/*
 * Binds a small item layout whose LinearLayoutCompat root contains one plain View with the id
 * view. The inflate overloads create the item, optionally attach it to a parent and pass it to
 * bind. bind looks up that child by id and either wraps both views or throws a
 * NullPointerException naming the missing resource.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.R;

public final class ItemImContactBottomEmptyView1Binding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View view;

  private ItemImContactBottomEmptyView1Binding(@NonNull LinearLayoutCompat rootView,
      @NonNull View view) {
    this.rootView = rootView;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImContactBottomEmptyView1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImContactBottomEmptyView1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the item is returned itself; a true attachToParent needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.item_im_contact_bottom_empty_view_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImContactBottomEmptyView1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view;
      // The lookup's type is inferred as View, so a view of any class carrying this id is
      // accepted.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new ItemImContactBottomEmptyView1Binding((LinearLayoutCompat) rootView, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
