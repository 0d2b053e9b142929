/*
 * Two Sentry entry points; both bodies are empty, so calls do nothing.
 */
package com.im.common.utils

object SentryUtil {

    fun initSentry() {
    }

    fun captureException(e: Throwable) {
    }

}
