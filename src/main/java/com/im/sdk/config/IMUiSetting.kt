/*
 * Gathers the chat UI options in one mutable object. The setters write the internal fields and
 * return this, so the calls can be chained, and only code in this module reads the fields. Size
 * limits and text-regex rules live in the nested holders FileMessageCheckSize,
 * FileDownloadCheckSize and TextMessageRegex, which their setters replace whole. The enums list
 * the message-menu entries, the name-loading styles and related display choices.
 */
package com.im.sdk.config

import android.graphics.Bitmap
import com.im.sdk.view.theme.IMThemeUtils

class IMUiSetting {

    /**
     * 聊天窗口->消息菜单的注册列表
     */
    internal var menuTypesOfMessage: Set<IMMessageMenuType> = setOf(
        IMMessageMenuType.REPLY,
        IMMessageMenuType.COPY,
        IMMessageMenuType.FORWARD,
        IMMessageMenuType.TRANSLATE,
        IMMessageMenuType.REPORT,
        IMMessageMenuType.SELECT,
        IMMessageMenuType.DELETE_FOR_EVERYONE,
        IMMessageMenuType.DELETE_FOR_ME)

    /**
     * 是否开启发送消息的声音
     */
    internal var isOpenSendMessageVoice: Boolean = false

    /**
     * 单聊时聊天窗口左边位置是否显示头像框
     */
    internal var isShowLeftAvatarBySingleChat: Boolean = true

    /**
     * 是否显示右边头像
     */
    internal var isShowRightAvatar: Boolean = false

    /**
     * 头像默认占位
     */
    internal var defaultErrorImage: Bitmap? = null

    /**
     * 会话页面的列表 item 是否可左滑
     */
    internal var isShowConversationSwipeMenu: Boolean = false

    /**
     * 图片消息可否点击查看
     */
    internal var isShowMessageBrowse: Boolean = false


    /**
     * 聊天窗口消息是否可左滑右滑
     */
    internal var isMessageSwipeEnable: Boolean = false

    /**
     * 会话名称显示异常出现时的显示默认形式
     */
    internal var iMConversationNameLoadingType: IMConversationNameLoadingType = IMConversationNameLoadingType.ANIMATION

    /**
     * 统一配置的标识名称
     */
    internal var identificationName: String = ""

    /**
     * 文本消息的正则设置
     */
    internal var textMessageRegex = TextMessageRegex()

    /**
     * 文件消息的最大尺寸
     */
    internal var fileMessageCheckSize = FileMessageCheckSize()

    /**
     * 文件下载的最大尺寸
     */
    internal var fileDownloadCheckSize = FileDownloadCheckSize()

    /**
     * 聊天窗口是否显示回到底部按钮
     */
    internal var isShowBackToBottom: Boolean = false

    /**
     * 是否显示聊天窗口加载框
     */
    internal var isShowChatViewLoading: Boolean = false


    /**
     * 用户界面管理类
     */
    fun getIMThemeUtils(): IMThemeUtils {
        // Unlike the setters, this returns the theme utility rather than this, so it ends a chain
        // of calls.
        return IMThemeUtils.getInstance1()
    }

    /**
     * 设置头像默认加载图片
     */
    fun setAvatarPlaceholder(imageData: Bitmap): IMUiSetting {
        // The parameter is non-null, so once a placeholder is set it cannot be cleared back to
        // null through this method.
        this.defaultErrorImage = imageData
        return this
    }

    /**
     * 显示会话列表 item 滑动菜单
     */
    fun setConversationMenu(boolean: Boolean): IMUiSetting {
        this.isShowConversationSwipeMenu = boolean
        return this
    }

    /**
     * 图片的消息是否可点击查看
     */
    fun setShowMessageBrowse(boolean: Boolean): IMUiSetting {
        this.isShowMessageBrowse = boolean
        return this
    }


    /**
     * 聊天窗口消息是否可左滑右滑
     */
    fun setMessageSwipeEnable(boolean: Boolean): IMUiSetting {
        this.isMessageSwipeEnable = boolean
        return this
    }

    /**
     * 是否开启发送消息的声音
     */
    fun setSendMessageVoice(boolean: Boolean): IMUiSetting {
        this.isOpenSendMessageVoice = boolean
        return this
    }

    /**
     * 文本消息的正则设置参数
     */
    fun setTextMessageRegex(textMessageRegex: TextMessageRegex): IMUiSetting {
        // Stores the caller's object itself, so later calls on that TextMessageRegex still change
        // what this setting uses.
        this.textMessageRegex = textMessageRegex
        return this
    }

