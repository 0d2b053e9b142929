// Stand-in for com.allen.library.shape.ShapeLinearLayout (SuperTextView's shape views), which no registry here serves.
package com.allen.library.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The root of pop_confirm; the SDK uses it only as a LinearLayout. */
public class ShapeLinearLayout extends LinearLayout {
  public ShapeLinearLayout(Context context) {
    this(context, null);
  }

  public ShapeLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
