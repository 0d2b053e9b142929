/*
 * Shows a PDF file in a pager and lays a cover view over it for SDK status, a changed user or a
 * deleted message. The init block inflates the layout, builds the PDF adapter from filePath,
 * records the current user and registers two callbacks. SDK init events pass through StatusFactory
 * to the IMSdkInitShowStatus methods here. Message events that name amid reload that message from
 * the database and update the current item of the shared MediaPreview strategy. All show methods
 * use the one stubbed cover view, and release, run on detach, unregisters both callbacks and
 * closes the adapter.
 */
package com.im.sdk.view.mediapreview.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ColorUtils
import com.im.common.db.event.EventCenter
import com.im.common.oss.OSS
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.config.IMSdkError
import com.im.sdk.databinding.LayoutImPdfBinding
import com.im.sdk.db.cache.getShareUserId
import com.im.sdk.db.constant.IMMessageStatus
import com.im.sdk.db.dao.MessageDb
import com.im.sdk.db.event.IMMessageEvent
import com.im.sdk.db.event.InitSdkEvent
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.model.IMShareMeModel
import com.im.sdk.id.MessageId
import com.im.sdk.logic.manager.IMManager
import com.im.sdk.view.IMCoverView
import com.im.sdk.view.ext.Stub
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible
import com.im.sdk.view.mediapreview.MediaPreview
import com.im.sdk.view.status.IMSdkInitShowStatus
import com.im.sdk.view.status.StatusFactory
import com.im.sdk.view.vo.IMMediaMoreActionVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter

/**
 * The constructor is private, so instances come from newInstance.
 */
