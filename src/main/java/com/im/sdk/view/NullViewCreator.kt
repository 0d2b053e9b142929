package com.im.sdk.view

import android.view.ViewGroup

/**
 * Yields no view for any parent, since a Void? value can only be null.
 */
private object NullViewCreator : (ViewGroup?) -> Void? {
    override fun invoke(p1: ViewGroup?): Void?  = null
}
