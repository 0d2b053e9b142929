/*
 * Accepts incoming, not outgoing, messages whose isVideo flag is set; the index is ignored.
 */
package com.im.sdk.view

import com.im.sdk.view.vo.IMMessageVo

internal object InVideoMatcher : (Int, IMMessageVo) -> Boolean {
    override fun invoke(index: Int, model: IMMessageVo): Boolean {
        return !model.isOutMessage && model.isVideo
    }
}
