package com.im.sdk.view.mediapreview.viewholder

import android.view.ViewGroup
import com.im.sdk.view.mediapreview.model.IMMediaVo

/** What IMMediaBaseAdapter asks of its subclasses: make a page's holder and bind an item to it. */
interface IViewHolder<VH> {
    fun onCreateHolder(parent: ViewGroup, viewType: Int): VH

    fun onBindView(holder: VH, data: IMMediaVo, position: Int, extra: Int)
}
