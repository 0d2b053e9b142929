/*
 * True only for a message that is not outgoing with messageType 15; position is ignored.
 */
package com.im.sdk.view

import com.im.sdk.view.vo.IMMessageVo

internal object InType15Matcher : Function2<Int, IMMessageVo, Boolean> {
    override fun invoke(position: Int, model: IMMessageVo): Boolean {
        return !model.isOutMessage && model.messageType == 15
    }
}
