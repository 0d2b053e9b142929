/*
 * True only when isCenterSender() holds and messageType equals 21; the position argument is
 * ignored.
 */
package com.im.sdk.view

import com.im.sdk.view.vo.IMMessageVo

internal object CenterSenderType21Matcher : Function2<Int, IMMessageVo, Boolean> {
    override fun invoke(position: Int, model: IMMessageVo): Boolean {
        return model.isCenterSender() && model.messageType == 21
    }
}
