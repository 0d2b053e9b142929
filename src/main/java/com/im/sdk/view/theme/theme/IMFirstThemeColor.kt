/*
 * Supplies one fixed look-and-feel set through IMBaseThemeColor: colour strings for bubbles, text,
 * borders and backgrounds, drawable resource ids from the SDK's R class, and one asset path. Every
 * member is an override var with its value set here, so a holder of an instance reads these
 * defaults but can reassign any of them at runtime. A fresh instance starts again from the values
 * below. The class has no methods and keeps no state beyond these properties.
 */
package com.im.sdk.view.theme.theme

import com.im.sdk.R

/**
 * IMBaseThemeColor is listed without a constructor call, which Kotlin allows only for an
 * interface, so each value below overrides a property that interface declares.
 */
class IMFirstThemeColor: IMBaseThemeColor {
    /**
     * Colours are hex strings, either #RRGGBB or #AARRGGBB with a leading alpha byte; this
     * six-digit blue is opaque and recurs for sent bubbles, the at-mention colour and the sent
     * voice progress.
     */
    override var tColorTheme: String = "#2378E5"

    /** ----------------------------- 消息部分 ----------------------------- **/

    //发送消息气泡描边
    override var tColorSendMessageBubbleBorder: String = "#00FFFFFF"

    //发送消息气泡背景色
    override var tColorSendMessageBubbleBg: String = "#2378E5"

    //发送消息文字
    override var tColorSendMessageText: String = "#FFFFFF"

    //接收消息气泡描边
    override var tColorReceiveMessageBubbleBorder: String = "#00FFFFFF"

    //接收消息气泡背景色
    override var tColorReceiveMessageBubbleBg: String = "#F6F6F6"

    //发送消息时传送时间
    override var tColorMyTime: String = "#C4DDFE"

    /** ----------------------------- 字体部分 ----------------------------- **/
    //重要文字
    override var tColorImportantText: String = "#121212"

    //次要文字
    override var tColorSecondaryText: String = "#7D7D7D"

    //辅助文字
    override var tColorAuxiliaryText: String = "#B8B8B8"

    //提示文字
    override var tColorPromptText: String = "#00FFFFFF"

    /** ----------------------------- 边框、背景 ----------------------------- **/
    //分割线
    override var tColorDividerBorder: String = "#DEDEDE"

    //搜索框背景/头像背景
    override var tColorSearchBoxBg: String = "#EFEFEF"

    //通用页面背景颜色
    override var tColorCommonBackground: String = "#E6E6E6"

    //通用页面background1
    override var tColorCommonBackground1: String = "#E6E6E6"

    //背景色
    override var tColorCommonBackground2: String = "#E6E6E6"

    //页面顶部/侧滑背景色
    override var tColorHeadBg: String = "#F9F9F9"

    //页面底部bg“@人、图片”
    override var tColorFooterBg: String = "#F9F9F9"

    //页面背景前景色
    override var tColorWhite: String = "#FFFFFF"

    /**
     * Equal in value to tColorWhite and tColorWhite2 but a separate property, so reassigning one
     * leaves the other two unchanged.
     */
    override var tColorWhite1: String = "#FFFFFF"

    //页面背景前景色modal1
    override var tColorWhite2: String = "#FFFFFF"

    //次要描边
    override var tColorSecondaryBorder: String = "#00FFFFFF"

    //视频时长背景颜色
    override var tColorVideoTimeBg: String = "#66000000"

    /** ----------------------------- reply ----------------------------- **/

    //reply message背景颜色
    override var tColorReplyMessageBg: String = "#33FFFFFF"

    //reply message 线颜色
    override var tColorReplyMessageVerticalLine: String = "#FFFFFF"

    //面板背景
    override var tColorPanelBg: String = "#FFFFFF"

    //超链接颜色
    override var tColorHyperlink: String = "#0091FF"

    //超链接背景颜色
    override var tColorHyperlinkBg: String = "#00FFFFFF"

    //提示文字颜色
    override var tColorRemindText: String = "#FFA100"

    /**
     * Alpha byte 00 makes this and the next value fully transparent, so anything tinted with them
     * shows only what lies behind.
     */
    override var tColorRemindBg: String = "#00FFFFFF"
    override var tColorRemindBg1: String = "#00FFFFFF"

    //成功文字颜色
    override var tColorSuccess: String = "#00FFFFFF"
    /**
     * Transparent like tColorSuccess above, so neither success value shows a colour of its own.
     */
    override var tColorSuccessBg: String = "#00FFFFFF"

    //错误文字颜色
    override var tColorWarn: String = "#FE6869"

    /**
     * Transparent, while tColorWarn just above is an opaque red-toned value.
     */
    override var tColorWarnBg: String = "#00FFFFFF"

