package com.im.sdk.view.popup

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat

/**
 * A menu item row: the root of layout_im_custom_menu and layout_im_menu_item, laid out as a
 * horizontal LinearLayoutCompat.
 */
class IMOptionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr)
