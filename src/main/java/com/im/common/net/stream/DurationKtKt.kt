/*
 * Convert a DurationKt's microsecond count into whole units by integer division, so 90,000,000
 * microseconds reads as Minute 1.
 */
package com.im.common.net.stream.stream

val DurationKt.MilliSecond get() = d / DurationKt.MilliSecond

val DurationKt.Second get() = d / DurationKt.Second

val DurationKt.Minute get() = d / DurationKt.Minute