    /**
     * Alpha CC is 204 of 255, so this is white at about 80 percent opacity.
     */
    override var tColorGoToNews: String = "#CCFFFFFF"
    /**
     * Despite the tColor prefix this holds a drawable resource id (Int), not a colour string, so
     * it must be applied as a resource rather than parsed as a colour.
     */
    override var tColorSendCardBg: Int = R.drawable.bg_card_message_out_line_theme_1
    override var tColorSendCardBorder: String = "#E9F0FF"
    /**
     * Same value as tColorTheme; changing the theme colour does not update this copy.
     */
    override var tColorReceiveAt: String = "#2378E5"
    /**
     * Alpha 99 is 153 of 255, white at about 60 percent opacity.
     */
    override var tColorMyv: String = "#99FFFFFF"

    //列表项目时间文字颜色: 陌生人、公众号列表项目时间文字颜色
    override var tColorListTimeText: String = "#B8B8B8"

    //列表项目头像描边背景
    override var tColorListAvatarBorderBg: String = "#EFEFEF"
    /**
     * The list values here repeat general ones: avatar borders match tColorSearchBoxBg, the
     * divider matches tColorDividerBorder, head and foot match tColorHeadBg and tColorFooterBg.
     */
    override var tColorListAvatarBorderBg1: String = "#EFEFEF"
    override var tColorListDividerBg: String = "#DEDEDE"
    override var tColorListHeadBg: String = "#F9F9F9"
    override var tColorListFootBg: String = "#F9F9F9"

    //分割色块背景/音频进度条灰色
    override var tColorSplitColorBlocks: String = "#E6E6E6"

    //标签背景
    override var tColorLabelBg: String = "#EFEFEF"

    //Icon背景
    override var tColorIconBg: String = "#EFEFEF"
    override var tColorPinBg: String = "#F9F9F9"
    override var tColorClickBg: String = "#E6E6E6"

    //位置消息bg
    override var tColorLocationMessageBg1: String = "#332378E5"
    /**
     * Alpha 33 is 51 of 255, so Bg1 and Bg2 are both the theme blue #2378E5 at about 20 percent
     * opacity.
     */
    override var tColorLocationMessageBg2: String = "#332378E5"
    /**
     * Alpha 80 is 128 of 255, white at about half opacity.
     */
    override var tColorLocationMessageBg3: String = "#80FFFFFF"

    override var tColorSilentBubbleBg: String = "#DEDEDE"

    /**
     * From here most members are drawable ids from R.drawable, checked at compile time, so a
     * missing resource fails the build rather than the screen.
     */
    override var iconNewDown: Int = R.drawable.icon_see_new_message_svg_theme_1//新消息回到底部icon
    override var iconNewUp: Int = R.drawable.icon_see_history_svg_theme_1
    override var sendIconLight: Int = R.drawable.ic_received_white_svg
    override var readIconLight: Int = R.drawable.ic_readed_white_svg
    override var sendingIconLight: Int = R.drawable.ic_loading_white_svg
    override var sendFailIconLight: Int = R.drawable.ic_message_error_white_svg
    /**
     * The Dark status set uses its own four drawables, unlike the Light and White sets.
     */
    override var sendIconDark: Int = R.drawable.ic_conversation_message_received
    override var readIconDark: Int = R.drawable.ic_conversation_message_readed
    override var sendingIconDark: Int = R.drawable.ic_chat_send_loading
    override var sendFailIconDark: Int = R.drawable.ic_conversation_message_error
    /**
     * The White set points at exactly the same four drawables as the Light set above.
     */
    override var sendIconWhite: Int = R.drawable.ic_received_white_svg
    override var readIconWhite: Int = R.drawable.ic_readed_white_svg
    override var sendingIconWhite: Int = R.drawable.ic_loading_white_svg
    override var sendFailIconWhite: Int = R.drawable.ic_message_error_white_svg
    /**
     * File-type icons: one drawable per kind of file, plus icMessageIconUnknown as the catch-all
     * and icMessageIconBg as their shared background.
     */
    override var icMessageIconPicture: Int = R.drawable.ic_chat_file_picture
    override var icMessageIconPdf:Int = R.drawable.ic_chat_file_pdf
    override var icMessageIconPpt:Int = R.drawable.ic_chat_file_ppt
    override var icMessageIconTxt:Int = R.drawable.ic_chat_file_txt
    override var icMessageIconDoc:Int = R.drawable.ic_chat_file_doc
    override var icMessageIconXls:Int = R.drawable.ic_chat_file_xls
    override var icMessageIconMusic:Int = R.drawable.ic_chat_file_music
    override var icMessageIconVideo:Int = R.drawable.ic_chat_file_vedio
    override var icMessageIconZip:Int = R.drawable.ic_chat_file_zip
    override var icMessageIconUnknown:Int = R.drawable.ic_chat_file_unknown
    override var icMessageIconBg:Int = R.drawable.file_message_cell_view_down_bg

