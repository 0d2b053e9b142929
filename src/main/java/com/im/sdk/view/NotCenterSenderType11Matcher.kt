/*
 * True only when isCenterSender() is false and messageType equals 11; position is ignored.
 */
package com.im.sdk.view

import com.im.sdk.view.vo.IMMessageVo

internal object NotCenterSenderType11Matcher : Function2<Int, IMMessageVo, Boolean> {
    override fun invoke(position: Int, model: IMMessageVo): Boolean {
        return !model.isCenterSender() && model.messageType == 11
    }
}
