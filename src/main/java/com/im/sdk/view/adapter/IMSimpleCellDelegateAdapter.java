/*
 * Renders a mixed list of models in a RecyclerView, with an optional trailing load-more row and an
 * optional blank foot row. The Builder registers cell creators in a map keyed by String.
 * getItemViewType asks each registered type whether it matches the item and returns that type's
 * index in the map, and onCreateViewHolder reads the creator back by that index. Load-more state
 * is split between the status held by mIloadView and the flags mLoading, loadMoreNext and
 * mGoneLoadMore. Each bind near the end calls onLoadMore, and the caller must answer with
 * appendList, submitList, loadMoreComplete, loadMoreFail or loadMoreEnd.
 */
package com.im.sdk.view.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.DiffUtil;

import com.im.sdk.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * CellView 的适配器
 */
@SuppressWarnings("unchecked")
public class IMSimpleCellDelegateAdapter extends RecyclerView.Adapter<IMCellViewHolder> {

    /**
     * 空CellView 类型
     */
    public static final int ITEM_TYPE_NULL = Integer.MAX_VALUE - 3;
    /**
     * Both special view types sit just below Integer.MAX_VALUE, so they cannot collide with normal
     * view types, which are small map indexes counted from 0.
     */
    public static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;

    /**
     * A normal cell's view type is its index in this map, so getItemViewType and normalItemView
     * depend on the same index ordering.
     */
    private ArrayMap<String, IMCellTypes> mCellTypes;


    /**
     * When null there is no load-more row: getLoadMoreViewCount returns 0, and hasLoadMore and
     * showLoadMore return false.
     */
    private IMILoadView mIloadView;

    private RequestLoadMoreListener requestLoadMoreListener;
    /**
     * The row is dropped from the count only while mGoneLoadMore is true and loadMoreNext is
     * false, which is the state loadMoreEnd(true) leaves. Any completion sets loadMoreNext back to
     * true.
     */
    private boolean loadMoreNext;
    private boolean mGoneLoadMore;
    /**
     * mLoading blocks a second onLoadMore until a completion, failure or end clears it.
     * enableLoadMore is switched on during construction only when a load view was given.
     */
    private boolean mLoading, enableLoadMore;
    /**
     * How many rows before the load-more row a bind must reach to start loading.
     */
    private int mPreLoadNumber = 1;
    /**
     * When true, each list replacement or append adds a String element at the end, which is
     * rendered as a blank foot row.
     */
    private boolean isHaveFootView = false;
    private OnCellViewClickListener mOnCellViewClickListener;
    /**
     * The caller's lookup, used by the lookup installed in onAttachedToRecyclerView for every row
     * except the load-more row.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup;

    /**
     * Returns early unless a row exists, the status is 1, a load view is set and loading is
     * enabled. Otherwise it checks the position threshold and switches the status to 2 so later
     * binds skip.
     */
    private void autoLoadMore(int position) {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        if (mIloadView.getLoadMoreStatus() != 1) {
            return;
        }
        if (!hasLoadMore()) {
            return;     //没有加载更多
        }
        if (!enableLoadMore) {
            return; //true当要自动加载时
        }
        // Example with 10 data items plus the row and a preload of 1: getItemCount is 11, so the
        // threshold is 11 - 1 - 1 = 9. Binding position 9 or 10 triggers a load.
        boolean isAutoLoadMore = position >= getItemCount() - mPreLoadNumber - getLoadMoreViewCount();
        if (!isAutoLoadMore) {
            return; //没有达到自动加载的条件
        }
        //更改状态，防止多次加载
        mIloadView.setLoadMoreStatus(2);
        // The status change alone would let the request fire, so mLoading adds a second guard
        // until the caller reports a result.
        if (!mLoading) {    //有加载更多的监听就触发回调
            mLoading = true;
            if (requestLoadMoreListener != null) {
                requestLoadMoreListener.onLoadMore();
            }
        }
    }

