/*
 * Builds background drawables for chat views from colors the caller passes in and from dimension
 * resources. Each call returns a new drawable. Most helpers set up one GradientDrawable with a
 * fill, a stroke or both, plus corner radii. The two outline helpers stack two GradientDrawables
 * in a LayerDrawable and inset the second layer by the stroke width. The picture-time helper uses
 * a ShapeDrawable instead. Dimensions are read through Utils.getApp().resources on each call, so
 * the pixel sizes follow the current display density.
 */
package com.im.sdk.view.theme

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import com.blankj.utilcode.util.Utils
import com.im.sdk.R
import com.im.sdk.view.ext.getDimension

object DrawableUtils {

    /**
     * 纯色圆角背景
     */
    fun getCusGradientDrawable(bgColor: Int, radius: Float): GradientDrawable {
        val shapeDrawable = GradientDrawable()
        shapeDrawable.setColor(bgColor)
        shapeDrawable.cornerRadius = radius
        return shapeDrawable
    }

    /**
     * 未读数背景
     */
    fun conversationUnreadBg(bgColor: Int): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(bgColor)
        // Unlike most methods below, the radius comes from the getDimension extension on the
        // resource id rather than from Utils.getApp().resources. Color and radius are independent
        // settings, so their order does not matter.
        gradientDrawable.cornerRadius = R.dimen.dp_10.getDimension()
        return gradientDrawable
    }

    /**
     * Produces the same shape as conversationUnreadBg, a filled rectangle with the dp_10 corner
     * radius, with the two properties set in the other order.
     */
    fun searchMessageDrawable(bgColor: Int): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.cornerRadius = R.dimen.dp_10.getDimension()
        drawable.setColor(bgColor)
        return drawable
    }

    /**
     * 消息边框 背景
     */
    fun bgCardMessageOutLine(
        bgColor: Int, outColor: Int
    ): LayerDrawable {
        // The LayerDrawable starts empty and addLayer appends, so the stroke ring lands at index 0
        // and the fill at index 1. setLayerInset(1, ...) below relies on that order.
        val shapes = arrayOf<Drawable>()
        val mask = LayerDrawable(shapes)

        val mask1: GradientDrawable = GradientDrawable()
        mask1.shape = GradientDrawable.RECTANGLE
        mask1.cornerRadius = Utils.getApp().resources.getDimension(R.dimen.dp_10)
        // toInt() truncates the pixel size toward zero, so 1.5f becomes 1. The same truncated
        // value is used as the inset below, so the inset always equals the stroke width drawn
        // here.
        mask1.setStroke(Utils.getApp().resources.getDimension(R.dimen.dp_0_5).toInt(), outColor)
        mask.addLayer(mask1)

        val mask2: GradientDrawable = GradientDrawable()
        mask2.shape = GradientDrawable.RECTANGLE
        mask2.cornerRadius = Utils.getApp().resources.getDimension(R.dimen.dp_10)
        mask2.setColor(bgColor)
        val leftMargin =
            Utils.getApp().resources.getDimension(R.dimen.dp_0_5).toInt()
        mask.addLayer(mask2)
        // Insetting the fill by the stroke width on every side keeps layer 1, which is drawn on
        // top, inside the outline of layer 0 so it does not paint over it.
        mask.setLayerInset(1, leftMargin, leftMargin, leftMargin, leftMargin)

        return mask
    }

    /**
     * 消息边框 背景
     */
    fun bgMediaMessageOutLine(
        innerColor: Int, outColor: Int
    ): LayerDrawable {
        // The two placeholders only give the LayerDrawable two slots. setDrawable replaces both
        // below, so they never appear in the result.
        val shapes = arrayOf<Drawable>(ColorDrawable(), GradientDrawable())

        val mask = LayerDrawable(shapes)

        val mask1: GradientDrawable = GradientDrawable()
        mask1.shape = GradientDrawable.RECTANGLE
        mask1.cornerRadius = Utils.getApp().resources.getDimension(R.dimen.dp_10)
        mask1.setStroke(Utils.getApp().resources.getDimension(R.dimen.dp_0_5).toInt(), outColor)
        mask.setDrawable(0, mask1)

        // Neither layer gets a fill color. The result is two nested outlines, outColor outside and
        // innerColor one stroke width inside, with nothing painted in the middle.
        val mask2: GradientDrawable = GradientDrawable()
        mask2.shape = GradientDrawable.RECTANGLE
        mask2.cornerRadius = Utils.getApp().resources.getDimension(R.dimen.dp_10)
        mask2.setStroke(
            Utils.getApp().resources.getDimension(R.dimen.dp_0_5).toInt(),
            innerColor
        )

        val leftMargin =
            Utils.getApp().resources.getDimension(R.dimen.dp_0_5).toInt()
        mask.setDrawable(1, mask2)
        mask.setLayerInset(1, leftMargin, leftMargin, leftMargin, leftMargin)

        return mask
    }

    /**
     * 文本消息边框-普通消息
     */
    fun bgSenderTextMessageOutLine(
        color: Int
    ): GradientDrawable {
        // Only a stroke is set, so the interior stays unfilled and whatever lies behind the view
        // shows through.
        val mask2: GradientDrawable = GradientDrawable()
        mask2.shape = GradientDrawable.RECTANGLE
        mask2.cornerRadius = Utils.getApp().resources.getDimension(R.dimen.dp_10)
        mask2.setStroke(Utils.getApp().resources.getDimension(R.dimen.dp_0_5).toInt(), color)
        return mask2
    }

    /**
     * 文本消息边框-普通消息
     */
    fun bgReceiveTextMessageOutLine(
        color: Int
    ): GradientDrawable {
        // Built exactly like bgSenderTextMessageOutLine; the two methods differ only in name.
        val mask2: GradientDrawable = GradientDrawable()
        mask2.shape = GradientDrawable.RECTANGLE
        mask2.cornerRadius = Utils.getApp().resources.getDimension(R.dimen.dp_10)
        mask2.setStroke(Utils.getApp().resources.getDimension(R.dimen.dp_0_5).toInt(), color)

        return mask2
    }

    /**
     * 引用消息背景图片
     */
    fun drawableBgMeQuoteTextMessageBox(bgColor: Int, verticalLineColor: Int): LayerDrawable {
        // Two layers: a filled box at index 0 and, drawn over it, a narrow strip at index 1.
        val array = arrayOfNulls<Drawable>(2)
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.setColor(bgColor)
        // cornerRadii takes x/y pairs in the order top-left, top-right, bottom-right, bottom-left.
        // So top-left and bottom-right get dp_1, while top-right and bottom-left get dp_4.
        drawable.cornerRadii = floatArrayOf(
            Utils.getApp().resources.getDimension(R.dimen.dp_1),
            Utils.getApp().resources.getDimension(R.dimen.dp_1),
            Utils.getApp().resources.getDimension(R.dimen.dp_4),
            Utils.getApp().resources.getDimension(R.dimen.dp_4),
            Utils.getApp().resources.getDimension(R.dimen.dp_1),
            Utils.getApp().resources.getDimension(R.dimen.dp_1),
            Utils.getApp().resources.getDimension(R.dimen.dp_4),
            Utils.getApp().resources.getDimension(R.dimen.dp_4)
        )
        array[0] = drawable
        val lineView = GradientDrawable()
        lineView.shape = GradientDrawable.RECTANGLE
        lineView.setColor(verticalLineColor)
        lineView.cornerRadii = floatArrayOf(
            Utils.getApp().resources.getDimension(R.dimen.dp_1),
            Utils.getApp().resources.getDimension(R.dimen.dp_1),
            Utils.getApp().resources.getDimension(R.dimen.dp_1),
            Utils.getApp().resources.getDimension(R.dimen.dp_1),
            Utils.getApp().resources.getDimension(R.dimen.dp_1),
            Utils.getApp().resources.getDimension(R.dimen.dp_1),
            Utils.getApp().resources.getDimension(R.dimen.dp_1),
            Utils.getApp().resources.getDimension(R.dimen.dp_1)
        )
        array[1] = lineView
        val layerDrawable = LayerDrawable(array)
        // Fixing layer 1's width while its height and gravity stay unset makes LayerDrawable pin
        // it to the start edge at full height. This gives a dp_2-wide vertical bar over the box's
        // leading side.
        layerDrawable.setLayerWidth(
            1,
            Utils.getApp().resources.getDimension(R.dimen.dp_2).toInt()
        )
        return layerDrawable
    }

    fun drawableChatSeeMarkBg(
        bgColor: Int, borderColor: Int
    ): GradientDrawable {
        val mask2: GradientDrawable = GradientDrawable()
        mask2.shape = GradientDrawable.RECTANGLE
        // With radii pairs running top-left, top-right, bottom-right, bottom-left, only the two
        // left corners are rounded with dp_15 and the right side stays square.
        mask2.cornerRadii = floatArrayOf(
            Utils.getApp().resources.getDimension(R.dimen.dp_15),
            Utils.getApp().resources.getDimension(R.dimen.dp_15),
            Utils.getApp().resources.getDimension(R.dimen.dp_0),
            Utils.getApp().resources.getDimension(R.dimen.dp_0),
            Utils.getApp().resources.getDimension(R.dimen.dp_0),
            Utils.getApp().resources.getDimension(R.dimen.dp_0),
            Utils.getApp().resources.getDimension(R.dimen.dp_15),
            Utils.getApp().resources.getDimension(R.dimen.dp_15)
        )
        // Stroke and fill are separate settings, so calling setColor after setStroke keeps the
        // border.
        mask2.setStroke(Utils.getApp().resources.getDimension(R.dimen.dp_0_5).toInt(), borderColor)
        mask2.setColor(bgColor)
        return mask2
    }

    fun tvVideoTimeBg(bgColor: Int): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(bgColor)
        // GradientDrawable caps a single corner radius at half the shorter side when drawing. If
        // dp_100 is larger than that, the ends become semicircles; for example, a label 40 px tall
        // is drawn with a 20 px radius.
        gradientDrawable.cornerRadius = R.dimen.dp_100.getDimension()
        return gradientDrawable
    }

    /*聊天图片时间框*/
    fun drawableChatPicTimeBg(
        bgColor: Int
    ): ShapeDrawable {
        // All eight radii get the same value, with no inset and no inner radii. The ShapeDrawable
        // is therefore a solid rounded rectangle painted with the paint color set below, sized by
        // the bounds the view assigns.
        val radiusValue = Utils.getApp().resources.getDimension(R.dimen.dp_12)
        //圆角弧度
        val radiusOuter = floatArrayOf(radiusValue, radiusValue, radiusValue, radiusValue, radiusValue, radiusValue, radiusValue, radiusValue)
        val drawable = ShapeDrawable()
        val p = drawable.paint
        p.color = bgColor
        drawable.shape = RoundRectShape(radiusOuter, null, null)
        return drawable
    }

    fun downBtnDrawable(bgColor: Int): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        // Produces the same pill shape as tvVideoTimeBg.
        gradientDrawable.cornerRadius = R.dimen.dp_100.getDimension()
        gradientDrawable.setColor(bgColor)
        return gradientDrawable
    }
}
