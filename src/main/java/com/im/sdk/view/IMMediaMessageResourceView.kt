/*
 * Shows one chat's media messages in a three-column grid grouped under month headers, with a cover
 * view on top that reflects the SDK's init state. Building the view inflates the layout, styles
 * the cover and registers an init-status listener. It then sets up the grid and adapter, shows a
 * loading state and loads the list on the IO dispatcher before handing it to the adapter on the
 * main thread. Init events go through StatusFactory to the four show methods, which drive the
 * cover; tapping an item checks for deletion and then prepares MediaPreview and calls
 * MediaDelegate. Detaching from the window removes the init listener.
 */
package com.im.sdk.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.im.common.db.event.EventCenter
import com.im.common.oss.FileName
import com.im.common.oss.OSS
import com.im.common.oss.bucket.utils.ImThumbUtils
import com.im.common.oss.bucket.vo.FileVo
import com.im.common.oss.filemanager.FileCacheServerImpl
import com.im.sdk.IMSdk.IMDelegate
import com.im.sdk.IMSdk.IMSDKContext
import com.im.sdk.R
import com.im.sdk.databinding.ViewImMessageMediaResourceBinding
import com.im.sdk.db.event.InitSdkEvent
import com.im.sdk.db.model.IMShareMeModel
import com.im.sdk.logic.extensions.showLoadingList
import com.im.sdk.logic.manager.IMManager
import com.im.sdk.logic.manager.IMMessageManager
import com.im.sdk.logic.manager.IMMessageResourceManager
import com.im.sdk.view.ext.Stub
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible
import com.im.sdk.view.mediapreview.MediaPreview
import com.im.sdk.view.message.widget.BaseMediaMessage
import com.im.sdk.view.message.widget.IMChatMediaView
import com.im.sdk.view.recyclerview.decoration.GridSectionAverageGapItemDecoration
import com.im.sdk.view.status.IMSdkInitShowStatus
import com.im.sdk.view.status.StatusFactory
import com.im.sdk.view.theme.IMThemeUtils
import com.im.sdk.view.time.IMChatTime
import com.im.sdk.view.vo.IMMediaMessageResourceVoIM
import com.im.sdk.view.vo.StrategyVo
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @ClassName IMMediaMessageResourceView
 * @Description 媒体资源视图
 */
@SuppressLint("ViewConstructor")
class IMMediaMessageResourceView private constructor(context: Context, private val chatId: String, internal val imContext: IMSDKContext, private val oss: OSS?, private val mDelegate: IMDelegate?) : ConstraintLayout(context), BaseMediaMessage, IMSdkInitShowStatus {
    /**
     * User recorded at init and refreshed by showSuccess; showSuccess compares its uid with
     * imContext.me to detect an account switch.
     */
    private var me: IMShareMeModel? = null
    internal var mAdapter: IMMediaMessageAdapter? = null

    /**
     * Receives preview requests from item taps; while it is null, a tap prepares MediaPreview but
     * nothing is called back.
     */
    internal var delegate: MediaDelegate? = null

    /**
     * Handle from addInitSdkCallBack; release() removes the callback and clears this field.
     */
    private var initSdkEvent: EventCenter<InitSdkEvent>? = null
    /**
     * Cover colours are set once in init and passed to the cover on every state change.
     */
    private val imSdkInitViewUISetting = IMCoverView.IMCoverUISetting()

    override fun showFailed() {
        // Only the failed state also gives the cover the delegate and the SDK context.
        mIMCoverViewStub?.get()?.setUISetting(imSdkInitViewUISetting)?.setDelegate(mDelegate)?.setIMContext(imContext)?.showFailed()
        mIMCoverViewStub?.get()?.visible()
    }

    override fun showLogging(tips: String) {
        mIMCoverViewStub?.get()?.setUISetting(imSdkInitViewUISetting)?.showLogging(tips)
        mIMCoverViewStub?.get()?.visible()
    }

