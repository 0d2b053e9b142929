package com.im.sdk.view.theme

/**
 * The voice icon IMShowThemeUtils.voiceTypeIcon sets.
 */
enum class VoiceTypeThemeEnum {
    play,
    cade,
    pause,
    download
}
