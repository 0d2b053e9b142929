// Stand-in for com.yqritc:recyclerview-flexibledivider (HorizontalDividerItemDecoration), which no registry here serves.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Horizontal lines below the items of a vertical list, inset by a left and right margin. */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {
  private final int marginLeft;
  private final int marginRight;

  protected HorizontalDividerItemDecoration(Builder builder) {
    super(builder);
    marginLeft = builder.marginLeft;
    marginRight = builder.marginRight;
  }

  @Override
  protected Rect getDividerBound(int position, RecyclerView parent, View child) {
    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
    int size = getDividerSize(position, parent, false);
    int left = parent.getPaddingLeft() + marginLeft;
    int right = parent.getWidth() - parent.getPaddingRight() - marginRight;
    int bottomEdge = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
    int top = positionInsideItem ? bottomEdge - size : bottomEdge;
    return new Rect(left, top, right, top + size);
  }

  @Override
  protected void setItemOffsets(Rect outRect, int position, RecyclerView parent) {
    // This stub always reserves the divider's size below each item, unlike the library, which
    // reserves nothing when positionInsideItem is set and puts the space above the item in a
    // reverse layout.
    outRect.set(0, 0, 0, getDividerSize(position, parent, false));
  }

  public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
    int marginLeft;
    int marginRight;

    public Builder(Context context) {
      super(context);
    }

    public Builder margin(int leftMargin, int rightMargin) {
      marginLeft = leftMargin;
      marginRight = rightMargin;
      return this;
    }

    public Builder margin(int horizontalMargin) {
      return margin(horizontalMargin, horizontalMargin);
    }

    public HorizontalDividerItemDecoration build() {
      return new HorizontalDividerItemDecoration(this);
    }
  }
}
