package com.im.sdk.view.mediapreview.pager_transition

import com.im.sdk.R
import com.im.sdk.view.ext.getColor

class MediaPreviewConfig (
    var minScale : Float = 1.0f,
    var maxScale : Float = 5.0f,
    var mediumScale : Float = 3.0f,
    var zoomTransitionDuration : Int = 300,
    var isEnableDragClose : Boolean = true,
    var isShowReverse : Boolean = true,
    var cutType: Int = 1,
    var backgroundEndColor: Int = getColor(R.color.text_0D1324),
    var isOpenAnimation : Boolean = false
){
    /**
     * Restores the same defaults the constructor declares; a field added to the constructor must
     * be added here too, or reset keeps its old value.
     */
    fun reset() {
        minScale = 1.0f
        maxScale = 5.0f
        mediumScale = 3.0f
        zoomTransitionDuration = 300
        isEnableDragClose = true
        isShowReverse = true
        isOpenAnimation = false
        cutType = 1
        backgroundEndColor = getColor(R.color.text_0D1324)
    }
}
