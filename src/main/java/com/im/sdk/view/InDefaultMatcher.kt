/*
 * True only for a message that is not outgoing and has isDefault set.
 */
package com.im.sdk.view

import com.im.sdk.view.vo.IMMessageVo

internal object InDefaultMatcher : Function2<Int, IMMessageVo, Boolean> {
    override fun invoke(position: Int, model: IMMessageVo): Boolean {
        return !model.isOutMessage && model.isDefault
    }
}
