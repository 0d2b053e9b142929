package com.im.sdk.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.im.common.db.event.EventCenter
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.databinding.ItemImHolderConversationBinding
import com.im.sdk.databinding.ViewImConversationBinding
import com.im.sdk.db.event.IMConversationEvent
import com.im.sdk.db.event.InitSdkEvent
import com.im.sdk.logic.info.UserInfo
import com.im.sdk.logic.manager.IMManager
import com.im.sdk.view.adapter.IMBinderAdapter
import com.im.sdk.view.conversation.IMHolderConversationView
import com.im.sdk.view.ext.Stub
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible
import com.im.sdk.view.status.IMSdkInitShowStatus
import com.im.sdk.view.status.StatusFactory
import com.im.sdk.view.vm.ChatMessageViewModel
import com.im.sdk.view.vo.IMConversationVo
import com.im.sdk.view.vo.transform
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The conversation list: the signed-in user's conversations as IMConversationViewModel orders them
 * (pinned first), each row an IMHolderConversationView inside an IMSwipeMenuLayout. The list is
 * reloaded whenever a conversation changes (a message arrives, a pin, a mute, a draft), and the
 * IMCoverView over it shows the SDK's init state (loading, failed with retry, forbidden).
 */
class ConversationView private constructor(
    context: Context,
    internal val mIMConversationViewModel: IMConversationViewModel,
) : ConstraintLayout(context), IMSdkInitShowStatus {

    companion object {
        internal const val TAG = "ConversationView"

        // Instances are created only through this factory (IMSdk.createConversationView).
        internal fun newInstance(context: Context, imSdk: IMSdk): ConversationView {
            return ConversationView(context, IMConversationViewModel(imSdk))
        }
    }

    /** What the host hears of the list. */
    interface ConversationDelegate

    internal val dispatcher: CoroutineDispatcher = Dispatchers.IO

    private val imSdkInitViewUISetting = IMCoverView.IMCoverUISetting()

    private val mBinding = ViewImConversationBinding.inflate(LayoutInflater.from(context), this, true)

    private var mIMCoverViewStub: Stub<IMCoverView>? = Stub(mBinding.viewStub)

    internal val mConversationAdapter = IMBinderAdapter()

    internal var mChatMessageViewModel: ChatMessageViewModel? = null

    private var conversationDelegate: ConversationDelegate? = null

    private var initSdkEvent: EventCenter<InitSdkEvent>? = null

    private var conversationEvent: EventCenter<IMConversationEvent>? = null

    val conversationViewModel: IMConversationViewModel
        get() = mIMConversationViewModel

    init {
        imSdkInitViewUISetting.apply {
            backgroundColor = ColorUtils.getColor(R.color.white)
            buttonTextColor = ColorUtils.getColor(R.color.text_00C6DB)
            buttonBorderColor = ColorUtils.getColor(R.color.text_00C6DB)
            textColor = ColorUtils.getColor(R.color.text_0D1324)
            logoColor = ColorUtils.getColor(R.color.text_A2A8C3)
        }
        mConversationAdapter.addItemBinder(IMConversationVo::class.java, ConversationItemBinder(), null)
        mBinding.rvConversation.layoutManager = LinearLayoutManager(context)
        mBinding.rvConversation.adapter = mConversationAdapter
        setupInitSdk()
        setupEvents()
        (context as? LifecycleOwner)?.lifecycleScope?.let { scope ->
            scope.launch {
                mIMConversationViewModel.conversations.filterNotNull().collect {
                    applyConversationResult(it)
                }
            }
            scope.launch(dispatcher) {
                val preloaded = mIMConversationViewModel.imSdk.preloadConversationsFlow?.value
                if (preloaded != null) {
                    handlePreloadedConversations(preloaded.transform(mIMConversationViewModel.imSdk.imContext), scope)
                } else {
                    loadChatIds()
                }
            }
        }
    }

    fun setConversationDelegate(delegate: ConversationDelegate?) {
        conversationDelegate = delegate
    }

    internal fun setAdapterData(list: MutableList<IMConversationVo>) {
        mConversationAdapter.setList(list)
    }

    internal fun showConversations(list: List<IMConversationVo>) {
        setAdapterData(mIMConversationViewModel.sort(list).toMutableList())
    }

    /** Reloads the list; the changed chats take their new place and contents. */
    internal suspend fun updateConversation(chatIds: Set<String?>) {
        mIMConversationViewModel.getChatIds()
    }

    internal fun refreshGroupConversation(vo: IMConversationVo, view: ConversationView, index: Int) {
        view.mConversationAdapter.notifyItemChanged(index)
    }

    internal fun refreshUserConversation(userInfo: UserInfo?, view: ConversationView, index: Int) {
        view.notifyUserInfoChanged(userInfo, index)
    }

    private fun setupInitSdk() {
        initSdkEvent = IMManager.addInitSdkCallBack(
            context as? LifecycleOwner,
            object : InitSdkEvent.InitSdkListener {
                override fun onInitSdk(data: InitSdkEvent.EventData?) {
                    if (null == data) return
                    StatusFactory.getStatus(data.status).showView(this@ConversationView)
                }
            }
        )
    }

    private fun setupEvents() {
        conversationEvent = EventCenter.handle(context as? LifecycleOwner).addCallback(
            IMConversationEvent().observe(object : IMConversationEvent.ConversationListener {
                override fun onConversationChanged(conversationEventData: IMConversationEvent.EventData?) {
                    (context as? LifecycleOwner)?.lifecycleScope?.launch(dispatcher) {
                        updateConversation(conversationEventData?.chatIds ?: emptySet())
                    }
                }
            })
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    fun release() {
        initSdkEvent?.removeCallback()
        initSdkEvent = null
        conversationEvent?.removeCallback()
        conversationEvent = null
    }

    override fun showFailed() {
        mIMCoverViewStub?.get()?.apply {
            setUISetting(imSdkInitViewUISetting).setDelegate(mIMConversationViewModel.imDelegate)
                .setIMContext(mIMConversationViewModel.imSdk.imContext).showFailed()
        }
        mIMCoverViewStub?.get()?.visible()
    }

    override fun showLogging(content: String) {
        mIMCoverViewStub?.get()?.apply {
            setUISetting(imSdkInitViewUISetting).showLogging(content)
        }
        mIMCoverViewStub?.get()?.visible()
    }

    override fun showSuccess() {
        if (mIMCoverViewStub?.isInflate == true) {
            mIMCoverViewStub?.get()?.gone()
        }
        (context as? LifecycleOwner)?.lifecycleScope?.launch(dispatcher) {
            loadChatIds()
        }
    }

    override fun showTokenError() {
        mIMCoverViewStub?.get()?.apply {
            setUISetting(imSdkInitViewUISetting).showLogging()
        }
        mIMCoverViewStub?.get()?.visible()
    }

    /**
     * A row; a change payload ("isMute", "mark", "subtitle", "userInfo") rebinds only that part.
     */
    inner class ConversationItemBinder :
        QuickViewBindingItemBinder<IMConversationVo, ItemImHolderConversationBinding>() {

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int
        ): ItemImHolderConversationBinding {
            return ItemImHolderConversationBinding.inflate(layoutInflater, parent, false)
        }

        override fun convert(holder: BinderVBHolder<ItemImHolderConversationBinding>, data: IMConversationVo) {
            holder.viewBinding.itemConversation.setConversation(
                data,
                mIMConversationViewModel.imSdk.imContext,
                mIMConversationViewModel.imSdk.mOss,
                mIMConversationViewModel.imUiSetting,
                mIMConversationViewModel.imDelegate,
                conversationDelegate
            )
        }

        override fun convert(
            holder: BinderVBHolder<ItemImHolderConversationBinding>,
            data: IMConversationVo,
            payloads: List<Any>
        ) {
            val row: IMHolderConversationView = holder.viewBinding.itemConversation
            payloads.filterIsInstance<Bundle>().forEach { bundle ->
                if (bundle.containsKey("isMute")) {
                    row.setMuteUnReadStatus(bundle.getBoolean("isMute"), data)
                }
                if (bundle.containsKey("mark")) {
                    row.setMarker(bundle.getString("mark"))
                }
                if (bundle.containsKey("subtitle")) {
                    row.setSubtitle(bundle.getString("subtitle"))
                }
                if (bundle.containsKey("userInfo")) {
                    row.bindConversationInfo(data, data.subName)
                }
            }
        }
    }
}
