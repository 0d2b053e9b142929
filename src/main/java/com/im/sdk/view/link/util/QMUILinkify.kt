package com.im.sdk.view.link.util

import android.util.Patterns
import java.util.regex.Pattern

/**
 * Link patterns for text that shows web addresses as links (IMMomentContentUtil marks them in
 * moment texts).
 */
object QMUILinkify {

    object WebUrlPattern {
        /** A web address, with or without its scheme: the platform's own pattern. */
        @JvmField
        val WEB_URL: Pattern = Patterns.WEB_URL
    }
}
