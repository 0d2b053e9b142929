/*
 * Renders a chat row for a shared moment: the poster's avatar and name, optional text with emoji,
 * optional media, and the send time and status. A full onBind stores the message and poster uid,
 * starts an IO lookup and a refresh of that user, and fills the views. A contact-update callback
 * registered at construction repeats the lookup when the current uid is named. The payload onBind
 * applies only the "MessageStatus" and "SendTime" bundle keys, and only when the message id
 * matches the last full bind, so a full bind must come first.
 */
package com.im.sdk.view.message.cellview

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.im.common.oss.OSS
import com.im.common.utils.ExpressionUtils
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.config.IMUiSetting
import com.im.sdk.db.dao.UserDBManager
import com.im.sdk.db.event.IMUserEvent
import com.im.sdk.id.ChatId
import com.im.sdk.logic.manager.IMUserManager
import com.im.sdk.view.ChatView
import com.im.sdk.view.ext.getColor
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible
import com.im.sdk.view.image.IMImageView
import com.im.sdk.view.message.widget.IMMessageSendingView
import com.im.sdk.view.message.widget.IMMomentMessageMediaView
import com.im.sdk.view.theme.IMThemeUtils
import com.im.sdk.view.time.IMChatTime
import com.im.sdk.view.util.IMMomentContentUtil
import com.im.sdk.view.vo.IMMessageVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class IMMomentMessageCellView(
        view: View,
        val oss: OSS?,
        imContext: IMSdk.IMSDKContext,
        userDelegate: IMSdk.IMDelegate? = null,
        delegate: ChatView.ChatDelegate? = null,
        uiSetting: IMUiSetting = IMUiSetting()
) : IMMessageCellView(view, oss, imContext, delegate, userDelegate, uiSetting) {

    private var messageInset = 0
    /**
     * Width, height, URL and bucket id of the poster's avatar, taken from the latest finished
     * lookup; a missing user gives zero or empty values.
     */
    internal var width = 0
    internal var height = 0
    private var messageVo: IMMessageVo? = null
    internal var avatarUrl = ""
    internal var bucketId = ""

    /**
     * Poster uid of the row as currently bound; both the contact callback and finished lookups
     * check it so recycled rows ignore other users' data.
     */
    private var uid = ""

    /**
     * Casts context to LifecycleOwner unconditionally, so building this cell with any other
     * context throws.
     */
    init {
      // 用户事件回调
      UserDBManager.getInstance1().addUserEventCallback(context as LifecycleOwner, object : IMUserEvent.ContactListener {
          override fun onUpdateContact(data: IMUserEvent.EventData?) {
              data?.let {
                  val uids = data.uids
                  // Reloads only when the update names the current poster, e.g. uids ["a","b"]
                  // with uid "b" triggers a reload.
                  if (!uids.isNullOrEmpty() && uids.contains(uid)) {
                      bindUserInfo(uid)
                  }
              }
          }
      })
    }

    private fun bindUserInfo(uid: String){
        (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO){
            val info = IMUserManager.getUserInfo(uid, imContext)
            withContext(Dispatchers.Main) {
                // The parameter is the uid requested, the field the uid now bound; if the row was
                // rebound meanwhile, the result is dropped.
                if (uid != this@IMMomentMessageCellView.uid) return@withContext
                avatarUrl = info?.avatar ?: ""
                bucketId = info?.avatarInfo?.bucketId ?: ""
                width = info?.avatarInfo?.width ?: 0
                height = info?.avatarInfo?.height ?: 0
                itemView.findViewById<IMImageView>(R.id.imgAvatar)?.let {
                    it.load(avatarUrl)?.setResourcesId(uid)
                        ?.originSize(info?.avatarInfo?.width ?: 0, info?.avatarInfo?.height ?: 0)
                        ?.defaultStrategy(info?.avatarInfo?.bucketId, info?.avatarInfo?.width, info?.avatarInfo?.height)
                        ?.showImage(oss, imContext)
                }
                // Uses !!, so a layout without tvName throws here.
                itemView.findViewById<TextView>(R.id.tvName)!!.text = info?.showName
            }
        }
    }

    /**
     * 设置消息发送状态
     *
     */
    private fun setMessageStatus(status: Int, isSingle: Boolean, message: IMMessageVo) {
        // The status icon appears only for outgoing messages and is hidden for incoming ones.
        if (message.isOutMessage) {
            itemView.findViewById<IMMessageSendingView>(R.id.messageStatusImg)?.visible()
            itemView.findViewById<IMMessageSendingView>(R.id.messageStatusImg)
                ?.showMessageStatus(status, isSingle)
        } else {
            itemView.findViewById<IMMessageSendingView>(R.id.messageStatusImg)?.gone()
        }
    }

    /**
     * 设置时间
     *
     */
    private fun setSendTime(time: Long) {
        // Overwrites createTime on the stored message before formatting, so a later SendTime
        // payload changes what outgoing rows show.
        messageVo?.createTime = time
        // Outgoing rows format createTime, incoming rows sendTime, each falling back to 0 when
        // null.
        val spanString = IMChatTime.getChatTimeSpanString(
            if (messageVo?.isOutMessage == true) messageVo?.createTime
                ?: 0L else messageVo?.sendTime?: 0L,messageVo?.displayTime)
        itemView.findViewById<TextView>(R.id.messageTimeTv)?.text = spanString
    }

    override fun itemViewMaskAnimated() {
        super.itemViewMaskAnimated()
        itemViewMaskAnimateBackground(IMThemeUtils.instance.colorModel.chatReplyLocationMomentBg)
    }

    override fun onBind(message: IMMessageVo, position: Int) {
        super.onBind(message, position)
        messageVo = message
        // Padding goes on the right for own messages and on the left for others, sized by
        // messageInset.
        if (message.isOutMessage) {//自己发的消息
            messageContainerView?.setPadding(0, 0, messageInset, 0)
        } else {
            messageContainerView?.setPadding(messageInset, 0, 0, 0)
        }

        messageContainerView?.showBottom(false)
        messageContainerView?.let {
            it.setMessageBackgroundColor(getColor(R.color.text_in_message_back_color))
        }

        IMThemeUtils.instance.colorModel.icMomentsDescViewIcon?.let {
            itemView.findViewById<AppCompatImageView>(R.id.descViewIcon)?.setImageDrawable(
                it
            )
        }
        itemView.findViewById<TextView>(R.id.descView)?.text =
            context.getString(R.string.name_moments)

        // A message without a moment binds an empty uid, which is still looked up and refreshed.
        uid = message.momentMessage?.uid?:""
        bindUserInfo(uid)
        // 刷新用户信息
        refreshUser(uid)

        // Null or empty text hides the content view; otherwise mention spans are built, then emoji
        // drawn at 16dp square.
        if (message.momentMessage?.text.isNullOrEmpty()){
            itemView.findViewById<View>(R.id.tvContent)!!.gone()
        }else{
            itemView.findViewById<View>(R.id.tvContent)!!.visible()
            val text = message.momentMessage?.text?:""
            val sp = IMMomentContentUtil.momentContent(text)
            val spannableString = ExpressionUtils.instance1.createEmoji(sp,resources.getDimensionPixelSize(R.dimen.dp_16),resources.getDimensionPixelSize(R.dimen.dp_16))
            itemView.findViewById<AppCompatTextView>(R.id.tvContent)!!.text = spannableString
        }

        // 加载媒体
        if (message.momentMessage?.image == null){
            itemView.findViewById<IMMomentMessageMediaView>(R.id.messageMomentMediaView)!!.gone()
        }else{
            itemView.findViewById<IMMomentMessageMediaView>(R.id.messageMomentMediaView)!!.visible()
            // The media view receives the moment id, using an empty string when absent.
            itemView.findViewById<IMMomentMessageMediaView>(R.id.messageMomentMediaView)!!.bindMomentMessage(message.momentMessage?.image,message.momentMessage?.mid ?: "",uiSetting,mOSS,imContext)
        }

        // A fresh listener per bind resets the debounce; lastClickTime updates even on ignored
        // taps, so taps at 1000, 1300 and 1600 ms fire only the first.
        messageContainerView?.setOnClickListener(object: View.OnClickListener{
            var lastClickTime = 0L
            override fun onClick(v: View) {
                if ((SystemClock.elapsedRealtime() - lastClickTime) > 400L) {
                    delegate?.onMomentMessageClick(message.amid,message.momentMessage?.mid)
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }

        })
        messageContainerView?.setOnLongClickListener {
            // Reads the item at the current adapter position rather than the captured message.
            val item = currentAdapter.getItem(adapterPosition) as IMMessageVo
            onItemViewClick(it, adapterPosition, item, true)
            true
        }


        // 显示Item右侧时间和发送状态
        setSendTime(message.createTime)
        setMessageStatus(message.status, ChatId.isSingle(message.onlyTwo), message)

    }

    override fun onBind(imMessage: IMMessageVo, position: Int, payloads: MutableList<Any>) {
        super.onBind(imMessage, position, payloads)
        // With no payloads only the base class handles the update.
        if (payloads.isEmpty()) {
            return
        }
        // Skips payloads meant for a message other than the one last fully bound here.
        if (imMessage.mid != messageVo?.mid) {
            return
        }
        // Only the first payload is read, and only if it is a Bundle.
        val extras = (payloads[0] as? Bundle) ?: return
        extras.keySet().forEach { key ->
            when (key) {
                "MessageStatus" -> {
                    val status = extras.getInt("MessageStatus", 0)
                    setMessageStatus(status, ChatId.isSingle(imMessage.onlyTwo), imMessage)

                    // Besides the icon, forwards the new status to the base class.
                    updateMessageStatus(status)
                }
                "SendTime" -> {
                    // 修改发送时间
                    setSendTime(extras.getLong("SendTime", 0L))
                }
            }
        }


    }

    /**
     * 刷新指定用户的信息
     */
    private fun refreshUser(uid: String){
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            // Asks for a fresh copy of this one user's info; unlike bindUserInfo, the cast here
            // throws if context is not a LifecycleOwner.
            IMUserManager.refreshUserinfoList(listOf(uid), imContext, userDelegate)
        }
    }
}
