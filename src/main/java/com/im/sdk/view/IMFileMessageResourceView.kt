/*
 * Shows one chat's file attachments as a vertical list grouped under month headers, and covers the
 * list with a status overlay that follows the SDK's initialization state. The constructor fills
 * the overlay colours and then runs initView. initView records the current user, registers the
 * init-status listener, wires the adapter, header decoration and click handler, and starts
 * fetchData. Data is queried on the IO dispatcher and applied on Main, and that work runs only
 * when the hosting context is a LifecycleOwner. Tapping a file re-checks that its message still
 * exists before handing it to the FileDelegate. Detaching from the window unregisters the init
 * listener.
 */
package com.im.sdk.view

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewStub
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.im.common.db.event.EventCenter
import com.im.common.oss.OSS
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.databinding.ItemImMessageFileBinding
import com.im.sdk.databinding.ViewImMessageFileResourceBinding
import com.im.sdk.db.event.InitSdkEvent
import com.im.sdk.db.model.IMShareMeModel
import com.im.sdk.logic.manager.IMManager
import com.im.sdk.logic.manager.IMMessageManager
import com.im.sdk.logic.manager.IMMessageResourceManager
import com.im.sdk.view.ext.Stub
import com.im.sdk.view.ext.dpToPx
import com.im.sdk.view.ext.getColor
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible
import com.im.sdk.view.message.widget.BaseMediaMessage
import com.im.sdk.view.status.IMSdkInitShowStatus
import com.im.sdk.view.status.StatusFactory
import com.im.sdk.view.theme.IMShowThemeUtils
import com.im.sdk.view.theme.IMThemeUtils
import com.im.sdk.view.time.IMChatTime
import com.im.sdk.view.util.IMFileNameUtil
import com.im.sdk.view.vo.FileMessageResourceVoIM
import com.im.sdk.view.vo.MediaPreviewType
import com.im.sdk.view.vo.StrategyVo
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so instances come only from newInstance.
 */
