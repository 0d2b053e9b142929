package com.im.sdk.view.mediapreview.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

object AdapterUtil {

    /** Inflates a list item's layout with the list's layout params, not attached. */
    fun getView(parent: ViewGroup, layout: Int): View =
        LayoutInflater.from(parent.context).inflate(layout, parent, false)
}
