/*
 * Works out thumbnail and preview sizes in pixels from an image's original width and height and
 * returns each result as a (width, height) Pair. The two large-view methods treat a null or zero
 * side as 1280 and shrink only when both sides exceed 1280. The avatar and moment-thumbnail
 * methods ignore their input and return fixed boxes. getImgThumb fits the image into the 240–540
 * range taken from the file-level constants. No method writes the private size fields, so results
 * depend only on the arguments and calls may come in any order.
 */
package com.im.common.oss.bucket.utils

/**
 * @Description:图片缩放计算工具
 */

object ImThumbUtils {

    /**
     * Side bounds for getImgThumb, from the file-level constants: 240 minimum and 540 maximum for
     * both width and height.
     */
    private var minWidth = THUMB_MIN_WIDTH
    private var minHeight = THUMB_MIN_HEIGHT
    private var maxHeight = THUMB_MAX_HEIGHT
    private var maxWidth = THUMB_MAX_WIDTH

    //查看大图
    private var bigWidth = 1280

    //查看朋友圈大图
    private var momentBigWidth = 1280

    // 朋友圈缩略图
    private var momentThumbWidth = 720
    private var momentThumbHeight = 720


    /**
     * 根据图片原始尺寸计算缩略图尺寸
     * 朋友圈大图
     */
    fun getMomentBigImgThumb(reqWidth: Int?, reqHeight: Int?): Pair<Int, Int> {
        // 原始图尺寸
        var width = reqWidth ?: momentBigWidth
        var height = reqHeight ?: momentBigWidth
        // A null or zero side falls back to 1280 on its own, so (0, 3000) is treated as 1280 ×
        // 3000; since only one side then exceeds the limit, it is returned unchanged.
        if (width == 0) {
            width = momentBigWidth
        }
        if (height == 0) {
            height = momentBigWidth
        }
        // Scaling happens only when both sides exceed 1280: the shorter side is set to 1280 and
        // the longer is scaled by the same ratio with integer truncation, e.g. 2560 × 3840 becomes
        // 1280 × 1920 and 3000 × 2000 becomes 1920 × 1280.
        if (width > momentBigWidth && height > momentBigWidth) {
            return if (height >= width) {
                val bWid: Int = momentBigWidth
                val bHeig: Int = (height * bWid) / width
                Pair(bWid, bHeig)
            } else if (height < width) {
                val bHeig: Int = momentBigWidth
                val bWid: Int = (width * bHeig) / height
                Pair(bWid, bHeig)
            } else {
                Pair(0, 0)
            }
        } else {
            // Images with at least one side of 1280 or less pass through at their original size,
            // e.g. 4000 × 900 stays 4000 × 900.
            return Pair(width, height)
        }
    }


    /**
     * 根据图片原始尺寸计算缩略图尺寸
     * 非朋友圈大图
     */
    fun getBigImgThumb(reqWidth: Int?, reqHeight: Int?): Pair<Int, Int> {
        // 原始图尺寸
        var width = reqWidth ?: bigWidth
        var height = reqHeight ?: bigWidth
        // Same algorithm as getMomentBigImgThumb, driven by bigWidth instead of momentBigWidth;
        // both fields are 1280, so the two methods give the same pair for the same input.
        if (width == 0) {
            width = bigWidth
        }
        if (height == 0) {
            height = bigWidth
        }
        // E.g. 1500 × 1400 becomes 1371 × 1280, since 1500 × 1280 / 1400 truncates to 1371.
        if (width > bigWidth && height > bigWidth) {
            return if (height >= width) {
                val bWid: Int = bigWidth
                val bHeig: Int = (height * bWid) / width
                Pair(bWid, bHeig)
            } else if (height < width) {
                val bHeig: Int = bigWidth
                val bWid: Int = (width * bHeig) / height
                Pair(bWid, bHeig)
            } else {
                Pair(0, 0)
            }
        } else {
            return Pair(width, height)
        }
    }


    /**
     * 根据图片原始尺寸计算缩略图尺寸
     * 头像缩略图
     */
    fun getAvatarThumb(reqWidth: Int? = 0, reqHeight: Int? = 0): Pair<Int, Int> {
        // Both arguments are ignored; every call returns the fixed 240 × 240 avatar box.
        return Pair(THUMB_AVATAR_MIN_WIDTH, THUMB_AVATAR_MIN_HEIGHT)
    }


    /**
     * 根据图片原始尺寸计算缩略图尺寸
     * 朋友圈缩略图
     */
    fun getMomentThumb(reqWidth: Int?, reqHeight: Int?): Pair<Int, Int> {
        // The requested size is ignored; moment thumbnails are always the 720 × 720 square held in
        // the moment thumbnail fields.
        val mWidth: Int = momentThumbWidth
        val mHeight: Int = momentThumbHeight
        return Pair(mWidth, mHeight)
    }


