/*
 * Presents a confirmation dialog for removing chat messages. It acts either on a given list of
 * message ids or, when that list is empty, on all of the user's own messages in one chat. One
 * button calls the view model's retract methods and the other calls its delete methods.
 * newInstance hands every setting to initPrams, which keeps them in fields rather than in the
 * arguments Bundle. initView then hides options, sets labels and explanatory text, and wires the
 * buttons. Each action shows a loading overlay, calls the activity-scoped ChatInfoViewModel and,
 * on its result, goes through onFinish, which delivers the onDismiss callback once and closes the
 * dialog.
 */
package com.im.sdk.view.dialog

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import com.blankj.utilcode.util.SpanUtils
import com.im.common.oss.OSS
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.databinding.DialogChatDeleteMessageBinding
import com.im.sdk.view.base.IMBaseDialogFragment
import com.im.sdk.view.ext.getColor
import com.im.sdk.view.ext.getString as getResString
import com.im.sdk.view.ext.gone
import com.im.sdk.view.vm.ChatInfoViewModel

class IMDelMessageOptFragmentIM : IMBaseDialogFragment() {
    /**
     * Assigned in onCreateView and read by initView and every click handler, so it is only usable
     * once the view has been inflated.
     */
    lateinit var mbinding: DialogChatDeleteMessageBinding
    /**
     * Whichever of onFinish or dismiss runs first invokes this and then clears it, so it fires at
     * most once per instance.
     */
    private var onDismiss: (() -> Unit)? = null
    /**
     * Held only in memory, never in the arguments Bundle; when it is null, initView closes the
     * dialog straight away.
     */
    private var mimContext: IMSdk.IMSDKContext? = null
    /**
     * Passed unchanged to every view-model call.
     */
    var oss: OSS? = null
    private var isSelectPlane = false//是否多选删除
    private var canDeleteAll = false//是否能删除所有人端
    private var canDeleteMe = true
    private var isChatPage = true//true 聊天页面进入删除，false 针对我的设置删除
    var chatId = ""
    /**
     * Message ids to act on; an empty list switches both actions to their all-my-messages
     * variants.
     */
    var mids = mutableListOf<String>()
    companion object {
        fun newInstance(
            chatId: String,
            mids: MutableList<String>? = null,
            isChatPage: Boolean = false,
            isSelectPlane: Boolean = false,
            canDeleteAll: Boolean = false,
            canDeleteMe: Boolean = true,
            onDismiss: (() -> Unit)? = null,
            oss: OSS?,
            imContext: IMSdk.IMSDKContext
        ): IMDelMessageOptFragmentIM {
            val fragment = IMDelMessageOptFragmentIM()
            // The Bundle stays empty; every value lives in fields set by initPrams.
            val args = Bundle()
            fragment.arguments = args
            fragment.initPrams(
                chatId,
                mids,
                isChatPage,
                isSelectPlane,
                canDeleteAll,
                canDeleteMe,
                onDismiss,
                oss, imContext
            )
            return fragment
        }
    }

    /**
     * Copies the factory arguments into fields, then derives isSelectPlane from the number of ids.
     */
    private fun initPrams(
        chatId: String,
        mids: MutableList<String>? = null,
        isChatPage: Boolean = false,
        isSelectPlane: Boolean = false,//区分 单选或者多选
        canDeleteAll: Boolean = false,
        canDeleteMe: Boolean = true,
        onDismiss: (() -> Unit)? = null,
        oss: OSS?,
        mimContext: IMSdk.IMSDKContext,
    ) {
        this.isChatPage = isChatPage
        this.isSelectPlane = isSelectPlane
        this.canDeleteAll = canDeleteAll
        this.canDeleteMe = canDeleteMe
        this.chatId = chatId
        this.onDismiss = onDismiss
        this.mids = mids ?: mutableListOf()//为空时视为全量删除
        this.mimContext = mimContext
        this.oss = oss

        //兵底防机制
        if (!this.isSelectPlane) {
            // Example: isSelectPlane false with three ids becomes true, which later hides the
            // retract option on the chat page; with one id or an empty list it stays false. A
            // caller's true is never reset here.
            this.isSelectPlane = this.mids.size > 1
        }
    }

