/*
 * Accepts incoming messages of type 23 that do not come from the center sender; the index is
 * ignored.
 */
package com.im.sdk.view

import com.im.sdk.view.vo.IMMessageVo

internal object InNotCenterSenderType23Matcher : (Int, IMMessageVo) -> Boolean {
    override fun invoke(index: Int, model: IMMessageVo): Boolean {
        return !model.isOutMessage && !model.isCenterSender() && model.messageType == 23
    }
}