    /**
     * 底部加载更多视图
     *
     * @param parent
     * @return
     */
    private IMCellViewHolder getLoadingView(ViewGroup parent) {
        // The layout comes from the load view. Its convert call during bind draws whichever status
        // is current.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                mIloadView.getLayoutId(), parent, false);
        IMLoadMoreViewHolderIM holder = new IMLoadMoreViewHolderIM(view);
        // Tapping the row only acts in status 3, the status loadMoreFail sets.
        // notifyLoadMoreToLoading resets it to 1 and rebinds, and that bind's autoLoadMore issues
        // the request again.
        holder.itemView.setOnClickListener(v -> {
            if (mIloadView.getLoadMoreStatus() == 3) {
                notifyLoadMoreToLoading();
            }
        });
        return holder;
    }

    /**
     * 空白视图
     *
     * @param parent
     * @return
     */
    private IMCellViewHolder getNullView(ViewGroup parent) {
        // Holder for the foot placeholder. onBindViewHolder deliberately does nothing for it.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_im_contact_bottom_empty_view_1, parent, false);
        IMEmptyViewHolderIM imEmptyViewHolderIM = new IMEmptyViewHolderIM(view);
        return imEmptyViewHolderIM;
    }

    /**
     * 初始化
     *
     * @param builder
     */
    private void init(Builder builder) {
        // The builder's map is taken as-is, not copied.
        mCellTypes = builder.cellTypes;
        mPreLoadNumber = builder.preLoadNumber;
        mIloadView = builder.mIloadView;
        setUpDataSource();
    }

    /**
     * 让 LoadMoreViewHolder 进入加载成功的状态
     */
    private void loadMoreComplete() {
        // Setting loadMoreNext to true puts the row back into the count even after
        // loadMoreEnd(true).
        mLoading = false;
        loadMoreNext = true;
        if (mIloadView != null) {
            mIloadView.setLoadMoreStatus(1);
        }
    }

    /**
     * 创建普通 Cell 的 ViewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    private IMCellViewHolder normalItemView(ViewGroup parent, int viewType) {
        // viewType is the index returned by getItemViewType. The model and position held on the
        // type are those of the last matching getItemViewType call, so the creator sees the item
        // being created.
        IMCellTypes imCellTypes = mCellTypes.valueAt(viewType);
        IMCellViewCreator cellViewCreator = imCellTypes.getCellViewCreator();

        // A result of View.NO_ID makes the next step fall back to the creator's default layout.
        int itemViewId = cellViewCreator.getItemViewId(imCellTypes.getModel(), imCellTypes.getPosition());
        //动态创建UI
        View view = itemViewId != View.NO_ID ?
                LayoutInflater.from(parent.getContext()).inflate(itemViewId, parent, false) :
                LayoutInflater.from(parent.getContext()).inflate(
                        cellViewCreator.getItemViewId(), parent, false);

        IMIMCellView imCellView = cellViewCreator.create(view);
        // The cell gets its adapter, view type and the per-type click listener given to putItem.
        imCellView.setAdapter(this);
        imCellView.setViewType(viewType);
        imCellView.setOnItemViewClickListener(imCellTypes.getListener());
        return imCellView;
    }


    /**
     * Does nothing while a load is already running (status 2). Otherwise it resets the status and
     * rebinds the row at index getItemCount() - getLoadMoreViewCount(), which is 11 - 1 = 10 for
     * ten items.
     */
    private void notifyLoadMoreToLoading() {
        if (mIloadView.getLoadMoreStatus() == 2) {
            return;
        }
        mIloadView.setLoadMoreStatus(1);
        notifyItemChanged(getItemCount() - getLoadMoreViewCount());
    }

