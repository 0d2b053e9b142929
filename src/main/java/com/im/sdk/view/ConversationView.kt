/*
 * Builds the conversation list view and keeps it in step with the SDK. Construction wires the
 * adapter and binder and registers the init-state callback and the change callbacks. Then, when
 * the context is a LifecycleOwner, it collects the view model's conversations flow into the
 * adapter and starts a first load, either from the SDK's preloaded list or from getChatIds. Each
 * SDK event runs a coroutine on the IO dispatcher. Conversation, message and draft events reload
 * the whole list, while setting, marker and user events look up data, mutate the matching
 * IMConversationVo rows and notify them on the main thread with a Bundle payload that the binder
 * applies key by key. Detaching from the window removes every registered callback.
 */
package com.im.sdk.view

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ThreadUtils
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.im.common.db.event.EventCenter
import com.im.common.oss.bucket.image.AvatarThumb
import com.im.common.utils.IMLogUtils
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.config.IMUiSetting
import com.im.sdk.databinding.ItemImHolderConversationBinding
import com.im.sdk.databinding.ViewImConversationBinding
import com.im.sdk.db.dao.ConversationDbManager
import com.im.sdk.db.dao.MessageDb
import com.im.sdk.db.dao.UserDBManager
import com.im.sdk.db.event.IMConversationEvent
import com.im.sdk.db.event.IMConversationInfoEvent
import com.im.sdk.db.event.IMConversationSettingEvent
import com.im.sdk.db.event.IMMessageEvent
import com.im.sdk.db.event.IMUserEvent
import com.im.sdk.db.event.MessageDraftEvent
import com.im.sdk.db.event.MessageDraftListener
import com.im.sdk.logic.manager.IMMessageDraftManager
import com.im.sdk.db.event.InitSdkEvent
import com.im.sdk.id.ChatId
import com.im.sdk.logic.info.UserInfo
import com.im.sdk.logic.manager.IMConversationManager
import com.im.sdk.logic.manager.IMManager
import com.im.sdk.logic.manager.IMUserManager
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
import kotlinx.coroutines.CoroutineScope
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

    /**
     * Context for the load and event coroutines; every adapter change made from them goes through
     * withContext(Dispatchers.Main) first.
     */
    internal val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Colors are filled in by init, and the same setting object is handed to the cover on every
     * failed, loading or token-error show.
     */
    private val imSdkInitViewUISetting = IMCoverView.IMCoverUISetting()

    private val mBinding = ViewImConversationBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Holds the cover until a status needs it; showSuccess only hides it when the stub reports it
     * is inflated.
     */
    private var mIMCoverViewStub: Stub<IMCoverView>? = Stub(mBinding.viewStub)

    internal val mConversationAdapter = IMBinderAdapter()

    /**
     * Null when the context is not a ViewModelStoreOwner; the swipe-menu buttons then do nothing,
     * since each click calls it through ?.
     */
    internal var mChatMessageViewModel: ChatMessageViewModel? =
        (context as? ViewModelStoreOwner)?.let { ViewModelProvider(it)[ChatMessageViewModel::class.java] }

    /**
     * Passed into each row at bind time, so rows already bound keep the previous delegate until
     * they are rebound.
     */
    private var conversationDelegate: ConversationDelegate? = null

    private var initSdkEvent: EventCenter<InitSdkEvent>? = null

    /**
     * Every callback registered by setupEvents, kept so release can remove them all.
     */
    private var events: List<EventCenter<*>> = emptyList()

    /**
     * Public read access to the internal view model.
     */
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
        // Registers ConversationItemBinder for IMConversationVo, the only row type the update
        // methods below look for.
        mConversationAdapter.addItemBinder(IMConversationVo::class.java, ConversationItemBinder(), null)
        mBinding.rvConversation.layoutManager = LinearLayoutManager(context)
        mBinding.rvConversation.adapter = mConversationAdapter
        setupInitSdk()
        setupEvents()
        (context as? LifecycleOwner)?.lifecycleScope?.let { scope ->
            scope.launch {
                // Runs on the lifecycle scope's main dispatcher and replaces the adapter list with
                // each non-null emission.
                mIMConversationViewModel.conversations.filterNotNull().collect {
                    applyConversationResult(it)
                }
            }
            // A preloaded list left on the SDK is shown directly; otherwise the list comes from a
            // full getChatIds load. Without a LifecycleOwner context, neither the flow collection
            // nor a first load is started.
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
        // Replaces the whole adapter list.
        mConversationAdapter.setList(list)
    }

    internal fun showConversations(list: List<IMConversationVo>) {
        // Orders through the view model's sort before replacing the adapter list; the preload path
        // comes through here.
        setAdapterData(mIMConversationViewModel.sort(list).toMutableList())
    }

    /** Reloads the list; the changed chats take their new place and contents. */
    internal suspend fun updateConversation(chatIds: Set<String?>) {
        // chatIds is not read: every caller, whatever changed, gets the same full getChatIds load,
        // so an event for one chat reloads all of them.
        mIMConversationViewModel.getChatIds()
    }

    internal fun refreshGroupConversation(vo: IMConversationVo, view: ConversationView, index: Int) {
        // Notifies without a payload, so the binder's full convert rebinds the row at index on the
        // given view's adapter.
        view.mConversationAdapter.notifyItemChanged(index)
    }

    internal fun refreshUserConversation(userInfo: UserInfo?, view: ConversationView, index: Int) {
        // Sends the userInfo payload, which the payload convert answers by rebinding the row's
        // conversation info from the already updated item.
        view.notifyUserInfoChanged(userInfo, index)
    }

    private fun setupInitSdk() {
        initSdkEvent = IMManager.addInitSdkCallBack(
            context as? LifecycleOwner,
            object : InitSdkEvent.InitSdkListener {
                override fun onInitSdk(data: InitSdkEvent.EventData?) {
                    // A null event is dropped; otherwise StatusFactory picks an object for
                    // data.status and its showView is given this view, which implements
                    // IMSdkInitShowStatus.
                    if (null == data) return
                    StatusFactory.getStatus(data.status).showView(this@ConversationView)
                }
            }
        )
    }

    /** Reloads or patches the list on each change the SDK posts: conversations, messages, drafts, settings, markers, users. */
    private fun setupEvents() {
        val owner = context as? LifecycleOwner
        // Each handler's work runs on dispatcher within the owner's lifecycle scope; when the
        // context is not a LifecycleOwner, launch returns null and the event's work is skipped.
        fun launch(block: suspend () -> Unit) = owner?.lifecycleScope?.launch(dispatcher) { block() }
        events = listOf(
            EventCenter.handle(owner).addCallback(
                IMConversationEvent().observe(object : IMConversationEvent.ConversationListener {
                    override fun onConversationChanged(conversationEventData: IMConversationEvent.EventData?) {
                        // A null event still triggers the reload, with an empty set.
                        launch { updateConversation(conversationEventData?.chatIds ?: emptySet()) }
                    }
                })
            ),
            MessageDb.INSTANCE.addMessageCallback(owner, object : IMMessageEvent.MessageListener {
                override fun onReceiveMessage(data: IMMessageEvent.EventData?) {
                    // A null event yields setOf(null), which updateConversation does not read
                    // anyway.
                    launch { updateConversation(setOf(data?.chatId)) }
                }
            }),
            IMMessageDraftManager.getInstance().addMessageDraftCallback(owner, object : MessageDraftListener {
                override fun onMessageDraftChanged(data: MessageDraftEvent.EventData?) {
                    launch { onDraftMessageUpdate(data?.chatId) }
                }
            }),
            IMManager.addConversationSettingCallback(owner, object : IMConversationSettingEvent.ConversationSettingListener {
                override fun onConversationSettingChanged(conversationEventData: IMConversationSettingEvent.EventData?) {
                    // Only the mute state is read again for these chats; the rows are patched, not
                    // reloaded.
                    launch { updateConversationAndSetting(conversationEventData?.chatIds ?: emptySet()) }
                }
            }),
            ConversationDbManager.addConversationInfoCallback(owner, object : IMConversationInfoEvent.ConversationInfoListener {
                override fun onConversationInfoChanged(conversationEventData: IMConversationInfoEvent.EventData?) {
                    launch { updateConversationMarkerInfo(conversationEventData?.chatIds ?: emptySet()) }
                }
            }),
            UserDBManager.getInstance1().addUserEventCallback(owner, object : IMUserEvent.ContactListener {
                override fun onUpdateContact(data: IMUserEvent.EventData?) {
                    // Copies the rows on the callback's thread before launching, so the IO
                    // coroutine walks a fixed list while the adapter's own list may be replaced.
                    val rows = mConversationAdapter.data.toList()
                    launch { updateContactConversations(rows, data?.uids ?: emptyList()) }
                }
            }),
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releases on every detach, so no SDK callback outlives the view's attachment to a window.
        release()
    }

    /**
     * Calling it again finds initSdkEvent null and events empty, and does nothing.
     */
    fun release() {
        initSdkEvent?.removeCallback()
        initSdkEvent = null
        events.forEach { it.removeCallback() }
        events = emptyList()
    }

    override fun showFailed() {
        mIMCoverViewStub?.get()?.apply {
            // The cover gets the delegate and the IM context here, in addition to the UI setting
            // that the loading and token-error shows also pass.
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
        // The cover is hidden only when the stub reports it is inflated; after a successful init,
        // the list is loaded again on dispatcher, even if a first load already ran.
        if (mIMCoverViewStub?.isInflate == true) {
            mIMCoverViewStub?.get()?.gone()
        }
        (context as? LifecycleOwner)?.lifecycleScope?.launch(dispatcher) {
            loadChatIds()
        }
    }

    override fun showTokenError() {
        mIMCoverViewStub?.get()?.apply {
            // A token error shows the cover in its loading mode with no content argument.
            setUISetting(imSdkInitViewUISetting).showLogging()
        }
        mIMCoverViewStub?.get()?.visible()
    }

    /**
     * A row; a change payload ("isMute", "mark", "subtitle", "userInfo") rebinds only that part. The row's swipe menu
     * (when the UI setting shows it) deletes, mutes or unmutes, pins or unpins the row's chat.
     */
    inner class ConversationItemBinder :
        QuickViewBindingItemBinder<IMConversationVo, ItemImHolderConversationBinding>() {

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int
        ): ItemImHolderConversationBinding {
            return ItemImHolderConversationBinding.inflate(layoutInflater, parent, false)
        }

        /**
         * Full bind, used for rows notified without a payload; everything, including the swipe
         * buttons, is set from data.
         */
        override fun convert(holder: BinderVBHolder<ItemImHolderConversationBinding>, data: IMConversationVo) {
            holder.viewBinding.itemConversation.setConversation(
                data,
                mIMConversationViewModel.imSdk.imContext,
                mIMConversationViewModel.imSdk.mOss,
                mIMConversationViewModel.imUiSetting,
                mIMConversationViewModel.imDelegate,
                conversationDelegate
            )
            val imSdk = mIMConversationViewModel.imSdk
            with(holder.viewBinding) {
                // Closes any swipe menu left open on a recycled row before it shows another chat.
                itemConversationSwipeView.quickClose()
                itemConversationSwipeView.isSwipeEnable = mIMConversationViewModel.imUiSetting.isShowConversationSwipeMenu
                itemConversationDeleteBtn.setText(R.string.string_delete)
                setMuteWord(data.isMute)
                // A topTimeStamp of 0 means unpinned, so the button offers Pin; any other value
                // offers Unpin.
                itemConversationPinBtn.setText(if (data.topTimeStamp == 0L) R.string.string_pin else R.string.string_unpin)
                // Listeners are set on every bind so each one captures this bind's data; a
                // recycled row never acts on its previous chat.
                itemConversationDeleteBtn.setOnClickListener {
                    mChatMessageViewModel?.delete(data, imSdk.imContext, imSdk.mOss, mIMConversationViewModel.imDelegate, mIMConversationViewModel.imUiSetting)
                }
                itemConversationMuteBtn.setOnClickListener { mChatMessageViewModel?.mute(data, imSdk.imContext) }
                itemConversationPinBtn.setOnClickListener { mChatMessageViewModel?.pin(data, imSdk.imContext) }
            }
        }

        private fun ItemImHolderConversationBinding.setMuteWord(isMute: Boolean) =
            itemConversationMuteBtn.setText(if (isMute) R.string.string_unmute else R.string.string_mute)

        /**
         * Handles notifies that carry payloads; each Bundle applies only the keys it holds, so a
         * mark and subtitle bundle leaves the name, avatar and mute state as they were. Payloads
         * that are not Bundles are ignored.
         */
        override fun convert(
            holder: BinderVBHolder<ItemImHolderConversationBinding>,
            data: IMConversationVo,
            payloads: List<Any>
        ) {
            val row: IMHolderConversationView = holder.viewBinding.itemConversation
            payloads.filterIsInstance<Bundle>().forEach { bundle ->
                if (bundle.containsKey("isMute")) {
                    row.setMuteUnReadStatus(bundle.getBoolean("isMute"), data)
                    // Keeps the swipe menu's mute label in step with the new state.
                    holder.viewBinding.setMuteWord(bundle.getBoolean("isMute"))
                }
                if (bundle.containsKey("mark")) {
                    row.setMarker(bundle.getString("mark"))
                }
                if (bundle.containsKey("subtitle")) {
                    row.setSubtitle(bundle.getString("subtitle"))
                }
                if (bundle.containsKey("userInfo")) {
                    // The Parcelable under userInfo is not read; the item was already updated by
                    // updateContactConversations, so rebinding from data shows the new name and
                    // avatar.
                    row.bindConversationInfo(data, data.subName)
                }
            }
        }
    }

    internal fun applyConversationResult(result: List<IMConversationVo>) {
        // Used by the flow collector; the list keeps the order the view model emits it in, without
        // showConversations' sort.
        setAdapterData(result.toMutableList())
    }

    internal fun applyMuteStates(isMuteMap: Map<String, Boolean>) {
        // Runs on the main thread. Example: isMuteMap {"a" to true} over rows [a, b]: row 0 gets
        // isMute true and a bundle {isMute=true} at index 0, while row b is left alone. The walk
        // stops at the first row that is not an IMConversationVo, leaving later rows unpatched.
        val currentConversationList = mConversationAdapter.data
        val currentMuteChatIds = isMuteMap.keys
        currentConversationList.forEach {
            if(it is IMConversationVo) {
                val itemIndex = currentConversationList.indexOf(it)
                when (it.chatId in currentMuteChatIds) {
                    true -> {
                        it.isMute = isMuteMap[it.chatId] ?: false
                        val bundle = Bundle().apply {
                            putBoolean("isMute", it.isMute)
                        }
                        mConversationAdapter.notifyItemChanged(itemIndex, bundle)
                    }

                    else -> {}
                }
            }else{
                return
            }
        }
    }

    /** Updates the conversation of a chat whose draft message changed. */
    internal suspend fun onDraftMessageUpdate(chatId: String?) {
        updateConversation(setOf(chatId))
    }

    /**
     * Handles a preloaded conversation list: clears the preload flow, loads the chat ids when the list
     * is empty and shows the list on the main thread.
     */
    internal suspend fun handlePreloadedConversations(
        list: List<IMConversationVo>?,
        scope: CoroutineScope
    ) {
        Log.d(TAG, "preloadConversationsFlow() called size = ${list?.size} is main ${ThreadUtils.isMainThread()}")
        // Returning early leaves the preload flow set.
        if (list == null) return
        // Cleared on the shared IMSdk, so the next ConversationView built from it takes the
        // getChatIds path in init.
        mIMConversationViewModel.imSdk.preloadConversationsFlow = null

        // An empty preload is still shown, as an empty list, while a full load starts alongside in
        // its own coroutine.
        if (list.isEmpty()) {
            scope.launch(dispatcher) {
                loadChatIds()
            }
        }
        // Adapter work moves to the main thread because the caller runs on dispatcher.
        withContext(Dispatchers.Main) {
            showLoadedConversations(list)
        }
    }

    /**
     * Loads the chat ids through the view model.
     */
    internal suspend fun loadChatIds() {
        // Reached from init when nothing is preloaded, from an empty preload and from showSuccess.
        mIMConversationViewModel.getChatIds()
    }

    /** Applies a partial update ("mark"/"subtitle" payload) to a single list row. */
    internal fun notifyMarkerInfoChanged(index: Int, bundle: Bundle) {
        mConversationAdapter.notifyItemChanged(index, bundle)
    }

    internal fun notifyUserInfoChanged(userInfo: UserInfo?, index: Int) {
        val bundle = Bundle().apply {
            // The key is put even for a null userInfo, so the payload convert still rebinds the
            // row.
            putParcelable("userInfo", userInfo)
        }
        mConversationAdapter.notifyItemChanged(index, bundle)
    }

    /** Pushes the loaded conversations to the adapter. */
    private fun showConversationsFromData(result: List<IMConversationVo>) {
        showConversations(result)
    }

    /**
     * Shows the preloaded conversations.
     */
    internal fun showLoadedConversations(list: List<IMConversationVo>) {
        showConversations(list)
    }

    internal suspend fun updateContactConversations(
        currentConversationList: List<Any>,
        eventUids: List<String>,
    ) {
        // Walks the snapshot taken when the user event arrived and checks each row three ways
        // against eventUids; a row may match more than one check. Example: with eventUids [u1] and
        // a single chat at index 3 whose targetUid is u1, its user info is fetched, its name comes
        // from conversionName (empty when the lookup gives null), and index 3 gets the userInfo
        // payload. Any exception ends the walk for the remaining rows and is logged.
        try {
            currentConversationList.forEach { item ->
                if (item is IMConversationVo) {
                    val index = currentConversationList.indexOf(item)
                    // A group whose last message came from a changed user gets a full rebind,
                    // without its own fields being refreshed.
                    if (ChatId.isGroup(item.onlyTwo)) {
                        if (item.lastImMessage?.uid in eventUids) {
                            withContext(Dispatchers.Main) {
                                refreshGroupConversation(item, this@ConversationView, index)
                            }
                        }
                    }
                    if (ChatId.isSingle(item.onlyTwo)) {
                        if (item.targetUid in eventUids) {
                            val userInfo = IMUserManager.getUserInfo(item.targetUid, mIMConversationViewModel.imSdk.imContext)
                            item.avatar = userInfo?.avatarInfo
                            item.name = userInfo?.conversionName(mIMConversationViewModel.imUiSetting.iMConversationNameLoadingType) ?: ""
                            item.groupName = userInfo?.showGroupName ?: ""
                            item.avatarUrl = AvatarThumb.getAvatarLocalPath(userInfo?.avatarInfo?.text, userInfo?.avatarInfo?.fileType)
                            withContext(Dispatchers.Main) {
                                refreshUserConversation(userInfo, this@ConversationView, index)
                            }
                        }
                    }
                    if (ChatId.isGroup(item.onlyTwo)) {
                        // A group whose chatId is among the uids is refreshed from its
                        // conversation user info, in the same way as a single chat.
                        if (item.chatId in eventUids) {
                            val userInfo = IMConversationManager.getConversationUserInfo(item.chatId, mIMConversationViewModel.imSdk.imContext)
                            item.apply {
                                avatar = userInfo?.avatarInfo
                                name = userInfo?.conversionName(mIMConversationViewModel.imUiSetting.iMConversationNameLoadingType) ?: ""
                                groupName = userInfo?.showGroupName ?: ""
                                avatarUrl = AvatarThumb.getAvatarLocalPath(userInfo?.avatarInfo?.text, userInfo?.avatarInfo?.fileType)
                            }
                            withContext(Dispatchers.Main) {
                                notifyUserInfoChanged(userInfo, index)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IMLogUtils.instance.w(TAG, e.toString(), true)
        }
    }

    internal suspend fun updateConversationAndSetting(chatIds: Set<String>) {
        // Reads the mute flags for chatIds on dispatcher, then patches the rows on the main
        // thread.
        val isMuteMap = IMConversationManager.getConversationMuteByChatIds(chatIds, mIMConversationViewModel.imSdk.imContext)
        withContext(Dispatchers.Main) {
            applyMuteStates(isMuteMap)
        }
    }

    /**
     * Refreshes the marker and subtitle of the listed conversations whose chatId is in [eventChatIds],
     * based on their stored group conversation, and updates each row on the main thread.
     */
    private suspend fun updateConversationMarkerInfo(eventChatIds: Set<String>) {
        // Reads the adapter list on the main thread and copies it before the IO lookups.
        val rows = withContext(Dispatchers.Main) { mConversationAdapter.data.toList() }
        for (item in rows) {
            if (item !is IMConversationVo || !eventChatIds.contains(item.chatId)) continue
            // chatId is non-null here because eventChatIds holds only non-null Strings; a missing
            // entity sets marker and subName to null, and the bundle carries those nulls to the
            // row.
            val entity = IMConversationManager.getGroupConversation(
                item.chatId ?: "",
                mIMConversationViewModel.imSdk.imContext
            )
            item.marker = entity?.marker
            item.subName = entity?.subName
            val bundle = Bundle()
            bundle.putString("mark", entity?.marker)
            bundle.putString("subtitle", entity?.subName)
            withContext(Dispatchers.Main) {
                // Looks the row up again on the main thread because the list may have been
                // replaced during the lookup; -1 means the row is gone and no notify is sent.
                val idx = mConversationAdapter.data.indexOf(item)
                if (idx >= 0) notifyMarkerInfoChanged(idx, bundle)
            }
        }
    }
}

/**
 * The name a conversation row shows for a user: its shown name; without one, its id under
 * IMConversationNameLoadingType.ID, else nothing (the row shows its name-loading mark instead).
 */
internal fun UserInfo.conversionName(type: IMUiSetting.IMConversationNameLoadingType): String {
    val shown = showName
    if (!shown.isNullOrEmpty()) return shown
    // Example: with showName empty, type ID, aUid null and uid "u7", the result is "u7"; the same
    // user under any other type gives "".
    return if (type == IMUiSetting.IMConversationNameLoadingType.ID) aUid ?: uid ?: "" else ""
}
