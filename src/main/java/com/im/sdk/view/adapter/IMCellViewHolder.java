/*
 * Base holder for list rows. It keeps a link back to its adapter and an optional click listener.
 * Subclasses must implement onBind. The payload variant does nothing unless overridden.
 */
package com.im.sdk.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

abstract class IMCellViewHolder<T> extends RecyclerView.ViewHolder {

    private IMSimpleCellDelegateAdapter adapter;
    private OnItemViewClickListener<T> mItemViewClickListener;

    /**
     * Clicks are forwarded only when a listener has been set. Otherwise they are silently dropped.
     */
    public void onItemViewClick(View view, int position, T item, boolean isLongClick) {
        if (mItemViewClickListener != null)
            mItemViewClickListener.onItemViewClick(view, position, item, isLongClick);
    }


    /**
     * The short form always reports a normal click (isLongClick false).
     */
    public void onItemViewClick(View view, int position, T item) {
        //回调点击事件
        onItemViewClick(view, position, item, false);
    }


    public abstract void onBind(T model, int position);

    public void onBind(T item, int position, List<Object> payloads) {
        //局部刷新使用
    }

    /**
     * This must be called before getCurrentAdapter is used, since nothing else assigns the
     * adapter.
     */
    public void setAdapter(IMSimpleCellDelegateAdapter adapter) {
        this.adapter = adapter;
    }

    public IMCellViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public Resources getResources() {
        return getContext().getResources();
    }

    public IMSimpleCellDelegateAdapter getCurrentAdapter() {
        return adapter;
    }

    /**
     * A new listener replaces any earlier one. Passing null turns forwarding off.
     */
    public void setOnItemViewClickListener(OnItemViewClickListener<T> listener) {
        mItemViewClickListener=listener;
    }
}
