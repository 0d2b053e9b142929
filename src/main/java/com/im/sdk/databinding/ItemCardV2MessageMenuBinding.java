/*
 * Binds a menu item row whose LinearLayoutCompat root holds one title text view. inflate builds
 * the row, optionally adds it to a parent and passes the row to bind. bind finds the title by id
 * or throws a NullPointerException with its resource name.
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

public final class ItemCardV2MessageMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView tvCardMessageV2MenuTitle;

  private ItemCardV2MessageMenuBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView tvCardMessageV2MenuTitle) {
    this.rootView = rootView;
    this.tvCardMessageV2MenuTitle = tvCardMessageV2MenuTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardV2MessageMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardV2MessageMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the row take layout params from it without being
    // attached, and keeps the returned view the row itself.
    View root = inflater.inflate(R.layout.item_card_v2_message_menu, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardV2MessageMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvCardMessageV2MenuTitle;
      // Only one lookup, so a row without this id always fails with that id's name.
      AppCompatTextView tvCardMessageV2MenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardMessageV2MenuTitle == null) {
        break missingId;
      }

      // The row must be a LinearLayoutCompat; a root of another type throws ClassCastException
      // here.
      return new ItemCardV2MessageMenuBinding((LinearLayoutCompat) rootView,
          tvCardMessageV2MenuTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
