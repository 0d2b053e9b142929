/*
 * Binds the translation status row of a text message item: a loading indicator and a description
 * text inside a LinearLayoutCompat root. inflate builds the view from
 * R.layout.layout_im_message_text_item_translate_desp and hands it to bind. bind resolves the
 * children in a fixed order and either returns a binding holding all of them or throws, naming the
 * first absent id.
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
import com.im.sdk.view.base.IMLoadingView;

public final class LayoutImMessageTextItemTranslateDespBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final IMLoadingView imTranslateLoading;

  @NonNull
  public final AppCompatTextView translateDes;

  @NonNull
  public final LinearLayoutCompat translateDesLayout;

  private LayoutImMessageTextItemTranslateDespBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull IMLoadingView imTranslateLoading, @NonNull AppCompatTextView translateDes,
      @NonNull LinearLayoutCompat translateDesLayout) {
    this.rootView = rootView;
    this.imTranslateLoading = imTranslateLoading;
    this.translateDes = translateDes;
    this.translateDesLayout = translateDesLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImMessageTextItemTranslateDespBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, the only combination that needs no
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImMessageTextItemTranslateDespBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root instead of the parent, so
    // bind receives the right view. The optional attach is done by addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_im_message_text_item_translate_desp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImMessageTextItemTranslateDespBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the exception names the missing one.
    int id;
    missingId: {
      id = R.id.imTranslateLoading;
      IMLoadingView imTranslateLoading = ViewBindings.findChildViewById(rootView, id);
      if (imTranslateLoading == null) {
        break missingId;
      }

      // Example: if imTranslateLoading is found but translateDes is not, id now holds
      // R.id.translateDes. The break skips construction, and the thrown message names
      // translateDes.
      id = R.id.translateDes;
      AppCompatTextView translateDes = ViewBindings.findChildViewById(rootView, id);
      if (translateDes == null) {
        break missingId;
      }

      // translateDesLayout is the root itself, so this field and getRoot() return the same
      // LinearLayoutCompat.
      LinearLayoutCompat translateDesLayout = (LinearLayoutCompat) rootView;

      return new LayoutImMessageTextItemTranslateDespBinding((LinearLayoutCompat) rootView,
          imTranslateLoading, translateDes, translateDesLayout);
    }
    // getResourceName turns the numeric value left in id back into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