class IMPdfPreview private constructor(
    context: Context,
    attrs: AttributeSet? = null,
    val amid: String,
    val filePath: String,
    val oss: OSS?,
    val ak: String,
    private val imContext: IMSdk.IMSDKContext,
    private val imDelegate: IMSdk.IMDelegate? = null
) : ConstraintLayout(context, attrs), IMSdkInitShowStatus {

    private var mBinding: LayoutImPdfBinding
    private var initSdkEvent: EventCenter<InitSdkEvent>? = null
    private var messageEvent: EventCenter<IMMessageEvent>? = null
    private var adapter: PDFPagerAdapter? = null
    private var mIMCoverViewStub: Stub<IMCoverView>? = null
    /**
     * The cover colours are set once in init and reused by every show method.
     */
    private val imCoverViewUISetting = IMCoverView.IMCoverUISetting()
    /**
     * Holds the user seen when the preview opened; showSuccess compares it with the current user.
     */
    private var me: IMShareMeModel? = null
    private var mid: String = ""

    init {
        mBinding = LayoutImPdfBinding.inflate(LayoutInflater.from(context), this)

        mIMCoverViewStub = Stub(findViewById<ViewStub>(R.id.viewStub))
        with(imCoverViewUISetting) {
            backgroundColor = ColorUtils.getColor(R.color.white)
            logoColor = ColorUtils.getColor(R.color.text_A2A8C3)
            textColor = ColorUtils.getColor(R.color.text_5E6A81)
        }

        // On a load error the pager is hidden and the error view shown; nothing retries the load.
        adapter = PDFPagerAdapter.Builder(context)
            .setPdfPath(filePath)
            .setErrorHandler {
                mBinding.pdfView.gone()
                mBinding.imageLoadErrorView.visible()
            }
            .create()

        mBinding.pdfView.adapter = adapter

        // Stays null if me is not an IMShareMeModel, and then showSuccess never shows the forbid
        // cover.
        me = imContext.me as? IMShareMeModel
        mid = MessageId.create(amid, ak)

        // Both registrations pass the context as a LifecycleOwner, or null if the context is not
        // one.
        setupMessageEvent(imContext)
        setupInitSdk()
    }

    private fun setupInitSdk() {
        // A null event is ignored; otherwise StatusFactory maps the status to a view that calls
        // back into one of this class's show methods.
        initSdkEvent =
            IMManager.addInitSdkCallBack(context as? LifecycleOwner, object : InitSdkEvent.InitSdkListener {
                override fun onInitSdk(data: InitSdkEvent.EventData?) {
                    data ?: return
                    StatusFactory.getStatus(data.status)
                        .showView(this@IMPdfPreview)
                }
            })
    }

    private fun setupMessageEvent(imContext: IMSdk.IMSDKContext) {
        messageEvent = MessageDb.INSTANCE.addMessageCallback(context as? LifecycleOwner,
            object : IMMessageEvent.MessageListener {
                override fun onReceiveMessage(data: IMMessageEvent.EventData?) {
                    // A null event and an empty id set both end here, and only sets that contain
                    // amid go on.
                    val mids = data?.mids ?: mutableSetOf()
                    if (mids.isEmpty()) return
                    if (mids.contains(amid)) {
                        // The update targets the item the strategy reports as current, with index
                        // 0 when no strategy exists.
                        val index = MediaPreview.instance.strategy?.currentIndex() ?: 0
                        val item = MediaPreview.instance.strategy?.current(index)
                        item ?: return
                        (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
                            val imMessageDb = getIMDataBase(imContext.userDbQueue).messageDao()
                            val selectMessage = imMessageDb.queryMessagesByMid(amid)
                            withContext(Dispatchers.Main) {
                                val messageStatus: Int =
                                    selectMessage?.status ?: IMMessageStatus.Sending.value()
                                val messageSendStatus =
                                    IMMessageStatus.status(messageStatus) ?: IMMessageStatus.Sending
                                // get(index) can throw when the list is shorter than index; the
                                // exception is printed and the steps below still run.
                                try {
                                    MediaPreview.instance.strategy?.getMediaVos()?.get(index)?.messageSendStatus =
                                        messageSendStatus
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                // No stored message for this id: flag the item as deleted (bit 1)
                                if (selectMessage == null) {
                                    // OR keeps the other bits, so a status of 4 becomes 5 and a
                                    // status that already has bit 1 is unchanged.
                                    item.messageStatus = 1 or item.messageStatus
                                    try {
                                        // item already has bit 1 set, so the vo gets the same
                                        // value as item.
                                        MediaPreview.instance.strategy?.getMediaVos()?.get(index)?.messageStatus =
                                            1 or item.messageStatus
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    showMessageDelete()
                                }
                            }
                        }
                    }
                }
            })
    }

    companion object {
        internal fun newInstance(
            context: Context,
            amid: String,
            filePath: String,
            oss: OSS?,
            ak: String,
            imContext: IMSdk.IMSDKContext,
            imDelegate: IMSdk.IMDelegate?
        ) =
            IMPdfPreview(
                context,
                amid = amid,
                filePath = filePath,
                oss = oss,
                ak = ak,
                imContext = imContext,
                imDelegate = imDelegate
            )
    }

    /**
     * Without a logged-in uid it reports TOKEN_EXPIRE to the delegate and returns null; otherwise
     * it returns the strategy's action data, which is null when no strategy exists.
     */
    suspend fun getActionData(): IMMediaMoreActionVo? {
        val loginUid = getShareUserId(imContext)
        if (loginUid.isNullOrEmpty()) {
            imDelegate?.onError(IMSdkError.TOKEN_EXPIRE.value)
            return null
        } else {
            return MediaPreview.instance.strategy?.getMediaMoreActionVo()
        }
    }

    /**
     * Leaving the window releases the event callbacks and the PDF adapter.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    /**
     * Shows the cover first and then configures it with the given tips.
     */
    override fun showLogging(tips: String) {
        mIMCoverViewStub?.get()?.visible()
        mIMCoverViewStub?.get()?.setUISetting(imCoverViewUISetting)
            ?.setDelegate(imDelegate)
            ?.setIMContext(imContext)
            ?.showLogging(tips)
    }

    /**
     * Takes the same path as showLogging but shows the cover without tips.
     */
    override fun showTokenError() {
        mIMCoverViewStub?.get()?.visible()
        mIMCoverViewStub?.get()?.setUISetting(imCoverViewUISetting)
            ?.setDelegate(imDelegate)
            ?.setIMContext(imContext)
            ?.showLogging()
    }

    /**
     * Here the cover is configured before it is made visible.
     */
    override fun showFailed() {
        mIMCoverViewStub?.get()?.setUISetting(imCoverViewUISetting)
            ?.setDelegate(imDelegate)
            ?.setIMContext(imContext)
            ?.showFailed()
        mIMCoverViewStub?.get()?.visible()
    }

    override fun showSuccess() {
        // A different user logged in since this preview was opened: forbid access
        if (me?.uid.isNullOrEmpty() == false && me?.uid != (imContext.me as? IMShareMeModel)?.uid) {
            // me keeps the user this preview was opened for, so every later showSuccess for a
            // different user shows the forbid cover again.
            mIMCoverViewStub?.get()?.visible()
            mIMCoverViewStub?.get()?.setUISetting(imCoverViewUISetting)?.showForbid()
            return
        } else {
            // With no recorded uid, or the same uid, the current user is recorded. For example, if
            // me.uid is "a" and the current uid is "b", the forbid cover shows; if me.uid is
            // empty, "b" is recorded.
            me = imContext.me as? IMShareMeModel
        }
        // Reached only when no user change was detected, and it hides any cover.
        mIMCoverViewStub?.get()?.gone()
    }

    /**
     * Called from the message callback when the message row is gone; the cover then stays until
     * another show method changes it.
     */
    fun showMessageDelete() {
        mIMCoverViewStub?.get()?.setUISetting(imCoverViewUISetting)?.showMessageDelete()
        mIMCoverViewStub?.get()?.visible()
    }

    /**
     * The callbacks are set to null so a repeat call skips them, but the adapter is closed on
     * every call.
     */
    fun release() {
        initSdkEvent?.removeCallback()
        initSdkEvent = null

        messageEvent?.removeCallback()
        messageEvent = null

        adapter?.close()
    }
}
