/*
 * True only for an outgoing message whose messageType is 3.
 */
package com.im.sdk.view

import com.im.sdk.view.vo.IMMessageVo

internal object OutType3Matcher : Function2<Int, IMMessageVo, Boolean> {
    override fun invoke(position: Int, model: IMMessageVo): Boolean {
        return model.isOutMessage && model.messageType == 3
    }
}
