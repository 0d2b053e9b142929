// Stand-in for com.yqritc:recyclerview-flexibledivider (FlexibleDividerDecoration), which no registry here serves.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider after each item of a RecyclerView, by colour or drawable, each of which (and the
 * size and visibility) may be chosen per position. Without a colour or drawable the theme's
 * android:listDivider is used.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {
  private static final int DEFAULT_SIZE = 2;

  public interface VisibilityProvider {
    boolean shouldHideDivider(int position, RecyclerView parent);
  }

  public interface ColorProvider {
    int dividerColor(int position, RecyclerView parent);
  }

  public interface DrawableProvider {
    Drawable drawableProvider(int position, RecyclerView parent);
  }

  public interface SizeProvider {
    int dividerSize(int position, RecyclerView parent);
  }

  protected final VisibilityProvider visibilityProvider;
  protected final ColorProvider colorProvider;
  protected final DrawableProvider drawableProvider;
  protected final SizeProvider sizeProvider;
  protected final boolean showLastDivider;
  protected final boolean positionInsideItem;
  private final Paint paint = new Paint();

  protected FlexibleDividerDecoration(Builder<?> builder) {
    visibilityProvider = builder.visibilityProvider;
    showLastDivider = builder.showLastDivider;
    positionInsideItem = builder.positionInsideItem;
    sizeProvider = builder.sizeProvider;
    colorProvider = builder.colorProvider;
    if (builder.drawableProvider == null && builder.colorProvider == null) {
      TypedArray a = builder.context.obtainStyledAttributes(new int[] {android.R.attr.listDivider});
      Drawable divider = a.getDrawable(0);
      a.recycle();
      drawableProvider = (position, parent) -> divider;
    } else {
      drawableProvider = builder.drawableProvider;
    }
  }

  @Override
  public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    for (int i = 0; i < parent.getChildCount(); i++) {
      View child = parent.getChildAt(i);
      int position = parent.getChildAdapterPosition(child);
      if (!hasDivider(position, parent)) {
        continue;
      }
      Rect bounds = getDividerBound(position, parent, child);
      if (drawableProvider != null) {
        Drawable drawable = drawableProvider.drawableProvider(position, parent);
        if (drawable != null) {
          drawable.setBounds(bounds);
          drawable.draw(c);
        }
      } else {
        paint.setColor(colorProvider.dividerColor(position, parent));
        c.drawRect(bounds, paint);
      }
    }
  }

  @Override
  public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
      @NonNull RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);
    if (!hasDivider(position, parent) || positionInsideItem) {
      outRect.set(0, 0, 0, 0);
      return;
    }
    setItemOffsets(outRect, position, parent);
  }

  private boolean hasDivider(int position, RecyclerView parent) {
    RecyclerView.Adapter<?> adapter = parent.getAdapter();
    if (position == RecyclerView.NO_POSITION || adapter == null) {
      return false;
    }
    // Only the final adapter item loses its divider here; the library also leaves out the dividers
    // of every item in the last row when the RecyclerView uses a GridLayoutManager.
    if (!showLastDivider && position >= adapter.getItemCount() - 1) {
      return false;
    }
    return visibilityProvider == null || !visibilityProvider.shouldHideDivider(position, parent);
  }

  /** The thickness at position: the size given, else the drawable's own, else 2px. */
  protected int getDividerSize(int position, RecyclerView parent, boolean vertical) {
    if (sizeProvider != null) {
      return sizeProvider.dividerSize(position, parent);
    }
    if (drawableProvider != null) {
      Drawable drawable = drawableProvider.drawableProvider(position, parent);
      int own = drawable == null ? -1 : vertical ? drawable.getIntrinsicWidth() : drawable.getIntrinsicHeight();
      if (own > 0) {
        return own;
      }
    }
    return DEFAULT_SIZE;
  }

  protected abstract Rect getDividerBound(int position, RecyclerView parent, View child);

  protected abstract void setItemOffsets(Rect outRect, int position, RecyclerView parent);

  @SuppressWarnings("unchecked")
  public static class Builder<T extends Builder<T>> {
    final Context context;
    VisibilityProvider visibilityProvider;
    ColorProvider colorProvider;
    DrawableProvider drawableProvider;
    SizeProvider sizeProvider;
    boolean showLastDivider;
    boolean positionInsideItem;

    public Builder(Context context) {
      this.context = context;
    }

    public T color(int color) {
      return colorProvider((position, parent) -> color);
    }

    public T drawable(int id) {
      return drawable(ContextCompat.getDrawable(context, id));
    }

    public T drawable(Drawable drawable) {
      return drawableProvider((position, parent) -> drawable);
    }

    public T size(int size) {
      return sizeProvider((position, parent) -> size);
    }

    /** A colour replaces any drawable set before, and the other way round. */
    public T colorProvider(ColorProvider provider) {
      colorProvider = provider;
      drawableProvider = null;
      return (T) this;
    }

    public T drawableProvider(DrawableProvider provider) {
      drawableProvider = provider;
      colorProvider = null;
      return (T) this;
    }

    public T sizeProvider(SizeProvider provider) {
      sizeProvider = provider;
      return (T) this;
    }

    public T visibilityProvider(VisibilityProvider provider) {
      visibilityProvider = provider;
      return (T) this;
    }

    public T showLastDivider() {
      showLastDivider = true;
      return (T) this;
    }

    /** Inside: the divider covers the item's bottom (or end) edge and takes no room of its own. */
    public T positionInsideItem(boolean positionInsideItem) {
      this.positionInsideItem = positionInsideItem;
      return (T) this;
    }
  }
}