class IMFileMessageResourceView private constructor(
    context: Context,
    private val chatId: String,
    internal val imContext: IMSdk.IMSDKContext,
    private val oss: OSS?,
    private val mDelegate: IMSdk.IMDelegate? = null
) : ConstraintLayout(context), BaseMediaMessage, IMSdkInitShowStatus {

    /**
     * Colours for the cover view; every show* method applies them before the cover is displayed.
     */
    private val imSdkInitViewUISetting = IMCoverView.IMCoverUISetting()

    companion object {
        internal fun newInstance(
            context: Context, chatId: String,
            imContext: IMSdk.IMSDKContext,
            oss: OSS?, imDelegate: IMSdk.IMDelegate?
        ): IMFileMessageResourceView {
            return IMFileMessageResourceView(context, chatId, imContext, oss, imDelegate)
        }
    }

    /**
     * Handle returned by addInitSdkCallBack, kept so release can remove the listener and null it.
     */
    private var initSdkEvent: EventCenter<InitSdkEvent>? = null

    /**
     * User captured when the view is built; showSuccess compares it with the current user to
     * detect an account change.
     */
    private var me: IMShareMeModel? = null

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this
     * ConstraintLayout.
     */
    private var mBinding: ViewImMessageFileResourceBinding = ViewImMessageFileResourceBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The cover view is reached only through this stub's get() call.
     */
    private var mIMCoverViewStub: Stub<IMCoverView>? = Stub(
        findViewById<ViewStub>(R.id.viewStub)
    )

    /**
     * Set through setFileDelegate; while it is null, a tap still runs the deletion check but opens
     * nothing.
     */
    private var delegate: FileDelegate? = null

    internal val mAdapter = BaseBinderAdapter()

    /**
     * Colours are filled before initView, so every later cover display picks them up.
     */
    init {
        imSdkInitViewUISetting.apply {
            backgroundColor = ColorUtils.getColor(R.color.white)
            buttonTextColor = ColorUtils.getColor(R.color.text_00C6DB)
            buttonBorderColor = ColorUtils.getColor(R.color.text_00C6DB)
            textColor = ColorUtils.getColor(R.color.text_0D1324)
            logoColor = ColorUtils.getColor(R.color.text_A2A8C3)
        }
        initView()
    }

    private fun initView() {
        me = imContext.me as? IMShareMeModel
        setupInitSdk()
        // Only FileMessageResourceVoIM items have a binder registered.
        mAdapter.addItemBinder(
            FileMessageResourceVoIM::class.java, IMFileMessageItemBinder(), null
        )
        mBinding.rvMessageFile.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        mBinding.rvMessageFile.adapter = mAdapter
        val fileTitleBGColor: Int =
            IMThemeUtils.instance1.colorModel.groupDataFileTitleTextBgColor
        val fileTitleTextColor: Int =
            IMThemeUtils.instance1.colorModel.groupDataFileTitleTextColor
        val mItemDecoration: IMFileItemDecoration = object : IMFileItemDecoration(
            context.resources.getDimensionPixelSize(R.dimen.dp_40),
            context.resources.getDimensionPixelSize(R.dimen.dp_16),
            context.resources.getDimensionPixelSize(R.dimen.sp_15),
            fileTitleTextColor,
            fileTitleBGColor,
            getColor(R.color.transparent),
            context.resources.getDimensionPixelSize(R.dimen.dp_0_5),
            textTypeface = Typeface.DEFAULT_BOLD
        ) {
            // The header label is the month of the item's timestamp; positions outside the data,
            // or non-file items, return null and get no label.
            override fun getHeaderName(pos: Int): String? {
                if (pos in mAdapter.data.indices) {
                    val o = mAdapter.data[pos]
                    if (o is FileMessageResourceVoIM) {
                        val showTime: String = IMChatTime.getMediaMonth(o.timeStamp)
                        return showTime
                    }
                }
                return null
            }
        }.apply {
            setHeaderContentColor(fileTitleBGColor)
        }
        mBinding.rvMessageFile.addItemDecoration(mItemDecoration)
        // On tap, the deletion check runs off the main thread and the result is handled on Main.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            when (val item = adapter.data[position]) {
                is FileMessageResourceVoIM -> {
                    // If the context is not a LifecycleOwner, a tap does nothing at all.
                    if (context is LifecycleOwner) {
                        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
                            val queryIsDel = IMMessageManager.getInstance().queryMessagesIsDel(item.mid, imContext)
                            withContext(Dispatchers.Main) {
                                if (queryIsDel) {
                                    // A deleted message only gets a toast, so the delegate never
                                    // receives ids of removed messages.
                                    ToastUtils.showShort(R.string.string_message_already_delete)
                                } else {
                                    // The preview type is sent as the ordinal of
                                    // MediaPreviewType.UNKNOWN.
                                    val vo = StrategyVo(item.amid, MediaPreviewType.UNKNOWN.ordinal)
                                    delegate?.onMessageDownFile(item.amid, vo)
                                }
                            }
                        }
                    }
                }
            }
        }
        // The loading layout stays as the empty view until fetchData replaces it.
        mAdapter.setEmptyView(R.layout.layout_im_list_loading)
        fetchData()
    }


    inner class IMFileMessageItemBinder : QuickViewBindingItemBinder<FileMessageResourceVoIM, ItemImMessageFileBinding>() {

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int
        ): ItemImMessageFileBinding {
            return ItemImMessageFileBinding.inflate(layoutInflater, parent, false)
        }

        override fun convert(holder: BinderVBHolder<ItemImMessageFileBinding>, data: FileMessageResourceVoIM) {
            // Locale.ROOT keeps icon lookup independent of the device language, since Turkish
            // rules would lowercase "PDF" with a dotless i. A missing fileVo gives an empty type.
            val fileType: String = data.fileVo?.fileType?.lowercase(Locale.ROOT) ?: ""
            IMShowThemeUtils.instance1.fileTypeIcon(fileType, holder.viewBinding.ivFileType)
            // Width left for the name after reserving 84dp; for example, a 1080px screen at
            // density 3 gives 1080 - 252 = 828px.
            val showLength: Int = ScreenUtils.getScreenWidth() - dpToPx(84f)
            holder.viewBinding.tvFileName.text = IMFileNameUtil.ellipsizeResourceFileString(
                holder.viewBinding.tvFileName, data.fileName, data.fileVo?.fileType, showLength
            )
            // Precision 1 gives one decimal place, for example 1536 bytes becomes "1.5KB".
            val size = ConvertUtils.byte2FitMemorySize(
                data.size, 1
            )
            // Ends with " · " because tvFileTime shows the time right after it.
            holder.viewBinding.tvFileSize.text = "$size · "
            holder.viewBinding.tvFileSize.setTextColor(
                IMThemeUtils.instance1.colorModel.groupDataFileTimeTextColor
            )
            holder.viewBinding.tvFileTime.setTextColor(
                IMThemeUtils.instance1.colorModel.groupDataFileTimeTextColor
            )
            holder.viewBinding.tvFileTime.text = IMChatTime.getDetailTimeSpanString(data.showTime)
        }
    }

    private fun setDividerItemDecoration(limit8: Boolean = false) {
    }

    /**
     * Loads every attachment resource for chatId once; without a LifecycleOwner context, the
     * loading view stays.
     */
    private fun fetchData() {
        if (context is LifecycleOwner) {
            (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
                val resourceList = IMMessageResourceManager.getInstance().getAttachmentMessageResource(chatId, imContext)
                withContext(Dispatchers.Main) {
                    setDividerItemDecoration(resourceList.size < 9)
                    // setList replaces any previous data instead of appending to it.
                    mAdapter.setList(resourceList)
                    // Swapped only after loading, so an empty result shows the empty-state layout
                    // rather than the spinner.
                    mAdapter.setEmptyView(R.layout.layout_im_list_empty_new_top_no_bg)
                }
            }
        }
    }

    /**
     * Counts the items now in the adapter, which is 0 until fetchData finishes.
     */
    override fun getMediaMessageTotal(): Int {
        return mAdapter.data.size
    }

    fun setFileDelegate(delegate: FileDelegate) {
        this.delegate = delegate
    }


    private fun setupInitSdk() {
        // The listener is registered with the context's lifecycle when the context is a
        // LifecycleOwner, and with null otherwise.
        initSdkEvent = IMManager.addInitSdkCallBack(
            context as? LifecycleOwner,
            object : InitSdkEvent.InitSdkListener {
                override fun onInitSdk(data: InitSdkEvent.EventData?) {
                    // Null event data is ignored, so the cover keeps its current state.
                    if (null == data) return
                    // The status object chosen by data.status receives this view, whose
                    // IMSdkInitShowStatus methods switch the cover.
                    StatusFactory.getStatus(data.status).showView(this@IMFileMessageResourceView)
                }
            }
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregisters on each detach; if the view is attached again, setupInitSdk is not re-run.
        release()
    }

    /**
     * Safe to call twice, because the handle is nulled after removal.
     */
    fun release() {
        initSdkEvent?.removeCallback()
        initSdkEvent = null
    }

    override fun showFailed() {
        mIMCoverViewStub?.get()?.apply {
            // The delegate and context are passed so the failure cover can act on them, unlike the
            // logging cover.
            setUISetting(imSdkInitViewUISetting)?.setDelegate(mDelegate)
                ?.setIMContext(imContext)?.showFailed()
        }
        mIMCoverViewStub?.get()?.visible()
    }

    override fun showLogging(tips: String) {
        mIMCoverViewStub?.get()?.apply {
            setUISetting(imSdkInitViewUISetting)?.showLogging(tips)
        }
        mIMCoverViewStub?.get()?.visible()
    }

    override fun showSuccess() {
        val meShareModel = imContext.me as? IMShareMeModel
        val anotherUserId: String? = meShareModel?.uid
        // Catches an account switch. For example, if the list was loaded for uid "a" and the
        // current user is "b", the list is cleared and the forbid cover shown. An empty stored uid
        // skips this check.
        if (!me?.uid.isNullOrEmpty() && me?.uid != anotherUserId) {
            mAdapter.data.clear()
            mAdapter.notifyDataSetChanged()
            // Clearing me means a later showSuccess adopts whoever is current and hides the cover.
            me = null
            mIMCoverViewStub?.get()?.apply {
                setUISetting(imSdkInitViewUISetting)?.showForbid()
            }
            mIMCoverViewStub?.get()?.visible()
            return
        }

        // Same user or first login: record the user and hide the cover.
        me = imContext.me as? IMShareMeModel
        mIMCoverViewStub?.get()?.gone()
    }

    override fun showTokenError() {
        mIMCoverViewStub?.get()?.apply {
            // A token error reuses the logging display with no tips text.
            setUISetting(imSdkInitViewUISetting)?.showLogging()
        }
        mIMCoverViewStub?.get()?.visible()
    }

    /**
     * Implemented by the host to download or open the tapped file, identified by amid.
     */
    interface FileDelegate {
        fun onMessageDownFile(amid: String, strategy: StrategyVo)
    }
}