    override val layoutId: Int
        get() = 0//使用viewbinding

    override fun initView() {
        // Without a context (the system recreated the dialog, and the SDK context and callbacks
        // live in fields only) the dialog closes.
        val mimContext = mimContext ?: return dismiss()
        // Scoped to the activity's ViewModelStore, so this dialog gets the same ChatInfoViewModel
        // instance as anything else using that store.
        val mChatMessageViewModel: ChatInfoViewModel by createViewModelLazy(
            ChatInfoViewModel::class,
            { requireActivity().viewModelStore }
        )
        //隐藏选项
        if (isChatPage && (isSelectPlane || !canDeleteAll)) {
            mbinding.deleteRecall.gone()
            mbinding.viewDivider.gone()
        }
        if (!canDeleteMe) mbinding.delete.gone()
        //标题
        if (isChatPage) {
            mbinding.deleteRecall.text = getResString(R.string.message_delete_everyone)
            mbinding.delete.text = getResString(R.string.message_delete_me)

            SpanUtils.with(mbinding.alertText)
                .run {
                    //仅多选判断否和能否删除所有端
                    if (!isSelectPlane && canDeleteAll) {
                        // Built under the same condition that keeps the retract button visible, so
                        // the text explains only the buttons shown.
                        this.append(getResString(R.string.message_delete_everyone) + "：")
                            .setForegroundColor(getColor(R.color.text_5E6A81))
                            .append(getResString(R.string.message_delete_everyone_tip))
                            .setForegroundColor(getColor(R.color.text_A2A8C3))
                            .append("\n")
                    }
                    // Follows the delete button's visibility, which also depends on canDeleteMe.
                    if (canDeleteMe) {
                        this.append(getResString(R.string.message_delete_me) + "：")
                            .setForegroundColor(getColor(R.color.text_5E6A81))
                            .append(getResString(R.string.message_delete_me_tip))
                            .setForegroundColor(getColor(R.color.text_A2A8C3))
                    }
                    // create() builds the spanned text and, because the builder was bound to
                    // alertText, shows it there.
                    this.create()
                }
        } else {
            // Off the chat page both labels and both explanation lines are always set, with no
            // canDeleteAll or canDeleteMe check.
            mbinding.deleteRecall.text = getResString(R.string.mp_del_my_msg_all)
            mbinding.delete.text = getResString(R.string.mp_del_my_msg_me)

            SpanUtils.with(mbinding.alertText)
                .append(getResString(R.string.mp_del_my_msg_all) + "：")
                .setForegroundColor(getColor(R.color.text_5E6A81))
                .append(getResString(R.string.mp_del_my_msg_all_tip))
                .setForegroundColor(getColor(R.color.text_A2A8C3))
                .append("\n")
                .append(getResString(R.string.mp_del_my_msg_me) + "：")
                .setForegroundColor(getColor(R.color.text_5E6A81))
                .append(getResString(R.string.mp_del_my_msg_me_tip))
                .setForegroundColor(getColor(R.color.text_A2A8C3))
                .create()
        }

        // Per-button debounce: a tap runs only when more than 400 ms have passed since the
        // previous tap. lastClickTime is refreshed after every tap that reaches the end, even a
        // dropped one. Example: taps at 10000, 10300 and 10600 ms; the first runs, the second is
        // dropped (300 ≤ 400), and the third is dropped too because its gap is measured from
        // 10300.
        mbinding.deleteRecall.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            var debounceTime: Long = 400// 防抖时间

            override fun onClick(v: View) {
                // A debounceTime of 0 runs the action on every tap and returns before any
                // timestamp is stored.
                if (debounceTime == 0L) {
                    // Empty mids means the whole chat: retractAllMyMessages takes no ids, while
                    // retractMessages acts only on the listed ones.
                    if (mids.isEmpty()) {
                        showLoading(false, mbinding.boxPlane)
                        mChatMessageViewModel
                            .retractAllMyMessages(chatId, oss, mimContext)
                            .observe(this@IMDelMessageOptFragmentIM) {
                                hideLoading()
                                onFinish()
                            }
                    } else {
                        showLoading(false, mbinding.boxPlane)
                        mChatMessageViewModel
                            .retractMessages(chatId, mids, oss, mimContext)
                            .observe(this@IMDelMessageOptFragmentIM) {
                                hideLoading()
                                onFinish()
                            }
                    }
                    return
                } else if (SystemClock.elapsedRealtime() - lastClickTime > debounceTime) {
                    if (mids.isEmpty()) {
                        showLoading(false, mbinding.boxPlane)
                        mChatMessageViewModel
                            .retractAllMyMessages(chatId, oss, mimContext)
                            .observe(this@IMDelMessageOptFragmentIM) {
                                hideLoading()
                                onFinish()
                            }
                    } else {
                        showLoading(false, mbinding.boxPlane)
                        mChatMessageViewModel
                            .retractMessages(chatId, mids, oss, mimContext)
                            .observe(this@IMDelMessageOptFragmentIM) {
                                hideLoading()
                                onFinish()
                            }
                    }
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })

        // Same debounce and empty-ids rule as the retract button, but calling deleteAllMyMessages
        // or deleteMessages.
        mbinding.delete.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            var debounceTime: Long = 400// 防抖时间

            override fun onClick(v: View) {
                if (debounceTime == 0L) {
                    if (mids.isEmpty()) {
                        showLoading(false, mbinding.boxPlane)
                        mChatMessageViewModel.deleteAllMyMessages(chatId, oss, mimContext)
                            .observe(this@IMDelMessageOptFragmentIM) {
                                hideLoading()
                                onFinish()
                            }
                    } else {
                        showLoading(false, mbinding.boxPlane)
                        mChatMessageViewModel
                            .deleteMessages(chatId, mids, oss, mimContext)
                            .observe(this@IMDelMessageOptFragmentIM) {
                                hideLoading()
                                onFinish()
                            }
                    }
                    return
                } else if (SystemClock.elapsedRealtime() - lastClickTime > debounceTime) {
                    if (mids.isEmpty()) {
                        showLoading(false, mbinding.boxPlane)
                        mChatMessageViewModel.deleteAllMyMessages(chatId, oss, mimContext)
                            .observe(this@IMDelMessageOptFragmentIM) {
                                hideLoading()
                                onFinish()
                            }
                    } else {
                        showLoading(false, mbinding.boxPlane)
                        mChatMessageViewModel
                            .deleteMessages(chatId, mids, oss, mimContext)
                            .observe(this@IMDelMessageOptFragmentIM) {
                                hideLoading()
                                onFinish()
                            }
                    }
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })

        // Cancel only closes the dialog; the dismiss override still delivers onDismiss.
        mbinding.deleteCancel.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            var debounceTime: Long = 400// 防抖时间

            override fun onClick(v: View) {
                if (debounceTime == 0L) {
                    dismiss()
                    return
                } else if (SystemClock.elapsedRealtime() - lastClickTime > debounceTime) {
                    dismiss()
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    /**
     * Invokes and clears onDismiss before calling dismiss, so the override finds it null and the
     * callback is not delivered twice.
     */
    internal fun onFinish() {
        hideLoading()
        this.onDismiss?.invoke()
        this.onDismiss = null
        dismiss()
    }

    /**
     * Every close that goes through this override hides the loading overlay and delivers
     * onDismiss. This includes cancel and the missing-context exit in initView. Clearing the
     * callback makes later calls skip it.
     */
    override fun dismiss() {
        //兜个底，确保关闭时都会把onDismiss回调
        super.dismiss()
        hideLoading()
        this.onDismiss?.invoke()
        this.onDismiss = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This layout is inflated here instead of through layoutId, which returns 0.
        mbinding = DialogChatDeleteMessageBinding.inflate(inflater, container, false)
        // With attachToRoot false, the fragment attaches this root to the container itself.
        return mbinding.root
    }

}