    override fun showSuccess() {
        //当前用户已切换：清空数据并显示禁用状态
        if (!me?.uid.isNullOrEmpty() && me?.uid != (imContext.me as? IMShareMeModel)?.uid) {
            me = null
            mAdapter?.data?.clear()
            mAdapter?.notifyDataSetChanged()
            mIMCoverViewStub?.get()?.setUISetting(imSdkInitViewUISetting)?.showForbid()
            mIMCoverViewStub?.get()?.visible()
            return
        }
        me = imContext.me as? IMShareMeModel
        mIMCoverViewStub?.get()?.gone()
    }

    override fun showTokenError() {
        // The token error reuses the logging state without tip text.
        mIMCoverViewStub?.get()?.setUISetting(imSdkInitViewUISetting)?.showLogging()
        mIMCoverViewStub?.get()?.visible()
    }

    /**
     * Wraps the layout's ViewStub; every cover state change goes through get().
     */
    private var mIMCoverViewStub: Stub<IMCoverView>? = null

    private lateinit var mBinding: ViewImMessageMediaResourceBinding

    init {
        // The binding attaches to this layout, so the findViewById on the next line can find the
        // stub.
        mBinding = ViewImMessageMediaResourceBinding.inflate(LayoutInflater.from(context), this, true)
        mIMCoverViewStub = Stub(findViewById<ViewStub>(R.id.viewStub))
        imSdkInitViewUISetting.backgroundColor = ColorUtils.getColor(R.color.white)
        imSdkInitViewUISetting.buttonTextColor = ColorUtils.getColor(R.color.text_00C6DB)
        imSdkInitViewUISetting.buttonBorderColor = ColorUtils.getColor(R.color.text_00C6DB)
        imSdkInitViewUISetting.textColor = ColorUtils.getColor(R.color.text_0D1324)
        imSdkInitViewUISetting.logoColor = ColorUtils.getColor(R.color.text_A2A8C3)
        // Runs last so the cover colours are set before any init callback can show the cover.
        initView()
    }

    /**
     * Builds a path in the local file cache. For a gif (any case) it appends remoteObjectId. For
     * other types it asks ImThumbUtils for a thumbnail size from width and height, derives a
     * thumbnail name from text and appends "." plus fileType.
     */
    internal fun getImageUrl(fileVo: FileVo?): String {
        return if (fileVo?.fileType?.lowercase(Locale.ROOT) == "gif") {
            FileCacheServerImpl.INSTANCE.getFileCacheDirectory() + fileVo.remoteObjectId
        } else {
            val sizePair = ImThumbUtils.getImgThumb(fileVo?.width, fileVo?.height)
            val url = FileName.createFileName(fileVo?.text ?: "").createThumbFileName(
                sizePair.first,
                sizePair.second
            ) + "." + fileVo?.fileType
            FileCacheServerImpl.INSTANCE.getFileCacheDirectory() + url
        }
    }


