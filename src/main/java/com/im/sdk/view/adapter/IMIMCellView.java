/*
 * Holder that also records a view type and can look up its item from the adapter's submitted list.
 */
package com.im.sdk.view.adapter;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class IMIMCellView<T> extends IMCellViewHolder<T> {
    private int viewType;

    public IMIMCellView(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * This needs setAdapter to have been called, and the position must be inside the submitted
     * list.
     */
    public T getItem(int position) {
        return (T) getCurrentAdapter().getSubmitList().get(position);
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

}
