package com.im.sdk.view.conversation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.im.common.oss.OSS
import com.im.common.oss.bucket.image.AvatarThumb
import com.im.sdk.databinding.WidgetImConversationViewBinding
import com.im.common.oss.bucket.vo.FileVo
import com.im.sdk.logic.manager.IMAtMessageManager
import com.im.sdk.view.ConversationView
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible
import com.im.sdk.view.time.IMChatTime
import kotlinx.coroutines.launch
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
 * One conversation row (the root of layout_im_conversation_view): avatar, name, marker, sub-name,
 * last message or draft, time, send status, unread count, @ mark and mute mark.
 */
class IMItemConversationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val mBinding =
        WidgetImConversationViewBinding.inflate(LayoutInflater.from(context), this)
    var mChatId: String? = null
    var imDelegate: IMSdk.IMDelegate? = null
    var imUiSetting: IMUiSetting? = null
    private var mOSS: OSS? = null
    private var mImContext: IMSdk.IMSDKContext? = null
    private var mConversation: IMConversationVo? = null
    private var conversationDelegate: ConversationView.ConversationDelegate? = null

    fun setConversation(
        vo: IMConversationVo?,
        imContext: IMSdk.IMSDKContext,
        oss: OSS?,
        setting: IMUiSetting? = null,
        imDelegate: IMSdk.IMDelegate? = null,
        conversationDelegate: ConversationView.ConversationDelegate? = null,
    ) {
        mConversation = vo
        mChatId = vo?.chatId
        mImContext = imContext
        mOSS = oss
        imUiSetting = setting
        this.imDelegate = imDelegate
        this.conversationDelegate = conversationDelegate
        mBinding.tvConversationName.setTextColor(IMThemeUtils.getInstance().colorModel.listNicknameTextColor)
        mBinding.tvMessage.setTextColor(IMThemeUtils.getInstance().colorModel.listContentTextColor)
        mBinding.tvDate.setTextColor(IMThemeUtils.getInstance().colorModel.listTimeTextColor)
        mBinding.ivMute.setImageResource(R.drawable.ic_chat_mute)
        bindConversationInfo(vo, vo?.subName)
        setAvatar(vo)
        setUpDateTime(vo)
        bindUnReadCount(vo)
        bindAtMessage(if (vo?.mentioned == true) vo.chatId else null)
        setMuteUnReadStatus(vo?.isMute ?: false, vo)
        setLastMessageStatus(vo)
        setLastMessage(vo, false)
    }

    fun bindConversationInfo(vo: IMConversationVo?, subName: String?) {
        mBinding.tvConversationName.text = vo?.name
        setMarker(vo?.marker)
        setSubName(subName)
    }

    private fun setAvatar(vo: IMConversationVo?) {
        val fileVo = vo?.avatar
        val avatarPath = vo?.avatarUrl?.takeIf { it.isNotEmpty() }
            ?: AvatarThumb.getAvatarLocalPath(fileVo?.text, fileVo?.fileType)
        mBinding.ivConversationAvatar
            .load(avatarPath)
            .setResourcesId(vo?.uid ?: "")
            .originSize(fileVo?.width ?: 0, fileVo?.height ?: 0)
            .errorHolder(R.drawable.im_layer_placeholder_oval)
            .defaultStrategy(fileVo?.bucketId, fileVo?.width, fileVo?.height)
            .showImage(mOSS, mImContext, imUiSetting)
    }

    private fun setUpDateTime(vo: IMConversationVo?) {
        val time = vo?.lastImMessage?.sendTime?.takeIf { it > 0 } ?: vo?.dateUpdated ?: 0L
        if (time == 0L) {
            mBinding.tvDate.visibility = View.GONE
        } else {
            mBinding.tvDate.text = IMChatTime.getConversationTimeSpanString(time)
            mBinding.tvDate.visibility = View.VISIBLE
        }
    }

    fun bindUnReadCount(vo: IMConversationVo?) {
        val count = vo?.unReadCount ?: 0
        if (count > 0) {
            mBinding.tvConversationUnReadCount.text = if (count > 99) "99+" else count.toString()
            mBinding.tvConversationUnReadCount.visible()
        } else {
            mBinding.tvConversationUnReadCount.gone()
        }
    }

    fun bindAtMessage(atMessage: String?) {
        if (atMessage.isNullOrEmpty()) {
            mBinding.ivAt.gone()
        } else {
            mBinding.ivAt.visible()
        }
    }

    fun setMuteUnReadStatus(isMute: Boolean, vo: IMConversationVo?) {
        vo?.isMute = isMute
        if (isMute) mBinding.ivMute.visible() else mBinding.ivMute.gone()
        bindUnReadCount(vo)
    }

    fun setLastMessageStatus(vo: IMConversationVo?) {
        val last = vo?.lastImMessage
        if (last == null || vo.draftImMessage != null) {
            mBinding.ivConversationStatus.setGone()
        } else {
            mBinding.ivConversationStatus.setVisible()
            mBinding.ivConversationStatus.showMessageStatusConversation(last.status, last.isOutMessage)
        }
    }

    /**
     * The row's preview: the draft when there is one, else the last message; built off the main
     * thread and set on it.
     */
    fun setLastMessage(vo: IMConversationVo?, isEvent: Boolean) {
        mConversation = vo ?: mConversation
        val imContext = mImContext ?: return
        val conversation = vo ?: return
        setUpDateTime(conversation)
        (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
            val draft = conversation.draftImMessage
            if (draft != null) {
                setDraftMessageContentLambda(isEvent, draft, imContext, draft.messageBody, conversation)
            } else {
                val last = conversation.lastImMessage
                setMessageContent(isEvent, last, imContext, conversation, last?.messageBody ?: conversation.content)
            }
        }
    }

    fun setMessageText(text: CharSequence?) {
        mBinding.tvMessage.text = text
    }

    fun updateDraftMessageText(vo: IMConversationVo, text: CharSequence, richContent: CharSequence?) {
        if (mChatId != vo.chatId) return
        mBinding.tvMessage.text = SpanUtils().append(text).append(richContent ?: "").create()
    }

    fun setSubName(subName: String?) {
        if (subName.isNullOrEmpty()) {
            mBinding.tvConversationSubName.gone()
        } else {
            mBinding.tvConversationSubName.visible()
            mBinding.tvConversationSubName.text = subName
        }
    }

    fun setMarker(marker: String?) {
        mConversation?.marker = marker
        if (marker.isNullOrEmpty()) {
            mBinding.ivConversationMarker.gone()
        } else {
            mBinding.ivConversationMarker.visible()
            val smallVo = try {
                Gson().fromJson(marker, FileVo::class.java)
            } catch (e: Exception) {
                null
            }
            mBinding.ivConversationMarker
                .load(AvatarThumb.getAvatarLocalPath(smallVo?.text, smallVo?.fileType))
                .setResourcesId(mChatId ?: "")
                .originSize(smallVo?.width ?: 0, smallVo?.height ?: 0)
                .defaultStrategy(smallVo?.bucketId, smallVo?.width, smallVo?.height)
                .showImage(mOSS, mImContext)
        }
    }

    /**
     * An @ message's text with the mentioned names resolved.
     */
    suspend fun getAttMessage(message: IMMessageVo?, imContext: IMSdk.IMSDKContext?): CharSequence? {
        if (message == null || imContext == null) return null
        return IMAtMessageManager.getInstance().getAtMessage(
            message.chatId,
            message.imAtMessageContent?.items,
            message.isOutMessage,
            imContext,
            IMThemeUtils.instance1.colorModel.listContentTextColor,
            IMThemeUtils.instance1.colorModel.listContentTextColor
        )
    }

    suspend fun setMessageContent(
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
            if (ChatId.isGroup(onlyTwo) && mMessage != null && !mMessage.isCenterSender()) {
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
                    withContext(Dispatchers.Main) { imConversationVo?.let { setMessageTextIfSameChatFirst(it) } }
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
                        withContext(Dispatchers.Main) { imConversationVo?.let { setMessageTextIfSameChatSecond(it) } }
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
                    globalIO { imDelegate?.let { refreshGroupMembers(imConversationVo, imContext, it) } }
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
                    withContext(Dispatchers.Main) { setNullableMessageTextIfSameChat(imConversationVo) }
                }
            } else {
                imConversationVo?.lastMessageContent = content
                withContext(Dispatchers.Main) { setMessageTextOrEmptyIfSameChat(imConversationVo) }
            }
        }
}
