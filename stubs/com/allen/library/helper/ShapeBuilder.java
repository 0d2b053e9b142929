// Stand-in for the shape builder of com.allen.library (SuperTextView's shape views), which no registry here serves.
package com.allen.library.helper;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** Collects a background shape and paints it on a view with {@link #into(View)}. */
public class ShapeBuilder {
  private int strokeColor = Color.TRANSPARENT;

  public ShapeBuilder setShapeStrokeColor(int color) {
    strokeColor = color;
    return this;
  }

  /** Sets the view's background to a clear rectangle with a 1dp stroke of the stroke colour. */
  public void into(View view) {
    if (view == null) {
      return;
    }
    GradientDrawable drawable = new GradientDrawable();
    drawable.setShape(GradientDrawable.RECTANGLE);
    drawable.setColor(Color.TRANSPARENT);
    int strokeWidth = Math.round(view.getResources().getDisplayMetrics().density);
    drawable.setStroke(strokeWidth, strokeColor);
    view.setBackground(drawable);
  }
}