    /**
     * 是否允许设置loadMoreView
     *
     * @param enable
     */
    private void setEnableLoadMore(boolean enable) {
        // Called from setUpDataSource during construction, while dataSet is still empty.
        enableLoadMore = enable;
        if (getLoadMoreViewCount() == 1) {
            notifyItemInserted(getItemCount());
        }
    }

    /**
     * 当设置了loadMoreView的时候使用
     */
    private void setUpDataSource() {
        if (mIloadView != null) {
            setEnableLoadMore(true);
        }
    }

    /**
     * 设置子View 点击监听
     */
    private LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();

    /**
     * 设置某一个 view 为点击时间
     *
     * @param viewIds
     */
    public void addChildClickViewIds(int... viewIds) {
        // The set drops duplicate ids and keeps the order in which ids were first added.
        for (int viewId : viewIds) {
            childClickViewIds.add(viewId);
        }
    }

    /**
     * 在已有的数据集末尾追加一个列表
     *
     * @param list
     */
    public void appendList(List list) {
        // positionStart is the size before the append, less the foot placeholder that the new
        // items take the place of, so it is the first new position.
        appendList(list, hasFootPlaceholder() ? dataSet.size() - 1 : dataSet.size(), list.size());
    }

    /**
     * 清空所有数据
     */
    public void clear() {
        // An empty set makes getItemCount 0, so the load-more row also disappears.
        dataSet.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The load-more check comes first because the row's index lies past dataSet, where getItem
        // would fail.
        if (showLoadMore(position)) {
            return ITEM_TYPE_LOAD_MORE;
        }
        // The blank view applies only to the last element, and only when it is a placeholder
        // String.
        if (position == dataSet.size() - 1 && hasFootPlaceholder()) {
            return ITEM_TYPE_NULL;
        }
        final Object item = getItem(position);
        IMCellTypes cellTypes;
        final int size = mCellTypes.values().size();
        for (int i = 0; i < size; i++) {
            cellTypes = mCellTypes.valueAt(i);
            // The first registered type whose typeOfView accepts the item wins. Its model and
            // position are stored for normalItemView to read.
            if (cellTypes.typeOfView(position, item)) {
                cellTypes.setPosition(position);
                cellTypes.setModel(item);
                return mCellTypes.indexOfKey(cellTypes.getModelType());
            }
        }
        // An item no type accepts gets view type 0 and is rendered by the type at index 0.
        return 0;
    }

