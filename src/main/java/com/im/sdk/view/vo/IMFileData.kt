/*
 * Describes a file by name, path, status and strategy; status starts as DOWN_FAIL.
 */
package com.im.sdk.view.vo

import androidx.annotation.Keep

@Keep
class IMFileData(
    var name: String? = null,
    var path: String? = null,
    var status: FileStatus = FileStatus.DOWN_FAIL,
    var strategyVo: StrategyVo
) {

    fun initActionData() {
    }
}
