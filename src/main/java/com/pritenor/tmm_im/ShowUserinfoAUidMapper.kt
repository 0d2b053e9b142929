/*
 * Function object that maps an IMShowUserinfo to its aUid.
 */
package com.pritenor.tmm_im

import com.im.sdk.dto.IMShowUserinfo

internal object ShowUserinfoAUidMapper : (IMShowUserinfo) -> CharSequence {
    override fun invoke(info: IMShowUserinfo): CharSequence {
        return info.aUid
    }
}
