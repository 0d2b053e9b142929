/*
 * Supplies the chat UI's default look as one implementation of IMBaseThemeColor. Colours are hex
 * strings, icons and backgrounds are Android drawable resource ids from R, and one entry is an
 * asset path. Every property is a var overriding the interface value, so callers can read or
 * reassign each one on its own. Several entries are initialised from earlier properties rather
 * than from their own resource, so those pairs start out equal.
 */
package com.im.sdk.view.theme.theme

import com.im.sdk.R

/**
 * The class is final, so initialisers that read other properties get these values and never an
 * override from a subclass.
 */
class IMDefaultThemeColor : IMBaseThemeColor {

    /**
     * Theme accent. tColorReplyMessageVerticalLine and tColorReceiveAt repeat the same literal
     * rather than referring to this property, so changing the accent means editing all three.
     */
    override var tColorTheme = "#00C6DB"
    /**
     * Eight-digit strings put an alpha byte before RGB, in the #AARRGGBB form that Android's
     * Color.parseColor accepts. Here the accent's 00C6DB gets alpha 0x80, roughly half opacity.
     */
    override var tColorSendMessageBubbleBorder = "#8000C6DB"
    override var tColorSendMessageBubbleBg = "#9DDFE6"
    override var tColorSendMessageText = "#0D1324"
    override var tColorReceiveMessageBubbleBorder = "#80A2A8C3"
    override var tColorReceiveMessageBubbleBg = "#FFFFFF"
    override var tColorMyTime = "#4D0D1324"
    override var tColorImportantText = "#0D1324"
    override var tColorSecondaryText = "#5E6A81"
    override var tColorAuxiliaryText = "#A2A8C3"
    override var tColorPromptText = "#00FFFFFF"
    override var tColorDividerBorder = "#DADCE2"
    override var tColorSearchBoxBg = "#E5E6EB"
    override var tColorCommonBackground = "#EFF0F3"
    override var tColorCommonBackground1 = "#EFF0F3"
    override var tColorCommonBackground2 = "#EFF0F3"
    /**
     * Alpha 0xD9 (217 of 255, about 85%) over a light grey. The list head and foot colours use the
     * same string.
     */
    override var tColorHeadBg = "#D9F6F7F8"
    override var tColorFooterBg = "#D9F6F7F8"
    override var tColorWhite = "#FFFFFF"
    override var tColorWhite1 = "#FFFFFF"
    override var tColorWhite2 = "#FFFFFF"
    override var tColorSecondaryBorder = "#FFFFFF"
    override var tColorVideoTimeBg = "#66000000"
    override var tColorReplyMessageBg = "#66FFFFFF"
    override var tColorReplyMessageVerticalLine = "#00C6DB"
    /**
     * Alpha 00 makes this panel background fully transparent, whatever the RGB digits are.
     */
    override var tColorPanelBg = "#00FFFFFF"
    override var tColorHyperlink = "#0091FF"
    override var tColorHyperlinkBg = "#1A0091FF"
    override var tColorRemindText = "#FFA100"
    override var tColorRemindBg = "#FFEAC4"
    /**
     * Same orange as tColorRemindText at alpha 0x1A (26 of 255, about 10%). The success, warn and
     * hyperlink backgrounds follow this pattern with their own base colours.
     */
    override var tColorRemindBg1 = "#1AFFA100"
    override var tColorSuccess = "#32C872"
    override var tColorSuccessBg = "#1A32C872"
    override var tColorWarn = "#FE6869"
    override var tColorWarnBg = "#1AFE6869"
    override var tColorGoToNews = "#CCFFFFFF"
    override var tColorSendCardBorder = "#80A2A8C3"
    override var tColorReceiveAt = "#00C6DB"
    override var tColorMyv = "#00ACBE"
    override var tColorListTimeText = "#A2A8C3"
    override var tColorListAvatarBorderBg = "#E5E6EB"
    override var tColorListAvatarBorderBg1 = "#E5E6EB"
    override var tColorListDividerBg = "#DADCE2"
    override var tColorListHeadBg = "#D9F6F7F8"
    override var tColorListFootBg = "#D9F6F7F8"
    override var tColorSplitColorBlocks = "#EFF0F3"
    override var tColorLabelBg = "#E5E6EB"
    override var tColorIconBg = "#E5E6EB"
    override var tColorPinBg = "#F6F7F8"
    override var tColorClickBg = "#EFF0F3"
    /**
     * The three location backgrounds rise in alpha: 0x33 and 0x66 on the accent RGB, then 0x99 on
     * white.
     */
    override var tColorLocationMessageBg1 = "#3300C6DB"
    override var tColorLocationMessageBg2 = "#6600C6DB"
    override var tColorLocationMessageBg3 = "#99FFFFFF"
    override var tColorSilentBubbleBg = "#DADCE2"
    override var tColorPageBg = "#FFFFFF"
    override var tColorReceiveVoiceScheduleBg = "#33FFFFFF"
    override var tColorSendVoiceScheduleBg = "#33FFFFFF"
    override var tColorSendVoiceSchedule = "#FFFFFF"

