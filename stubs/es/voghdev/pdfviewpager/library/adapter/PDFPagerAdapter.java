// Stand-in for es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter, which no registry here serves.
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.io.IOException;

/**
 * Pages of a PDF file for a ViewPager, each rendered by Android's PdfRenderer into a bitmap at
 * twice the page's size. A file that cannot be opened (or a runtime without PdfRenderer's natives, such as
 * Robolectric's) gives no pages and goes to the error handler.
 */
public class PDFPagerAdapter extends PagerAdapter {
  private static final float RENDER_QUALITY = 2f;

  private final Context context;
  private ParcelFileDescriptor descriptor;
  private PdfRenderer renderer;

  private PDFPagerAdapter(Context context, String pdfPath, PdfErrorHandler errorHandler) {
    this.context = context;
    try {
      descriptor = ParcelFileDescriptor.open(new File(pdfPath), ParcelFileDescriptor.MODE_READ_ONLY);
      renderer = new PdfRenderer(descriptor);
    } catch (IOException | RuntimeException | LinkageError e) {
      close();
      if (errorHandler != null) {
        errorHandler.onPdfError(e);
      }
    }
  }

  @Override
  public int getCount() {
    return renderer == null ? 0 : renderer.getPageCount();
  }

  @NonNull
  @Override
  public Object instantiateItem(@NonNull ViewGroup container, int position) {
    ImageView view = new ImageView(context);
    view.setScaleType(ImageView.ScaleType.FIT_CENTER);
    view.setImageBitmap(renderPage(position));
    container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    return view;
  }

  private synchronized Bitmap renderPage(int position) {
    try (PdfRenderer.Page page = renderer.openPage(position)) {
      Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (page.getWidth() * RENDER_QUALITY)),
          Math.max(1, (int) (page.getHeight() * RENDER_QUALITY)), Bitmap.Config.ARGB_8888);
      bitmap.eraseColor(Color.WHITE);
      page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
      return bitmap;
    }
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    container.removeView((View) object);
  }

  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    return view == object;
  }

  /** Closes the renderer and the file; the adapter has no pages afterwards. */
  public void close() {
    if (renderer != null) {
      renderer.close();
      renderer = null;
    }
    if (descriptor != null) {
      try {
        descriptor.close();
      } catch (IOException ignored) {
        // Nothing more to release.
      }
      descriptor = null;
    }
  }

  public static class Builder {
    private final Context context;
    private String pdfPath = "";
    private PdfErrorHandler errorHandler;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder setPdfPath(String pdfPath) {
      this.pdfPath = pdfPath;
      return this;
    }

    public Builder setErrorHandler(PdfErrorHandler errorHandler) {
      this.errorHandler = errorHandler;
      return this;
    }

    public PDFPagerAdapter create() {
      return new PDFPagerAdapter(context, pdfPath, errorHandler);
    }
  }
}
