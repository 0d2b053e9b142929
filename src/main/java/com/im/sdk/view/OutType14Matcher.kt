/*
 * True only for an outgoing message whose messageType is 14; position is ignored.
 */
package com.im.sdk.view

import com.im.sdk.view.vo.IMMessageVo

internal object OutType14Matcher : Function2<Int, IMMessageVo, Boolean> {
    override fun invoke(position: Int, model: IMMessageVo): Boolean {
        return model.isOutMessage && model.messageType == 14
    }
}
