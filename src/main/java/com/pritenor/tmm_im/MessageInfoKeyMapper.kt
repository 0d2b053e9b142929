package com.pritenor.tmm_im

import com.im.sdk.logic.vo.IMReceiveMessageInfo

internal object MessageInfoKeyMapper : (IMReceiveMessageInfo) -> CharSequence {
    override fun invoke(p1: IMReceiveMessageInfo): CharSequence {
        return p1.amid + ";" + p1.aChatId
    }
}
