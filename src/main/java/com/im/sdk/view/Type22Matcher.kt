/*
 * Accepts any message of type 22, whether incoming or outgoing; the index is ignored.
 */
package com.im.sdk.view

import com.im.sdk.view.vo.IMMessageVo

internal object Type22Matcher : (Int, IMMessageVo) -> Boolean {
    override fun invoke(index: Int, model: IMMessageVo): Boolean {
        return model.messageType == 22
    }
}
