/*
 * Binds a V2 card message into a chat row: a title, optional text, optional image and optional
 * button list, plus the time and delivery status. The full onBind stores the message in messageVo
 * and redraws every part from its cardV2MessageContent, hiding each part whose data is blank or
 * empty. The payload overload redraws only status or time, and only for the same mid. messageVo is
 * shared state: the click listener from init and setSendTime both read it, so they only see real
 * values after a full bind. Theme colors come from IMThemeUtils, and a card's own color strings
 * override them when they parse.
 */
package com.im.sdk.view.message.cellview

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.im.common.oss.FileName
import com.im.common.oss.OSS
import com.im.common.oss.filemanager.FileCacheServerImpl
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.config.IMUiSetting
import com.im.sdk.id.ChatId
import com.im.sdk.logic.content.IMCardV2MessageContent
import com.im.sdk.view.ChatView
import com.im.sdk.view.ext.getDimension
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible
import com.im.sdk.view.image.IMImageView
import androidx.core.view.updateLayoutParams
import com.im.sdk.view.message.widget.IMMessageSendingView
import com.im.sdk.view.theme.IMThemeUtils
import com.im.sdk.view.time.IMChatTime
import com.im.sdk.view.vo.IMMessageVo

/**
 * 卡片消息V2
 */
