package com.im.sdk.view.message.widget

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.im.sdk.R
import com.im.sdk.databinding.ImViewItemMessageRedPacketBinding
import com.im.sdk.logic.content.IMRedPacketMessageContent
import com.im.sdk.view.ext.dpToPx
import com.im.sdk.view.theme.DrawableUtils
import com.im.sdk.view.theme.IMThemeUtils

/**
 * Red packet message bubble with a themed outlined background, the blessing text and a fixed
 * title.
 */
class IMRedPacketMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    ConstraintLayout(context, attrs) {

    private val mBinding =
        ImViewItemMessageRedPacketBinding.inflate(LayoutInflater.from(context), this)


    fun bind(content: IMRedPacketMessageContent?, text: String?) {
        Log.e("TAG", "bind: $text")
        // Border colours are read from the current theme on every bind, so a theme change appears
        // on the next bind.
        val bgMediaMessageInnerLineColor = IMThemeUtils.getInstance().getColorModel().chatDetailMediaInnerBorderColor
        val bgMediaMessageOutLineColor = IMThemeUtils.getInstance().getColorModel().chatDetailMediaOuterBorderColor

        val bgMediaMessageDrawable: LayerDrawable = DrawableUtils.bgMediaMessageOutLine(bgMediaMessageInnerLineColor,bgMediaMessageOutLineColor)
        mBinding.root.background =bgMediaMessageDrawable
        // A null or blank blessing shows empty text, so blessings of only whitespace are not
        // displayed.
        mBinding.tvMessageRedPacketBlessing.text = if (content?.bless.isNullOrBlank()) "" else content?.bless

        // The status line always shows the same title string, whatever the content.
        mBinding.tvMessageRedPacketStatus.text = context.getString(R.string.string_red_packet_title)
    }

    /**
     * This runs only when the view is inflated from XML. The bubble is then fixed at 220 x 95 dp,
     * overriding the layout's own size, where the inflater has already given it layout params (a
     * layout root inflated into a parent); without a parent there are none to size yet.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        layoutParams?.width = dpToPx(220f)
        layoutParams?.height = dpToPx(95f)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    inner class RedPacketTag(
        var outTradeNo: String? = "",
        var status: String = "",
        var chatId: String? = ""
    )
}
