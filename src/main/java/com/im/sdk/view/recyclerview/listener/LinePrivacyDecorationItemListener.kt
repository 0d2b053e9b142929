/*
 * Per-position callbacks telling a line decoration whether to show, the isMathWidth flag, and
 * which LineDecorationView to use.
 */
package com.im.sdk.view.recyclerview.listener

import com.im.sdk.view.recyclerview.decoration.LineDecorationView

interface LinePrivacyDecorationItemListener {

    fun isShow(position: Int): Boolean?

    fun isMathWidth(position: Int): Boolean?

    fun getDecorationItemView(position: Int): LineDecorationView?

}
