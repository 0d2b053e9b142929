/*
 * Holds a message's media resource for sectioned lists: isHeader, false by default, marks header
 * rows, alongside file, poster and duration.
 */
package com.im.sdk.view.vo

import com.chad.library.adapter.base.entity.SectionEntity
import com.im.common.oss.bucket.vo.FileVo
import com.im.sdk.view.vo.base.IMBaseMessageResourceVo

class IMMediaMessageResourceVoIM(override var isHeader: Boolean = false): IMBaseMessageResourceVo(), SectionEntity {
    var messageId: Long = 0
    var fileVo: FileVo? = null
    var posterVo: FileVo? = null
    var duration: Long = 0        /* 时长 */
}
