/*
 * Wraps the mini-app message item layout, whose root is itself an IMAppletsCardView, in a view
 * binding. The inflate overloads create the view and pass it to bind, which casts the root and
 * exposes it both through getRoot and as vAppletsCard.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.im.sdk.R;
import com.im.sdk.view.message.widget.IMAppletsCardView;

import androidx.viewbinding.ViewBinding;

public final class ChatImMessageMiniAppItemViewBinding implements ViewBinding {
  @NonNull
  private final IMAppletsCardView rootView;

  @NonNull
  public final IMAppletsCardView vAppletsCard;

  private ChatImMessageMiniAppItemViewBinding(@NonNull IMAppletsCardView rootView,
      @NonNull IMAppletsCardView vAppletsCard) {
    this.rootView = rootView;
    this.vAppletsCard = vAppletsCard;
  }

  @Override
  @NonNull
  public IMAppletsCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatImMessageMiniAppItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatImMessageMiniAppItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, while
    // parent still supplies layout params. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.chat_im_message_mini_app_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatImMessageMiniAppItemViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here, and both fields hold this same
    // object.
    IMAppletsCardView vAppletsCard = (IMAppletsCardView) rootView;

    return new ChatImMessageMiniAppItemViewBinding((IMAppletsCardView) rootView, vAppletsCard);
  }
}
