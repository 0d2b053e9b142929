/*
 * Chooses the icon for voice-message states and for file attachments. It prefers a drawable from
 * the IMThemeUtils color model and falls back to a bundled resource when the theme supplies none.
 * Both methods read IMThemeUtils.getInstance1().colorModel on every call, so an icon set after a
 * theme change uses the new model. Callers share one IMShowThemeUtils created lazily by the
 * companion.
 */
package com.im.sdk.view.theme

import androidx.appcompat.widget.AppCompatImageView
import com.im.sdk.R

class IMShowThemeUtils {

    /**
     * 播放暂停、下载
     */
    fun voiceTypeIcon(
        imageView: AppCompatImageView,
        type: VoiceTypeThemeEnum,
        isOutMessage: Boolean? = null
    ) {
        // For every type, isOutMessage == true selects the me* drawable, while false and the
        // default null both select the receive* drawable. Each pair falls back to the same bundled
        // resource, so outgoing and incoming icons differ only when the theme supplies drawables.
        when (type) {
            VoiceTypeThemeEnum.play -> {
                imageView.apply {
                    if (isOutMessage == true) {
                        // setImageDrawable runs inside let, which yields Unit rather than null.
                        // The elvis fallback therefore fires only when the theme property itself
                        // is null.
                        IMThemeUtils.getInstance1().colorModel.meChatVoicePlay?.let {
                            setImageDrawable(it)
                        } ?: setImageResource(R.drawable.ic_chat_send_play)
                    } else {
                        IMThemeUtils.getInstance1().colorModel.receiveChatVoicePlay?.let {
                            setImageDrawable(it)
                        } ?: setImageResource(R.drawable.ic_chat_send_play)
                    }

                }
            }
            VoiceTypeThemeEnum.cade -> {
                imageView.apply {
                    if (isOutMessage == true) {
                        IMThemeUtils.getInstance1().colorModel.meChatVoiceCade?.let {
                            setImageDrawable(it)
                        } ?: setImageResource(R.drawable.drawable_circle_cade)
                    } else {
                        IMThemeUtils.getInstance1().colorModel.receiveChatVoiceCade?.let {
                            setImageDrawable(it)
                        } ?: setImageResource(R.drawable.drawable_circle_cade)
                    }

                }
            }
            VoiceTypeThemeEnum.pause -> {
                imageView.apply {
                    if (isOutMessage == true) {
                        IMThemeUtils.getInstance1().colorModel.meChatVoicePause?.let {
                            setImageDrawable(it)
                        } ?: setImageResource(R.drawable.ic_chat_send_pause)
                    } else {
                        IMThemeUtils.getInstance1().colorModel.receiveChatVoicePause?.let {
                            setImageDrawable(it)
                        } ?: setImageResource(R.drawable.ic_chat_send_pause)
                    }

                }
            }
            VoiceTypeThemeEnum.download -> {
                imageView.apply {
                    if (isOutMessage == true) {
                        IMThemeUtils.getInstance1().colorModel.meChatVoiceDownload?.let {
                            setImageDrawable(it)
                        } ?: setImageResource(R.drawable.ic_chat_voice_download)
                    } else {
                        IMThemeUtils.getInstance1().colorModel.receiveChatVoiceDownload?.let {
                            setImageDrawable(it)
                        } ?: setImageResource(R.drawable.ic_chat_voice_download)
                    }

                }
            }
        }
    }

    /**
     * 文件类型图片
     */
    fun fileTypeIcon(
        fileType: String,
        fileLogoImg: AppCompatImageView
    ) {
        // Matching is exact and case-sensitive on the extension without its dot. "pdf" gets the
        // PDF icon, while "PDF" or ".pdf" falls through to the unknown-file icon.
        when (fileType) {
            "pdf" -> {
                fileLogoImg.apply {
                    IMThemeUtils.getInstance1().colorModel.icMessageIconPdf?.let {
                        setImageDrawable(it)
                    } ?: setImageResource(R.drawable.ic_chat_file_pdf)
                }
            }
            "bmp", "gif", "jpg", "png", "jpeg", "webp" -> {
                fileLogoImg.apply {
                    IMThemeUtils.getInstance1().colorModel.icMessageIconPicture?.let {
                        setImageDrawable(it)
                    } ?: setImageResource(R.drawable.ic_chat_file_picture)
                }
            }
            "rar", "zip" -> {
                fileLogoImg.apply {
                    IMThemeUtils.getInstance1().colorModel.icMessageIconZip?.let {
                        setImageDrawable(it)
                    } ?: setImageResource(R.drawable.ic_chat_file_zip)
                }
            }
            "ppt", "pptx" -> {
                fileLogoImg.apply {
                    IMThemeUtils.getInstance1().colorModel.icMessageIconPpt?.let {
                        setImageDrawable(it)
                    } ?: setImageResource(R.drawable.ic_chat_file_ppt)
                }
            }
            "doc", "docx" -> {
                fileLogoImg.apply {
                    IMThemeUtils.getInstance1().colorModel.icMessageIconDoc?.let {
                        setImageDrawable(it)
                    } ?: setImageResource(R.drawable.ic_chat_file_doc)
                }
            }
            "txt" -> {
                fileLogoImg.apply {
                    IMThemeUtils.getInstance1().colorModel.icMessageIconTxt?.let {
                        setImageDrawable(it)
                    } ?: setImageResource(R.drawable.ic_chat_file_txt)
                }
            }
            "xls", "xlsx" -> {
                fileLogoImg.apply {
                    IMThemeUtils.getInstance1().colorModel.icMessageIconXls?.let {
                        setImageDrawable(it)
                    } ?: setImageResource(R.drawable.ic_chat_file_xls)
                }
            }
            "mp3", "flac", "aac", "amr", "wav" -> {
                fileLogoImg.apply {
                    IMThemeUtils.getInstance1().colorModel.icMessageIconMusic?.let {
                        setImageDrawable(it)
                    } ?: setImageResource(R.drawable.ic_chat_file_music)
                }
            }
            "m4v", "mp4", "mov" -> {
                fileLogoImg.apply {
                    IMThemeUtils.getInstance1().colorModel.icMessageIconVideo?.let {
                        setImageDrawable(it)
                    } ?: setImageResource(R.drawable.ic_chat_file_vedio)
                }
            }
            else -> {
                // Any extension not listed above lands here, using the theme's unknown icon or
                // ic_chat_file_unknown.
                fileLogoImg.apply {
                    IMThemeUtils.getInstance1().colorModel.icMessageIconUnknown?.let {
                        setImageDrawable(it)
                    } ?: setImageResource(R.drawable.ic_chat_file_unknown)
                }
            }
        }
    }


    companion object {
        private val TAG = "IMThemeUtils"

        /**
         * Created on first access and reused for the rest of the process.
         */
        private var sInstance: IMShowThemeUtils? = null

        /**
         * Checks for null once before taking the companion's lock and again inside it. Only early
         * callers pay for locking, and a thread that waited on the lock does not create a second
         * instance.
         */
        fun getInstance1(): IMShowThemeUtils {
            if (sInstance == null) {
                synchronized(this) {
                    if (sInstance == null) {
                        sInstance = IMShowThemeUtils()
                    }
                }
            }
            // Either sInstance was already set or the branch above just assigned it, so the !!
            // does not throw here.
            return sInstance!!
        }

        /**
         * Both properties below return the same object as getInstance1().
         */
        val instance: IMShowThemeUtils
            get() = getInstance1()

        val instance1: IMShowThemeUtils
            @JvmName("instance1") get() = getInstance1()
    }
}