    /**
     * 根据原始图片尺寸计算缩略图尺寸
     * 图片原始宽和高
     */
    fun getImgThumb(reqWidth: Int?, reqHeight: Int?): Pair<Int, Int> {
        // Missing or zero sides default to the 540 maximum, so a null width with height 300 is
        // handled as 540 × 300 and passes through unchanged.
        var width = reqWidth ?: maxWidth
        var height = reqHeight ?: maxHeight

        if (width == 0) {
            width = maxWidth
        }
        if (height == 0) {
            height = maxHeight
        }

        // 返回值赋初值,未命中任何条件时返回0
        var thumbWidth: Int = 0
        var thumbHeight: Int = 0

        // The branches below are tried in order and only the first match runs, so boundary sizes
        // go to the earliest branch: 240 × 240 lands here, not in the in-range branch further
        // down. This branch takes images with neither side above 240 and raises the shorter side
        // to 240, scaling the longer side and capping it at 540.
        if (width <= minWidth && height <= minHeight) {
            // 宽高均小于最小显示,按照比例处理尺寸
            if (width * 9 <= height * 4) {
                //宽高比小于4:9,宽使用最小值,高按照比例计算
                thumbWidth = minWidth
                // A tall image (width:height at most 4:9) gets width 240 and a scaled height, e.g.
                // 100 × 240 scales to 240 × 576 and is capped to 240 × 540.
                thumbHeight = (height * minWidth / width)
                if (thumbHeight > maxHeight) {
                    // 高度超出最大显示,使用最大高度
                    thumbHeight = maxHeight
                }
            } else if (height * 9 <= width * 4) {
                //宽高比超出9:4,高使用最小值,宽按照比例计算
                thumbWidth = (width * minHeight / height)
                // A wide image mirrors the tall case: 240 × 100 gives width 576, capped to 540,
                // with height 240.
                thumbHeight = minHeight
                if (thumbWidth > maxWidth) {
                    thumbWidth = maxWidth
                }
            } else if (height * 9 > width * 4 && height >= width) {
                // 宽高比在4:9与9:4之间,按照宽高中较小的一边取最小值
                thumbWidth = minWidth
                // A moderate ratio with height ≥ width widens to 240 and scales the height, e.g.
                // 120 × 200 becomes 240 × 400.
                thumbHeight = (height * minWidth / width)
                if (thumbHeight > maxHeight) {
                    thumbHeight = maxHeight
                }
            } else if (height * 9 > width * 4 && height < width) {
                // A moderate ratio with width > height fixes the height at 240, e.g. 200 × 120
                // becomes 400 × 240.
                thumbWidth = (width * minHeight / height)
                thumbHeight = minHeight
                if (thumbWidth > maxWidth) {
                    thumbWidth = maxWidth
                }
            } else if (height * 9 < width * 4 && height >= width) {
                thumbWidth = minWidth
                thumbHeight = (height * minWidth / width)
                if (thumbHeight > maxHeight) {
                    thumbHeight = maxHeight
                }
            } else if (height * 9 < width * 4 && height < width) {
                thumbWidth = (width * minHeight / height)
                thumbHeight = minHeight
                if (thumbWidth > maxWidth) {
                    thumbWidth = maxWidth
                }
            }
        } else if (height <= minHeight && width > minWidth && width < maxWidth) {
            // 高小于最小限制,宽宽高比例计算
            if (height * 9 <= width * 4) {
                // 宽高比超过9:4上限,高使用最小值,宽按照比例计算并限制最大值
                thumbWidth = (width * minHeight / height)
                // Both arms here compute width × 240 / height, capped at 540, with height 240,
                // e.g. 400 × 200 becomes 480 × 240, and 480 × 100 gives 1152, capped to 540 × 240.
                if (thumbWidth > maxWidth) {
                    thumbWidth = maxWidth
                }
                thumbHeight = minHeight
            } else {
                // 未超过9:4上限,使用宽高比例计算
                thumbWidth = (minHeight * width) / height
                if (thumbWidth > maxWidth) {
                    thumbWidth = maxWidth
                }
                thumbHeight = minHeight
            }
        } else if (width <= minWidth && height > minHeight && height < maxHeight) {
            //宽小于最小限制,按照比例压缩
            if (width * 9 <= height * 4) {
                //宽高比小于4:9
                thumbWidth = minWidth
                // Both arms likewise set width 240 and height 240 × height / width, capped at 540,
                // e.g. 200 × 300 becomes 240 × 360.
                thumbHeight = (minWidth * height / width)
                if (thumbHeight > maxHeight) {
                    thumbHeight = maxHeight
                }
            } else {
                //宽高比大于4:9,宽度最小限制,高度按照比例
                thumbWidth = minWidth
                thumbHeight = (minWidth * height / width)
                if (thumbHeight > maxHeight) {
                    thumbHeight = maxHeight
                }
            }

        } else if ((minWidth <= width && width <= maxWidth) && (minHeight <= height && height <= maxHeight)) {
            //宽高均在限制区间
            thumbWidth = width
            // Sizes already inside 240–540 on both sides are kept as they are.
            thumbHeight = height
        } else if ((width <= minWidth) && height >= maxHeight) {
            //宽小最小限制,高大于最大限制,按照高度限制判断
            thumbWidth = minWidth
            // A side at or below 240 with the other side at or above 540 yields the fixed box 240
            // × 540; the next branch is its wide mirror, 540 × 240.
            thumbHeight = maxHeight
        } else if ((height <= minHeight) && width >= maxWidth) {
            //高小于最小限制,宽大于最大限制,按照宽度限制判断
            thumbHeight = minHeight
            thumbWidth = maxWidth
        } else if (width > minWidth && width < maxWidth && height > maxHeight && width * 9 <= height * 4) {
            //宽大于最小限制,小于最大限制,高大于最大限制,宽高比小于4:9
            //宽为最小宽度,高度按照比例
            thumbWidth = minWidth
            // Here height × 4 ≥ width × 9, so 240 × height / width is at least 540 and the cap
            // always applies: e.g. 300 × 700 gives 560, capped, for a result of 240 × 540.
            thumbHeight = (thumbWidth * height / width)
            if (thumbHeight > maxHeight) {
                thumbHeight = maxHeight
            }
        } else if ((height > minHeight) && height < maxHeight && width > maxWidth && height * 9 <= width * 4) {
            //高大于最小限制,小于最大限制,宽大于最大限制,宽高比超过9:4
            //高为最小高度,宽度按照比例
            thumbWidth = (width * minHeight / height)
            // Mirror of the branch above: width × 240 / height is at least 540 here, so the result
            // is 540 × 240.
            if (thumbWidth > maxWidth) {
                thumbWidth = maxWidth
            }
            thumbHeight = minHeight
        } else if (width > minWidth && width < maxWidth && height > maxHeight) {
            //宽大于最小限制,小于最大限制,高大于最大限制,按照高度比例算宽度
            thumbHeight = maxHeight
            // Height is fixed at 540 and the width is scaled to match, e.g. 400 × 600 becomes 360
            // × 540; the check below raises the width to 240 if the scaled width falls under the
            // minimum.
            thumbWidth = (width * maxHeight / height)
            if (thumbWidth > maxWidth) {
                thumbWidth = maxWidth
            }
            if (thumbWidth < minWidth) {
                //宽度过小,按照宽度比重,算高度
                thumbHeight = (maxHeight * minWidth / thumbWidth)
                if (thumbHeight > maxHeight) {
                    thumbHeight = maxHeight
                }
                thumbWidth = minWidth
            }
        } else if ((height > minHeight) && height < maxHeight && width > maxWidth) {
            //高大于最小限制,小于最大限制,宽大于最大限制,按照宽度比重计算高度
            thumbWidth = maxWidth
            // Width is fixed at 540 and the height is scaled, e.g. 800 × 400 becomes 540 × 270.
            thumbHeight = (height * maxWidth / width)
            if (thumbHeight > maxHeight) {
                thumbHeight = maxHeight
            }
            if (thumbHeight < minHeight) {
                //高度过小,取最小高度,宽度按照比例算
                thumbWidth = (maxWidth * minHeight / thumbHeight)
                if (thumbWidth > maxWidth) {
                    thumbWidth = maxWidth
                }
                thumbHeight = minHeight
            }
        } else if (width >= maxWidth && height >= maxHeight) {
            //宽高均大于最大限制
            if (height >= width) {
                //宽度小于高度,按照高度最大显示算宽度
                thumbHeight = maxHeight
                // With both sides at least 540, the longer side becomes 540 and the shorter is
                // scaled; if that drops below 240, the shorter side is raised to 240 and the
                // longer stays 540, so the ratio is no longer kept. E.g. 1080 × 1620 becomes 360 ×
                // 540, while 600 × 2000 scales to 162 and ends as 240 × 540.
                thumbWidth = (width * maxHeight / height)
                if (thumbWidth > maxWidth) {
                    thumbWidth = maxWidth
                }
                if (thumbWidth < minWidth) {
                    thumbHeight = (maxHeight * minWidth / thumbWidth)
                    if (thumbHeight > maxHeight) {
                        thumbHeight = maxHeight
                    }
                    thumbWidth = minWidth
                }
            } else {
                //宽度大于高度,按照宽度最大显示算高度
                thumbWidth = maxWidth
                // Wide mirror: 2000 × 600 scales the height to 162, which is then raised to 240,
                // giving 540 × 240.
                thumbHeight = (height * maxWidth / width)
                if (thumbHeight > maxHeight) {
                    thumbHeight = maxHeight
                }
                if (thumbHeight < minHeight) {
                    thumbWidth = (maxWidth * minHeight / thumbHeight)
                    if (thumbWidth > maxWidth) {
                        thumbWidth = maxWidth
                    }
                    thumbHeight = minHeight
                }
            }
        }
        return Pair(thumbWidth, thumbHeight)
    }
}
