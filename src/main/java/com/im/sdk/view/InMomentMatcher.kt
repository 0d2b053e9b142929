/*
 * Accepts incoming, not outgoing, messages that are moments; the index argument is ignored.
 */
package com.im.sdk.view

import com.im.sdk.view.vo.IMMessageVo

internal object InMomentMatcher : (Int, IMMessageVo) -> Boolean {
    override fun invoke(index: Int, model: IMMessageVo): Boolean {
        return !model.isOutMessage && model.isMoment
    }
}
