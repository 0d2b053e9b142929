/*
 * Raw-typed holder for the load-more row. Both bind methods are empty, so binding changes nothing
 * in its view.
 */
package com.im.sdk.view.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;

class IMLoadMoreViewHolderIM extends IMCellViewHolder {

    public IMLoadMoreViewHolderIM(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(Object item, int position) {

    }

    @Override
    public void onBind(Object item, int position, List payloads) {

    }
}
