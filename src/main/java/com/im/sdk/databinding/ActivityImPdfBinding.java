/*
 * Holds typed references to the PDF activity layout: a ConstraintLayout root, a PDFViewPager and a
 * nested top-bar binding. Callers either inflate the layout, which then calls bind, or bind an
 * already inflated root. bind looks up each required child by id and throws if one is absent, so a
 * returned binding always has every field set.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.im.sdk.R;

import es.voghdev.pdfviewpager.library.PDFViewPager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityImPdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PDFViewPager pdfView;

  @NonNull
  public final ImViewTopBarBinding viewTopbar;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivityImPdfBinding(@NonNull ConstraintLayout rootView, @NonNull PDFViewPager pdfView,
      @NonNull ImViewTopBarBinding viewTopbar) {
    this.rootView = rootView;
    this.pdfView = pdfView;
    this.viewTopbar = viewTopbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, so parent only supplies layout params, then adds
   * the view itself when asked; parent must be non-null if attachToParent is true.
   */
  @NonNull
  public static ActivityImPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_im_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImPdfBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.pdfView;
      PDFViewPager pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      View viewTopbar;
      id = R.id.viewTopbar;
      viewTopbar = ViewBindings.findChildViewById(rootView, id);
      if (viewTopbar == null) {
        break missingId;
      }
      // The top bar has its own binding built from the found view, and that bind can throw in turn
      // if the top bar lacks its own children.
      ImViewTopBarBinding binding_viewTopbar = ImViewTopBarBinding.bind(viewTopbar);

      // The cast requires the layout root to be a ConstraintLayout; any other class throws
      // ClassCastException here.
      return new ActivityImPdfBinding((ConstraintLayout) rootView, pdfView, binding_viewTopbar);
    }
    // Example: if pdfView is found but viewTopbar is missing, id still holds R.id.viewTopbar here,
    // so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
