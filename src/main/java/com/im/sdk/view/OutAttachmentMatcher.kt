/*
 * True only for an outgoing message for which isAttachment() returns true; position is ignored.
 */
package com.im.sdk.view

import com.im.sdk.view.vo.IMMessageVo

internal object OutAttachmentMatcher : Function2<Int, IMMessageVo, Boolean> {
    override fun invoke(position: Int, model: IMMessageVo): Boolean {
        return model.isOutMessage && model.isAttachment()
    }
}
