/*
 * Shows one chat's message list and handles what happens on it. buildAdapter pairs each layout
 * with a matcher and a cell factory. Pages come from ChatMessageViewModel through loadMessageList,
 * loadHistoryMessages, loadNoSeeMessages and loadNewerMessages, and each one applies its result
 * under the shared mutex so list replacements run one at a time. Message events caught in show()
 * run onReceiveMessage on the IO dispatcher. Taps go through onMessageClick to voice playback,
 * host callbacks, or the long-press menu, which opens the delete dialog or multi-select. Call
 * setChatDelegate before show(), because the cells capture the delegate when the adapter is built;
 * release() removes the event callbacks.
 */
package com.im.sdk.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.core.view.doOnNextLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.gavin.com.library.PowerfulStickyDecoration
import com.im.common.db.event.EventCenter
import com.im.common.net.ResponseResult
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.config.IMUiSetting
import com.im.sdk.config.IMUiSetting.IMMessageMenuType
import com.im.sdk.databinding.MessageGuideLayoutBinding
import com.im.sdk.databinding.ViewImChatBinding
import com.im.sdk.db.cache.getAk
import com.im.sdk.db.cache.getShareUserId
import com.im.sdk.db.event.IMChatViewItemAnimatorMessageEvent
import com.im.sdk.db.event.IMMessageEvent
import com.im.sdk.dto.IMRedPacketInfo
import com.im.sdk.id.ChatId
import com.im.sdk.logic.content.IMCardMessageContent
import com.im.sdk.logic.delegate.ChatViewInnerDelegate
import com.im.sdk.logic.manager.IMMessageBrowseLogic
import com.im.sdk.logic.util.IMLanguageUtil
import com.im.sdk.view.adapter.IMIMCellView
import com.im.sdk.view.adapter.IMSimpleCellDelegateAdapter
import com.im.sdk.view.adapter.OnItemViewClickListener
import com.im.sdk.view.animation.ChatListAnimator
import com.im.sdk.view.dialog.IMDelMessageOptFragmentIM
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible
import com.im.sdk.view.message.cellview.IMAtMessageCellView
import com.im.sdk.view.message.cellview.IMAttachmentMessageCellView
import com.im.sdk.view.message.cellview.IMCardMessageCellView
import com.im.sdk.view.message.cellview.IMCardV2MessageCellView
import com.im.sdk.view.message.cellview.IMCenterMessageCellView
import com.im.sdk.view.message.cellview.IMCenterMessageCellViewA
import com.im.sdk.view.message.cellview.IMCenterPayMessageCellView
import com.im.sdk.view.message.cellview.IMCenterRedPacketMessageCellView
import com.im.sdk.view.message.cellview.IMCustomMessageCellView
import com.im.sdk.view.message.cellview.IMLocationMessageCellView
import com.im.sdk.view.message.cellview.IMMeetingContentMessageCellView
import com.im.sdk.view.message.cellview.IMMomentMessageCellView
import com.im.sdk.view.message.cellview.IMNotificationMessageCellView
import com.im.sdk.view.message.cellview.IMRedPacketMessageCellView
import com.im.sdk.view.message.cellview.IMTextContentMessageCellView
import com.im.sdk.view.message.cellview.IMVirtualCurrencyTransferMessageCellView
import com.im.sdk.view.message.cellview.IMVoiceMessageCellView
import com.im.sdk.view.message.cellview.ImVideoIMMessageCellView
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver.ChatMessageMultipleSelect
import com.im.sdk.view.popup.ChatMessageMorePopupWindow
import com.im.sdk.view.popup.ChatMessageMorePopupWindow.ChatMessageMoreItemVo
import com.im.sdk.view.strategy.IMBaseMessageEventStrategy
import com.im.sdk.view.strategy.IMNormalMessageEventStrategy
import com.im.sdk.view.strategy.IMNotNeedAddMessageEventStrategy
import com.im.sdk.view.theme.IMThemeColorType
import com.im.sdk.view.theme.getIMTheme
import com.im.sdk.view.util.IMVoiceManager
import com.im.sdk.view.vm.ChatMessageViewModel
import com.im.sdk.view.vo.IMFileData
import com.im.sdk.view.vo.IMLocationVo
import com.im.sdk.view.vo.IMMessageVo
import com.im.sdk.view.vo.MediaPreviewType
import com.im.sdk.view.vo.StrategyVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The chat screen: the message list of one chat (view_im_chat). It loads the newest page from the
 * database, pages older ones in as the list nears its top, and follows the chat's message events
 * while shown. Each message gets the cell that the matchers pick (incoming, outgoing, centre).
 * Made by IMSdk.createChatView(aChatId, activity); the activity is the lifecycle owner.
 */
class ChatView(context: Context, val aChatId: String, val imSdk: IMSdk) : FrameLayout(context) {

