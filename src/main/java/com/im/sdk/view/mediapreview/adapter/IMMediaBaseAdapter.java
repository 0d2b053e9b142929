/*
 * Adapts the shared MediaPreview strategy to a RecyclerView: both the item count and each item's
 * data come from the strategy. Binding stores each item's data and position as view tags, hands
 * rendering to the subclass's onBindView, and routes clicks to an optional media listener.
 */
package com.im.sdk.view.mediapreview.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.im.sdk.R;
import com.im.sdk.view.mediapreview.MediaPreview;
import com.im.sdk.view.mediapreview.listener.ImOnMediaListener;
import com.im.sdk.view.mediapreview.model.IMMediaVo;
import com.im.sdk.view.mediapreview.viewholder.IViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class IMMediaBaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements IViewHolder<VH> {
    public List<IMMediaVo> mDatas = new ArrayList<>();
    private VH mViewHolder;
    private ImOnMediaListener<IMMediaVo> mOnMediaListener;

    @Override
    public int getItemCount() {
        // With no strategy set, the list shows no items, so binding never reaches getData.
        if (MediaPreview.getInstance().getStrategy() == null)
            return 0;
        return MediaPreview.getInstance().getStrategy().totalCount();
    }

    public int getRealCount() {
        if (MediaPreview.getInstance().getStrategy() == null)
            return 0;
        return MediaPreview.getInstance().getStrategy().totalCount();

    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        // Keeps the most recently bound holder, which getViewHolder returns.
        mViewHolder = holder;
        final IMMediaVo data = getData(position);
                //处理边缘情况
        if (data == null)
            return;

        // These tags let the click listener set in onCreateViewHolder read the holder's current
        // item after reuse.
        holder.itemView.setTag(R.id.media_data_key, data);
        holder.itemView.setTag(R.id.media_pos_key, position);
        onBindView(holder, data, position, getRealCount());
        // When a listener exists, this replaces the tag-reading listener installed at creation.
        if (mOnMediaListener != null)
            holder.itemView.setOnClickListener(v -> mOnMediaListener.OnMediaClick(data, position));
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = onCreateHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            // The position tag is null until the holder is first bound, so earlier clicks are
            // ignored.
            if (mOnMediaListener != null && holder.itemView.getTag(R.id.media_pos_key) != null) {
                IMMediaVo data = (IMMediaVo) holder.itemView.getTag(R.id.media_data_key);
                int pos = (int) holder.itemView.getTag(R.id.media_pos_key);
                mOnMediaListener.OnMediaClick(data, pos);
            }
        });
        return holder;
    }

    public void setDatas(List<IMMediaVo> datas) {
        // A null list is stored as an empty list.
        if (datas == null)
            datas = new ArrayList<>();
        mDatas = datas;
        notifyDataSetChanged();
    }

    public IMMediaVo getData(int position) {
        return MediaPreview.getInstance().getStrategy().current(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so holders are never shared between positions.
        return position;
    }

    public VH getViewHolder() {
        return mViewHolder;
    }

    public void setOnMediaListener(ImOnMediaListener<IMMediaVo> onMediaListener) {
        mOnMediaListener = onMediaListener;
    }
}