    // 相对资源统一处理
    override var iconNewDown = R.drawable.icon_see_new_message_svg
    override var iconNewUp = R.drawable.icon_see_history_svg
    override var sendIconLight = R.drawable.ic_conversation_message_received
    override var readIconLight = R.drawable.ic_conversation_message_readed
    override var sendingIconLight = R.drawable.ic_chat_send_loading
    override var sendFailIconLight = R.drawable.ic_conversation_message_error
    /**
     * The dark variants copy the light ids at construction, in declaration order. Assigning a
     * light icon later leaves its dark twin unchanged, so set both when restyling.
     */
    override var sendIconDark = sendIconLight
    override var readIconDark = readIconLight
    override var sendingIconDark = sendingIconLight
    override var sendFailIconDark = sendFailIconLight
    override var sendIconWhite = R.drawable.ic_received_white_svg
    override var readIconWhite = R.drawable.ic_readed_white_svg
    override var sendingIconWhite = R.drawable.ic_loading_white_svg
    override var sendFailIconWhite = R.drawable.ic_message_error_white_svg
    override var icMessageIconPicture = R.drawable.ic_chat_file_picture
    override var icMessageIconPdf = R.drawable.ic_chat_file_pdf
    override var icMessageIconPpt = R.drawable.ic_chat_file_ppt
    override var icMessageIconTxt = R.drawable.ic_chat_file_txt
    override var icMessageIconDoc = R.drawable.ic_chat_file_doc
    override var icMessageIconXls = R.drawable.ic_chat_file_xls
    override var icMessageIconMusic = R.drawable.ic_chat_file_music
    override var icMessageIconVideo = R.drawable.ic_chat_file_vedio
    override var icMessageIconZip = R.drawable.ic_chat_file_zip
    override var icMessageIconUnknown = R.drawable.ic_chat_file_unknown
    override var icMessageIconBg = R.drawable.file_message_cell_view_down_bg

    override var voicePauseMe = R.drawable.ic_chat_send_play
    override var voiceDownloadMe = R.drawable.ic_chat_voice_download
    override var voiceCadeMe = R.drawable.drawable_circle_cade
    override var voicePlayMe = R.drawable.ic_chat_send_pause

    /**
     * Received voice controls start with the same ids as the sent ones. Reassign these Receive
     * vars to style the two sides differently.
     */
    override var voicePauseReceive = voicePauseMe
    override var voiceDownloadReceive = voiceDownloadMe
    override var voiceCadeReceive = voiceCadeMe
    override var voicePlayReceive = voicePlayMe

    override var tMeVoiceProgressDrawable: Int = R.drawable.bar_bg
    /**
     * Copies the sent progress drawable at construction. A later change to
     * tMeVoiceProgressDrawable does not carry over here.
     */
    override var tReceiveVoiceProgressDrawable: Int = tMeVoiceProgressDrawable

    override var tConversationItemPressDrawable = R.drawable.state_pressed_drawable_ripple
    override var tConversationItemPinPressDrawable = R.drawable.state_pressed_drawable_ripple_pin
    override var tConversationItemDecoration: Int = R.drawable.im_bg_conversation_decoration
    override var tConversationItemTopDecoration: Int = R.drawable.im_bg_conversation_decoration_top

    override var tChatSelectCheckSelectDrawable: Int = R.drawable.drawable_check_box_select
    /**
     * Unlike its neighbours, this is a path string inside the app's assets, not a resource id. A
     * missing file therefore shows up only when something loads it, not at build time.
     */
    override var tChatReplyLottieJsonAssetsPath: String = "animation/message_reply.json"

    override var tAtIcon: Int = R.drawable.ic_chat_at
    override var icUnMute1: Int = R.drawable.ic_chat_con_mute
    override var icUnMute2: Int = R.drawable.ic_chat_mute
    override var icMute1: Int = R.drawable.ic_chat_unmute
    override var icUnPinSvg: Int = R.drawable.ic_chat_pin
    override var icPinSvg: Int = R.drawable.ic_chat_pin_default
    override var icDeleteSvg: Int = R.drawable.ic_conversation_del
    override var icQuoteSvg: Int = R.drawable.ic_chat_menu_quote
    override var icCopySvg: Int = R.drawable.ic_chat_menu_copy
    override var icForwardSvg: Int = R.drawable.ic_chat_menu_forward
    override var icTranslateSvg: Int = R.drawable.ic_chat_menu_translate
    override var icTranslateHideSvg: Int = R.drawable.ic_chat_menu_translate_hide
    override var icReportSvg: Int = R.drawable.ic_chat_info_more_report_user
    override var icMenuSelectSvg: Int = R.drawable.ic_chat_menu_select
    override var icDeleteRedSvg: Int = R.drawable.ic_chat_menu_delete_red
    override var icMomentsDescViewIcon: Int = R.drawable.ic_mini_icon_moment
    override var icVideoPlayIcon: Int = R.drawable.ic_post_video_play
    override var icVideoSmallIcon: Int = R.drawable.picture_icon_video
    override var filePlayIcon: Int = R.drawable.icon_downing_svg
    override var fileDownIcon: Int = R.drawable.icon_start_down_svg
    override var fileDownTextViewBg: Int = R.drawable.shape_rect_bg_theme_blue_radius_25
    override var icChatTranslateFailed: Int = R.drawable.ic_chat_translate_failed
    override var icChatTranslateSuccess: Int = R.drawable.ic_chat_translate_success

    /**
     * Despite the tColor prefix, this holds a drawable resource id typed Int, not a hex string. It
     * has to be used where a drawable is expected, not parsed as a colour.
     */
    override var tColorSendCardBg: Int = R.drawable.bg_card_message_out_line

}
