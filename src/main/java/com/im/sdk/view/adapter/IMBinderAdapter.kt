/*
 * Multi-type binder adapter with the library's load-more module mixed in; its recycle hook only
 * defers to the base class.
 */
package com.im.sdk.view.adapter

import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class IMBinderAdapter : BaseBinderAdapter(), LoadMoreModule {
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
    }
}