    /**
     * 加载更多完成并且没有新数据时调用这个方法
     */
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /**
     * 加载更多失败时调用的方法
     * <p>
     * 需要注意的是，返回的 状态是失败状态了
     */
    public void loadMoreFail() {
        // Without a load-more row there is nothing to mark, so the call is ignored.
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mIloadView.setLoadMoreStatus(3);
        notifyItemChanged(getItemCount() - getLoadMoreViewCount());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets the lookup. Staggered grids are handled per holder in
        // onBindViewHolder.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A view type equal to ITEM_TYPE_LOAD_MORE takes the value from
                    // gridManager.getSpanCount(). Other positions use the lookup from setSpanSizeLookup, or
                    // 1.
                    if (enableLoadMore) {
                        // 根据你的需求来判断是否是占用一行或者多行
                        int viewType = getItemViewType(position);
                        if (viewType == ITEM_TYPE_LOAD_MORE) {
                            return gridManager.getSpanCount();
                        }
                        // This line and the fallback below return the same value, so only the
                        // load-more row spans the full width.
                        return spanSizeLookup != null ? spanSizeLookup.getSpanSize(position) : 1;
                    }
                    return spanSizeLookup != null ? spanSizeLookup.getSpanSize(position) : 1;
                }
            });
        }
    }

    @Override
    public IMCellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The special types are checked before treating viewType as a map index.
        if (viewType == ITEM_TYPE_LOAD_MORE) {
            return getLoadingView(parent);
        }
        if (viewType == ITEM_TYPE_NULL) {
            return getNullView(parent);
        }
        return normalItemView(parent, viewType);
    }

    @Override
    public void onViewRecycled(IMCellViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Replaces the contents without notifying RecyclerView, so the caller must notify. update
     * below does the same.
     */
    public void setData(List list) {
        dataSet.clear();
        dataSet.addAll(list);
        if (isHaveFootView) {
            dataSet.add("");
        }
    }

    public void submitList(List list) {
        dataSet.clear();
        dataSet.addAll(list);
        if (isHaveFootView) {
            dataSet.add("");
        }
        // Clears the loading flags before the full refresh, so the next bind near the end can
        // request more.
        loadMoreComplete();
        notifyDataSetChanged();
    }

    public void update(List list) {
        dataSet.clear();
        dataSet.addAll(list);
        if (isHaveFootView) {
            dataSet.add("");
        }
    }

    @Override
    public void onBindViewHolder(IMCellViewHolder holder, int position) {
        // pos and item are captured at bind time, so the touch callback reports the bound position
        // even if rows later shift.
        final int pos = position;
        // At the load-more row's index, which equals dataSet.size(), there is no element, so item
        // is null.
        final Object item = pos < dataSet.size() ? getInternalItem(pos) : null;

        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if (mOnCellViewClickListener == null) return false;
                mOnCellViewClickListener.onItemViewClick(v, pos, item);
                // Returning false leaves the touch unconsumed. The listener is called for every
                // MotionEvent of a gesture, not once per tap.
                return false;
            }
        });


        // Child listeners are wired only if a listener was already set when the row was bound.
        // Rows bound earlier get none.
        if (mOnItemChildClickListener != null) {
            for (int id : getChildClickViewIds()) {
                final View childView = holder.itemView.findViewById(id);
                if (childView != null) {
                    // Making the view clickable lets it receive taps even if its layout did not
                    // enable them.
                    if (!childView.isClickable()) {
                        childView.setClickable(true);
                    }
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time, so inserts and removals since
                            // binding are reflected. NO_POSITION means the holder is no longer in
                            // the adapter.
                            int position = holder.getAdapterPosition();
                            if (position == RecyclerView.NO_POSITION) {
                                return;
                            }
                            setOnItemChildClick(v, position);
                        }
                    });
                }
            }
        }


        // Here the load-more row fills the full width of a staggered grid, and its view shows the
        // current status.
        if (holder instanceof IMLoadMoreViewHolderIM) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
            mIloadView.convert(holder);
        } else if (holder instanceof IMEmptyViewHolderIM) {
        } else {
            // The item is null only at the load-more index, and that index is always handled by
            // the branch above.
            holder.onBind(item, pos);
        }
    }

    /**
     * 在已有的数据集末尾追加一个列表
     *
     * @param list
     * @param positionStart
     * @param itemCount
     */
    public void appendList(List list, int positionStart, int itemCount) {
        // A String at the end of the set is taken to be the foot placeholder from an earlier add.
        // It is removed before the new items and re-added after them, so it stays last.
        if (hasFootPlaceholder()) {
            // Removing the old placeholder first lets the new items follow the real data, and the
            // placeholder is added back last.
            dataSet.remove(dataSet.size() - 1);
        }
        dataSet.addAll(list);
        if (isHaveFootView) {
            dataSet.add("");
        }
        // Resetting loading state here means the caller does not also need loadMoreComplete.
        loadMoreComplete();
        // The caller supplies the range. The one-argument overload passes the first new index and
        // the list size.
        notifyItemRangeInserted(positionStart, itemCount);
    }

    /**
     * 加载完成设置显示自定义view
     *
     * @param itemCount
     */
    public void loadMoreComplete(int itemCount) {
        // For callers that appended to the list from getItems themselves. Example: 12 elements
        // including the placeholder give end 11, so adding 3 items notifies positions 8 to 10.
        mLoading = false;
        loadMoreNext = true;
        if (mIloadView != null) {
            mIloadView.setLoadMoreStatus(1);
        }
        int end = hasFootPlaceholder() ? dataSet.size() - 1 : dataSet.size();
        notifyItemRangeInserted(end - itemCount, itemCount);
        // Rebinds the load-more row so it shows status 1.
        notifyItemChanged(getItemCount() - getLoadMoreViewCount());
    }

    /**
     * RecyclerView calls this overload for every bind, so autoLoadMore runs on full binds as well
     * as partial ones.
     */
    @Override
    public void onBindViewHolder(IMCellViewHolder holder, int position,
                                 List<Object> payloads) {
        autoLoadMore(position);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // A non-empty payload asks the holder for a partial rebind with the current item.
            holder.onBind(getItem(position), position, payloads);
        }
    }

    private Object getInternalItem(int position) {
        return dataSet.get(position);
    }

    private boolean hasFootPlaceholder() {
        // A trailing String counts as the placeholder only while the foot view is enabled.
        return isHaveFootView && !dataSet.isEmpty()
                && dataSet.get(dataSet.size() - 1) instanceof String;
    }


    private int getLoadMoreViewCount() {
        // Returns 0 when no load view exists, or after loadMoreEnd(true) with no later completion.
        // Otherwise it returns 1.
        if (mIloadView == null || (!loadMoreNext && mGoneLoadMore)) {
            return 0;
        }
        return 1;
    }

    private boolean hasLoadMore() {
        return mIloadView != null;
    }

    private boolean showLoadMore(int position) {
        return hasLoadMore() && enableLoadMore && isLoadMoreIndex(position);
    }

    private boolean isLoadMoreIndex(int position) {
        // True only for the last index when a row is counted. With no row counted, the check
        // targets an index past the end.
        return position >= getItemCount() - getLoadMoreViewCount();
    }

    public LinkedHashSet<Integer> getChildClickViewIds() {
        return childClickViewIds;
    }

    public <T> T getItem(int position) {
        // The cast is unchecked, so a wrong type fails at the caller's assignment.
        return (T) dataSet.get(position);
    }

    @Override
    public int getItemCount() {
        // An empty data set gives 0 rows, so the load-more row never appears alone.
        return dataSet.size() > 0 ? dataSet.size() + getLoadMoreViewCount() : 0;
    }

    public List<Object> getItems() {
        // This is the live backing list. Changes to it need a matching notify call.
        return dataSet;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so they change whenever rows shift.
        return position;
    }

    public List getSubmitList() {
        return dataSet;
    }

    @Override
    public void onDetachedFromRecyclerView(@NotNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }


    public void setCellViewClickListener(OnCellViewClickListener onCellViewClickListener) {
        mOnCellViewClickListener = onCellViewClickListener;
    }

    /**
     * 底部增加一个自定义的空白高度数据处理
     *
     * @param haveFootView
     */
    public void setHaveFootView(boolean haveFootView) {
        isHaveFootView = haveFootView;
    }

    private OnItemChildClickListener mOnItemChildClickListener;

    /**
     * 设置子View 点击监听
     *
     * @param mOnItemChildClickListener
     */
    public void setOnItemChildClickListener(OnItemChildClickListener mOnItemChildClickListener) {
        this.mOnItemChildClickListener = mOnItemChildClickListener;
    }

    /**
     * 设置子类View 点击事件
     *
     * @param v
     * @param position
     */
    public void setOnItemChildClick(View v, int position) {
        if (mOnItemChildClickListener != null) {
            mOnItemChildClickListener.onItemChildClick(this, v, position);
        }
    }

    /**
     * 设置 GridLayoutManager 的 SpanSizeLookup
     * @param spanSizeLookup
     */
    public void setSpanSizeLookup(GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    /**
     * 实现这个接口来处理加载更多
     *
     */
    public interface RequestLoadMoreListener {
        void onLoadMore();
    }

    /**
     * 加载更多完成并且没有新数据时调用这个方法
     *
     * @param gone true 移除加载更多视图
     *             false 保留加载更多视图并显示结束状态
     */
    public void loadMoreEnd(boolean gone) {
        // The flags are set before the notify. With gone, getItemCount no longer counts the row,
        // so for ten items the removal targets index 10, which is the row's old index.
        mGoneLoadMore = gone;
        mLoading = false;
        loadMoreNext = false;
        mIloadView.setLoadMoreStatus(4);
        if (gone) {
            notifyItemRemoved(getItemCount() - getLoadMoreViewCount());
        } else {
            // The row stays and is rebound to show status 4.
            notifyItemChanged(getItemCount() - getLoadMoreViewCount());
        }
    }

    public void setRequestLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener) {
        this.requestLoadMoreListener = requestLoadMoreListener;
    }

    public static class Builder {
        private DiffUtil.ItemCallback itemCallback;
        /**
         * Holds the registered cell types. build passes this map to the adapter.
         */
        private final ArrayMap<String, IMCellTypes> cellTypes = new ArrayMap<>();
        private IMILoadView mIloadView;
        private int preLoadNumber = 1;
        private long loadMoreDelayMillis = 200;

        public <MODEL, VIEW extends IMIMCellView<MODEL>> Builder putItem(
                IMCellViewCreator<MODEL, VIEW> cellView) {

            // The key is the creator's hash code as a String, so registering the same creator
            // twice replaces its earlier entry.
            String simpleName = String.valueOf(cellView.hashCode());
            Log.d("simpleName", "putItem() called with: simpleName = [" + simpleName + "]");
            cellTypes.put(simpleName, new IMCellTypes<>(simpleName, cellView,
                    cellView.isCellViewType(), cellView.getModelClass()));
            return this;
        }

        public <MODEL, VIEW extends IMIMCellView<MODEL>> Builder putItem(
                IMCellViewCreator<MODEL, VIEW> cellView, OnItemViewClickListener<MODEL> listener) {

            String simpleName = String.valueOf(cellView.hashCode());
            Log.d("simpleName", "putItem() called with: simpleName = [" + simpleName + "]");
            cellTypes.put(simpleName, new IMCellTypes<>(simpleName, cellView,
                    cellView.isCellViewType(), cellView.getModelClass(), listener));
            return this;
        }

        public IMSimpleCellDelegateAdapter build() {
            return new IMSimpleCellDelegateAdapter(this);
        }

        public Builder setDiffItemCallback(DiffUtil.ItemCallback itemCallback) {
            this.itemCallback = itemCallback;
            return this;
        }

        @Deprecated
        public Builder setRecyclerView(RecyclerView recyclerView) {
            return this;
        }

        /**
         * 设置预加载参数
         *
         * @param preLoadNumber
         * @return
         */
        @Deprecated
        public Builder setPreLoadNumber(int preLoadNumber) {
            // Sets the adapter's mPreLoadNumber, the distance from the end at which autoLoadMore
            // fires.
            this.preLoadNumber = preLoadNumber;
            return this;
        }

        /**
         * 设置加载更多视图
         *
         * @param iloadView
         * @return
         */
        @Deprecated
        public Builder setLoadView(IMILoadView iloadView) {
            // A non-null load view enables the load-more row and its status handling.
            mIloadView = iloadView;
            return this;
        }



        @Deprecated
        public Builder setLoadMoreDelayMillis(long loadMoreDelayMillis) {
            this.loadMoreDelayMillis = loadMoreDelayMillis;
            return this;
        }
    }


    //适配器绑定的数据集
    private List<Object> dataSet;


    private IMSimpleCellDelegateAdapter(Builder builder) {
        // dataSet must exist before init, because setUpDataSource calls getItemCount.
        dataSet = new ArrayList<>();
        init(builder);
    }

}
