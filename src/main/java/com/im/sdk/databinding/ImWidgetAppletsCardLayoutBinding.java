/*
 * Binds seven child views of a card layout that is merged into a caller's parent rather than given
 * its own returned root. inflate checks the parent, adds the layout's views to it and binds the
 * parent. As a result, getRoot returns that parent and the card's views are looked up beneath it.
 * bind checks the text, image, logo and sending-status views in a fixed order, and the first
 * missing one aborts binding with a NullPointerException naming its resource. No overload inflates
 * without a parent.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.R;
import com.im.sdk.view.message.widget.IMAppletMessageImageView;
import com.im.sdk.view.message.widget.IMAppletMessageLogoView;
import com.im.sdk.view.message.widget.IMMessageSendingView;

import java.util.Objects;

public final class ImWidgetAppletsCardLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView descView;

  @NonNull
  public final IMAppletMessageImageView ivAppletsCover;

  @NonNull
  public final IMAppletMessageLogoView ivAppletsLogo;

  @NonNull
  public final IMMessageSendingView messageStatusImg;

  @NonNull
  public final AppCompatTextView messageTimeTv;

  @NonNull
  public final AppCompatTextView tvAppletsDesc;

  @NonNull
  public final AppCompatTextView tvAppletsName;

  private ImWidgetAppletsCardLayoutBinding(@NonNull View rootView,
      @NonNull AppCompatTextView descView, @NonNull IMAppletMessageImageView ivAppletsCover,
      @NonNull IMAppletMessageLogoView ivAppletsLogo,
      @NonNull IMMessageSendingView messageStatusImg, @NonNull AppCompatTextView messageTimeTv,
      @NonNull AppCompatTextView tvAppletsDesc, @NonNull AppCompatTextView tvAppletsName) {
    this.rootView = rootView;
    this.descView = descView;
    this.ivAppletsCover = ivAppletsCover;
    this.ivAppletsLogo = ivAppletsLogo;
    this.messageStatusImg = messageStatusImg;
    this.messageTimeTv = messageTimeTv;
    this.tvAppletsDesc = tvAppletsDesc;
    this.tvAppletsName = tvAppletsName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImWidgetAppletsCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating, so a null parent fails right here with the message "parent".
    Objects.requireNonNull(parent, "parent");
    // The return value, which is the parent itself, is ignored; bind then finds the newly added
    // views by id beneath the parent.
    inflater.inflate(R.layout.im_widget_applets_card_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ImWidgetAppletsCardLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which the error below reports.
    int id;
    missingId: {
      id = R.id.descView;
      // findChildViewById walks the parent's children in index order and returns the first match.
      // If the parent already held a view with one of these ids before inflating, that earlier
      // view is bound instead of the card's own.
      AppCompatTextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.ivAppletsCover;
      IMAppletMessageImageView ivAppletsCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAppletsCover == null) {
        break missingId;
      }

      id = R.id.ivAppletsLogo;
      IMAppletMessageLogoView ivAppletsLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAppletsLogo == null) {
        break missingId;
      }

      id = R.id.messageStatusImg;
      IMMessageSendingView messageStatusImg = ViewBindings.findChildViewById(rootView, id);
      if (messageStatusImg == null) {
        break missingId;
      }

      id = R.id.messageTimeTv;
      AppCompatTextView messageTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTimeTv == null) {
        break missingId;
      }

      id = R.id.tvAppletsDesc;
      AppCompatTextView tvAppletsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAppletsDesc == null) {
        break missingId;
      }

      id = R.id.tvAppletsName;
      AppCompatTextView tvAppletsName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppletsName == null) {
        break missingId;
      }

      // The (View) cast only keeps the static type broad; any root type passes, unlike bindings
      // that require a specific layout class.
      return new ImWidgetAppletsCardLayoutBinding((View) rootView, descView, ivAppletsCover,
          ivAppletsLogo, messageStatusImg, messageTimeTv, tvAppletsDesc, tvAppletsName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
