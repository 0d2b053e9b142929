/*
 * Switches the cell's translation area from loading to a final state. It shows the divider,
 * content and label and stops the spinner. When translateStatus is 1 it shows the given content
 * with the success icon and colors. Any other value shows the message's own translateContent with
 * the failed label and icon. Icons come from the theme's colorModel when set, and otherwise from
 * bundled drawables.
 */
package com.im.sdk.view.message.cellview

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import com.im.sdk.R
import com.im.sdk.view.ext.getColor
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible
import com.im.sdk.view.theme.IMThemeUtils
import com.im.sdk.view.vo.IMMessageVo

/**
 * 翻译状态显示
 **/
internal fun IMAtMessageCellView.showTranslateState(
    message: IMMessageVo,
    content: SpannableStringBuilder?
) {
    translateLine?.visible()
    translateLine?.setBackgroundColor(IMThemeUtils.instance1.colorModel.chatMessageTranslateDivider)
    translateContent?.visible()
    translateLoading?.gone()
    // The spinner is hidden and stopped before any text is set, so no loading animation keeps
    // running behind the result.
    translateLoading?.stop()
    translateDes?.visible()
    translateDesLayout?.visible()

    if (message.translateStatus == 1) {
        translateContent?.text = content
        // The label is formatted with uiSetting.identificationName.
        translateDes?.text = context.getString(
            R.string.translate, uiSetting.identificationName
        )
        var failDrawable: Drawable? = IMThemeUtils.instance1.colorModel.icChatTranslateSuccess
        // A theme drawable, when present, takes precedence over the bundled resource. The resource
        // overload is used only when the theme gives none.
        if (failDrawable != null && translateDes != null) {
            translateDes?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                failDrawable, null, null, null
            )
        } else {
            translateDes?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_chat_translate_success, 0, 0, 0
            )
        }
        translateDes?.setTextColor(IMThemeUtils.instance1.colorModel.chatMessageTranslateLabelText)
        translateContent?.setTextColor(IMThemeUtils.instance1.colorModel.chatMessageTranslateText)
    } else {
        // In this branch the passed content is ignored, and the text comes from the message
        // itself.
        translateContent?.text = message.translateContent
        translateDes?.text = context.getString(R.string.string_translate_failed)
        translateDes?.setTextColor(getColor(R.color.text_A2A8C3))
        var failDrawable: Drawable? = IMThemeUtils.instance1.colorModel.icChatTranslateFailed
        if (failDrawable != null && translateDes != null) {
            translateDes?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                failDrawable, null, null, null
            )
        } else {
            translateDes?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_chat_translate_failed, 0, 0, 0
            )
        }
        translateDes?.setTextColor(IMThemeUtils.instance1.colorModel.chatMessageTranslateLabelText)
        translateContent?.setTextColor(IMThemeUtils.instance1.colorModel.chatMessageTranslateFailText)
    }
}
