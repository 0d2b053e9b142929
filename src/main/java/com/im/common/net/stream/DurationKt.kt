package com.im.common.net.stream.stream

/** 时长，以微秒计 */
class DurationKt(internal val d: Long) {
    /**
     * Each constant counts microseconds, e.g. Minute = 60 × 1,000,000 = 60,000,000.
     */
    companion object {
        const val MicroSecond = 1L /*One Microsecond*/

        const val MilliSecond = 1000 * MicroSecond /*One Millisecond*/

        const val Second = 1000 * MilliSecond /*One Second*/

        const val Minute = 60 * Second /*One Minute*/

        const val Hour = 60 * Minute /*One Hour*/
    }
}
