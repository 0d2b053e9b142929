// Stand-in for es.voghdev.pdfviewpager (PDFViewPager), which no registry here serves.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager that shows one PDF page per item, given a PDFPagerAdapter. */
public class PDFViewPager extends ViewPager {
  public PDFViewPager(Context context) {
    super(context);
  }

  public PDFViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
