package com.im.sdk.view

import android.view.View
import android.view.ViewGroup

/**
 * Yields no view for any parent, so the adapter inflates the creator's layout instead.
 */
internal object NullViewCreator : (ViewGroup?) -> View? {
    override fun invoke(p1: ViewGroup?): View? = null
}
