/*
 * Stores the application and sets up the utility library and MMKV; call init before reading sApp.
 */
package com.im.common.utils

import android.app.Application

import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV

object IMUtils {

    lateinit var sApp: Application

    fun init(app: Application) {
        Utils.init(app)
        sApp = app

        MMKV.initialize(app)
    }


}
