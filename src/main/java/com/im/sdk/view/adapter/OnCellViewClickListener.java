package com.im.sdk.view.adapter;

import android.view.View;

/**
 * Told of each touch on a cell of IMSimpleCellDelegateAdapter, with its position and item.
 */
public interface OnCellViewClickListener {
    void onItemViewClick(View view, int position, Object item);
}
