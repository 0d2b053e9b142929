/*
 * Accepts incoming, not outgoing, messages whose message type is 13; the index is ignored.
 */
package com.im.sdk.view

import com.im.sdk.view.vo.IMMessageVo

internal object InType13Matcher : (Int, IMMessageVo) -> Boolean {
    override fun invoke(index: Int, model: IMMessageVo): Boolean {
        return !model.isOutMessage && model.messageType == 13
    }
}
