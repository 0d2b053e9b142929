/*
 * Binds R.layout.layout_im_pdf, whose views are an error image, a PDFViewPager and a ViewStub.
 * Unlike a standalone layout, inflate requires a parent, inflates straight into it and binds the
 * parent itself, so getRoot returns that container. bind checks the three children in order and
 * throws on the first one absent.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.R;

import es.voghdev.pdfviewpager.library.PDFViewPager;

import java.util.Objects;

public final class LayoutImPdfBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView imageLoadErrorView;

  @NonNull
  public final PDFViewPager pdfView;

  @NonNull
  public final ViewStub viewStub;

  private LayoutImPdfBinding(@NonNull View rootView,
      @NonNull AppCompatImageView imageLoadErrorView, @NonNull PDFViewPager pdfView,
      @NonNull ViewStub viewStub) {
    this.rootView = rootView;
    this.imageLoadErrorView = imageLoadErrorView;
    this.pdfView = pdfView;
    this.viewStub = viewStub;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImPdfBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout's views are added to it directly and the parent then
    // serves as the binding's root.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to a non-null parent, so the new views become children of
    // the parent.
    inflater.inflate(R.layout.layout_im_pdf, parent);
    // The parent, not any view of the layout, becomes rootView, so the lookups below search the
    // container.
    return bind(parent);
  }

  @NonNull
  public static LayoutImPdfBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the exception names the missing one.
    int id;
    missingId: {
      id = R.id.imageLoadErrorView;
      AppCompatImageView imageLoadErrorView = ViewBindings.findChildViewById(rootView, id);
      if (imageLoadErrorView == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFViewPager pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.viewStub;
      // An inflated ViewStub replaces itself in the view hierarchy. Calling bind again after
      // viewStub.inflate() would therefore fail at this lookup.
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      return new LayoutImPdfBinding(rootView, imageLoadErrorView, pdfView, viewStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
