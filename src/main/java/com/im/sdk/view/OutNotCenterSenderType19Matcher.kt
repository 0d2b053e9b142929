/*
 * Accepts outgoing messages of type 19 that do not come from the center sender; the index is
 * ignored.
 */
package com.im.sdk.view

import com.im.sdk.view.vo.IMMessageVo

internal object OutNotCenterSenderType19Matcher : (Int, IMMessageVo) -> Boolean {
    override fun invoke(index: Int, model: IMMessageVo): Boolean {
        return model.isOutMessage && !model.isCenterSender() && model.messageType == 19
    }
}
