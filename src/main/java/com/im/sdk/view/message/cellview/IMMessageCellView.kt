/*
 * Binds the shared parts of a chat message row. On each bind it decides whether the sender avatar
 * and nickname are shown, hidden or removed by comparing the message with the item before it. It
 * then fills them from the message and re-reads them from the user or group-member stores on an IO
 * coroutine, updating the views on Main. A contact-update listener repeats that lookup for the
 * bound sender, and an identity check on messageVo keeps late results off a recycled row.
 * Multi-select mode inflates a check box and a cover from view stubs and shifts incoming rows
 * right by the box width. Highlight effects fade a background or a foreground mask, and mAnimator
 * and animatorSet hold the running animations so clearAnimator can cancel them.
 */
package com.im.sdk.view.message.cellview

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.airbnb.lottie.LottieAnimationView
import com.im.common.oss.OSS
import com.im.common.oss.bucket.vo.FileVo
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.config.IMUiSetting
import com.im.sdk.db.dao.UserDBManager
import com.im.sdk.db.event.IMUserEvent
import com.im.sdk.logic.manager.IMGroupMemberManager
import com.im.sdk.logic.manager.IMUserManager
import com.im.sdk.view.ChatView
import com.im.sdk.view.adapter.IMIMCellView
import com.im.sdk.view.ext.Stub
import com.im.sdk.view.ext.animatorTranslationX
import com.im.sdk.view.ext.click
import com.im.sdk.view.ext.dpToPx
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.getDimension
import com.im.sdk.view.ext.hide
import com.im.sdk.view.ext.visible
import com.im.sdk.view.image.IMImageView
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver.ChatMessageMultipleSelect
import com.im.sdk.view.message.widget.IMMessageContentView
import com.im.sdk.view.theme.DrawableUtils
import com.im.sdk.view.theme.IMThemeUtils
import com.im.sdk.view.time.IMDateUtils
import com.im.sdk.view.vo.IMMessageVo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base holder for message rows: subclasses supply the content, and this class owns the sender
 * header, the selection box and the highlight animations. mOSS, imContext and uiSetting go to the
 * avatar loader, delegate gets avatar taps, and userDelegate is passed to the refresh calls.
 */