    /** What the host hears from the chat screen. */
    interface ChatDelegate {
        /**
         * Every call gives the host the message's amid, the id form this view also passes in
         * StrategyVo and card updates.
         */
        fun onAvatarClick(amid: String, aUid: String)
        fun onAvatarLongPress(amid: String, aUid: String)
        fun onButtonMessageClick(amid: String, buttonId: String)
        fun onCloseKeyBoard()
        fun onMessageReportAct(amid: String)
        fun onFileMessageClick(amid: String, data: IMFileData)
        fun onImageMessageClick(amid: String, strategyVo: StrategyVo)
        fun onLocationMessageClick(amid: String?, location: IMLocationVo)
        fun onRedPacketMessageClick(aMid: String, redModel: IMRedPacketInfo)
        fun onMiddleMessageClick(amid: String, tmpId: String, buttonId: String)
        fun onPayMessageClick(amid: String, payType: Int?, payload1: String?, payload2: String?, payload3: String?)
        fun onMomentMessageClick(amid: String, sequence: CharSequence?)
        fun onReferenceMessageClick(amid: String, messageBody: CharSequence)
        fun onMeetingRecordClick(amid: String, recordUrl: Int)
        fun onTransferMessageClick(amid: String, orderId: String)
        fun onRedPacketNoticeMessageClick(amid: String, outTradeNo: String)
        fun onRedPacketStatusChange(amid: String, id: String)
        fun onMessageQuoteAct(amid: String, aUid: String, quoteBody: CharSequence?, messageType: Int)
        fun onTextRegexClick(amid: String, id: String, str: String?)
        fun onCardMessageClick(amid: String, buttonId: String)
        fun onNotificationMessageClick(amid: String, buttonId: String)
        fun onMessageForwardAct(amid: String)
        fun onUpdateCardMessageContent(amid: String, aChatId: String, oldContent: String)
        /**
         * Gets a chooser whose delete, forward and cancel act on the shared
         * ChatMessageMultipleSelect state; startMultipleSelect sends it when selection begins.
         */
        fun onMessageMultipleChooseClick(multipleChooser: MessageMultipleChooser?)
        /**
         * The host builds and returns the View for a message from its content string and send
         * time.
         */
        fun onShowCustomMessageView(amid: String, content: String, sendtime: Long): View

        /** Lets the host rewrite a text message's body for a regex type of IMUiSetting's textMessageRegex; by default the body stays. */
        fun onPhotoClick(type: String, content: CharSequence?): CharSequence? = content
    }

    /** A cell's tap on a media file (image or video) that is on disk. */
    interface MediaPreviewDelegate {
        /**
         * In this view's own implementation, only amid and type are used: amid finds the row and
         * type goes into StrategyVo.
         */
        fun onMediaPreviewFile(amid: String, type: Int, filePath: String)
    }

    /**
     * Takes the message's amid and its content from before the update.
     */
    interface OnUpdateCardMessageContentDelegate {
        fun onUpdateCardMessageContent(amid: String, oldContent: String)
    }

