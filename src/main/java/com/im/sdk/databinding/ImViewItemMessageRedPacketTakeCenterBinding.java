/*
 * Gives typed access to the three views of the centred red packet take notice layout. inflate
 * attaches the layout to a parent and binds that parent. bind looks up an AppCompatImageView, an
 * AppCompatTextView and a LinearLayout in that order, and throws with the resource name of the
 * first one missing.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.R;

import java.util.Objects;

public final class ImViewItemMessageRedPacketTakeCenterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivRedPacketTakeCenterTag;

  @NonNull
  public final AppCompatTextView tvRedPacketTakeCenter;

  /**
   * Typed as LinearLayout despite its name; the lookup for it demands that class.
   */
  @NonNull
  public final LinearLayout tvRedPacketTakeCenterBox;

  private ImViewItemMessageRedPacketTakeCenterBinding(@NonNull View rootView,
      @NonNull AppCompatImageView ivRedPacketTakeCenterTag,
      @NonNull AppCompatTextView tvRedPacketTakeCenter,
      @NonNull LinearLayout tvRedPacketTakeCenterBox) {
    this.rootView = rootView;
    this.ivRedPacketTakeCenterTag = ivRedPacketTakeCenterTag;
    this.tvRedPacketTakeCenter = tvRedPacketTakeCenter;
    this.tvRedPacketTakeCenterBox = tvRedPacketTakeCenterBox;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImViewItemMessageRedPacketTakeCenterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks the parent before inflation, failing with the message "parent" if it is null.
    Objects.requireNonNull(parent, "parent");
    // Appends the layout's views to parent; bind then uses parent as root.
    inflater.inflate(R.layout.im_view_item_message_red_packet_take_center, parent);
    return bind(parent);
  }

  @NonNull
  public static ImViewItemMessageRedPacketTakeCenterBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.ivRedPacketTakeCenterTag;
      AppCompatImageView ivRedPacketTakeCenterTag = ViewBindings.findChildViewById(rootView, id);
      if (ivRedPacketTakeCenterTag == null) {
        break missingId;
      }

      id = R.id.tvRedPacketTakeCenter;
      AppCompatTextView tvRedPacketTakeCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvRedPacketTakeCenter == null) {
        break missingId;
      }

      id = R.id.tvRedPacketTakeCenterBox;
      // A child with this id that is not a LinearLayout throws ClassCastException here rather than
      // being reported as missing.
      LinearLayout tvRedPacketTakeCenterBox = ViewBindings.findChildViewById(rootView, id);
      if (tvRedPacketTakeCenterBox == null) {
        break missingId;
      }

      return new ImViewItemMessageRedPacketTakeCenterBinding(rootView, ivRedPacketTakeCenterTag,
          tvRedPacketTakeCenter, tvRedPacketTakeCenterBox);
    }
    // id holds whichever of the three ids broke the search; e.g. if only tvRedPacketTakeCenter is
    // absent, its name is reported and the box is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
