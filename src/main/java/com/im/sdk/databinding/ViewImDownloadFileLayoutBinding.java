/*
 * Builds the layout R.layout.view_im_download_file_layout, which holds an image, four text views,
 * an IMDownloadFileBtnView, two further text views, a ViewStub and an included top bar. inflate
 * builds the tree, and bind resolves each child by id in declaration order. bind delegates the top
 * bar's own children to ImViewTopBarBinding.bind. Any absent id stops binding with a
 * NullPointerException that names it, so a returned instance has every field set.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.im.sdk.R;
import com.im.sdk.view.downview.IMDownloadFileBtnView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewImDownloadFileLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout boxPlane;

  @NonNull
  public final AppCompatTextView downloadFailTextView;

  @NonNull
  public final AppCompatImageView fileLogoImg;

  @NonNull
  public final AppCompatTextView fileTv;

  @NonNull
  public final AppCompatTextView tvFileSize;

  @NonNull
  public final IMDownloadFileBtnView viewDownloadFileTransfer;

  @NonNull
  public final ViewStub viewStub;

  /**
   * This field holds a nested binding for the included top bar rather than the bar view itself.
   */
  @NonNull
  public final ImViewTopBarBinding viewTopbar;

  @NonNull
  public final AppCompatTextView wifiTextViewContent;

  @NonNull
  public final AppCompatTextView wifiTextViewTitle;

  private ViewImDownloadFileLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout boxPlane, @NonNull AppCompatTextView downloadFailTextView,
      @NonNull AppCompatImageView fileLogoImg, @NonNull AppCompatTextView fileTv,
      @NonNull AppCompatTextView tvFileSize,
      @NonNull IMDownloadFileBtnView viewDownloadFileTransfer, @NonNull ViewStub viewStub,
      @NonNull ImViewTopBarBinding viewTopbar, @NonNull AppCompatTextView wifiTextViewContent,
      @NonNull AppCompatTextView wifiTextViewTitle) {
    this.rootView = rootView;
    this.boxPlane = boxPlane;
    this.downloadFailTextView = downloadFailTextView;
    this.fileLogoImg = fileLogoImg;
    this.fileTv = fileTv;
    this.tvFileSize = tvFileSize;
    this.viewDownloadFileTransfer = viewDownloadFileTransfer;
    this.viewStub = viewStub;
    this.viewTopbar = viewTopbar;
    this.wifiTextViewContent = wifiTextViewContent;
    this.wifiTextViewTitle = wifiTextViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImDownloadFileLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImDownloadFileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params during inflation; attaching to it is a separate addView
    // step that depends on attachToParent.
    View root = inflater.inflate(R.layout.view_im_download_file_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImDownloadFileLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as boxPlane, so no id check is needed for it. A root of another class
      // fails this cast first.
      ConstraintLayout boxPlane = (ConstraintLayout) rootView;

      id = R.id.downloadFailTextView;
      AppCompatTextView downloadFailTextView = ViewBindings.findChildViewById(rootView, id);
      if (downloadFailTextView == null) {
        break missingId;
      }

      id = R.id.fileLogoImg;
      AppCompatImageView fileLogoImg = ViewBindings.findChildViewById(rootView, id);
      if (fileLogoImg == null) {
        break missingId;
      }

      id = R.id.fileTv;
      AppCompatTextView fileTv = ViewBindings.findChildViewById(rootView, id);
      if (fileTv == null) {
        break missingId;
      }

      id = R.id.tvFileSize;
      AppCompatTextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.viewDownloadFileTransfer;
      // The lookup result is cast to IMDownloadFileBtnView on assignment. A different widget under
      // this id throws ClassCastException, not the missing-id error.
      IMDownloadFileBtnView viewDownloadFileTransfer = ViewBindings.findChildViewById(rootView, id);
      if (viewDownloadFileTransfer == null) {
        break missingId;
      }

      id = R.id.viewStub;
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      id = R.id.viewTopbar;
      // The top bar is found as a plain View so it can be handed to the nested binding below. Only
      // its presence is checked here.
      View viewTopbar = ViewBindings.findChildViewById(rootView, id);
      if (viewTopbar == null) {
        break missingId;
      }
      // The include is bound in the middle of the sequence. Whatever ImViewTopBarBinding.bind
      // raises for the bar's own children surfaces before wifiTextViewContent and
      // wifiTextViewTitle are looked up.
      ImViewTopBarBinding binding_viewTopbar = ImViewTopBarBinding.bind(viewTopbar);

      id = R.id.wifiTextViewContent;
      AppCompatTextView wifiTextViewContent = ViewBindings.findChildViewById(rootView, id);
      if (wifiTextViewContent == null) {
        break missingId;
      }

      id = R.id.wifiTextViewTitle;
      // This is the last lookup. If only this view is absent, id still holds
      // R.id.wifiTextViewTitle when the block is left.
      AppCompatTextView wifiTextViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (wifiTextViewTitle == null) {
        break missingId;
      }

      return new ViewImDownloadFileLayoutBinding((ConstraintLayout) rootView, boxPlane,
          downloadFailTextView, fileLogoImg, fileTv, tvFileSize, viewDownloadFileTransfer, viewStub,
          binding_viewTopbar, wifiTextViewContent, wifiTextViewTitle);
    }
    // id is the last value assigned before the break, so the message names exactly the lookup that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