    /** The voice cells' seek bar. */
    interface VoiceSeekTotouchDelegate {
        fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean, item: IMMessageVo, position: Int)
        fun onStartTrackingTouch(seekBar: SeekBar?, item: IMMessageVo, progress: Int, position: Int)
        fun onStopTrackingTouch(seekBar: SeekBar, item: IMMessageVo, progress: Int, position: Int)
    }

    /**
     * setChatDelegate passes an instance to the list view, and that instance forwards the call to
     * ChatDelegate.onCloseKeyBoard.
     */
    interface OnCloseKeyBoardPanelDelegate {
        fun onCloseKeyBoardPanel()
    }

    /** The multi-select mode handed to the host: act on the selected messages, or leave the mode. */
    interface MessageMultipleChooser {
        fun delete()
        fun forward()
        fun cancel()
    }

    /**
     * The chat id built from aChatId and the account key. Event filtering, database queries and
     * the delete dialog use it, while StrategyVo and updateCardMessageContent use aChatId.
     */
    val chatId: String = ChatId.create(aChatId, getAk(imSdk.imContext))
    /**
     * Without an SDK-level setting, a default IMUiSetting supplies the menu types and cell
     * settings.
     */
    val imUiSetting: IMUiSetting = imSdk.imUiSetting ?: IMUiSetting()
    var delegate: ChatDelegate? = null
    /**
     * Inflated with attachToRoot true, so the layout is a child of this FrameLayout from
     * construction on.
     */
    val mBinding: ViewImChatBinding = ViewImChatBinding.inflate(LayoutInflater.from(context), this, true)
    val chatListRecyclerView get() = mBinding.chatMessageListView
    /**
     * Null until show() creates it, so scroll and visibility helpers do nothing before then.
     */
    var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Set only in show(). Methods that read adapter (history loading, marking seen, card updates)
     * throw UninitializedPropertyAccessException if called earlier.
     */
    lateinit var adapter: IMSimpleCellDelegateAdapter
    /**
     * show() installs it with change animations turned off.
     */
    internal val itemAnimator = ChatListAnimator()
    var mPowerfulStickyDecoration: PowerfulStickyDecoration? = null
    /**
     * Held by each of the four loaders while they apply a list, so one submit finishes before
     * another starts.
     */
    val mutex = Mutex()
    /**
     * The context must be a ViewModelStoreOwner or this cast throws. Two ChatViews in the same
     * activity get the same ViewModel instance.
     */
    val mChatMessageViewModel: ChatMessageViewModel =
        ViewModelProvider(context as ViewModelStoreOwner)[ChatMessageViewModel::class.java]
    /**
     * Null until loadNoSeeMessages or loadNewerMessages set it. true picks
     * IMNormalMessageEventStrategy, false picks IMNotNeedAddMessageEventStrategy.
     */
    var messageEventStrategy: IMBaseMessageEventStrategy? = null
    /**
     * Group notice and member changes are ignored by this view.
     */
    val mChatViewInnerDelegate = object : ChatViewInnerDelegate {
        override fun onGroupNoticeChange(notices: List<String>) {}
        override fun onGroupMemberChange(groupIds: List<String>) {}
    }

    /**
     * The amid of the quoted message to highlight. An empty string means there is none, and
     * startQuoteIndex then returns at once.
     */
    var highLightAMid = ""
    var isQuoteNeedLoadHistory = false
    /**
     * The messageId of the top row the last history request started from. If a page leaves the
     * same message on top (say 500 again), the next pull only ends the refresh.
     */
    var lastLoadHistoryMessageId = 0L
    /**
     * The mid of the voice that is playing, or empty. Pause, finish, error and a recall of that
     * mid set it back to empty.
     */
    var playMid = ""
    var prevPosition = 0
    /**
     * loadHistoryMessages requests nothing while this is false.
     */
    var isHasMoreHistoryMessage = false
    /**
     * True while the unseen-message window still ends short of the newest message.
     */
    var isCanLoadMoreMessage = false
    /**
     * Set when the first load finds no unseen message or the browse state is not ready. It keeps
     * updateBrowsedMessageId from arming the jump button later.
     */
    var isNotShowLastSee = false
    var isNotSeeMarkBtnClick = false
    /**
     * Guards against overlapping requests. Both flags are set and cleared on the main thread,
     * where lifecycleScope runs.
     */
    private var isLoadingHistory = false
    private var isLoadingNewer = false
    /**
     * Only the first loadMessageList asks for the browse index.
     */
    private var isFirstLoad = true
    /**
     * The mid and view of the guide shown over a cell, so guideDismiss and clearGuide can remove
     * it.
     */
    private var guideMid: String? = null
    private var guideView: View? = null
    /**
     * The context must also be a LifecycleOwner. Every coroutine and LiveData observer here is
     * tied to it.
     */
    private val lifecycleOwner = context as LifecycleOwner
    /**
     * Kept so release() can destroy the callbacks that show() added.
     */
    private var messageEvent: EventCenter<IMMessageEvent>? = null
    private var animatorEvent: EventCenter<IMChatViewItemAnimatorMessageEvent>? = null

    private val mediaPreviewDelegate = object : MediaPreviewDelegate {
        override fun onMediaPreviewFile(amid: String, type: Int, filePath: String) {
            // The row is found by amid so the host gets the message's database id. A tap on a row
            // no longer in the list does nothing.
            val item = adapter.items.firstOrNull { it is IMMessageVo && it.amid == amid } as? IMMessageVo ?: return
            delegate?.onImageMessageClick(amid, StrategyVo(aChatId, amid, item.messageId, type))
        }
    }

    private val voiceSeekTotouchDelegate = object : VoiceSeekTotouchDelegate {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean, item: IMMessageVo, position: Int) {
            // Only drags by the user are stored. Progress the player sets through playVoice's
            // callback is written there instead.
            if (fromUser) item.voiceProgress = progress
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?, item: IMMessageVo, progress: Int, position: Int) {}

        // When a drag ends, the row is remembered and the voice seeks to the dropped progress in a
        // lifecycle-bound coroutine.
        override fun onStopTrackingTouch(seekBar: SeekBar, item: IMMessageVo, progress: Int, position: Int) {
            prevPosition = position
            lifecycleOwner.lifecycleScope.launch {
                seekToPlayStartPlayTask(IMVoiceManager.getInstance(context), progress, item, this@ChatView, item)
            }
        }
    }

    fun setChatDelegate(delegate: ChatDelegate) {
        // Also gives the list view a panel-close hook that calls onCloseKeyBoard on this delegate.
        this.delegate = delegate
        mBinding.chatMessageListView.setChatDelegate(object : OnCloseKeyBoardPanelDelegate {
            override fun onCloseKeyBoardPanel() {
                delegate.onCloseKeyBoard()
            }
        })
    }

    /** Builds the list, starts following the chat's message events and loads the newest page. */
    fun show() {
        linearLayoutManager = LinearLayoutManager(context)
        adapter = buildAdapter()
        // linearLayoutManager is set just above, so the list and forceScrollToPosition use the
        // same instance.
        mBinding.chatMessageListView.layoutManager = linearLayoutManager
        // A changed row is bound again in its own holder: ChatListAnimation's add animation is its own, so a second holder
        // for a row still sliding in (a sent row confirmed at once) was recycled while the list still held it.
        mBinding.chatMessageListView.itemAnimator = itemAnimator.apply { supportsChangeAnimations = false }
        mBinding.chatMessageListView.adapter = adapter
        // A pull on the refresh layout asks for the page before the top row.
        mBinding.refreshLayout.setOnRefreshListener { loadHistoryMessages() }
        mBinding.scrollBottomBtn.setOnClickListener(DebouncedClickListener(400, this))
        // The jump button first records the tap, then replaces the list with the window around the
        // first unseen message.
        mBinding.notSeeMarkBtn.setOnClickListener {
            isNotSeeMarkBtnClick = true
            loadNoSeeMessages()
        }
        // Ties the multi-select observer to the lifecycle of the activity that hosts this view.
        IMChatMessageMultipleSelectObserver.setup(lifecycleOwner.lifecycle)
        // Drops events for other chats, read-only events and events without mids. The rest are
        // handled on the IO dispatcher by onReceiveMessage.
        messageEvent = EventCenter.handle(lifecycleOwner).addCallback(IMMessageEvent().observe(object : IMMessageEvent.MessageListener {
            override fun onReceiveMessage(data: IMMessageEvent.EventData?) {
                if (data == null || data.chatId != chatId || data.isRead) return
                val mids = data.mids ?: return
                lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { onReceiveMessage(mids, data) }
            }
        }))
        animatorEvent = IMChatViewItemAnimatorMessageEvent.addItemAnimatorCallback(lifecycleOwner, AnimatorMessageListener())
        // Opening the screen marks the chat read, using both id forms.
        mChatMessageViewModel.setChatIsRead(aChatId, chatId, imSdk.imContext, imUiSetting)
        loadMessageList()
    }

    fun release() {
        messageEvent?.onDestroy()
        animatorEvent?.onDestroy()
        messageEvent = null
        animatorEvent = null
        if (playMid.isNotEmpty()) IMVoiceManager.getInstance(context).stopPlay()
        ChatMessageMultipleSelect.clear()
        clearGuide()
    }

    /**
     * Loads the newest page of the chat and replaces the list with it; under [mutex], as a message event's pass takes its
     * snapshot of the list there and would otherwise dispatch its diff against a list replaced meanwhile. The first load
     * gives the jump button the chat's first unseen message; with none, or the browse state not ready, it shows no button.
     */
    fun loadMessageList(fromSendMsg: Boolean = false) {
        // The flag is read and cleared before the coroutine starts, so a second call made before
        // the first one runs does not read the browse index again.
        val first = isFirstLoad
        isFirstLoad = false
        lifecycleOwner.lifecycleScope.launch {
            mutex.withLock {
                // The browse lookup returns an index and a ready flag. Long.MAX_VALUE as the index
                // means there is no unseen message. In that case, or when not ready,
                // isNotShowLastSee is set instead of the button's id.
                if (first) withContext(Dispatchers.IO) { IMMessageBrowseLogic.instance.getCurrentBrowseMessageIndex(chatId, imSdk.imContext) }
                    .let { (index, ready) -> if (ready && index != Long.MAX_VALUE) mBinding.notSeeMarkBtn.setNoSeeMessageId(index) else isNotShowLastSee = true }
                val list = withContext(Dispatchers.IO) {
                    // Long.MAX_VALUE as the upper bound gives the newest page.
                    mChatMessageViewModel.getMessageListFromTop(Long.MAX_VALUE, chatId, imSdk.imContext, imUiSetting, delegate)
                }
                applyMessageList(list.toMutableList(), first, fromSendMsg)
            }
        }
    }

    /** Loads the page before the first message shown and puts it above the list (under [mutex], as loadMessageList). */
    fun loadHistoryMessages() {
        // Returns while a history load is running. Each pull adds at most one request.
        if (isLoadingHistory) return
        val first = adapter.submitList.firstOrNull() as? IMMessageVo
        // The refresh spinner stops without a request when the top row is not a message, when
        // there is no more history, or when the same top message was already asked for.
        if (first == null || !isHasMoreHistoryMessage || first.messageId == lastLoadHistoryMessageId) {
            mBinding.refreshLayout.finishRefresh()
            return
        }
        isLoadingHistory = true
        // Recorded before the request, so a repeated pull on the same top row stops in the check
        // above.
        lastLoadHistoryMessageId = first.messageId
        lifecycleOwner.lifecycleScope.launch {
            mutex.withLock {
                val list = withContext(Dispatchers.IO) {
                    mChatMessageViewModel.getMessageListFromTop(first.messageId, chatId, imSdk.imContext, imUiSetting, delegate)
                }
                applyHistoryMessages(list)
            }
            // Cleared after the mutex block, so the next pull can only start once this page has
            // been applied.
            isLoadingHistory = false
        }
    }

    /**
     * Replaces the list with the window around the first unseen message and puts that message at the top (under [mutex]).
     * Until the window reaches the newest message, new messages only update the rows shown and the end of the list loads
     * the page after it ([loadNewerMessages]).
     */
    private fun loadNoSeeMessages() {
        // Nothing happens when the button holds no unseen message id.
        val browseId = mBinding.notSeeMarkBtn.getNoSeeMessageId() ?: return
        // Switched to update-only before the request, so messages that arrive while the window
        // loads do not append to the list about to be replaced.
        setMessageEventStrategy(false)
        // The LiveData gives the target row's index, the list, and a third value that is not used
        // here.
        mChatMessageViewModel.getNoSeeMessageList(browseId, chatId, imSdk.imContext, imUiSetting, delegate).observe(lifecycleOwner) { (index, list, _) ->
            lifecycleOwner.lifecycleScope.launch {
                mutex.withLock {
                    // Counts the rows from the unseen message to the end of the window. With 60
                    // rows and index 10, that is 50, so newer pages remain. With 50 rows and index
                    // 35, that is 15, so the window already holds the newest message and new
                    // messages append again.
                    isCanLoadMoreMessage = list.size - index >= 20
                    setMessageEventStrategy(!isCanLoadMoreMessage)
                    adapter.submitList(list)
                    // Offset 0 puts the first unseen message at the top of the screen.
                    linearLayoutManager?.scrollToPositionWithOffset(index, 0)
                    gone(mBinding.notSeeMarkBtn)
                }
            }
        }
    }

    /**
     * Loads the page after the last row and puts it below (under [mutex]), its rows on screen then marked seen; a page
     * short of 20 holds the newest message.
     */
    fun loadNewerMessages() {
        // Nothing is requested when the last row is not a message.
        val last = adapter.submitList.lastOrNull() as? IMMessageVo ?: return
        if (isLoadingNewer) return
        isLoadingNewer = true
        mChatMessageViewModel.getMessageListFromBottom(last.messageId, chatId, imSdk.imContext, imUiSetting, delegate).observe(lifecycleOwner) { list ->
            lifecycleOwner.lifecycleScope.launch {
                mutex.withLock {
                    // Rows already in the list are removed by equality before the append, so a
                    // page that overlaps the current end adds nothing twice.
                    adapter.appendList(list - (adapter.submitList as List<IMMessageVo>).toSet())
                    // Marking waits for the next layout, so the visible positions include the rows
                    // just added.
                    chatListRecyclerView.doOnNextLayout { markMessagesBrowsed() }
                    // A page of fewer than 20 rows (say 12) ends at the newest message: paging
                    // stops, and events append new messages again.
                    if (list.size < 20) {
                        isCanLoadMoreMessage = false
                        setMessageEventStrategy(true)
                    }
                }
                // Cleared outside the mutex. The next scroll to the end can then ask for the
                // following page.
                isLoadingNewer = false
            }
        }
    }

    /** Following new messages into the list (true), or only updating the ones shown (false). */
    fun setMessageEventStrategy(isNormal: Boolean) {
        messageEventStrategy = if (isNormal) IMNormalMessageEventStrategy() else IMNotNeedAddMessageEventStrategy()
    }

    fun forceScrollToPosition() {
        // Offset 0 aligns the last row with the top of the list view. An empty list is left as it
        // is.
        if (adapter.itemCount > 0) linearLayoutManager?.scrollToPositionWithOffset(adapter.itemCount - 1, 0)
    }

    fun gone(v: View) = v.gone()

    fun visible(v: View) = v.visible()

    fun setNotSeeMarkBtnVisible() {
        visible(mBinding.notSeeMarkBtn)
    }

    /** Marks the messages up to the last one on screen as seen; the jump button goes once its message is on screen. */
    fun markMessagesBrowsed() {
        // Returns if the layout manager is not set yet.
        val first = linearLayoutManager?.findFirstVisibleItemPosition() ?: return
        val last = linearLayoutManager?.findLastVisibleItemPosition() ?: return
        // Marks every message row from the start of the list through the last visible one,
        // including rows above the screen.
        markBrowsed(adapter.items.take(last + 1).filterIsInstance<IMMessageVo>())
        val item = adapter.items.getOrNull(first) as? IMMessageVo ?: return
        val noSee = mBinding.notSeeMarkBtn.getNoSeeMessageId() ?: return
        // The button hides when the first visible message is at or before the unseen one. For
        // example, with unseen id 120 and the first visible id 118, it hides.
        if (item.messageId <= noSee) gone(mBinding.notSeeMarkBtn)
    }

    private fun markBrowsed(list: List<IMMessageVo>) {
        // Rows without a mid are skipped, and no coroutine starts when none remain.
        val mids = list.mapNotNull { it.mid }
        if (mids.isNotEmpty()) lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { IMMessageBrowseLogic.instance.markMessagesBrowsed(mids, imSdk.imContext) }
    }

    /** New incoming messages while the chat is open are read and seen at once. */
    fun markReceiveMessageBrowsed(list: List<IMMessageVo>) {
        // Only incoming rows count. A list of only sent messages leaves the chat's read state
        // alone.
        val received = list.filter { !it.isOutMessage }
        if (received.isNotEmpty()) {
            mChatMessageViewModel.setChatIsRead(aChatId, chatId, imSdk.imContext, imUiSetting)
            markBrowsed(received)
        }
    }

    /** The jump button keeps the unseen message it holds; a message event's list gives it its newest only when it holds none. */
    fun updateBrowsedMessageId(list: List<IMMessageVo>) {
        // Gives the button the list's last message only when the first load did not rule the
        // button out and the button holds no id yet.
        list.lastOrNull()?.let { if (!isNotShowLastSee && mBinding.notSeeMarkBtn.getNoSeeMessageId() == null) mBinding.notSeeMarkBtn.setNoSeeMessageId(it.messageId) }
    }

    /** Re-points the quote highlight after a scroll: the highlighted message is found again by its amid. */
    fun startQuoteIndex() {
        if (highLightAMid.isEmpty()) return
        // When the highlighted message is not among the loaded rows, the flag tells the caller
        // that older history must be loaded first. A row that is found changes nothing here.
        val index = adapter.items.indexOfFirst { it is IMMessageVo && it.amid == highLightAMid }
        if (index < 0) isQuoteNeedLoadHistory = true
    }

    fun guideDismiss(mids: Set<String>?) {
        // Removes the guide only when the event's mids include the message the guide points at.
        if (guideMid != null && mids?.contains(guideMid) == true) clearGuide()
    }

    /** Stops the voice that plays if its message was withdrawn. */
    fun stopPlayByRevoke(mids: Set<String>?) {
        // Stops playback only when the playing mid is among the event's mids, then clears playMid.
        if (playMid.isNotEmpty() && mids?.contains(playMid) == true) {
            IMVoiceManager.getInstance(context).stopPlay()
            playMid = ""
        }
    }

    fun setIsHaveItemAnimator() {
        // Sends true through the item-animator event that show() subscribed to.
        IMChatViewItemAnimatorMessageEvent.send(true)
    }

    fun clearGuide() {
        // Removes the guide from whatever parent holds it and forgets its message, so a later
        // guideDismiss matches nothing.
        guideView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        guideView = null
        guideMid = null
    }

    /** The guide over a message's cell (message_guide_layout), shown once for it. */
    private fun showGuideView(item: IMMessageVo, cell: View) {
        // Only one guide exists at a time; an earlier one is removed first.
        clearGuide()
        val guide = MessageGuideLayoutBinding.inflate(LayoutInflater.from(context), this, false).root
        // Placed just below the cell: a cell at y 300 with height 120 puts the guide at 420.
        guide.y = cell.y + cell.height
        // A tap on the guide removes it.
        guide.setOnClickListener { clearGuide() }
        addView(guide)
        guideView = guide
        guideMid = item.mid
    }

    fun updateCardMessageContent(aChatId: String, aMid: String, list: ArrayList<HashMap<String, String>>?) {
        // Updates for other chats, and for amids not in the loaded list, are ignored.
        if (aChatId != this.aChatId) return
        val index = adapter.items.indexOfFirst { it is IMMessageVo && it.amid == aMid }
        if (index < 0) return
        val item = adapter.items[index] as IMMessageVo
        // Each map gives a text item from its "value", "color" and "t" keys, with "t" defaulting
        // to "txt".
        val textItems = list?.map { map -> IMCardMessageContent.TextItem(map["value"], map["color"], map["t"] ?: "txt") }
        // The new items are stored by the message's mid, then the row is updated with the same
        // items.
        mChatMessageViewModel.updateCardMessageContent(item.mid, textItems, imSdk.imContext)
        val spanUtils = com.blankj.utilcode.util.SpanUtils()
        // The shown text joins every item's value, with a missing value joining as empty.
        textItems?.forEach { spanUtils.append(it.value ?: "") }
        updateAdapterCardMessageContent(index, textItems, spanUtils)
    }

    private fun buildAdapter(): IMSimpleCellDelegateAdapter {
        val oss = imSdk.mOss
        val ctx = imSdk.imContext
        val userDelegate = imSdk.imDelegate
        // Reads the delegate at the moment the adapter is built. Without one, card cells get no
        // card delegate and every cell gets a null ChatDelegate.
        val cardDelegate = delegate?.let { CardContentDelegate(it, this) }
        val d = delegate
        // Each creator bundles NullViewCreator, the cell factory, the matcher and the layout
        // resource for one kind of row.
        fun creator(layout: Int, type: (Int, IMMessageVo) -> Boolean, cell: (View) -> IMIMCellView<IMMessageVo>) =
            CellViewCreator(NullViewCreator, cell, type, layout)
        // Each factory serves both the sent and the received layout of its kind, so one cell class
        // binds both sides.
        val text: (View) -> IMIMCellView<IMMessageVo> = { IMTextContentMessageCellView(it, null, oss, ctx, d, mediaPreviewDelegate, userDelegate, imUiSetting) }
        val attachment: (View) -> IMIMCellView<IMMessageVo> = { IMAttachmentMessageCellView(it, null, ctx, oss, d, mediaPreviewDelegate, userDelegate, imUiSetting) }
        val at: (View) -> IMIMCellView<IMMessageVo> = { IMAtMessageCellView(it, oss, ctx, d, mediaPreviewDelegate, userDelegate, imUiSetting) }
        val voice: (View) -> IMIMCellView<IMMessageVo> = { IMVoiceMessageCellView(it, ctx, oss, userDelegate, voiceSeekTotouchDelegate, d, imUiSetting) }
        val video: (View) -> IMIMCellView<IMMessageVo> = { ImVideoIMMessageCellView(it, ctx, oss, userDelegate, d, imUiSetting) }
        val redPacket: (View) -> IMIMCellView<IMMessageVo> = { IMRedPacketMessageCellView(it, oss, ctx, userDelegate, d, imUiSetting) }
        val transfer: (View) -> IMIMCellView<IMMessageVo> = { IMVirtualCurrencyTransferMessageCellView(it, oss, ctx, userDelegate, d, imUiSetting) }
        val location: (View) -> IMIMCellView<IMMessageVo> = { IMLocationMessageCellView(it, oss, ctx, userDelegate, d, imUiSetting) }
        val meeting: (View) -> IMIMCellView<IMMessageVo> = { IMMeetingContentMessageCellView(it, oss, ctx, userDelegate, d, imUiSetting) }
        val moment: (View) -> IMIMCellView<IMMessageVo> = { IMMomentMessageCellView(it, oss, ctx, userDelegate, d, imUiSetting) }
        val card: (View) -> IMIMCellView<IMMessageVo> = { IMCardMessageCellView(it, oss, ctx, userDelegate, d, imUiSetting, cardDelegate) }
        val centre: (View) -> IMIMCellView<IMMessageVo> = { IMCenterMessageCellView(it, oss, ctx, userDelegate, imUiSetting) }
        // Sent and received rows of a kind have separate matchers and layouts. Type 11 uses the
        // same pay layout and cell whether or not its sender is centred.
        val creators = listOf(
            creator(R.layout.chat_im_sent_message_text_item_view, OutDefaultMatcher, text),
            creator(R.layout.chat_im_received_message_text_item_view, InDefaultMatcher, text),
            creator(R.layout.chat_im_sent_message_text_item_view, OutMessageType0Matcher, text),
            creator(R.layout.chat_im_received_message_text_item_view, InType0Matcher, text),
            creator(R.layout.chat_im_sent_message_attachment_item_view, OutAttachmentMatcher, attachment),
            creator(R.layout.chat_im_received_message_attachment_item_view, InAttachmentMatcher, attachment),
            creator(R.layout.chat_im_sent_message_at_text_item_view, OutType15Matcher, at),
            creator(R.layout.chat_im_received_message_at_text_item_view, InType15Matcher, at),
            creator(R.layout.chat_im_sent_message_voice_item_view, OutType3Matcher, voice),
            creator(R.layout.chat_im_received_message_voice_item_view, InType3Matcher, voice),
            creator(R.layout.chat_im_sent_message_video_item_view, OutVideoMatcher, video),
            creator(R.layout.chat_im_received_message_video_item_view, InVideoMatcher, video),
            creator(R.layout.chat_im_message_red_packet_item_view, OutType6Matcher, redPacket),
            creator(R.layout.chat_im_received_message_red_packet_item_view, InType6Matcher, redPacket),
            creator(R.layout.chat_im_message_virtual_currency_transfer, OutType7Matcher, transfer),
            creator(R.layout.chat_im_receive_message_virtual_currency_transfer, InType7Matcher, transfer),
            creator(R.layout.chat_im_message_location_item_view, OutType13Matcher, location),
            creator(R.layout.chat_im_received_message_location_item_view, InType13Matcher, location),
            creator(R.layout.chat_im_message_meeting_item_view, OutType14Matcher, meeting),
            creator(R.layout.chat_im_received_message_meeting_item_view, InType14Matcher, meeting),
            creator(R.layout.chat_im_message_moment_item_view, OutMomentMatcher, moment),
            creator(R.layout.chat_im_received_message_moment_item_view, InMomentMatcher, moment),
            creator(R.layout.layout_im_chat_sent_message_card, OutNotCenterSenderType19Matcher, card),
            creator(R.layout.layout_im_chat_received_message_card, InNotCenterSenderType19Matcher, card),
            creator(R.layout.item_view_chat_center_message_card, CenterSenderType19Matcher, card),
            creator(R.layout.item_im_chat_received_message_card_v2, InNotCenterSenderType23Matcher) { IMCardV2MessageCellView(it, oss, ctx, userDelegate, d, imUiSetting) },
            creator(R.layout.chat_im_center_message_pay_item_view, CenterSenderType11Matcher) { IMCenterPayMessageCellView(it, oss, ctx, userDelegate, imUiSetting) },
            creator(R.layout.chat_im_center_message_pay_item_view, NotCenterSenderType11Matcher) { IMCenterPayMessageCellView(it, oss, ctx, userDelegate, imUiSetting) },
            creator(R.layout.chat_im_center_take_red_packet_message_item_view, CenterSenderType12Matcher) { IMCenterRedPacketMessageCellView(it, oss, ctx, d, userDelegate, imUiSetting) },
            creator(R.layout.chat_im_center_message_uid_text_item_view, CenterSenderType18Matcher, centre),
            creator(R.layout.chat_im_center_message_uid_text_item_view, CenterSenderType81Matcher, centre),
            creator(R.layout.chat_im_center_message_uid_text_item_view, CenterSenderType20Matcher) { IMCenterMessageCellViewA(it, oss, ctx, userDelegate, d, imUiSetting) },
            creator(R.layout.chat_im_center_message_notification_item_view, CenterSenderType21Matcher) { IMNotificationMessageCellView(it, oss, ctx, imUiSetting) },
            creator(R.layout.chat_im_center_message_custom_item_view, Type22Matcher) { IMCustomMessageCellView(it, oss, ctx, userDelegate, d, imUiSetting) },
        )
        val builder = IMSimpleCellDelegateAdapter.Builder()
        // One listener for every creator, so all taps and long presses reach onMessageClick.
        val listener = OnItemViewClickListener<IMMessageVo> { view, position, item, isLongClick ->
            onMessageClick(view, position, item, isLongClick)
        }
        creators.forEach { builder.putItem(it, listener) }
        return builder.setRecyclerView(mBinding.chatMessageListView).build()
    }

    /** [view] is the cell's bubble, which the bare content layouts (centre) lack: the menu then hangs off the whole cell. */
    private fun onMessageClick(view: View?, position: Int, item: IMMessageVo, isLongClick: Boolean) {
        // In multi-select mode, a tap toggles the row's selection. A new selection is refused once
        // maxLimit is reached, while unselecting is always allowed. Only that row is rebound.
        if (ChatMessageMultipleSelect.isEnableMultipleSelect) {
            if (ChatMessageMultipleSelect.contains(item)) ChatMessageMultipleSelect.unSelect(item)
            else if (!ChatMessageMultipleSelect.maxLimit()) ChatMessageMultipleSelect.select(item)
            adapter.notifyItemChanged(position)
            return
        }
        // Without a bubble view, the row's own view is the anchor. A row whose holder is not laid
        // out ignores the tap.
        val anchor = view ?: chatListRecyclerView.findViewHolderForAdapterPosition(position)?.itemView ?: return
        // A long press looks up the user id on the IO dispatcher before building the menu. A short
        // tap plays voice (type 3), previews an image (2) or a video (4), or reports a
        // notification's button (21, with an empty id when there is no content). Other types do
        // nothing.
        if (isLongClick) lifecycleOwner.lifecycleScope.launch { showMoreMenu(anchor, position, item, withContext(Dispatchers.IO) { getShareUserId(imSdk.imContext) }) }
        else if (item.messageType == 3) playVoice(position, item)
        else if (item.messageType == 2) delegate?.onImageMessageClick(item.amid, StrategyVo(aChatId, item.amid, item.messageId, MediaPreviewType.MEDIA_FILE_IMAGE.ordinal))
        else if (item.messageType == 4) delegate?.onImageMessageClick(item.amid, StrategyVo(aChatId, item.amid, item.messageId, MediaPreviewType.MEDIA_FILE_VIDEO.ordinal))
        else if (item.messageType == 21) delegate?.onNotificationMessageClick(item.amid, item.notificationMessageContent?.bid ?: "")
    }

    /** A voice cell's tap: pauses its voice if it plays, else plays it from where it stopped; the cell follows the player. */
    private fun playVoice(position: Int, item: IMMessageVo) {
        val manager = IMVoiceManager.getInstance(context)
        // A tap on the voice that is playing pauses it and returns. A different playing voice is
        // stopped before the new one starts.
        if (manager.isPlaying && playMid == item.mid) return manager.stopPlayByPause()
        if (manager.isPlaying) manager.stopPlay()
        prevPosition = position
        manager.setVoicePlayListener(object : IMVoiceManager.VoicePlayCallBack {
            fun show(playing: Boolean, progress: Int) {
                item.isPlayVoice = playing
                item.voiceProgress = progress
                // The row is looked up again on every update, as rows can shift while the voice
                // plays. The "play" payload rebinds only the playback part.
                val index = adapter.items.indexOf(item)
                if (index >= 0) adapter.notifyItemChanged(index, "play")
            }
            override fun voiceTotalLength(second: Long, text: String) {}
            override fun playStart() {}
            override fun playDoing(audioTimeSec: Long, percent: Int, text: String) = show(true, percent)
            // A pause keeps the progress reached. Finish and error reset it to 0, and all three
            // clear playMid.
            override fun playPause() = show(false, item.voiceProgress).also { playMid = "" }
            override fun playFinish() = show(false, 0).also { playMid = "" }
            override fun playError() = show(false, 0).also { playMid = "" }
        })
        lifecycleOwner.lifecycleScope.launch { playVoiceTask(item, this@ChatView, manager) }
    }

    /**
     * The long-press menu: the items of IMUiSetting's message menu that the message allows (quote is REPLY); delete only
     * when its dialog has a choice for [me]: DELETE_FOR_ME, or DELETE_FOR_EVERYONE on a message that [me] can recall.
     */
    private fun showMoreMenu(anchor: View, position: Int, item: IMMessageVo, me: String) {
        // The menu items appear in the order added: copy, translate, select, report, quote,
        // delete, forward.
        val menu = imUiSetting.menuTypesOfMessage
        // The menu icons are the theme's; IMThemeUtils keeps no theme beside its colour model, so the default one gives them.
        val color = IMThemeColorType.default0.getIMTheme()
        val items = mutableListOf<ChatMessageMoreItemVo>()
        fun add(type: String, icon: Int, content: String, action: () -> Unit) {
            items.add(ChatMessageMoreItemVo().apply {
                actionType = type
                this.icon = icon
                this.content = content
                this.action = action
            })
        }
        if (IMMessageMenuType.COPY in menu && item.canCopy()) add(ChatMessageMoreItemVo.ACTION_TYPE_COPY, color.icCopySvg, context.getString(android.R.string.copy)) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip has an empty label and holds the message body as plain text.
            clipboard.setPrimaryClip(ClipData.newPlainText("", item.messageBody))
        }
        if (IMMessageMenuType.TRANSLATE in menu && item.canTranslate()) add(ChatMessageMoreItemVo.ACTION_TYPE_TRANSLATE, color.icTranslateSvg, context.getString(R.string.string_menu_translate)) {
            // The row shows its translating state at once, before the request answers.
            item.isTranslate = true
            adapter.notifyItemChanged(position)
            // A stored translation comes back as the message's change (onReceiveMessage); a refused one only here.
            mChatMessageViewModel.translateMessage(item.mid, IMLanguageUtil.getCurrentLanguage(), imSdk.imContext).observe(lifecycleOwner) {
                val result = (it as? ResponseResult.Success)?.value ?: return@observe
                if (result.translateStatus == 1) return@observe
                // The row is found again when the answer comes. If the message has left the list,
                // the index is -1 and nothing is updated.
                val index = adapter.items.indexOf(item)
                val shown = adapter.items.getOrNull(index) as? IMMessageVo ?: return@observe
                shown.translateContent = result.translationContent
                shown.translateStatus = 0
                shown.translateAtContent = emptyList() // the at cell shows a result only beside at content
                // The "Translate" payload tells the cell to rebind only its translation.
                adapter.notifyItemChanged(index, Bundle().apply { putBoolean("Translate", true) })
            }
        }
        if (IMMessageMenuType.SELECT in menu && item.canSelect()) add(ChatMessageMoreItemVo.ACTION_TYPE_SELECT, color.icMenuSelectSvg, context.getString(R.string.string_menu_select)) {
            startMultipleSelect(item)
        }
        if (IMMessageMenuType.REPORT in menu) add(ChatMessageMoreItemVo.ACTION_TYPE_REPORT, color.icReportSvg, context.getString(R.string.string_menu_report)) {
            delegate?.onMessageReportAct(item.amid)
        }
        if (IMMessageMenuType.REPLY in menu && item.canQuote()) add(ChatMessageMoreItemVo.ACTION_TYPE_QUOTE, color.icQuoteSvg, context.getString(R.string.string_menu_quote)) {
            lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { quoteMessageTask(item, this@ChatView, position) }
        }
        // && binds tighter than ||. Delete shows when DELETE_FOR_EVERYONE is in the menu and the
        // message can be recalled by this user, or when DELETE_FOR_ME is in the menu, and in both
        // cases canDelete must also hold.
        if ((IMMessageMenuType.DELETE_FOR_EVERYONE in menu && item.canDeleteAll(me) || IMMessageMenuType.DELETE_FOR_ME in menu) && item.canDelete()) add(ChatMessageMoreItemVo.ACTION_TYPE_DELETE, color.icDeleteRedSvg, context.getString(R.string.string_delete)) {
            // A message without a mid is passed as an empty string.
            showDeleteDialog(mutableListOf(item.mid ?: ""), item.canDeleteAll(me), false)
        }
        if (IMMessageMenuType.FORWARD in menu && item.canForward()) add(ChatMessageMoreItemVo.ACTION_TYPE_FORWARD, color.icForwardSvg, context.getString(R.string.string_menu_forward)) {
            delegate?.onMessageForwardAct(item.amid)
        }
        // No popup opens when the message allows no menu item.
        if (items.isEmpty()) return
        val popup = ChatMessageMorePopupWindow(context)
        popup.setData(items)
        popup.showPopupWindow(anchor)
    }

    /** The delete / recall dialog for the given mids (IMDelMessageOptFragmentIM), with the choices IMUiSetting's message menu holds. */
    fun showDeleteDialog(mids: MutableList<String>, canDeleteAll: Boolean, isSelectPlane: Boolean) {
        // Nothing opens when the context is not a FragmentActivity, since the dialog needs its
        // fragment manager.
        val activity = context as? FragmentActivity ?: return
        val menu = imUiSetting.menuTypesOfMessage
        // Recall is offered only when the caller allows it and the menu holds DELETE_FOR_EVERYONE.
        // Delete-for-me depends only on the menu.
        IMDelMessageOptFragmentIM.newInstance(
            chatId, mids, isChatPage = true, isSelectPlane = isSelectPlane,
            canDeleteAll = canDeleteAll && IMMessageMenuType.DELETE_FOR_EVERYONE in menu,
            canDeleteMe = IMMessageMenuType.DELETE_FOR_ME in menu,
            onDismiss = DeleteDialogDismissNoop, oss = imSdk.mOss, imContext = imSdk.imContext
        ).show(activity.supportFragmentManager, "IMDelMessageOptFragmentIM")
    }

    private fun startMultipleSelect(item: IMMessageVo) {
        ChatMessageMultipleSelect.isEnableMultipleSelect = true
        ChatMessageMultipleSelect.select(item)
        // Every row is rebound so all cells show their selection state.
        adapter.notifyDataSetChanged()
        delegate?.onMessageMultipleChooseClick(object : MessageMultipleChooser {
            override fun delete() {
                // Only deletable selections are kept, and canDeleteAll is false, so the dialog
                // never offers recall here. The mids are copied into a new list before cancel()
                // clears the selection.
                val selected = ChatMessageMultipleSelect.allSelectMessages.filter { it.canDelete() }
                if (selected.isNotEmpty()) showDeleteDialog(selected.mapNotNull { it.mid }.toMutableList(), false, true)
                cancel()
            }

            override fun forward() {
                // Each forwardable selection reaches the host as its own onMessageForwardAct call,
                // then the mode ends.
                ChatMessageMultipleSelect.allSelectMessages.filter { it.canForward() }.forEach { delegate?.onMessageForwardAct(it.amid) }
                cancel()
            }

            override fun cancel() {
                // Clears the shared selection and rebinds every row.
                ChatMessageMultipleSelect.clear()
                adapter.notifyDataSetChanged()
            }
        })
    }

    companion object {
        const val TAG = "ChatView"
    }
}
