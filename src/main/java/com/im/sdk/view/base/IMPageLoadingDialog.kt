/*
 * Blocking loading popup that can be built from a Context or a Fragment. Both constructors set the
 * same options: outside touches, outside dismissal and Back are disabled, the background is
 * transparent and the popup is centred. The init block sets the layout and runs before either
 * constructor body.
 */
package com.im.sdk.view.base

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.fragment.app.Fragment
import com.im.sdk.R
import razerdp.basepopup.BasePopupWindow

class IMPageLoadingDialog : BasePopupWindow {
    constructor(ctx: Context) : super(ctx) {
        setOutSideTouchable(false)
            .setOutSideDismiss(false)
            .setBackPressEnable(false)
        //设置背景
        setBackgroundColor(Color.TRANSPARENT)
        //设置显示位置
        setPopupGravity(Gravity.CENTER)
        //设置背景对齐
        setAlignBackground(true)
    }


    constructor(ctx: Fragment) : super(ctx) {
        setOutSideTouchable(false)
            .setOutSideDismiss(false)
            .setBackPressEnable(false)
        //设置背景
        setBackgroundColor(Color.TRANSPARENT)
        //设置显示位置
        setPopupGravity(Gravity.CENTER)
        //设置背景对齐
        setAlignBackground(true)
    }

    init {
        setContentView(R.layout.dialog_im_loading_page_layout)
    }

}
