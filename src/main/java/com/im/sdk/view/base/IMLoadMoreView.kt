/*
 * Load-more footer that supplies its layout resource and leaves all four state callbacks empty, so
 * no state changes the view.
 */
package com.im.sdk.view.base

import android.view.View
import com.im.sdk.R
import com.im.sdk.view.adapter.IMILoadView

class IMLoadMoreView : IMILoadView() {

    override fun getLayoutId(): Int = R.layout.view_im_list_load_more_layout

    override fun onLoading(holder: View?) {
    }

    override fun onLoadingComplete(holder: View?) {
    }

    override fun onLoadEnd(holder: View?) {
    }

    override fun onLoadFail(holder: View?) {
    }

}
