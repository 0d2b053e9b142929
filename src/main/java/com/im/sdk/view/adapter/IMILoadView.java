/*
 * Load-more footer description that keeps a current status and turns it into one of four view
 * callbacks.
 */
package com.im.sdk.view.adapter;

import android.view.View;

public abstract class IMILoadView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;

    private boolean mLoadMoreEndGone = false;

    /**
     * Any int is stored as-is. Only the four STATUS constants lead to a callback in convert.
     */
    public void setLoadMoreStatus(int loadMoreStatus) {
        mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    public abstract int getLayoutId();

    public abstract void onLoading(View view);
    public abstract void onLoadEnd(View view);
    public abstract void onLoadFail(View view);
    public abstract void onLoadingComplete(View view);

    /**
     * This dispatches on the stored status to the matching hook, passing the holder's root view.
     * Each hook runs only when convert is called again after the status changes. An unrecognised
     * status leaves the view untouched.
     */
    public void convert( IMCellViewHolder holder) {
        switch (mLoadMoreStatus) {
            case STATUS_LOADING:
                onLoading( holder.itemView);
                break;

            case STATUS_FAIL:
                onLoadFail( holder.itemView);
                break;

            case STATUS_END:
                onLoadEnd( holder.itemView);
                break;

            case STATUS_DEFAULT:
                onLoadingComplete( holder.itemView);
                break;

            default:
                break;

        }
    }
}
