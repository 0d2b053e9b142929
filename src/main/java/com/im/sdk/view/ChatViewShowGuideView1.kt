/*
 * Guide-view callback that takes a point, a rectangle and a view, and does nothing with them.
 */
package com.im.sdk.view

import android.graphics.Point
import android.graphics.RectF
import android.view.View

internal object ChatViewShowGuideView1 : (Point, RectF, View) -> Unit {
    override fun invoke(p1: Point, p2: RectF, p3: View) {
    }
}
