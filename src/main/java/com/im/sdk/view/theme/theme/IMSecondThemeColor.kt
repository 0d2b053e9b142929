/*
 * Supplies one fixed set of theme values for the IM SDK's views by overriding IMBaseThemeColor's
 * properties with defaults. Color entries are hex strings, and image entries are Android drawable
 * resource IDs from the SDK's R class, so the code that reads them has to parse or resolve each
 * one. One entry is instead a path under assets to a JSON animation file. There is no logic and no
 * required call order: each new instance starts with these values, and because every property is a
 * var, any holder of an instance can replace a value at runtime without touching other instances.
 */
package com.im.sdk.view.theme.theme

import com.im.sdk.R

/**
 * Takes no constructor arguments. Nothing here checks the strings, so a malformed color string
 * only shows up where it is parsed.
 */
class IMSecondThemeColor : IMBaseThemeColor {
    /**
     * The same "#4F80FF" string is repeated in tColorSendMessageBubbleBg, tColorReceiveAt and
     * tColorSendVoiceSchedule instead of being read from this property, and longer strings ending
     * in the same digits appear in tColorPinBg, tColorClickBg and others. Changing the main color
     * means editing each of them, and reassigning tColorTheme at runtime leaves the rest
     * unchanged.
     */
    override var tColorTheme: String = "#4F80FF"
    override var tColorSendMessageBubbleBorder: String = "#3F66CC"
    override var tColorSendMessageBubbleBg: String = "#4F80FF"
    override var tColorSendMessageText: String = "#FFFFFF"

    override var tColorReceiveMessageBubbleBorder: String = "#4D3F66CC"
    override var tColorReceiveMessageBubbleBg: String = "#FFFFFF"

    /**
     * "#99FFFFFF" is also used by tColorSearchBoxBg, tColorMyv and tColorLocationMessageBg3. They
     * are separate properties, so each can be changed alone.
     */
    override var tColorMyTime: String = "#99FFFFFF"

    override var tColorImportantText: String = "#0D1324"
    override var tColorSecondaryText: String = "#54647D"
    override var tColorAuxiliaryText: String = "#8F9BAF"
    /**
     * tColorListDividerBg and tColorIconBg hold this same string.
     */
    override var tColorPromptText: String = "#338F9BAF"

    /**
     * "#F0F1F3" is repeated in tColorCommonBackground2, tColorLabelBg and tColorPageBg.
     */
    override var tColorDividerBorder: String = "#F0F1F3"
    override var tColorSearchBoxBg: String = "#99FFFFFF"

    /**
     * The same string is used by tColorWhite2, tColorPanelBg and tColorListHeadBg.
     */
    override var tColorCommonBackground: String = "#00FFFFFF"
    override var tColorCommonBackground1: String = "#FFFFFF"
    override var tColorCommonBackground2: String = "#F0F1F3"

    override var tColorHeadBg: String = "#E6DCE6FF"
    override var tColorFooterBg: String = "#E6EDF2FF"

    override var tColorWhite: String = "#FFFFFF"
    override var tColorWhite1: String = "#CCFFFFFF"
    override var tColorWhite2: String = "#00FFFFFF"
    override var tColorSecondaryBorder: String = "#FFFFFF"
    override var tColorVideoTimeBg: String = "#66000000"
    override var tColorReplyMessageBg: String = "#33FFFFFF"
    override var tColorReplyMessageVerticalLine: String = "#FFFFFF"
    override var tColorPanelBg: String = "#00FFFFFF"

    /**
     * Each pair here, and the Remind, Success and Warn pairs below, repeats the base color's
     * digits inside a longer background string. Changing only one member of a pair leaves the two
     * out of step.
     */
    override var tColorHyperlink: String = "#0091FF"
    override var tColorHyperlinkBg: String = "#1A0091FF"

    override var tColorRemindText: String = "#FAB400"
    override var tColorRemindBg: String = "#FEF0CC"
    override var tColorRemindBg1: String = "#1AFAB400"

    override var tColorSuccess: String = "#34C759"
    override var tColorSuccessBg: String = "#1A34C759"
    override var tColorWarn: String = "#FF5046"
    override var tColorWarnBg: String = "#1AFF5046"

    override var tColorGoToNews: String = "#CCFFFFFF"
    override var tColorSendCardBorder: String = "#4D3F66CC"

    override var tColorReceiveAt: String = "#4F80FF"

    override var tColorMyv: String = "#99FFFFFF"

    override var tColorListTimeText: String = "#b6c1d0"
    override var tColorListAvatarBorderBg:String ="#1A4F80FF"

