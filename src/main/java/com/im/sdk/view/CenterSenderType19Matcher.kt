/*
 * Accepts a message only when it comes from the center sender and its message type is 19; the
 * index is ignored.
 */
package com.im.sdk.view

import com.im.sdk.view.vo.IMMessageVo

internal object CenterSenderType19Matcher : (Int, IMMessageVo) -> Boolean {
    override fun invoke(index: Int, model: IMMessageVo): Boolean {
        return model.isCenterSender() && model.messageType == 19
    }
}
