/*
 * Helpers for file transfer records: split a progress value, check whether a record is at least
 * three days old, and decide whether the current network lets it proceed.
 */
package com.im.common.utils

import com.blankj.utilcode.util.NetworkUtils
import com.im.common.oss.db.model.IMFileTransferModel

import java.util.concurrent.TimeUnit

object IMOssUtils {

    /**
     * 原来的值x,100 :
     * 商,模数
     *
     * 以分为单位:
     * 商,余数
     */
    fun getProgress(progress: Int?): Pair<Int, Int> {

        // Null yields (4, 0); otherwise the absolute value is split, so 257 or -257 gives (2, 57).
        if(progress == null) return Pair(4,0)

        var progress1 = Math.abs(progress);
        val i = progress1 / 100;
        val i1 = progress1 % 100;


        return Pair(i, i1)
    }


    /**
     * true大于3天
     */
    fun isFileOvertime(imFileTransferModel: IMFileTransferModel): Boolean {
        val diff = System.currentTimeMillis() - imFileTransferModel.time

        val dayMillis = TimeUnit.DAYS.toMillis(3)

        return diff >= dayMillis

    }

    /**
     * type = 1都可以
     * tag = 1 wifi,bytag
     */
    fun isNetworkMatch(imFileTransferModel: IMFileTransferModel): Boolean {

        if (imFileTransferModel.type == 1) return true

        if (NetworkUtils.isWifiConnected()) return true

        // Reached only when type isn't 1 and Wi-Fi is off, so tag 1 permits other networks.
        return imFileTransferModel.tag == 1

    }
}
