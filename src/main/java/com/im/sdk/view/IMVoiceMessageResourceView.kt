/*
 * Shows one chat's voice messages as a vertical list under month headers, with a cover view on top
 * that reflects the SDK init status. Construction fills the cover colors, registers an init-status
 * listener, sets up the adapter and header decoration, and starts loading on an IO coroutine whose
 * result is applied on the main thread. Each status event is handed to StatusFactory together with
 * this view, and the show* methods configure the cover and show or hide it. The me field keeps the
 * user seen at setup so showSuccess can detect that the signed-in user has changed. The listener
 * is removed on detach or through release.
 */
package com.im.sdk.view

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.im.common.db.event.EventCenter
import com.im.common.oss.OSS
import com.im.sdk.IMSdk.IMDelegate
import com.im.sdk.IMSdk.IMSDKContext
import com.im.sdk.R
import com.im.sdk.databinding.ItemImMessageVoiceBinding
import com.im.sdk.databinding.ViewImMessageVoiceResourceBinding
import com.im.sdk.db.event.InitSdkEvent
import com.im.sdk.db.model.IMShareMeModel
import com.im.sdk.logic.manager.IMManager
import com.im.sdk.logic.manager.IMMessageResourceManager
import com.im.sdk.view.IMCoverView.IMCoverUISetting
import com.im.sdk.view.ext.Stub
import com.im.sdk.view.ext.getColor
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible
import com.im.sdk.view.message.widget.BaseMediaMessage
import com.im.sdk.view.status.IMSdkInitShowStatus
import com.im.sdk.view.status.StatusFactory
import com.im.sdk.view.theme.IMThemeUtils
import com.im.sdk.view.time.IMChatTime
import com.im.sdk.view.util.IMVoiceManager
import com.im.sdk.view.vo.VoiceMessageResourceVoIM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class IMVoiceMessageResourceView private constructor(
    context: Context,
    private val chatId: String,
    private val imContext: IMSDKContext,
    private val oss: OSS?,
    private val mDelegate: IMDelegate?
) : ConstraintLayout(context), BaseMediaMessage, IMSdkInitShowStatus {
    private val mBinding: ViewImMessageVoiceResourceBinding =
        ViewImMessageVoiceResourceBinding.inflate(
            LayoutInflater.from(context),
            this, true
        )
    private val mAdapter = BaseBinderAdapter()
    private val imSdkInitViewUISetting = IMCoverUISetting()
    /**
     * Wraps the ViewStub with id viewStub; every show* method reaches the cover only through get()
     * on this wrapper.
     */
    private var mIMCoverViewStub: Stub<IMCoverView>? = null
    /**
     * Set in initView and in showSuccess, and cleared when showSuccess finds a different user; it
     * is null when imContext.me is not an IMShareMeModel.
     */
    private var me: IMShareMeModel? = null
    /**
     * Handle from registering the init listener, kept so release can unregister it.
     */
    private var initSdkEvent: EventCenter<InitSdkEvent>? = null

    /**
     * The cover settings are filled before initView registers the status listener, so they are
     * already in place for any status delivered afterwards.
     */
    init {
        mIMCoverViewStub = Stub<IMCoverView>(findViewById<ViewStub>(R.id.viewStub))
        imSdkInitViewUISetting.backgroundColor = ColorUtils.getColor(R.color.white)
        imSdkInitViewUISetting.buttonTextColor = ColorUtils.getColor(R.color.text_00C6DB)
        imSdkInitViewUISetting.buttonBorderColor = ColorUtils.getColor(R.color.text_00C6DB)
        imSdkInitViewUISetting.textColor = ColorUtils.getColor(R.color.text_0D1324)
        imSdkInitViewUISetting.logoColor = ColorUtils.getColor(R.color.text_A2A8C3)
        initView()
    }

    private fun initView() {
        me = imContext.me as? IMShareMeModel
        setupInitSdk()

        mAdapter.addItemBinder(
            VoiceMessageResourceVoIM::class.java,
            IMVoiceMessageItemBinder()
        )
        mBinding.rvMessageVoice.layoutManager =
            LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
        mBinding.rvMessageVoice.adapter = mAdapter

        val titleBgColor: Int =
            IMThemeUtils.instance.colorModel.groupDataVoiceTitleTextBgColor
        val titleTextColor: Int =
            IMThemeUtils.instance.colorModel.groupDataVoiceTitleTextColor
        // Month headers above the voice messages
        val normalDecoration = object : IMFileItemDecoration(
            resources.getDimensionPixelSize(R.dimen.dp_40),
            resources.getDimensionPixelSize(R.dimen.dp_16),
            resources.getDimensionPixelSize(R.dimen.sp_15),
            titleTextColor,
            titleBgColor,
            getColor(R.color.transparent),
            resources.getDimensionPixelSize(R.dimen.dp_0_5),
            mMarginStart = 0,
            textTypeface = Typeface.DEFAULT_BOLD
        ) {
            // Gives each list position a month label from the item's timeStamp. A position outside
            // 0 until data.size, or an item that is not a VoiceMessageResourceVoIM, gets null.
            override fun getHeaderName(pos: Int): String? {
                return if (pos >= 0 && pos < mAdapter.data.size) {
                    val item = mAdapter.data[pos]
                    if (item is VoiceMessageResourceVoIM) {
                        IMChatTime.getMediaMonth(item.timeStamp)
                    } else null
                } else {
                    null
                }
            }
        }
        normalDecoration.setHeaderContentColor(titleBgColor)
        mBinding.rvMessageVoice.addItemDecoration(normalDecoration)
        // The loading layout stays until fetchData installs the empty-state layout, so an empty
        // list shows "loading" only while the query is running.
        mAdapter.setEmptyView(R.layout.layout_im_list_loading)
        fetchData()
    }

    private fun setupInitSdk() {
        // If the context is not a LifecycleOwner, null is passed as the owner.
        initSdkEvent = IMManager.addInitSdkCallBack(context as? LifecycleOwner,
            object : InitSdkEvent.InitSdkListener {
                override fun onInitSdk(data: InitSdkEvent.EventData?) {
                    // An event without data leaves the cover as it is.
                    if (data == null) return
                    val status = data.status
                    // Passes this view to whatever StatusFactory returns for the status.
                    StatusFactory.getStatus(status).showView(this@IMVoiceMessageResourceView)
                }
            })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    /**
     * Can be called more than once: after the first call initSdkEvent is null and the safe call
     * does nothing.
     */
    fun release() {
        initSdkEvent?.removeCallback()
        initSdkEvent = null
    }

    override fun showFailed() {
        // setUISetting returns a nullable value, so each later setter is chained with ?. and the
        // chain stops at the first null. The delegate and context are passed only on this failure
        // path.
        mIMCoverViewStub?.get()?.apply {
            setUISetting(imSdkInitViewUISetting)
                ?.setDelegate(mDelegate)
                ?.setIMContext(imContext)
                ?.showFailed()
        }
        mIMCoverViewStub?.get()?.visible()
    }

    override fun showLogging(tips: String) {
        mIMCoverViewStub?.get()?.apply {
            setUISetting(imSdkInitViewUISetting)
                ?.showLogging(tips)
        }
        mIMCoverViewStub?.get()?.visible()
    }

    override fun showSuccess() {
        // For example, if the saved uid is "a" and the current uid is "b", the list is cleared and
        // the forbid cover is shown. If the saved uid is null or empty, the code skips this block
        // and adopts the current user.
        if (!me?.uid.isNullOrEmpty() && me?.uid != (imContext.me as? IMShareMeModel)?.uid) {
            me = null
            mAdapter.data.clear()
            mAdapter.notifyDataSetChanged()
            mIMCoverViewStub?.get()?.apply {
                setUISetting(imSdkInitViewUISetting)
                    ?.showForbid()
            }
            mIMCoverViewStub?.get()?.visible()
            return
        }
        // Keeps the current user as the baseline for the next success event, then hides the cover.
        me = (imContext.me as? IMShareMeModel)
        mIMCoverViewStub?.get()?.gone()
    }

    override fun showTokenError() {
        mIMCoverViewStub?.get()?.apply {
            setUISetting(imSdkInitViewUISetting)
                ?.showLogging()
        }
        mIMCoverViewStub?.get()?.visible()
    }

    private fun fetchData() {
        (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
            val data = IMMessageResourceManager.getInstance().getVoiceMessageResource(chatId, imContext)
            // Adapter and view changes are applied back on the main thread.
            withContext(Dispatchers.Main) {
                setDividerItemDecoration(data.size < 8)
                mAdapter.setList(data)
                // Set after setList, so an empty result shows the empty layout instead of the
                // loading one.
                mAdapter.setEmptyView(R.layout.layout_im_list_empty_new_top_no_bg)
            }
        }
    }

    private fun setDividerItemDecoration(showDivider: Boolean = false) {
    }

    /**
     * Binds each VoiceMessageResourceVoIM row by inflating ItemImMessageVoiceBinding and passing
     * the item to its voice view.
     */
    inner class IMVoiceMessageItemBinder :
        QuickViewBindingItemBinder<VoiceMessageResourceVoIM, ItemImMessageVoiceBinding>() {

        override fun convert(
            holder: BinderVBHolder<ItemImMessageVoiceBinding>,
            data: VoiceMessageResourceVoIM
        ) {
            // The row gets imContext and oss from the enclosing view, which is why this binder is
            // an inner class.
            holder.viewBinding.chatVoiceView.bindVoiceMessage(data, imContext, oss)
        }

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): ItemImMessageVoiceBinding {
            return ItemImMessageVoiceBinding.inflate(layoutInflater, parent, false)
        }
    }

    /**
     * Returns 0 until the load finishes and again after showSuccess clears the list for a changed
     * user.
     */
    override fun getMediaMessageTotal(): Int {
        return mAdapter.data.size
    }

    /**
     * Playback is stopped through the IMVoiceManager obtained for this view's context, not through
     * the list rows.
     */
    fun stopPlayVoice() {
        IMVoiceManager.getInstance(context).stopPlay()
    }

    companion object {
        /**
         * The only way to create the view, because the constructor is private.
         */
        internal fun newInstance(
            context: Context,
            chatId: String,
            imContext: IMSDKContext,
            oss: OSS?,
            imDelegate: IMDelegate?
        ): IMVoiceMessageResourceView {
            return IMVoiceMessageResourceView(context, chatId, imContext, oss, imDelegate)
        }
    }
}