class IMCardV2MessageCellView(
    view: View,
    oss: OSS?,
    imContext: IMSdk.IMSDKContext,
    userDelegate: IMSdk.IMDelegate? = null,
    delegate: ChatView.ChatDelegate? = null,
    uiSetting: IMUiSetting = IMUiSetting(),
) : IMMessageCellView(view, oss, imContext, delegate, userDelegate, uiSetting) {
    /**
     * Null until the first full onBind; later it is what the click listener reads and what partial
     * binds compare mid against.
     */
    private var messageVo: IMMessageVo? = null

    /**
     * Looked up as nullable and only used through safe calls, so a layout without this view just
     * shows no time.
     */
    private val tvMessageTime = itemView.findViewById<AppCompatTextView?>(R.id.messageTimeTv)


    // 消息状态
    private val ivIMMessageSendingView =
        itemView.findViewById<IMMessageSendingView>(R.id.messageStatusImg)

    //卡片标题
    private val tvCardMessageV2Title =
        itemView.findViewById<AppCompatTextView>(R.id.tvCardV2MessageTitle)

    // 文本
    private val tvCardMessageV2Content =
        itemView.findViewById<AppCompatTextView>(R.id.tvCardV2MessageContent)

    // 图片
    private val ivCardMessageV2 = itemView.findViewById<IMImageView>(R.id.ivCardV2Message)

    // 按钮
    private val rvCardMessageMenu =
        itemView.findViewById<IMCardV2MessageMenu>(R.id.rvCardV2MessageMenu)

    /**
     * Read once when the cell is created and used as the prefix of every image path this cell
     * builds.
     */
    val dir: String = FileCacheServerImpl.INSTANCE.fileCacheDirectory

    init {
        // Registered once per cell but reads messageVo at click time, so it reports the amid of
        // whichever message is bound when the button is tapped. A missing amid or buttonId is sent
        // as an empty string, and items that are not ButtonItem are ignored.
        rvCardMessageMenu?.mAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            (adapter.getItem(position) as? IMCardV2MessageContent.ButtonItem)?.let { item ->
                delegate?.onButtonMessageClick(
                    messageVo?.amid ?: "",
                    item.buttonId ?: ""
                )
            }
        }
    }

    /** 设置消息状态 */
    private fun setMessageStatus(
        messageStatus: Int,
        isSingle: Boolean,
        messageInfo: IMMessageVo?,
    ) {
        // Only outgoing messages show a status icon; incoming rows hide it, so a recycled row
        // never keeps a stale icon.
        if (messageInfo?.isOutMessage == true) {
            ivIMMessageSendingView?.visible()
            ivIMMessageSendingView?.showMessageStatus(messageStatus, isSingle)
        } else {
            ivIMMessageSendingView?.gone()
        }
    }

    // 设置发送时间
    private fun setSendTime(sendTime: Long) {
        // The given time is first written into createTime, so an outgoing message shows exactly
        // the passed value while an incoming one shows its sendTime; either falls back to 0 when
        // messageVo is null.
        messageVo?.createTime = sendTime
        var showTime =
            if (messageVo?.isOutMessage == true) messageVo?.createTime ?: 0L
            else messageVo?.sendTime ?: 0L
        tvMessageTime?.text = IMChatTime.getChatTimeSpanString(showTime, messageVo?.displayTime)
    }

    override fun onBind(message: IMMessageVo, position: Int) {
        // Base binding runs first, then messageVo is replaced, so every later read here and in the
        // helpers sees the new message.
        super.onBind(message, position)
        messageVo = message
        if (message.isOutMessage) {
            messageContainerView?.setPadding(0, 0, 0, 0)
        } else {
            messageContainerView?.setPadding(0, 0, 0, 0)
        }
        // Card rows use the vertical-card theme colors for fill and border in both directions.
        messageContainerView?.setMessageBackgroundColor(
            IMThemeUtils.instance.colorModel.chatDetailVerticalCardBgColor,
            borderColor = IMThemeUtils.instance.colorModel.chatDetailVerticalCardFrameColor
        )
        tvMessageTime?.setTextColor(IMThemeUtils.instance.colorModel.chatDetailVerticalCardTimeColor)

        val title = messageVo?.cardV2MessageContent?.title
        // 设置卡片标题
        tvCardMessageV2Title?.text = title?.value
        // 检查标题颜色是否为空
        if (title?.color != null) {
            // A valid color string from the card overrides the theme title color. Otherwise the theme
            // color is set again, so a recycled row never keeps the previous card's color.
            tvCardMessageV2Title?.setTextColor(
                runCatching { ColorUtils.string2Int(title?.color!!) }
                    .getOrDefault(IMThemeUtils.instance.colorModel.chatDetailVerticalCardTitleColor)
            )
        } else {
            tvCardMessageV2Title?.setTextColor(IMThemeUtils.instance.colorModel.chatDetailVerticalCardTitleColor)
        }

        val text = messageVo?.cardV2MessageContent?.text
        // Missing or blank text hides the view; color and text are only set when it is shown.
        if (text?.value.isNullOrBlank()) {
            tvCardMessageV2Content?.gone()
        } else {
            tvCardMessageV2Content?.visible()
            //检查文本颜色是否为空
            if (text?.color != null) {
                tvCardMessageV2Content?.setTextColor(
                    runCatching { ColorUtils.string2Int(text?.color!!) }
                        .getOrDefault(IMThemeUtils.instance.colorModel.chatDetailVerticalCardTextColor)
                )
            } else {
                tvCardMessageV2Content?.setTextColor(IMThemeUtils.instance.colorModel.chatDetailVerticalCardTextColor)
            }
            //设置文本
            tvCardMessageV2Content?.text = text?.value
        }

        //获取图片
        val image = messageVo?.cardV2MessageContent?.image
        // 检查图片是否为空
        if (image == null || image.text.isNullOrBlank() || image.bucketId.isNullOrBlank()) {
            // The image is hidden unless it has both a non-blank text and bucketId, since text
            // names the file and bucketId picks the load strategy.
            ivCardMessageV2?.gone()
        } else {
            ivCardMessageV2?.visible()
            // 获取图片宽高
            val imageContent = message.cardV2MessageContent?.image
            // A missing width or height counts as 0; a 0 width makes the height rule below fall
            // back to a square.
            val imWidth = imageContent?.width ?: 0
            val imHeight = imageContent?.height ?: 0
            //图片最大显示尺寸
            val halfSize = getDimension(R.dimen.dp_234).toInt()
            // 目标宽高
            val targetWidth = halfSize
            // Width is fixed at halfSize and height follows the aspect ratio, capped at halfSize,
            // with integer division rounding down. With halfSize 468, an 800x600 image gives
            // 600*468/800 = 351, a 400x1200 image gives 1404, capped to 468, and a zero width
            // gives a 468 square.
            val targetHeight = if (imWidth > 0) {
                (imHeight * targetWidth / imWidth).toInt().let {
                    if (it > halfSize) halfSize else it
                }
            } else {
                halfSize
            }
            //获取文件名
            val fileName =
                FileName.createFileName(imageContent?.text ?: "").createThumbFileName(
                    targetWidth,
                    targetHeight
                )
            //设置图片地址
            val path = dir + fileName + "." + imageContent?.fileType
            //设置图片尺寸
            ivCardMessageV2?.updateLayoutParams {
                // The view is sized to the computed box before loading, so the row keeps the same
                // size whether the image loads or shows the error placeholder.
                width = targetWidth
                height = targetHeight
            }
            //设置圆角
            val radius = getDimension(R.dimen.dp_5).toFloat()
            //显示图片
            ivCardMessageV2?.load(path)?.setResourcesId(message.mid ?: "")?.style(
                ShapeAppearanceModel.builder().setAllCorners(RoundedCornerTreatment())
                    .setAllCornerSizes(radius).build()
            )?.originSize(imWidth, imHeight)?.overrideSize(targetWidth, targetHeight)
                ?.errorHolder(R.drawable.im_layer_placeholder_rect)
                ?.defaultStrategy(imageContent?.bucketId)
                ?.showImage(mOSS, imContext)
        }

        // 获取按钮列表
        val buttons = messageVo?.cardV2MessageContent?.buttons
        // 检查按钮列表是否为空
        if (buttons.isNullOrEmpty()) {
            // A missing or empty list hides the menu; otherwise setData replaces all of its items.
            rvCardMessageMenu?.gone()
        } else {
            // 显示按钮菜单并设置数据
            rvCardMessageMenu?.visible()
            rvCardMessageMenu?.setData(buttons)
        }
        // 设置发送时间
        setSendTime(messageVo?.createTime ?: 0L)
        // 判断是否是单聊
        val isSingle = ChatId.isSingle(message.onlyTwo)
        // 设置消息状态
        setMessageStatus(message.status, isSingle, messageVo)
    }

    /**
     * Partial rebind that does nothing for empty payloads, for a different mid than the last full
     * bind, or when the first payload is not a Bundle. Only payloads[0] is read, and each known
     * key updates just its own part.
     */
    override fun onBind(messageVo: IMMessageVo, position: Int, payloads: MutableList<Any>) {
        super.onBind(messageVo, position, payloads)
        if (payloads.isEmpty()) return
        // 检查消息ID是否与当前一致
        if (messageVo.mid != this.messageVo?.mid) return
        // 获取 payloads 中的第一个元素
        val bundle = payloads[0] as? Bundle ?: return // 确保是 Bundle 类型
        for (key in bundle.keySet()) {
            // Unknown keys are skipped, and a value of the wrong type reads as the default 0 for
            // either key.
            when (key) {
                "MessageStatus" -> {
                    // 获取新的消息状态
                    val newsStatus = bundle.getInt("MessageStatus", 0)
                    // 设置消息状态
                    setMessageStatus(newsStatus, ChatId.isSingle(messageVo.onlyTwo), messageVo)
                    // 更新消息状态
                    updateMessageStatus(newsStatus)
                }

                "SendTime" -> {
                    // 获取新的发送时间
                    val newsSendTime =
                        bundle.getLong("SendTime", 0L)
                    // 设置发送时间
                    setSendTime(newsSendTime)
                }

                else -> {}
            }
        }
    }

}
