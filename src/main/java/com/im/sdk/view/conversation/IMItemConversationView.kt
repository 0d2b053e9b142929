package com.im.sdk.view.conversation

import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.config.IMUiSetting
import com.im.sdk.db.cache.getShareUserId
import com.im.sdk.id.ChatId
import com.im.sdk.logic.extensions.globalIO
import com.im.sdk.logic.manager.IMGroupMemberManager
import com.im.sdk.view.ext.convertText
import com.im.sdk.view.ext.dpToPx
import com.im.sdk.view.theme.IMThemeUtils
import com.im.sdk.view.vo.IMConversationVo
import com.im.sdk.view.vo.IMMessageVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds the conversation-row preview for the last message, adds a sender label in group chats,
 * and always hands the result to a refresh on the main thread.
 */
suspend fun IMItemConversationView.setMessageContent(
        isEvent: Boolean, mMessage: IMMessageVo?, imContext: IMSdk.IMSDKContext, imConversationVo: IMConversationVo?, lastMessageText: CharSequence?
    ) {
        // Event-driven calls render without the view's delegate, so type-specific formatting gets
        // a null delegate.
        val imDelegate: IMSdk.IMDelegate? = if (isEvent) null else this.imDelegate
        var content: CharSequence? = null
        var textContent: String? = null
        if (mMessage?.messageType == 15) {
            content = getAttMessage(mMessage,imContext)
        } else if (mMessage?.messageType == 18) {
            content = (mMessage.imUidTextMessageContent ?: null)?.getTextContent(mMessage.chatId,imContext, imDelegate,imUiSetting?:IMUiSetting())

        } else if (mMessage?.messageType == 81) {
            content = (mMessage.imRevokeMessageContent ?: null)?.getTextContent(mMessage.chatId,imContext,imDelegate)
        } else if (mMessage?.messageType == 12) {
            textContent = (mMessage.imRedPacketCenterMessageContent ?: null)?.getRedPacketTextContent(mMessage.chatId,imContext, imDelegate)
            content = textContent
            // Only red packet text carries gift placeholders
            if (content?.contains("@{gift1}") == true) {
                // Only the first placeholder found is replaced, and a space goes before the
                // inserted text. Other placeholders in the same text are left as they are.
                content = textContent!!.replace("@{gift1}", " " + StringUtils.getString(R.string.string_red_packet_gift_1))
            } else if (content?.contains("@{gift2}") == true) {
                content = textContent!!.replace("@{gift2}", " " + StringUtils.getString(R.string.string_red_packet_gift_2))
            } else if (content?.contains("@{gift3}") == true) {
                content = textContent!!.replace("@{gift3}", " " + StringUtils.getString(R.string.string_red_packet_gift_3))
            } else if (content?.contains("@{gift4}") == true) {
                content = textContent!!.replace("@{gift4}", " " + StringUtils.getString(R.string.string_red_packet_gift_4))
            } else if (content?.contains("@{gift}") == true) {
                content = textContent!!.replace("@{gift}", " " + StringUtils.getString(R.string.string_red_packet_title))
            }
        } else {
            // A null message gives an empty preview. Other types are converted from their type and
            // lastMessageText.
            content = mMessage?.let { convertText(it.messageType, lastMessageText) } ?: ""
        }
        val listGroupContentNicnameTextColor =
            IMThemeUtils.getInstance1().colorModel.listGroupContentNicnameTextColor
        val onlyTwo = imConversationVo?.onlyTwo
        // The sender label is added only in group chats with a message that is not center-sent.
        // Everything else shows the bare content.
        if (ChatId.isGroup(onlyTwo) && mMessage != null && !mMessage.isCenterSender) {
            val uid = imConversationVo?.lastImMessage?.uid
            val shareUserId = getShareUserId(imContext)
            // Your own messages get the localized "your" label instead of a name.
            if (uid == shareUserId) {
                val spanUtils = SpanUtils()
                    .append("${context.getString(R.string.string_your)}:")
                    .setForegroundColor(listGroupContentNicnameTextColor)
                    .appendSpace(dpToPx(4f))
                val span = spanUtils.create()
                imConversationVo?.lastMessageContent = span.append(content ?: "")
                withContext(Dispatchers.Main) { refreshYourPrefixedContent(imConversationVo) }
            } else {
                val uid = imConversationVo?.lastImMessage?.uid
                val name = imConversationVo?.lastImMessage?.name
                // A cached name is shown right away. The member lookup below then refreshes the
                // row again with a resolved name.
                if (!name.isNullOrEmpty()) {
                    val spanUtils = SpanUtils()
                        .append("$name:")
                        .setForegroundColor(listGroupContentNicnameTextColor)
                        .appendSpace(dpToPx(4f))
                    val span = spanUtils.create()
                    imConversationVo?.lastMessageContent = span.append(content ?: "")
                    withContext(Dispatchers.Main) { refreshNamePrefixedContent(imConversationVo) }
                }
                // Null ids become empty strings, so the !! below cannot throw.
                val chatId = if (imConversationVo?.chatId != null) {
                    imConversationVo?.chatId
                } else {
                    ""
                }
                val friendUid = if (imConversationVo?.lastImMessage?.uid != null) {
                    imConversationVo?.lastImMessage?.uid
                } else {
                    ""
                }
                val memberInfo = IMGroupMemberManager.getInstance1().getGroupMemberInfo(
                    chatId!!, friendUid!!, imContext
                )
                // Runs on IO without waiting, so the code below still uses the memberInfo fetched
                // here.
                globalIO { loadGroupMemberName(imConversationVo, imContext, imDelegate) }
                if (imConversationVo?.lastImMessage != null) {
                    if (memberInfo.userName.isNullOrEmpty()) {
                        // Fall back to the second half of the uid as display name
                        imConversationVo?.lastImMessage?.name = uid?.substring(uid.length / 2, uid.length)
                    } else {
                        imConversationVo?.lastImMessage?.name = memberInfo.userName
                    }
                }
                val spanUtils = SpanUtils()
                    .append("${imConversationVo?.lastImMessage?.name}:")
                    .setForegroundColor(listGroupContentNicnameTextColor)
                    .appendSpace(dpToPx(4f))

                val span = spanUtils.create()
                imConversationVo?.lastMessageContent = span.append(content ?: "")
                withContext(Dispatchers.Main) { refreshGroupMemberContent(imConversationVo) }
            }
        } else {
            imConversationVo?.lastMessageContent = content
            withContext(Dispatchers.Main) { refreshConversationContent(imConversationVo) }
        }
    }
