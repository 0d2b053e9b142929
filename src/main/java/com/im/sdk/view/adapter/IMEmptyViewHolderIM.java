/*
 * Raw-typed placeholder holder whose two bind methods both do nothing, so any row bound to it
 * stays unchanged.
 */
package com.im.sdk.view.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;

class IMEmptyViewHolderIM extends IMCellViewHolder {

    public IMEmptyViewHolderIM(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(Object item, int position) {

    }

    @Override
    public void onBind(Object item, int position, List payloads) {

    }
}