    /**
     * 初始化视图
     */
    private fun initView() {
        // Read before the listener is registered so the first showSuccess has a user to compare
        // against.
        me = imContext.me as? IMShareMeModel
        setupInitSdk()
        val layoutManager = GridLayoutManager(context, 3)
        mBinding.rvMessageMedia.layoutManager = layoutManager
        val decoration = GridSectionAverageGapItemDecoration(
            4f,
            4f,
            0f,
            0f
        )
        mBinding.rvMessageMedia.addItemDecoration(decoration)
        mAdapter = IMMediaMessageAdapter(R.layout.item_im_message_media, R.layout.item_im_section_head)
        mBinding.rvMessageMedia.adapter = mAdapter

        // The deletion query runs on IO and the preview setup on Main; if the context is not a
        // LifecycleOwner, the tap does nothing.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as? IMMediaMessageResourceVoIM ?: return@setOnItemClickListener
            (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
                val isDel = IMMessageManager.getInstance().queryMessagesIsDel(item.mid, imContext)
                withContext(Dispatchers.Main) {
                    if (isDel) {
                        ToastUtils.showShort(R.string.string_message_already_delete)
                    } else {
                        // MediaPreview is reset and given the tapped ivThumb view and image path
                        // before the delegate is called.
                        MediaPreview.instance.reset()
                        val imageView = view.findViewById<View>(R.id.ivThumb)
                        MediaPreview.instance.setTransitionView(imageView)
                        // Items whose type is 4 take their path from posterVo, and all others from
                        // fileVo.
                        MediaPreview.instance.setTransitionImagePath(if (item.type == 4) {
                            getImageUrl(item.posterVo)
                        } else {
                            getImageUrl(item.fileVo)
                        })
                        delegate?.onMediaPreview(StrategyVo(item.aChatId, item.messageId, false))
                    }
                }
            }
        }
        // The loading state shows until fetchData's setList replaces the content.
        mBinding.rvMessageMedia.showLoadingList()
        fetchData()
    }

    private fun setupInitSdk() {
        // The lifecycle owner passed here may be null if the context is not a LifecycleOwner.
        initSdkEvent = IMManager.addInitSdkCallBack(context as? LifecycleOwner, object : InitSdkEvent.InitSdkListener {
            override fun onInitSdk(data: InitSdkEvent.EventData?) {
                // Null events are ignored, so the cover keeps its current state.
                data ?: return
                val status = data.status
                StatusFactory.getStatus(status).showView(this@IMMediaMessageResourceView)
            }
        })
    }

    override fun getMediaMessageTotal(): Int {
        // Counts only non-header entries: two month headers and seven media items give 7. Returns
        // 0 when there is no adapter.
        return mAdapter?.data?.filter {
            !it.isHeader
        }?.size ?: 0
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    /**
     * Calling this again does nothing, because the handle is cleared after its callback is
     * removed.
     */
    fun release() {
        initSdkEvent?.removeCallback()
        initSdkEvent = null
    }

    /**
     * 媒体资源适配器
     */
    inner class IMMediaMessageAdapter(layoutResId: Int, headResId: Int) : BaseSectionQuickAdapter<IMMediaMessageResourceVoIM, BaseViewHolder>(headResId, layoutResId) {
        override fun convert(holder: BaseViewHolder, item: IMMediaMessageResourceVoIM) {
            // Binding is handed to IMChatMediaView together with the SDK context and oss.
            holder.getView<IMChatMediaView>(R.id.chatMediaView).bindMediaMessage(item, imContext, oss)
        }

        override fun convertHeader(helper: BaseViewHolder, item: IMMediaMessageResourceVoIM) {
            // The header text is the month taken from the item's timeStamp, coloured from the
            // theme's group media colour.
            helper.setText(R.id.tvMediaHead, IMChatTime.getMediaMonth(item.timeStamp)).setTextColor(R.id.tvMediaHead, IMThemeUtils.instance.colorModel.groupDataMediaTextColor)
        }
    }

    private fun fetchData() {
        (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
            // The query runs on IO; the list is applied on Main, and the empty layout shows when
            // the list has no entries.
            val list = IMMessageResourceManager.getInstance().getMediaMessageResource(chatId, imContext)
            withContext(Dispatchers.Main) {
                mAdapter?.setList(list)
                mAdapter?.setEmptyView(R.layout.layout_im_list_empty_new_top_no_bg)
            }
        }
    }

    companion object {
        /**
         * The constructor is private, so this is the only way to create the view.
         */
        internal fun newInstance(
            context: Context,
            chatId: String,
            imContext: IMSDKContext,
            oss: OSS?,
            imDelegate: IMDelegate?
        ): IMMediaMessageResourceView {
            return IMMediaMessageResourceView(context, chatId, imContext, oss, imDelegate)
        }
    }

    fun setMediaDelegate(delegate: MediaDelegate) {
        this.delegate = delegate
    }

    /**
     * 回调
     */
    interface MediaDelegate {
        /**
         * Called on the main thread, and only after the message has been confirmed not deleted.
         */
        fun onMediaPreview(strategyVo: StrategyVo)
    }
}