    override var tColorPageBg: String = "#FFFFFF"

    /**
     * Alpha 33 over white, about 20 percent opacity, for the received voice track.
     */
    override var tColorReceiveVoiceScheduleBg: String = "#33FFFFFF"

    /**
     * The sent voice track is the theme blue at about 20 percent opacity, with the same blue at
     * full strength on the next line.
     */
    override var tColorSendVoiceScheduleBg: String = "#332378E5"
    override var tColorSendVoiceSchedule: String = "#2378E5"
    /**
     * Voice controls come as a Me set and a Receive set of theme_1 drawables, each with pause,
     * download, Cade and play entries.
     */
    override var voicePauseMe:Int = R.drawable.ic_chat_send_play_me_theme_1
    override var voiceDownloadMe:Int = R.drawable.ic_chat_voice_download_me_theme_1
    override var voiceCadeMe:Int = R.drawable.drawable_circle_cade_me_theme_1
    override var voicePlayMe:Int = R.drawable.ic_chat_send_pause_me_theme_1
    override var voicePauseReceive:Int = R.drawable.ic_chat_send_play_theme_1
    override var voiceDownloadReceive:Int = R.drawable.ic_chat_voice_download_theme_1
    override var voiceCadeReceive:Int = R.drawable.drawable_circle_cade_theme_1
    override var voicePlayReceive:Int = R.drawable.ic_chat_send_pause_theme_1
    /**
     * Seek-bar progress drawables, again split into a Me and a Receive variant to match the two
     * bubble styles.
     */
    override var tMeVoiceProgressDrawable:Int = R.drawable.voice_seek_bar_me_bg_theme_1
    override var tReceiveVoiceProgressDrawable:Int = R.drawable.voice_seek_bar_receive_bg_theme_1

    /**
     * Conversation-list drawables for pressed rows, pinned pressed rows and item decorations.
     */
    override var tConversationItemPressDrawable:Int = R.drawable.state_pressed_drawable
    override var tConversationItemPinPressDrawable:Int = R.drawable.state_pin_pressed_drawable
    override var tConversationItemDecoration:Int = R.drawable.im_bg_conversation_decoration
    override var tConversationItemTopDecoration:Int = R.drawable.im_bg_conversation_decoration_top
    override var tChatSelectCheckSelectDrawable:Int = R.drawable.drawable_check_box_select
    /**
     * An assets-relative path, not a resource id, so a wrong path is not caught at compile time
     * and surfaces only when the file is read.
     */
    override var tChatReplyLottieJsonAssetsPath:String = "animation/message_reply.json"
    override var tAtIcon:Int = R.drawable.ic_chat_at
    override var icUnMute1:Int = R.drawable.ic_chat_con_mute
    override var icUnMute2:Int = R.drawable.ic_chat_mute
    override var icMute1:Int = R.drawable.ic_chat_unmute
    /**
     * Menu and action icons follow, one drawable per action, with icDeleteRedSvg separate from
     * icDeleteSvg.
     */
    override var icUnPinSvg:Int = R.drawable.ic_chat_pin
    override var icPinSvg:Int = R.drawable.ic_chat_pin_default
    override var icDeleteSvg:Int = R.drawable.ic_conversation_del
    override var icQuoteSvg:Int = R.drawable.ic_chat_menu_quote
    override var icCopySvg:Int = R.drawable.ic_chat_menu_copy
    override var icForwardSvg:Int = R.drawable.ic_chat_menu_forward
    override var icTranslateSvg:Int = R.drawable.ic_chat_menu_translate
    override var icTranslateHideSvg:Int = R.drawable.ic_chat_menu_translate_hide
    override var icReportSvg:Int = R.drawable.ic_chat_info_more_report_user
    override var icMenuSelectSvg:Int = R.drawable.ic_chat_menu_select
    override var icDeleteRedSvg:Int = R.drawable.ic_chat_menu_delete_red
    override var icMomentsDescViewIcon: Int = R.drawable.ic_mini_icon_moment
    override var icVideoPlayIcon:Int = R.drawable.ic_post_video_play
    override var icVideoSmallIcon:Int = R.drawable.picture_icon_video
    override var filePlayIcon:Int = R.drawable.icon_downing_svg
    override var fileDownIcon:Int = R.drawable.icon_start_down_svg
    /**
     * A background shape drawable for the download label, not a colour.
     */
    override var fileDownTextViewBg:Int = R.drawable.shape_rect_bg_theme_blue_radius_25
    /**
     * The translation status icons use theme_1 drawables, like the voice controls and new-message
     * icons.
     */
    override var icChatTranslateFailed:Int = R.drawable.ic_chat_translate_failed_theme_1
    override var icChatTranslateSuccess:Int = R.drawable.ic_chat_translate_success_theme_1
}
