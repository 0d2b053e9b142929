/*
 * Binds a quoted-message block: a LinearLayoutCompat root holding a content text and a name text.
 * inflate builds the tree and passes the root to bind, which resolves both texts by id. The root
 * itself is also exposed as layoutQuoteMessage, so that field and getRoot() return the same
 * object.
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

public final class LayoutImMessageItemQuoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat layoutQuoteMessage;

  @NonNull
  public final AppCompatTextView tvQuoteMessageContent;

  @NonNull
  public final AppCompatTextView tvQuoteMessageName;

  private LayoutImMessageItemQuoteBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat layoutQuoteMessage,
      @NonNull AppCompatTextView tvQuoteMessageContent,
      @NonNull AppCompatTextView tvQuoteMessageName) {
    this.rootView = rootView;
    this.layoutQuoteMessage = layoutQuoteMessage;
    this.tvQuoteMessageContent = tvQuoteMessageContent;
    this.tvQuoteMessageName = tvQuoteMessageName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImMessageItemQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImMessageItemQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_im_message_item_quote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImMessageItemQuoteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    LinearLayoutCompat layoutQuoteMessage = (LinearLayoutCompat) rootView;

    // layoutQuoteMessage above is the root itself, cast rather than searched for, so it sits
    // outside the missing-view block and can never be reported as missing.
    int id;
    missingId: {
      // Content is looked up before name, so a layout lacking both reports tvQuoteMessageContent.
      id = R.id.tvQuoteMessageContent;
      AppCompatTextView tvQuoteMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (tvQuoteMessageContent == null) {
        break missingId;
      }

      id = R.id.tvQuoteMessageName;
      AppCompatTextView tvQuoteMessageName = ViewBindings.findChildViewById(rootView, id);
      if (tvQuoteMessageName == null) {
        break missingId;
      }

      // The root is cast again here and passed as both rootView and layoutQuoteMessage; both casts
      // need the layout's top element to be a LinearLayoutCompat.
      return new LayoutImMessageItemQuoteBinding((LinearLayoutCompat) rootView,
          layoutQuoteMessage, tvQuoteMessageContent, tvQuoteMessageName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
