package com.gavin.com.library;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stands in for PowerfulStickyDecoration of the sticky-decoration library (com.gavin.com.library), which no
 * registry serves: a RecyclerView decoration that keeps one header view per group. Only the member the chat
 * list calls is here: clearCache(), which drops the cached header views so they are built again for the new
 * list.
 */
public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {

    private final SparseArray<View> headViewCache = new SparseArray<>();

    public void clearCache() {
        headViewCache.clear();
    }
}
