/*
 * Restricts an annotated int, for lint, to the single cut type FileName.IM_CUT_TYPE.
 */
package com.im.common.oss.api

import androidx.annotation.IntDef
import com.im.common.oss.FileName

/**
 * 缩略图的裁剪质量，写入缩略图文件名
 */
@IntDef(
    value = [
        FileName.IM_CUT_TYPE,
    ]
)
annotation class ImageQuality