    /**
     * 注册聊天窗口的消息菜单
     */
    fun setMessageMenu(setMenu: Set<IMMessageMenuType>): IMUiSetting {
        // Replaces the whole registered set rather than adding to it. Types missing from setMenu
        // are dropped, and an empty set registers no menu entries.
        this.menuTypesOfMessage = setMenu
        return this
    }

    /**
     * 设置文件消息的最大尺寸（发送时限制使用）
     */
    fun setFileMessageCheckSize(fileMessageCheckSize: FileMessageCheckSize): IMUiSetting {
        // The FileMessageCheckSize is kept by reference like the regex holder. Without this call
        // the default allows 500 MB files and 20 MB images.
        this.fileMessageCheckSize = fileMessageCheckSize
        return this
    }

    /**
     * 设置会话名称加载时的显示方式
     */
    fun setIMConversationNameLoadingType(iMConversationNameLoadingType: IMConversationNameLoadingType): IMUiSetting {
        this.iMConversationNameLoadingType = iMConversationNameLoadingType
        return this
    }

    /**
     * 标识名称统一配置
     *
     * @param identificationName 名称
     */
    fun setIdentificationName(identificationName: String): IMUiSetting {
        this.identificationName = identificationName
        return this
    }

    /**
     * 单聊时聊天窗口可否显示左边头像框
     */
    fun showLeftAvatarBySingleChat(boolean: Boolean): IMUiSetting {
        // Defaults to true, unlike the right-avatar flag, which defaults to false.
        this.isShowLeftAvatarBySingleChat = boolean
        return this
    }

    /**
     * 设置文件消息的最大尺寸（接收下载）
     */
    fun setFileDownloadCheckSize(fileDownloadCheckSize: FileDownloadCheckSize): IMUiSetting {
        // Also kept by reference. The default holder allows 100 KB downloads.
        this.fileDownloadCheckSize = fileDownloadCheckSize
        return this
    }

    /**
     * 是否显示右边头像
     */
    fun showRightAvatar(boolean: Boolean): IMUiSetting {
        this.isShowRightAvatar = boolean
        return this
    }

    /**
     * 聊天窗口是否显示回到底部按钮
     */
    fun showChatBackToBottom(boolean: Boolean): IMUiSetting {
        this.isShowBackToBottom = boolean
        return this
    }

    /**
     * 决定在加载消息时是否显示加载动画，用于控制是否显示加载消息时的进度条或动画
     */
    fun showChatViewLoading(boolean: Boolean): IMUiSetting {
        // Defaults to false, so the loading indicator stays off unless this is enabled.
        this.isShowChatViewLoading = boolean
        return this
    }


    /**
     * Entries a message menu can offer. The default menuTypesOfMessage registers all eight of
     * them.
     */
    enum class IMMessageMenuType {
        //回复
        REPLY,

        //复制
        COPY,

        //转发
        FORWARD,

        //翻译
        TRANSLATE,

        //举报
        REPORT,

        //多选
        SELECT,

        //为所有人删除
        DELETE_FOR_EVERYONE,

        //为自己删除
        DELETE_FOR_ME,
        ;
    }

    /**
     * How a conversation name is shown when it can't be displayed normally. ANIMATION is the
     * default held in iMConversationNameLoadingType.
     */
    enum class IMConversationNameLoadingType {
        //显示id
        ID,

        //显示动画
        ANIMATION,
    }

    enum class IMChatViewLoadingType {
        NONE,
        HAVE_HEAD,
        NO_HEAD,
    }

    enum class IMConversationItemBackType {
        //水波纹
        RIPPLE,

        //用户自定义
        DRAWABLE,

        //透明
        TRANSPARENT,

    }

    /**
     * Reports seven fields: the menu set, the avatar flags and placeholder, and the swipe and
     * browse flags. The sound, name, regex, size and loading settings do not appear.
     */
    override fun toString(): String {
        return "IMUiSetting(menuTypesOfMessage=$menuTypesOfMessage, isShowLeftAvatarBySingleChat=$isShowLeftAvatarBySingleChat, isShowRightAvatar=$isShowRightAvatar, defaultErrorImage=$defaultErrorImage, isShowConversationSwipeMenu=$isShowConversationSwipeMenu, isShowMessageBrowse=$isShowMessageBrowse, isMessageSwipeEnable=$isMessageSwipeEnable)"
    }
}
