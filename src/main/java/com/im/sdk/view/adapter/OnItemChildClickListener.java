package com.im.sdk.view.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义 ViewHolder 里面 View 的点击
 */

public interface OnItemChildClickListener {
    /**
     * ViewHolder点击事件
     *
     * @param adapter Adapter
     * @param view    被点击的View
     * @param position 位置
     */
    void onItemChildClick(RecyclerView.Adapter adapter, View view, int position);
}
