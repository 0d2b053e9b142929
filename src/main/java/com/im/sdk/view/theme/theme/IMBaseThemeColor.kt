/*
 * Declares the internal contract a theme must fill with every color, icon and font setting. Colors
 * are mostly String values, while icons, drawables and decorations are Int values. Every member is
 * a var, so an implementer must expose both a getter and a setter for each one. Regions group the
 * members into theme colors, theme icons with nested message icons, and font colors.
 */
package com.im.sdk.view.theme.theme

internal interface IMBaseThemeColor {
  // region theme color
  var tColorTheme: String
  var tColorPageBg: String
  var tColorCommonBackground: String
  var tColorCommonBackground1: String
  var tColorCommonBackground2: String
  var tColorHeadBg: String
  var tColorListHeadBg: String
  var tColorLabelBg: String
  var tColorListFootBg: String
  var tColorSecondaryBorder: String
  var tColorListAvatarBorderBg1: String
  var tColorListAvatarBorderBg: String
  var tColorDividerBorder: String
  var tColorClickBg: String
  var tColorListDividerBg: String
  var tColorRemindBg1: String
  var tColorRemindBg: String
  var tColorIconBg: String
  var tColorMyTime: String
  var tColorMyv: String
  var tColorPanelBg: String
  var tColorSendMessageBubbleBg: String
  var tColorSendMessageBubbleBorder: String
  var tColorSendMessageText: String
  var tColorReceiveMessageBubbleBg: String
  var tColorReceiveMessageBubbleBorder: String
  var tColorGoToNews: String
  /**
   * Unlike its neighbouring tColor members, this card background is an Int rather than a String.
   */
  var tColorSendCardBg: Int
  var tColorSendCardBorder: String
  var tColorReceiveVoiceScheduleBg: String
  var tColorSendVoiceScheduleBg: String
  var tColorSendVoiceSchedule: String
  var tColorReceiveAt: String
  var tColorSuccess: String
  var tColorWarn: String
  var tColorSuccessBg: String
  var tColorWarnBg: String
  var tColorSecondaryText: String
  var tColorRemindText: String
  var tColorVideoTimeBg: String
  var tColorSplitColorBlocks: String
  /**
   * These four conversation-item members are Int-typed like the icon members, although they sit in
   * the color region.
   */
  var tConversationItemPressDrawable: Int
  var tConversationItemPinPressDrawable: Int
  var tConversationItemTopDecoration: Int
  var tConversationItemDecoration: Int

  var tColorReplyMessageVerticalLine: String
  var tColorReplyMessageBg: String
  var tColorSearchBoxBg: String
  var tColorListTimeText: String
  var tColorWhite1: String
  var tColorWhite2: String
  var tColorHyperlinkBg: String
  var tColorSilentBubbleBg: String
  var tColorPinBg: String

  var tColorLocationMessageBg1: String
  var tColorLocationMessageBg2: String
  var tColorLocationMessageBg3: String
  // endregion

  // region theme icon

  var tAtIcon: Int
  var tMeVoiceProgressDrawable: Int
  var tReceiveVoiceProgressDrawable: Int

  // region message icon
  var fileDownIcon: Int
  var filePlayIcon: Int
  /**
   * Sending-state icons come as White, Light and Dark triples, and the sent and read icons below
   * follow the same pattern, so a theme must supply all three variants for each state.
   */
  var sendFailIconWhite: Int
  var sendFailIconLight: Int
  var sendFailIconDark: Int
  var sendingIconWhite: Int
  var sendingIconLight: Int
  var sendingIconDark: Int
  var sendIconWhite: Int
  var sendIconLight: Int
  var sendIconDark: Int

  var readIconWhite: Int
  var readIconLight: Int
  var readIconDark: Int

  var icVideoPlayIcon: Int
  var icVideoSmallIcon: Int
  var icReportSvg: Int
  var icTranslateSvg: Int
  var icTranslateHideSvg: Int
  var icPinSvg: Int
  var icUnPinSvg: Int
  var iconNewUp: Int
  var iconNewDown: Int
  var fileDownTextViewBg: Int
  var voiceCadeReceive: Int
  var voiceCadeMe: Int

  /**
   * Voice members come in Receive and Me pairs, each declared separately.
   */
  var voiceDownloadReceive: Int
  var voiceDownloadMe: Int

  var voicePauseReceive: Int
  var voicePauseMe: Int
  var voicePlayReceive: Int
  var voicePlayMe: Int
  var icQuoteSvg: Int
  var icForwardSvg: Int
  var icDeleteSvg: Int
  var icDeleteRedSvg: Int
  var icCopySvg: Int
  var icMenuSelectSvg: Int
  var icUnMute1: Int
  var icMute1: Int

  /**
   * A String color placed among the Int members of the message-icon region.
   */
  var tColorFooterBg: String

  var icMessageIconBg: Int
  /**
   * The named file-type icons here end with an Unknown entry.
   */
  var icMessageIconDoc: Int
  var icMessageIconPdf: Int
  var icMessageIconPpt: Int
  var icMessageIconXls: Int
  var icMessageIconZip: Int
  var icMessageIconTxt: Int
  var icMessageIconVideo: Int
  var icMessageIconMusic: Int
  var icMessageIconPicture: Int
  var icMessageIconUnknown: Int

  var icMomentsDescViewIcon: Int
  var icChatTranslateFailed: Int
  var icChatTranslateSuccess: Int
  /**
   * Holds a path String, which differs in kind from both the color Strings and the Int members
   * around it.
   */
  var tChatReplyLottieJsonAssetsPath: String
  var icUnMute2: Int

  var tColorPromptText: String

  var tChatSelectCheckSelectDrawable: Int
  // endregion

  // endregion

  // region theme font
  var tColorImportantText: String
  /**
   * The font region holds only String members; tColorWhite here is separate from tColorWhite1 and
   * tColorWhite2 in the color region.
   */
  var tColorHyperlink: String
  var tColorAuxiliaryText: String

  var tColorWhite: String
  // endregion
}
