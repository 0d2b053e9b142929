// Stand-in for com.yqritc:recyclerview-flexibledivider (VerticalDividerItemDecoration), which no registry here serves.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Vertical lines after the items of a horizontal list, inset by a top and bottom margin. */
public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {
  private final int marginTop;
  private final int marginBottom;

  protected VerticalDividerItemDecoration(Builder builder) {
    super(builder);
    marginTop = builder.marginTop;
    marginBottom = builder.marginBottom;
  }

  @Override
  protected Rect getDividerBound(int position, RecyclerView parent, View child) {
    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
    int size = getDividerSize(position, parent, true);
    int top = parent.getPaddingTop() + marginTop;
    int bottom = parent.getHeight() - parent.getPaddingBottom() - marginBottom;
    int rightEdge = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
    int left = positionInsideItem ? rightEdge - size : rightEdge;
    return new Rect(left, top, left + size, bottom);
  }

  @Override
  protected void setItemOffsets(Rect outRect, int position, RecyclerView parent) {
    // This stub always reserves the divider's width after each item, unlike the library, which
    // reserves nothing when positionInsideItem is set and puts the space before the item in a
    // reverse layout.
    outRect.set(0, 0, getDividerSize(position, parent, true), 0);
  }

  public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
    int marginTop;
    int marginBottom;

    public Builder(Context context) {
      super(context);
    }

    public Builder margin(int topMargin, int bottomMargin) {
      marginTop = topMargin;
      marginBottom = bottomMargin;
      return this;
    }

    public Builder margin(int verticalMargin) {
      return margin(verticalMargin, verticalMargin);
    }

    public VerticalDividerItemDecoration build() {
      return new VerticalDividerItemDecoration(this);
    }
  }
}
