package com.im.sdk.view.mediapreview.pager_transition

import android.view.View
import com.im.sdk.R
import com.im.sdk.view.ext.getColor
import com.im.sdk.view.mediapreview.MediaPreview
import com.im.sdk.view.mediapreview.view.ViewTransitionView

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
    /** The transition view's background colour as its transition runs; null before it starts. */
    var backgroundCurrentColor: Int? = null

    /** The number of pages the preview shows: the strategy's media count. */
    val pagerCount: Int
        get() = MediaPreview.instance.strategy?.totalCount() ?: 0

    /**
     * The view that zooms between the tapped thumbnail and the full screen: the preview image when
     * the open animation is on and there is a thumbnail to start from, else the whole content.
     */
    fun transitionAnimView(view: ViewTransitionView): View? =
        if (isOpenAnimation && MediaPreview.instance.transitionView != null) view.previewView
        else view.baseMatrixLayout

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
        backgroundCurrentColor = null
    }
}