    override var tColorListAvatarBorderBg1:String ="#DBDEE5"

    override var tColorListDividerBg: String = "#338F9BAF"

    override var tColorListHeadBg: String = "#00FFFFFF"
    override var tColorListFootBg: String = "#E6F7F8F9"

    override var tColorSplitColorBlocks: String = "#1A8F9BAF"

    override var tColorLabelBg: String = "#F0F1F3"

    override var tColorIconBg: String = "#338F9BAF"

    override var tColorPinBg: String = "#1A4F80FF"

    override var tColorClickBg: String = "#334F80FF"
    override var tColorLocationMessageBg1: String = "#664F80FF"

    override var tColorLocationMessageBg2: String = "#4D000000"

    override var tColorLocationMessageBg3: String = "#99FFFFFF"

    override var tColorSilentBubbleBg: String = "#BDC6D2"

    override var tColorPageBg: String = "#F0F1F3"

    override var tColorReceiveVoiceScheduleBg: String = "#33FFFFFF"

    override var tColorSendVoiceScheduleBg: String = "#334F80FF"

    override var tColorSendVoiceSchedule: String = "#4F80FF"

    /**
     * From here on, most values are Int IDs generated into com.im.sdk.R and fixed at build time.
     * They hold no image data themselves and must be resolved through Android resources. Nothing
     * here checks that an ID is the kind of resource its reader expects.
     */
    override var iconNewDown: Int = R.drawable.icon_see_new_message_svg_theme_2

    override var iconNewUp: Int = R.drawable.icon_see_history_svg_theme_2

    override var sendIconLight: Int = R.drawable.ic_chat_message_received_theme_2

    override var readIconLight: Int = R.drawable.ic_chat_message_readed_theme_2

    override var sendingIconLight: Int = R.drawable.ic_chat_send_loading_theme_2

    override var sendFailIconLight: Int = R.drawable.ic_chat_message_error_theme_2

    /**
     * The Dark set points at ic_conversation_ resources, while the Light set above points at
     * ic_chat_ ones. The White set below uses resource names without the theme_2 suffix.
     */
    override var sendIconDark: Int = R.drawable.ic_conversation_message_received_theme_2

    override var readIconDark: Int = R.drawable.ic_conversation_message_readed_theme_2

    override var sendingIconDark: Int = R.drawable.ic_conversation_send_loading_theme_2

    override var sendFailIconDark: Int = R.drawable.ic_conversation_message_error

    override var sendIconWhite: Int = R.drawable.ic_received_white_svg

    override var readIconWhite: Int = R.drawable.ic_readed_white_svg

    override var sendingIconWhite: Int = R.drawable.ic_loading_white_svg

    override var sendFailIconWhite: Int = R.drawable.ic_message_error_white_svg

    /**
     * Each file type has its own property. How a file is mapped to one of them, and when Unknown
     * is used, is decided by the reader and not here.
     */
    override var icMessageIconPicture: Int = R.drawable.ic_chat_file_picture_theme_2_svg

    override var icMessageIconPdf: Int =R.drawable.ic_chat_file_pdf_theme_2_svg

    override var icMessageIconPpt: Int = R.drawable.ic_chat_file_ppt_theme_2_svg

    override var icMessageIconTxt: Int = R.drawable.ic_chat_file_txt_theme_2_svg

    override var icMessageIconDoc: Int = R.drawable.ic_chat_file_doc_theme_2_svg

    override var icMessageIconXls: Int = R.drawable.ic_chat_file_xls_theme_2_svg

    override var icMessageIconMusic: Int = R.drawable.ic_chat_file_music_theme_2_svg

    override var icMessageIconVideo: Int = R.drawable.ic_chat_file_vedio_theme_2_svg

    override var icMessageIconZip: Int = R.drawable.ic_chat_file_zip_theme_2_svg

    override var icMessageIconUnknown: Int = R.drawable.ic_chat_file_unknown_theme_2_svg

    override var icMessageIconBg: Int = R.drawable.file_message_cell_view_down_bg_svg

    /**
     * Each voice control has separate Me and Receive entries. The property names and resource
     * names use play and pause in opposite senses (voicePauseMe holds a play drawable and
     * voicePlayMe a pause drawable), so check the resource name, not the property name, before
     * swapping icons.
     */
    override var voicePauseMe: Int = R.drawable.ic_chat_send_play_me_theme_2

    override var voiceDownloadMe: Int = R.drawable.ic_chat_voice_download_me_theme_2

