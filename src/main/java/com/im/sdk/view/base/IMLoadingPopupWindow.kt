/*
 * Centred loading popup with a transparent background, built from a fixed layout. A non-zero
 * colour is passed to its loading view, while zero keeps the layout's own colour. The init blocks
 * run in order, so the content view exists before the loading view is looked up.
 */
package com.im.sdk.view.base

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import com.im.sdk.R
import razerdp.basepopup.BasePopupWindow

class IMLoadingPopupWindow(context: Context, loadingColor: Int = 0) : BasePopupWindow(context) {

    init {
        setContentView(R.layout.popup_im_loading_layout)
    }

    init {
        //设置背景
        setBackgroundColor(Color.TRANSPARENT)
        //设置显示位置
        setPopupGravity(Gravity.CENTER)
        //设置背景对齐
        setAlignBackground(true)
        if (loadingColor != 0) {
            val loadingView = contentView.findViewById<IMLoadingView>(R.id.loadingView)
            loadingView!!.setColor(loadingColor)
        }
    }
}