abstract class IMMessageCellView(view: View, val mOSS: OSS?,
                                 val imContext: IMSdk.IMSDKContext,
                                 val delegate: ChatView.ChatDelegate? = null,
                                 val userDelegate: IMSdk.IMDelegate? = null,
                                 val uiSetting: IMUiSetting = IMUiSetting(),
                                 var onUpdateCardMessageContentDelegate: ChatView.OnUpdateCardMessageContentDelegate? = null,
) :
    IMIMCellView<IMMessageVo>(view) {

    /**
     * Targets of the background fade. layoutContent is looked up in init; layoutContent1 is looked
     * up only when both are still null.
     */
    internal var layoutContent: View? = null
    internal var layoutContent1: View? = null
    /**
     * Holds either the check-box width animation or the background alpha fade.
     * visibleHaveAnimationWidth calls clearAnimator before it assigns a new one.
     */
    var mAnimator: ValueAnimator? = null
    /**
     * Holds the foreground mask sequence and is nulled by clearAnimator when that sequence ends.
     */
    var animatorSet: AnimatorSet? = null
    internal var maskAnimatedView: View? = null

    /**
     * Receives the message id of the row whose check box last got the width animation; it starts
     * as an empty string.
     */
    private var visibleHaveAnimationId: String

    /**
     * The message currently bound. Async lookups compare against it by identity so they can drop
     * results meant for an earlier message.
     */
    private var messageVo: IMMessageVo? = null
    private val avatarView: IMImageView?
    private val nameView: TextView?
    private val checkBoxView: View?
    val messageContainerView: IMMessageContentView?
    private val messageReceiveContainerViewBox: ViewGroup?

    private var multiCheckBoxViewStub: Stub<AppCompatImageButton>? = Stub(view.findViewById<ViewStub>(R.id.imStubCheckBox))
    /**
     * Both stubs inflate on their first get(). hideCheckBox checks isInflate so it does not
     * inflate them only to hide them.
     */
    private var multiCheckCoverViewStub: Stub<View>? = Stub(view.findViewById<ViewStub>(R.id.imStubCover))

    init {
        avatarView = view.findViewById(R.id.messageUserAvatarImg)
        nameView = view.findViewById(R.id.messageUserNameTv)
        checkBoxView = view.findViewById(R.id.checkBoxView)
        messageContainerView = view.findViewById(R.id.imMessageContainerView)
        messageReceiveContainerViewBox = view.findViewById(R.id.imMessageReceiveContainerViewBox)
        // A long press reports a click with the last flag set to true. It uses the item at the
        // current adapter position, not a captured message.
        messageContainerView?.setOnLongClickListener {
            val vo = getItem(bindingAdapterPosition)
            onItemViewClick(it, bindingAdapterPosition, vo, true)
            true
        }
        // Registered once per holder, not once per bind. The listener reads messageVo when the
        // event arrives, so it follows the row as it is recycled.
        setupUserEvent()



        val btnMessageReplyThumb = view.findViewById<LottieAnimationView>(R.id.btnMessageReplyThumb)

        // The Lottie asset path is read from the theme once, at construction.
        btnMessageReplyThumb?.setAnimation(IMThemeUtils.getInstance1().colorModel.tChatReplyLottieJsonAssetsPath)

        layoutContent = view.findViewById(R.id.layoutContent)
        maskAnimatedView = view.findViewById(R.id.maskAnimatedView)

        // If the row is already attached, a one-shot listener cancels animations on detach and
        // then removes itself. Otherwise animations are cleared at once.
        itemView.apply {
            if (ViewCompat.isAttachedToWindow(this))
                addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                        itemView.removeOnAttachStateChangeListener(this)
                        clearAnimator()
                    }
                })
            else
                clearAnimator()
        }



        visibleHaveAnimationId = ""
    }

    /**
     * Order matters: selection state and margins come first, then the header visibility, and only
     * then getUser and refreshUser, which need the final visibility of the avatar.
     */
    override fun onBind(message: IMMessageVo, i: Int) {
        messageVo = message

        // In multi-select mode the check box is shown. Otherwise incoming messages get a 56dp end
        // margin on the receive box.
        if (ChatMessageMultipleSelect.isEnableMultipleSelect) {
            showCheckBox(message)
        } else {
            hideCheckBox()
            // The margin is rewritten only for incoming messages whose box sits in a
            // ConstraintLayout. Outgoing rows keep the margin from their layout.
            if (messageReceiveContainerViewBox?.layoutParams is ConstraintLayout.LayoutParams &&
                messageVo?.isOutMessage == false) {
                val layoutParams =
                    messageReceiveContainerViewBox.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.marginEnd = dpToPx(56f)
                messageReceiveContainerViewBox.layoutParams = layoutParams
            }
        }

        nameView?.setTextColor(IMThemeUtils.getInstance1().colorModel.chatDetailNicknameColor)

        (messageContainerView as? IMMessageContentView)?.showBottom(false)

        // Taps on your own messages do nothing. For others the user is fetched on IO, and the
        // delegate is called on Main with amid and the user's aUid, or an empty string when no
        // user is found.
        avatarView?.click {
            if (!message.isOutMessage) {
                (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
                    val user = IMUserManager.getUserInfo(message.uid, imContext)
                    withContext(Dispatchers.Main) {
                        delegate?.onAvatarClick(message.amid, user?.aUid ?: "")
                    }
                }
            }
        }
        // Same long-press behaviour as the message content.
        avatarView?.setOnLongClickListener {
            val vo = getItem(bindingAdapterPosition)
            onItemViewClick(it, bindingAdapterPosition, vo, true)
            true
        }
        // Center-sender messages remove both the avatar and the name and return before any user
        // lookup or refresh.
        if (message.isCenterSender()) {
            avatarView?.let { it.gone() }
            nameView?.let { it.gone() }
            return
        } else {
            // 判断头像、昵称显示逻辑
            try {
                // A row continues a run when the previous item is a message with the same uid on
                // the same day. Example: group messages from uid A at 10:00 and 10:05 on one day
                // are one run, so the second row hides its avatar and removes its name, while a
                // following message from uid B shows both.
                when {
                    // A position of -1 (NO_POSITION) matches neither branch, so the visibility
                    // from the recycled row stays as it was.
                    bindingAdapterPosition > 0 -> {
                        // getOrNull keeps an out-of-range index from throwing. If the previous
                        // item is not an IMMessageVo, visibility is left untouched.
                        val prevMsg = this.currentAdapter.submitList.getOrNull(bindingAdapterPosition - 1)
                        if (prevMsg is IMMessageVo) {
                            // If the current message has no display time, 0 is used in its place.
                            val isSameDay = IMDateUtils.isSameDay(prevMsg.displayTime, messageVo?.displayTime ?: 0L)
                            if (prevMsg.uid != messageVo?.uid || !isSameDay) {
                                if (message.isGroup) {
                                    nameView?.let { it.visible() }
                                    // The name is cleared here and filled by getUser at the end of
                                    // onBind.
                                    nameView?.setText("")
                                } else {
                                    nameView?.let { it.gone() }
                                }
                                if (!message.isOutMessage) {
                                    if (message.isGroup) {
                                        avatarView?.let { it.visible() }
                                    } else {
                                        // For incoming single-chat rows the avatar depends on
                                        // isShowLeftAvatarBySingleChat. Incoming group avatars
                                        // always show.
                                        if (!uiSetting.isShowLeftAvatarBySingleChat) {
                                            avatarView?.let { it.gone() }
                                        } else {
                                            avatarView?.let { it.visible() }
                                        }
                                    }
                                } else {
                                    // When right avatars are turned off, outgoing rows also drop
                                    // the name, even in groups.
                                    if (!uiSetting.isShowRightAvatar) {
                                        avatarView?.let { it.gone() }
                                        nameView?.let { it.gone() }
                                    } else {
                                        avatarView?.let { it.visible() }
                                    }
                                }
                            } else {
                                // In continuation rows, hide() is used where that side shows
                                // avatars and gone() where it shows none.
                                if (message.isOutMessage) {
                                    if (!uiSetting.isShowRightAvatar) {
                                        avatarView?.let { it.gone() }
                                    } else {
                                        avatarView?.let { it.hide() }
                                    }
                                } else {
                                    if (message.isGroup) {
                                        avatarView?.let { it.hide() }
                                    } else {
                                        if (!uiSetting.isShowLeftAvatarBySingleChat) {
                                            avatarView?.let { it.gone() }
                                        } else {
                                            avatarView?.let { it.hide() }
                                        }
                                    }
                                }
                                // Tags the avatar with an empty URL so the getUser call below does
                                // not skip a reload because the URL is unchanged.
                                showAvatar(null, "", "")
                                nameView?.let { it.gone() }
                            }
                        }
                    }
                    // The first row always starts a header and follows the same rules as a change
                    // of sender.
                    bindingAdapterPosition == 0 -> {
                        if (message.isGroup) {
                            nameView?.let { it.visible() }
                            nameView?.setText("")
                        } else {
                            nameView?.let { it.gone() }
                        }
                        if (!message.isOutMessage) {
                            if (message.isGroup) {
                                avatarView?.let { it.visible() }
                            } else {
                                if (!uiSetting.isShowLeftAvatarBySingleChat) {
                                    avatarView?.let { it.gone() }
                                } else {
                                    avatarView?.let { it.visible() }
                                }
                            }
                        } else {
                            if (!uiSetting.isShowRightAvatar) {
                                avatarView?.let { it.gone() }
                                nameView?.let { it.gone() }
                            } else {
                                avatarView?.let { it.visible() }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // An exception while laying out the header is only printed, and the bind goes on
                // to load the user.
                e.printStackTrace()
            }
        }
        // getUser fills the name and avatar. refreshUser asks the managers to re-fetch the sender
        // in the background.
        getUser()
        refreshUser()
    }

    /**
     * The full bind runs first. Only the first payload is inspected after that.
     */
    override fun onBind(imMessage: IMMessageVo, i: Int, payloads: MutableList<Any>) {
        super.onBind(imMessage, i, payloads)
        if (payloads.isEmpty()) {
            return
        }
        val notify = payloads[0]
        if (notify is Bundle) {


        }
    }


    /**
     * Captures messageVo before launching, so the coroutine works on the message bound at call
     * time. Groups refresh the (aChatId, uid) member pair and single chats refresh the uid.
     * Missing ids become empty strings. The unchecked cast requires the item context to be a
     * LifecycleOwner.
     */
    private fun refreshUser() {
        val vo = messageVo
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            if (vo?.isGroup == true) {
                IMGroupMemberManager.getInstance1().refreshGroupMemberInfos(mutableListOf(Pair(vo?.aChatId
                    ?: "", vo?.uid ?: "")), imContext, userDelegate)
            } else {
                IMUserManager.refreshUserinfoList(listOf(vo?.uid ?: ""), imContext, userDelegate)
            }
        }
    }

    /**
     * The default only cancels running animations; subclasses override it to add their own
     * highlight.
     */
    open fun itemViewMaskAnimated() {
        clearAnimator()
    }

    /**
     * Shows what the message already carries, then looks up the group member (by chatId) or the
     * user on IO. The result is written back into the message so later binds start from it, and
     * the views are updated on Main.
     */
    private fun getUser() {
        nameView?.text = messageVo?.name
        val avatarVo = messageVo?.avatar
        val avatarImageUrl = messageVo?.avatarImageUrl
        showAvatar(avatarVo, avatarImageUrl, messageVo?.uid)
        val vo = messageVo
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            val user = when {
                (vo?.isGroup ?: false) -> IMGroupMemberManager.getInstance1()
                    .getGroupMemberInfoConvertToUserInfo(vo?.chatId ?: "",
                        vo?.uid ?: "", imContext)
                else -> IMUserManager.getUserInfo(vo?.uid ?: "", imContext)
            }
            val avatarImageUrl1 = user?.avatar
            val avatarVo1 = user?.avatarInfo
            // Example: with no record, user is null, so the name becomes the uid and both avatar
            // fields become null.
            val showName = user?.showName ?: vo?.uid
            vo?.name = showName
            vo?.avatarImageUrl = avatarImageUrl1
            vo?.avatar = avatarVo1
            withContext(Dispatchers.Main) {
                // The holder may have been rebound while the lookup ran. In that case the result
                // is still stored in vo but is not shown.
                if (messageVo !== vo) return@withContext
                nameView?.text = showName
                showAvatar(avatarVo1, avatarImageUrl1,user?.uid?:"")
            }
        }
    }

    fun updateMessageStatus(status: Int) {

    }

    /**
     * The view tag caches the last URL, so a repeated bind with the same URL skips loading. The
     * tag is stored before the GONE check, so a gone avatar records the URL without loading it,
     * and a later call with that same URL returns at the tag check.
     */
    private fun showAvatar(avatarVo: FileVo?, avatarImageUrl: String?, uid: String?) {
        avatarView?.apply {
            if (tag == avatarImageUrl) return
            tag = avatarImageUrl
            if (visibility == View.GONE) return
            // A null or blank URL shows the oval placeholder.
            if (avatarImageUrl == null || avatarImageUrl.isNullOrBlank()) {
                setImageResource(R.drawable.im_layer_placeholder_oval)
                return
            }
            // The source size falls back to 0x0 when there is no file info. The uid is passed as
            // the resource id.
            val strategy = load(avatarImageUrl).setResourcesId(uid ?: "")
                .originSize(avatarVo?.width ?: 0, avatarVo?.height ?: 0)
                .errorHolder(R.drawable.im_layer_placeholder_oval)
                .defaultStrategy(avatarVo?.bucketId, avatarVo?.width, avatarVo?.height)
            strategy.showImage(mOSS, imContext, uiSetting)
        }
    }

    /**
     * Inflates both stubs through get(), applies the themed drawable if it is set, animates or
     * sets the box width, and restores the selection from the shared selection set.
     */
    private fun showCheckBox(vo: IMMessageVo) {
        multiCheckBoxViewStub?.get()?.let { it.visible() }
        val drawable = IMThemeUtils.getInstance1().colorModel.chatSelectCheckSelectDrawable
        if (drawable != null) {
            multiCheckBoxViewStub?.get()?.setImageDrawable(drawable)
        }
        checkBoxView?.let { it.visible() }
        multiCheckCoverViewStub?.get()?.let { it.visible() }
        multiCheckBoxViewStub?.get()?.let { startHaveCheckBoxTransitionX(vo, it) }
        multiCheckBoxViewStub?.get()?.isSelected = ChatMessageMultipleSelect.contains(vo)
        multiCheckBoxViewStub?.get()?.click {
            multiCheckCoverViewStub?.get()?.performClick()
        }
        // Both the cover and the box, which forwards to the cover, use this toggle. A selected box
        // turns off. An unselected box turns on only when maxLimit() is false. Example: unselected
        // with the limit reached gives !(false || true) = false, so the box stays off and unSelect
        // runs.
        multiCheckCoverViewStub?.get()?.click {
            multiCheckBoxViewStub?.get()?.let { button ->
                button.isSelected =
                    !(button.isSelected || ChatMessageMultipleSelect.maxLimit())
                // The item comes from the current adapter position, not from the vo captured in
                // showCheckBox.
                val vo = getItem(bindingAdapterPosition)
                if (button.isSelected) {
                    ChatMessageMultipleSelect.select(vo)
                } else {
                    ChatMessageMultipleSelect.unSelect(vo)
                }
            }
        }
    }

    /**
     * Resets the translations to 0 so the rows return to their layout positions.
     */
    private fun hideCheckBox() {
        checkBoxView?.let { it.gone() }
        endHaveCheckBoxTransitionX()
        if (multiCheckBoxViewStub?.isInflate == true) {
            multiCheckBoxViewStub?.get()?.let { it.gone() }
        }
        if (multiCheckCoverViewStub?.isInflate == true) {
            multiCheckCoverViewStub?.get()?.let { it.gone() }
        }
    }

    /**
     * The width is dp_44 in pixels. With animation on, the box grows from 0 to that width over
     * 250ms and incoming rows slide right by the same amount, while outgoing rows reset to 0.
     * Without animation, the width is set directly and incoming rows jump to the offset.
     */
    private fun startHaveCheckBoxTransitionX(vo: IMMessageVo, view: View) {
        val widthPx = getDimension(R.dimen.dp_44)
        if (ChatMessageMultipleSelect.isHaveAnimation) {
            visibleHaveAnimationId = vo.messageId.toString()
            visibleHaveAnimationWidth(0, widthPx, view)
            if (!vo.isOutMessage) {
                avatarView?.let { it.animatorTranslationX(start = 0f, end = widthPx.toFloat()) }
                nameView?.let { it.animatorTranslationX(start = 0f, end = widthPx.toFloat()) }
                messageReceiveContainerViewBox?.let {
                    it.animatorTranslationX(start = 0f, end = widthPx.toFloat())
                }
            } else {
                endHaveCheckBoxTransitionX()
            }
        } else {
            view.let {
                val p = view.layoutParams
                p.width = widthPx
                view.layoutParams = p
            }
            if (!vo.isOutMessage) {
                endHaveCheckBoxTransitionX(widthPx.toFloat())
            } else {
                endHaveCheckBoxTransitionX()
            }
        }
    }

    /**
     * With the default 0, the three views return to their laid-out positions. Any other value
     * shifts them together.
     */
    private fun endHaveCheckBoxTransitionX(translation: Float = 0f) {
        avatarView?.translationX = translation
        nameView?.translationX = translation
        messageReceiveContainerViewBox?.translationX = translation
    }

    /**
     * Clears the animators first, which also cancels animatorSet. One layout-params object is
     * changed on every frame, and reassigning it requests a relayout.
     */
    private fun visibleHaveAnimationWidth(startValue: Int, endValue: Int, view: View) {
        clearAnimator()
        mAnimator = ObjectAnimator.ofInt(startValue, endValue)
        val p = view.layoutParams
        mAnimator?.addUpdateListener {
            p.width = it.animatedValue as Int
            view.layoutParams = p
        }
        mAnimator?.setDuration(250)?.start()
    }

    /**
     * No listener is registered when the context is not a LifecycleOwner.
     */
    private fun setupUserEvent() {
        val owner = context as? LifecycleOwner ?: return
        UserDBManager.getInstance1().addUserEventCallback(owner, object : IMUserEvent.ContactListener {
            override fun onUpdateContact(data: IMUserEvent.EventData?) {
                // Reloads only when the event has a non-empty uid list that contains the bound
                // uid. Example: uids [A, B] with bound uid B reloads, and an empty list does
                // nothing.
                if (data?.uids?.isNotEmpty() == true && data.uids?.contains(messageVo?.uid ?: "") != false) {
                    getUser()
                }
            }
        })
    }

    /**
     * Prefers layoutContent over layoutContent1. Sets the search drawable fully opaque, waits
     * 1000ms, then fades its alpha from 255 to 0 over 500ms. At the end it clears the animators
     * and, when only layoutContent1 exists, removes it.
     */
    open fun itemViewMaskAnimateBackground(color: Int) {
        if (layoutContent == null && layoutContent1 == null) {
            layoutContent = itemView.findViewById(R.id.layoutContent)
            layoutContent1 = itemView.findViewById(R.id.layoutContent1)
        }
        if (layoutContent == null && layoutContent1 == null) return
        val view = layoutContent ?: layoutContent1
        if (layoutContent == null && layoutContent1 != null) {
            layoutContent1!!.gone()
        }
        val mDrawable = DrawableUtils.searchMessageDrawable(color)
        view?.background = mDrawable
        view?.background?.setAlpha(0xff)

        if (layoutContent == null && layoutContent1 != null) {
            layoutContent1!!.visible()
        }
        mAnimator = ObjectAnimator.ofInt(0xff, 0x00)

        mAnimator?.addUpdateListener {
            view?.background?.setAlpha(it.animatedValue as Int)
        }

        mAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                clearAnimator()
                if (layoutContent == null) {
                    view?.let { it.gone() }
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        mAnimator?.startDelay = 1000L
        mAnimator?.setDuration(500)?.start()
    }

    /**
     * Cancels and drops both the width or fade animator and the mask set. Calling it with nothing
     * running does nothing.
     */
    fun clearAnimator() {
        mAnimator?.cancel()
        mAnimator = null
        animatorSet?.cancel()
        animatorSet = null
    }

    /**
     * Flashes a rounded gradient mask with a dp_10 radius: alpha 0 to 1 in 200ms, held for 1000ms,
     * then 1 to 0 in 500ms, about 1.7s in total, after which the mask is removed.
     */
    open fun itemViewMaskAnimateForeground(color: Int) {
        if (maskAnimatedView == null)
            maskAnimatedView = itemView.findViewById(R.id.maskAnimatedView)
        val maskView = maskAnimatedView ?: return
        val cusGradientDrawable = DrawableUtils.getCusGradientDrawable(color, getDimension(R.dimen.dp_10).toFloat())
        maskAnimatedView?.background = cusGradientDrawable
        maskAnimatedView?.alpha = 0f
        maskAnimatedView?.let { it.visible() }
        // The mask stays GONE until alpha1 starts; alpha1's start listener then makes it visible.
        maskAnimatedView?.visibility = View.GONE

        animatorSet = AnimatorSet()
        val alpha1 = ObjectAnimator.ofFloat(maskView, View.ALPHA, 0f, 1f).setDuration(200)
        val alpha2 = ObjectAnimator.ofFloat(maskView, View.ALPHA, 1f, 0f).setDuration(500)
        alpha1.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                maskView.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                maskView.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        alpha2.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                maskView.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })


        // The nested set delays alpha2 by 1000ms after alpha1 ends.
        animatorSet?.playSequentially(alpha1, AnimatorSet().apply {
            play(alpha2).after(1000)
        })
        animatorSet?.start()
        // The end listener is added after start, but it is still in place when the sequence
        // finishes, so clearAnimator runs at that point.
        animatorSet?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                clearAnimator()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

    }

}