    override var voiceCadeMe: Int = R.drawable.drawable_circle_cade_me_theme_2

    override var voicePlayMe: Int = R.drawable.ic_chat_send_pause_me_theme_2

    override var voicePauseReceive: Int = R.drawable.ic_chat_send_play_theme_2

    override var voiceDownloadReceive: Int = R.drawable.ic_chat_voice_download_theme_2

    override var voiceCadeReceive: Int = R.drawable.drawable_circle_cade_theme_2

    override var voicePlayReceive: Int = R.drawable.ic_chat_send_pause_theme_2

    override var tMeVoiceProgressDrawable: Int = R.drawable.voice_seek_bar_me_bg

    override var tReceiveVoiceProgressDrawable: Int = R.drawable.voice_seek_bar_receive_bg

    /**
     * Pinned conversation items get their own pressed-state drawable, separate from ordinary
     * items, so both must be updated together to keep the press effect consistent.
     */
    override var tConversationItemPressDrawable: Int = R.drawable.state_pressed_drawable_ripple_theme_2

    override var tConversationItemPinPressDrawable: Int = R.drawable.state_pressed_drawable_ripple_pin_theme_2

    override var tConversationItemDecoration: Int = R.drawable.im_bg_conversation_decoration_tran_bg

    override var tConversationItemTopDecoration: Int = R.drawable.im_bg_conversation_decoration_top_tran_bg

    override var tChatSelectCheckSelectDrawable: Int = R.drawable.drawable_check_box_select_theme_2

    /**
     * This is a plain string path relative to the assets folder, not a resource ID. Unlike the
     * R.drawable references, a wrong path is not caught when the app is built.
     */
    override var tChatReplyLottieJsonAssetsPath: String = "animation/message_reply_theme_2.json"

    override var tAtIcon: Int = R.drawable.ic_chat_at_theme_2

    /**
     * Mute naming is also inverted: icUnMute1 and icUnMute2 hold ic_mute resources, while icMute1
     * holds ic_un_mute.
     */
    override var icUnMute1: Int = R.drawable.ic_mute_theme_2

    override var icUnMute2: Int = R.drawable.ic_mute_small_theme_2

    override var icMute1: Int = R.drawable.ic_un_mute_theme_2

    override var icUnPinSvg: Int = R.drawable.ic_un_pin_svg

    override var icPinSvg: Int = R.drawable.ic_pin_svg

    override var icDeleteSvg: Int = R.drawable.ic_delete_svg

    override var icQuoteSvg: Int = R.drawable.ic_chat_menu_quote_theme_2

    override var icCopySvg: Int = R.drawable.ic_chat_menu_copy_theme_2

    override var icForwardSvg: Int =  R.drawable.ic_chat_menu_forward_theme_2

    override var icTranslateSvg: Int = R.drawable.ic_chat_menu_translate_theme_2

    override var icTranslateHideSvg: Int = R.drawable.ic_chat_menu_translate_hide_theme_2

    override var icReportSvg: Int = R.drawable.ic_chat_info_more_report_user_theme_2

    override var icMenuSelectSvg: Int = R.drawable.ic_chat_menu_select_theme_2

    /**
     * This is the only delete icon with a separate red variant. Menus that need both a normal and
     * a red delete read icDeleteSvg and this property independently.
     */
    override var icDeleteRedSvg: Int = R.drawable.ic_delete_svg_red

    override var icMomentsDescViewIcon: Int = R.drawable.ic_mini_icon_moment

    override var icVideoPlayIcon: Int = R.drawable.ic_post_video_play_theme_2

    override var icVideoSmallIcon: Int = R.drawable.picture_icon_video_theme_2

    /**
     * filePlayIcon holds a resource named for downloading, and fileDownIcon one named for starting
     * a download. Go by the resource when changing either.
     */
    override var filePlayIcon: Int = R.drawable.icon_downing_svg_theme_2

    override var fileDownIcon: Int =R.drawable.icon_start_down_svg_theme_2

    override var fileDownTextViewBg: Int = R.drawable.drawable_bg_btn_ok_radius_100

    override var icChatTranslateFailed: Int = R.drawable.ic_chat_translate_failed

    override var icChatTranslateSuccess: Int = R.drawable.ic_chat_translate_success


    /**
     * Despite the tColor prefix, this is an Int drawable ID, not a hex string. It must be resolved
     * as a drawable rather than parsed as a color.
     */
    override var tColorSendCardBg: Int = R.drawable.bg_card_message_out_line_theme_2
}
