package com.im.sdk.view.adapter;

import android.view.View;

/**
 * A click on a cell's item view: the view, its position, its item and whether it was a long click.
 */
public interface OnItemViewClickListener<T> {
    void onItemViewClick(View view, int position, T item, boolean isLongClick);
}
