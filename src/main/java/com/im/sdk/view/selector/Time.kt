package com.im.sdk.view.selector

/**
 * A point in time for the selectors, in milliseconds.
 */
class Time(val timesStamp: Long)
