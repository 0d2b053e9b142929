package com.im.sdk.view.util.at

import android.text.Spannable

/**
 * A span that can tell whether the text it covers was edited.
 */
interface IMDirtySpan {
    fun isDirty(text: Spannable): Boolean
}
