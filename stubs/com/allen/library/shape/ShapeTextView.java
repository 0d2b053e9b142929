// Stand-in for com.allen.library.shape.ShapeTextView (SuperTextView's shape views), which no registry here serves.
package com.allen.library.shape;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.allen.library.helper.ShapeBuilder;

/** A text view whose background shape is set through its {@link ShapeBuilder}. */
public class ShapeTextView extends AppCompatTextView {
  private final ShapeBuilder shapeBuilder = new ShapeBuilder();

  public ShapeTextView(Context context) {
    this(context, null);
  }

  public ShapeTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ShapeBuilder getShapeBuilder() {
    return shapeBuilder;
  }
}
