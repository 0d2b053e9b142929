/*
 * Runs a full-screen media preview pager on top of ViewTransitionView: a horizontal RecyclerView
 * driven by ViewPagerLayoutManager shows the items held by MediaPreview.instance.strategy, while
 * the base class's previewView carries the enter and exit transition. onInitBaseView binds the
 * views, then data is wired either at once (if the strategy already has items) or from a
 * load-complete callback; initData subscribes to SDK init status and message database events,
 * builds the adapter and layout manager, and reports the starting page. Each page selection
 * updates the delegate's indicator, recomputes the save and download flags, and checks the page's
 * deletion state. Closing goes through finishView and doTransitionHide, which copy the current
 * page image into previewView before the list is removed; noAnimRemoveFragment then ends with
 * finishCallback or delegate.finish(), and release() drops the event subscriptions when the view
 * detaches.
 */
package com.im.sdk.view.mediapreview.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewStub
import android.widget.ImageView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ThreadUtils
import com.im.common.db.DataBaseManager
import com.im.common.db.event.EventCenter
import com.im.common.oss.OSS
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.config.IMSdkError
import com.im.sdk.db.cache.getShareUserId
import com.im.sdk.db.constant.IMMessageStatus
import com.im.sdk.db.dao.MessageDb
import com.im.sdk.db.event.IMMessageEvent
import com.im.sdk.db.event.InitSdkEvent
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.model.IMMessageEntity
import com.im.sdk.db.model.IMShareMeModel
import com.im.sdk.logic.manager.IMManager
import com.im.sdk.view.IMCoverView
import com.im.sdk.view.ext.Stub
import com.im.sdk.view.ext.getColor
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible
import com.im.sdk.view.mediapreview.MediaPreview
import com.im.sdk.view.mediapreview.adapter.IMMediaPreviewAdapter
import com.im.sdk.view.mediapreview.ext.loadVideo
import com.im.sdk.view.mediapreview.model.IMMediaVo
import com.im.sdk.view.mediapreview.pager_transition.ImViewTransitionConfig
import com.im.sdk.view.mediapreview.pager_transition.RBaseViewHolder
import com.im.sdk.view.mediapreview.utils.ViewPagerLayoutManager
import com.im.sdk.view.status.IMSdkInitShowStatus
import com.im.sdk.view.status.StatusFactory
import com.im.sdk.view.vo.IMMediaMoreActionVo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

import java.util.ArrayList

/**
 * The constructor is private, so callers go through newInstance; the view also acts as the
 * IMSdkInitShowStatus target that StatusFactory calls back into.
 */
class PagerTransitionView private constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    oss: OSS?,
    imContext: IMSdk.IMSDKContext,
    private val imDelegate: IMSdk.IMDelegate? = null,
) : ViewTransitionView(context, attrs, defStyleAttr, oss, imContext), IMSdkInitShowStatus {

    companion object {
        /**
         * Builds the view with null attrs and style 0, then runs init with transitionConfig as
         * receiver, so the caller's configuration is applied before the instance is returned.
         */
        internal fun newInstance(
            context: Context,
            oss: OSS?,
            imContext: IMSdk.IMSDKContext,
            imDelegate: IMSdk.IMDelegate? = null,
            init: ImViewTransitionConfig.() -> Unit = {}
        ): PagerTransitionView {
            val tagTransitionView = PagerTransitionView(
                context,
                null,
                0,
                oss,
                imContext,
                imDelegate
            )
            tagTransitionView.transitionConfig.init()
            return tagTransitionView
        }


    }

    private val TAG = "PagerTransitionView"

    //中间滚动的布局
    internal lateinit var recyclerView: RecyclerView

    /**
     * Bound in initFindById; the !! there means the layout must contain R.id.loadingView.
     */
    private lateinit var imLoadingView: com.im.sdk.view.base.IMLoadingView

    //是否可以保存
    private var isCanSave = false

    //是否可以下载原图
    private var isCanDownOrigin = false

    /**
     * Null until setPreviewDelegate; initData passes the current value to the adapter, so a
     * delegate set after initData is not seen by the adapter.
     */
    private var delegate: PreviewDelegate? = null

    /**
     * Created in initData; getIndex returns 0 and item-type lookups fall back to 1 while this is
     * null.
     */
    private var mAdapter: IMMediaPreviewAdapter? = null

    /**
     * Created in initData; every page view lookup goes through it, so those lookups yield null
     * before then.
     */
    private var layoutManager: ViewPagerLayoutManager? = null

    /**
     * Wraps the ViewStub holding the status cover; every show* status method reaches the cover
     * through get().
     */
    private var mIMCoverViewStub: Stub<IMCoverView>? = null

    private val mutex = Mutex()

    /**
     * The previewView fade-out; non-null only while a fade is pending, which stops showBtn from
     * starting a second one.
     */
    private var animatorY: ValueAnimator? = null

    /**
     * Kept so release() can remove the subscription.
     */
    private var initSdkEvent: EventCenter<InitSdkEvent>? = null

    private var messageEvent: EventCenter<IMMessageEvent>? = null

    /**
     * Set by finishView; when present it replaces delegate.finish() in noAnimRemoveFragment.
     */
    private var finishCallback: (() -> Unit)? = null

    /**
     * Colours are filled in initFindById and applied every time the cover is shown.
     */
    private val imSdkInitViewUISetting = IMCoverView.IMCoverUISetting()

    /**
     * The user snapshot taken in initData, compared in showSuccess to detect a changed account.
     */
    private var me: IMShareMeModel? = null

    /**
     * Works only if the page at position is laid out; the image widget is tried first, and the
     * video widget is used only when no image widget exists in that item.
     */
    private fun checkMessageDel(position: Int) {
        layoutManager?.findViewByPosition(position)?.let {
            val imageView =
                it.findViewById<com.im.sdk.view.mediapreview.widget.ImCustomImageView>(R.id.imageView)

            val strategy = MediaPreview.instance.strategy
            val mediaVos =
                strategy?.getMediaVos()

            val vo = mediaVos?.get(position)
            if (imageView != null) {
                imageView.checkMessageDel(vo)
            } else {
                val videoView =
                    it.findViewById<com.im.sdk.view.mediapreview.widget.ImCustomVideoView>(R.id.videoPlayViewIm)
                videoView?.checkMessageDel(vo)
            }

        }
    }

    /**
     * Turns an adapter position into the 1-based number shown by the indicator. With 5 items in
     * reverse mode, position 0 gives 5 and position 4 gives 1; in normal mode position 0 gives 1.
     * It returns 0 when there is no adapter.
     */
    private fun getIndex(position: Int): Int {
        if (mAdapter != null) {
            val itemCount = mAdapter!!.itemCount
            return if (MediaPreview.instance.showReverse) {
                itemCount - position
            } else {
                position + 1
            }
        }
        return 0
    }

    //获取最新的图片的drawable
    private fun getNewImageDrawable() {
        // Only an AppCompatImageView transition target can show a copied drawable; for other
        // targets the preview image is cleared.
        val isImageTransition =
            MediaPreview.instance.transitionView is androidx.appcompat.widget.AppCompatImageView

        if (!isImageTransition) {
            (previewView as? ImageView)?.setImageDrawable(null)
            return
        }

        layoutManager?.let {
            // If no item is fully visible this is NO_POSITION, findViewByPosition returns null and
            // the method returns.
            val position = it.findFirstCompletelyVisibleItemPosition()
            val itemView = it.findViewByPosition(position)
            val photoView =
                itemView?.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.photo_view_preview)
                    ?: return

            photoView.visible()
            val drawable = photoView.drawable
            // A new drawable made from the mutated constant state gives previewView its own copy
            // instead of the page view's drawable; if this copy is not a BitmapDrawable, the
            // method falls back to the stored thumbnails.
            val constState = drawable?.mutate()?.constantState
            val newDrawable = constState?.newDrawable()
            if (newDrawable != null && newDrawable is BitmapDrawable) {
                (previewView as? ImageView)?.setImageDrawable(newDrawable)
            } else {
                jumpNewIsImageVideo(position)
            }

        }
    }

    /**
     * Called from onInitRecyclerView and from the load-complete callback. The layout manager is
     * made with the reverse flag and handed to baseMatrixLayout before scrolling to the strategy's
     * current index.
     */
    private fun initData() {
        this.me = imContext.me as? IMShareMeModel
        setupInitSdk()
        setupMessageEvent(imContext)

        mAdapter = IMMediaPreviewAdapter(oss, imContext, delegate)
        recyclerView.adapter = mAdapter
        val currentIndex = MediaPreview.instance.strategy?.currentIndex() ?: 0
        val showReverse = MediaPreview.instance.showReverse
        layoutManager = ViewPagerLayoutManager(context, RecyclerView.HORIZONTAL, showReverse)
        recyclerView.layoutManager = layoutManager
        baseMatrixLayout?.bindLayoutManager(layoutManager)

        layoutManager?.let {
            // In reverse mode the list is stacked from the end, to match the reversed numbering in
            // getIndex.
            it.setStackFromEnd(showReverse)
            it.scrollToPosition(currentIndex)
            it.setOnViewPagerListener(object :
                com.im.sdk.view.mediapreview.utils.ViewPagerLayoutManager.OnViewPagerListener {
                //初始化完成
                override fun onInitComplete() {
                }

                //释放事件
                override fun onPageRelease(isNext: Boolean, position: Int) {}

                //选择事件
                override fun onPageSelected(position: Int, isBottom: Boolean) {
                    // Each selection refreshes the indicator, then the save and download flags,
                    // then the deletion state of the new page; itemCount falls back to 1 when
                    // there is no adapter.
                    delegate?.indicatorData(getIndex(position), mAdapter?.itemCount ?: 1)
                    showImageDown(position)
                    checkMessageDel(position)
                }

                //ViewPagerLayoutManager 完成
                override fun onLayoutComplete() {}

            })
        }
        //初始选中的下标
        delegate?.indicatorData(
            getIndex(currentIndex),
            mAdapter?.itemCount ?: 1
        )
        // The starting page is reported here directly, with the same indicator and flag updates
        // that a selection performs.
        showImageDown(currentIndex)
    }


    override fun getContentLayoutId(): Int = R.layout.base_im_pager_transition_layout

    /**
     * The !! casts mean the layout must contain both ids, or binding throws.
     */
    private fun initFindById(viewHolder: RBaseViewHolder) {
        recyclerView = viewHolder.v<RecyclerView>(R.id.base_recycler_view)!!
        imLoadingView = viewHolder.v<com.im.sdk.view.base.IMLoadingView>(R.id.loadingView)!!
        mIMCoverViewStub = Stub(findViewById<ViewStub>(R.id.viewStub))
        imSdkInitViewUISetting.apply {
            logoColor = ColorUtils.getColor(R.color.white) //黑白主题的颜色
            backgroundColor = ColorUtils.getColor(R.color.text_0D1324)
            buttonTextColor = ColorUtils.getColor(R.color.text_00C6DB)
            buttonBorderColor = ColorUtils.getColor(R.color.text_00C6DB)
            textColor = ColorUtils.getColor(R.color.white)
            logoColor = ColorUtils.getColor(R.color.white)
        }
    }

    //根据下标的类型设置预览图
    private fun jumpNewIsImageVideo(position: Int) {
        // View type 1 is an image and 2 is a video; a missing adapter counts as 1, and any other
        // type clears the preview.
        val type = mAdapter?.getItemViewType(position) ?: 1
        when (type) {
            1 -> {
                setImagePreview(position)
            }
            2 -> {
                setVideoPreview(position)
            }
            else -> {
                (previewView as? ImageView)?.setImageDrawable(null)
            }
        }
    }

    /**
     * The views must be bound before onInitRecyclerView, because initData uses recyclerView right
     * away.
     */
    override fun onInitBaseView(viewHolder: RBaseViewHolder) {
        super.onInitBaseView(viewHolder)
        initFindById(viewHolder)
        onInitRecyclerView()
    }

    private fun onInitRecyclerView() {
        // The unchecked cast requires the host context to be a LifecycleOwner; otherwise it throws
        // ClassCastException.
        MediaPreview.instance.addLoadMediaCompleteCallback(
            context as LifecycleOwner,
            object :
                com.im.sdk.view.mediapreview.core.callback.MediaLoadCompleteCallback {
                override fun onLoadComplete() {
                    // Work moves to the UI thread because initData touches views.
                    // transitionAnimEnd is also called here because it only acts once the show
                    // transition has ended, so whichever of the two finishes last shows the list.
                    ThreadUtils.runOnUiThread {
                        initData()
                        transitionAnimEnd()
                    }
                }
            }
        )

        // With no items yet, initData waits for the load-complete callback.
        val totalCount = MediaPreview.instance.strategy?.totalCount() ?: 0
        if (totalCount != 0) {
            initData()
        }
    }

    //设置图片的预览图
    private fun setImagePreview(position: Int) {
        // Uses the bitmap already decoded by the page's subsampling view. Without it, the
        // strategy's thumbnail file is loaded, but only if the file exists; a null strategy gives
        // an empty path, which fails that check.
        val strategy = MediaPreview.instance.strategy
        val vo = strategy?.current(position)
        val view = layoutManager?.findViewByPosition(position)
        view?.findViewById<com.im.sdk.view.mediapreview.widget.SubsamplingScaleDragCloseImageView>(R.id.photoView)
            ?.let {
                if (it.bitmap != null) {
                    (previewView as? ImageView)?.apply {
                        this.setImageBitmap(it.bitmap)
                    }
                } else {
                    val strategy = MediaPreview.instance.strategy
                    val path = strategy?.getThumbImage(vo) ?: ""
                    if (FileUtils.isFileExists(path)) {
                        (previewView as? ImageView)?.loadVideo(path)
                    }
                }
            }
    }

    //设置视频的预览图
    private fun setVideoPreview(position: Int) {
        // A video page contributes only its thumbnail file, and nothing is loaded when that file
        // is missing.
        val strategy = MediaPreview.instance.strategy
        val vo = strategy?.current(position)
        val strategy1 = MediaPreview.instance.strategy
        val thumbImage = strategy1?.getThumbImage(vo) ?: ""
        val isFileExists = FileUtils.isFileExists(thumbImage)
        if (isFileExists) {
            (previewView as? ImageView)?.loadVideo(thumbImage)
        }
    }

    //动画开始前切换预览图和列表的显示
    private fun transitionAnimStart() {
        // When previewView is the animated view it is shown and the list is made fully
        // transparent, so only the preview moves. Otherwise, if there are pages, the list is shown
        // directly and the preview is hidden.
        if (transitionConfig.transitionAnimView(this) == previewView) {
            previewView?.visibility = View.VISIBLE
            recyclerView.alpha = 0f
        } else {
            if (transitionConfig.pagerCount > 0) {
                previewView?.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
            }
        }
    }

    //动画结束
    private fun transitionAnimEnd() {
        // isTransitionAnimEnd comes from the base class; this gate keeps the load-complete path
        // from revealing the list in the middle of the show animation.
        if (!isTransitionAnimEnd) {
            return
        }
        val pagerCount = transitionConfig.pagerCount

        if (pagerCount > 0) {
            showBtn()
        } else {
            Log.e("tag", "transitionAnimEnd: ${pagerCount}")
        }
    }

    /**
     * Makes the list fully visible, then fades previewView out over 400 ms.
     */
    private fun showBtn() {
        recyclerView.visibility = View.VISIBLE
        recyclerView.alpha = 1f
        if (animatorY == null) {
            // The animated value runs from 0 to 10 and maps to alpha (10 - f) / 10: f = 0 gives 1,
            // f = 5 gives 0.5, and f = 10 gives 0.
            animatorY = ValueAnimator.ofFloat(0.0f, 10.0f)
            animatorY?.duration = 400
            (previewView)?.setBackgroundColor(getColor(R.color.transparent))
            animatorY?.addUpdateListener { animation ->
                val f = animation.animatedValue as Float
                (previewView)?.alpha = (10 - f) / 10
            }

            animatorY?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // The preview is hidden and its alpha restored to 1 so it is ready for the exit
                // transition; clearing animatorY lets a later showBtn create a new fade.
                override fun onAnimationEnd(animation: Animator) {
                    previewView?.visibility = View.GONE
                    previewView?.alpha = 1f
                    animatorY?.removeAllListeners()
                    animatorY?.removeAllUpdateListeners()
                    animatorY = null
                }

                // Cancel does the same cleanup as end, so stopping the fade from doTransitionHide
                // never leaves the preview half transparent.
                override fun onAnimationCancel(animation: Animator) {
                    previewView?.visibility = View.GONE
                    previewView?.alpha = 1f
                    animatorY?.removeAllListeners()
                    animatorY?.removeAllUpdateListeners()
                    animatorY = null
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
            animatorY?.start()
        }
    }

    /**
     * Stops any running fade and restores full alpha so previewView can carry the exit. The image
     * is copied from the current page before the list is removed, because getNewImageDrawable
     * reads the page views. The base hide uses the configured animation flag rather than the
     * parameter, and MediaPreview is reset last.
     */
    override fun doTransitionHide(isOpenAnimation: Boolean) {

        previewView?.alpha = 1f
        animatorY?.cancel()
        animatorY?.removeAllListeners()
        animatorY?.removeAllUpdateListeners()
        (previewView as? com.im.sdk.view.mediapreview.view.PreviewView)?.setHideView(true)

        mAdapter?.onBackPressed()

        transitionConfig.backgroundCurrentColor = getColor(R.color.transparent)

        // Reports a drag value of 1 to the delegate while closing.
        delegate?.dragValue(1f)
        getNewImageDrawable()
        //隐藏并移除列表
        recyclerView.gone()
        baseMatrixLayout?.removeView(recyclerView)
        super.doTransitionHide(MediaPreview.instance.mediaPreviewConfig.isOpenAnimation)
        MediaPreview.instance.reset()
    }

    override fun onTransitionShowBeforeValues() {
        super.onTransitionShowBeforeValues()
        // The same visibility switch is used before both the show and the hide transitions.
        transitionAnimStart()
    }

    override fun onTransitionShowEnd() {
        super.onTransitionShowEnd()
        transitionAnimEnd()
    }

    override fun onTransitionHideBeforeValues() {
        super.onTransitionHideBeforeValues()
        transitionAnimStart()
    }

    override fun dragValue(dragValue: Float) {
        // Forwards each drag value from the base view to the delegate.
        super.dragValue(dragValue)
        delegate?.dragValue(dragValue)
    }

    //通知 delegate 开始执行结束动画
    override fun startFinishAnimation() {
        super.startFinishAnimation()
        // Lets the delegate start its own exit animation alongside the base one.
        delegate?.startFinishAnimation()
    }

    override fun showLogging(tips: String) {
        // Shows the cover in its logging state with the given tips, using the shared colours,
        // delegate and context.
        mIMCoverViewStub?.get()?.visible()
        mIMCoverViewStub?.get()?.setUISetting(imSdkInitViewUISetting)
            ?.setDelegate(imDelegate)
            ?.setIMContext(imContext)
            ?.showLogging(tips)
    }

    /**
     * A changed account blocks the preview. For example, if the stored me has uid "a" and the
     * context now reports "b", the list is emptied and the forbid cover is shown. If no uid was
     * stored, the current user is accepted and the cover is hidden.
     */
    override fun showSuccess() {
        val uid = (imContext.me as? IMShareMeModel)?.uid ?: ""
        if (!me?.uid.isNullOrEmpty() && me?.uid != uid) {
            me = null
            mAdapter?.setDatas(ArrayList())
            mIMCoverViewStub?.get()?.setUISetting(imSdkInitViewUISetting)?.showForbid()
            mIMCoverViewStub?.get()?.visible()
        } else {
            me = imContext.me as? IMShareMeModel
            mIMCoverViewStub?.get()?.gone()
        }
    }

    /**
     * The same logging cover as showLogging, but called without tips.
     */
    override fun showTokenError() {
        mIMCoverViewStub?.get()?.visible()
        mIMCoverViewStub?.get()?.setUISetting(imSdkInitViewUISetting)
            ?.setDelegate(imDelegate)
            ?.setIMContext(imContext)
            ?.showLogging()
    }

    /**
     * Shows the failure state of the cover.
     */
    override fun showFailed() {
        mIMCoverViewStub?.get()?.setUISetting(imSdkInitViewUISetting)
            ?.setDelegate(imDelegate)
            ?.setIMContext(imContext)
            ?.showFailed()
        mIMCoverViewStub?.get()?.visible()
    }

    //监听sdk的初始化状态
    private fun setupInitSdk() {
        // StatusFactory picks a handler from the status, and that handler calls one of the show*
        // methods on this view; events with no data are ignored.
        initSdkEvent = IMManager.addInitSdkCallBack(
            this.context as? LifecycleOwner, object : InitSdkEvent.InitSdkListener {
                override fun onInitSdk(data: InitSdkEvent.EventData?) {
                    data ?: return
                    val status = data.status
                    // 按状态显示
                    StatusFactory.getStatus(status).showView(this@PagerTransitionView)
                }
            }
        )
    }

    private fun setupMessageEvent(imContext: IMSdk.IMSDKContext) {
        //监听消息，改变消息的发送状态
        messageEvent = MessageDb.INSTANCE.addMessageCallback(context as? LifecycleOwner, object :
            com.im.sdk.db.event.IMMessageEvent.MessageListener {
            // Only messages that are both named in the event and present in the strategy's current
            // media list are handled; either set being empty ends the work early.
            override fun onReceiveMessage(data: com.im.sdk.db.event.IMMessageEvent.EventData?) {

                //影响到的mid
                val mids = data?.mids ?: mutableSetOf()
                if (mids.isEmpty()) {
                    return
                }
                // 当前列表的数据
                val mediaVos: List<IMMediaVo> =
                    MediaPreview.instance.strategy?.getMediaVos() ?: mutableListOf()
                val mediaVoMap = mediaVos.associateBy { it.mid }
                //被影响的列表mid
                val needChangeMids = mids.intersect(mediaVoMap.keys)
                if (needChangeMids.isEmpty()) {
                    return
                }
                (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
                    // The database is queried on the IO dispatcher, in batches through splitArray,
                    // and the results are applied to the media objects on the main thread.
                    val messages = DataBaseManager.splitArray(needChangeMids.toList()) {
                        getIMDataBase(imContext.userDbQueue)
                            .messageDao()
                            .queryRawMessages(it.toSet())
                            ?: ArrayList<IMMessageEntity>()
                    }
                    withContext(Dispatchers.Main) {
                        messages.forEach { entity ->
                            mediaVoMap[entity.mid]?.let {
                                //修改发送状态
                                val status = IMMessageStatus.status(
                                    entity.status ?: IMMessageStatus.Sending.value()
                                )
                                // A null status is read as Sending, and so is a code that
                                // IMMessageStatus cannot map.
                                it.messageSendStatus = status ?: IMMessageStatus.Sending
                            }
                        }
                        // delStatus or 1 equals 1 only when delStatus is 0 or 1. For example, 0
                        // gives 1 and passes, 2 gives 3 and fails, and null fails; matching
                        // entries copy delStatus into messageStatus.
                        messages.filter { it.delStatus?.or(1) == 1 }
                            .forEach { entity ->
                                mediaVoMap[entity.mid]?.let {
                                    it.messageStatus = entity.delStatus ?: 0
                                }
                            }
                    }
                }
            }
        })
    }

    /**
     * Each of these getters reads the strategy's current item and returns null when there is no
     * strategy.
     */
    fun getCurrentOriginImage(): String? {
        val strategy = MediaPreview.instance.strategy
        return strategy?.currentIndex()?.let {
            val vo = MediaPreview.instance.strategy?.current(it)
            MediaPreview.instance.strategy?.getOriginImage(vo)
        }
    }

    //获取当前选中的bucketid
    fun getCurrentBucketId(): String? {
        return MediaPreview.instance.strategy?.currentIndex()?.let {
            val vo = MediaPreview.instance.strategy?.current(it)
            vo?.fileVo?.bucketId
        }
    }

    //获取当前媒体的文件的大小
    fun getCurrentFileSize(): Long? {
        return MediaPreview.instance.strategy?.currentIndex()?.let {
            val vo = MediaPreview.instance.strategy?.current(it)
            vo?.originFileSize
        }
    }

    fun getCurrentMid(): String? {
        return MediaPreview.instance.strategy?.currentIndex()?.let {
            val vo = MediaPreview.instance.strategy?.current(it)
            vo?.mid
        }
    }

    //保存当前图片
    fun saveFile(): Boolean {
        val uid = (imContext.me as? IMShareMeModel)?.uid ?: ""
        if (uid.isEmpty()) {
            imDelegate?.onError(IMSdkError.TOKEN_EXPIRE.value)
            return false
        }
        if (isCanSave.not()) return false
        MediaPreview.instance.strategy?.currentIndex()?.let {
            layoutManager?.findViewByPosition(it)?.let { view ->
                val imageView =
                    view.findViewById<com.im.sdk.view.mediapreview.widget.ImCustomImageView>(R.id.imageView)
                        ?: return false
                imageView.saveImage()
                return true
            }
        }
        return false
    }

    //下载当前图片的原图
    fun startDownOriginImage(): Boolean {
        val uid = (imContext.me as? IMShareMeModel)?.uid ?: ""
        if (uid.isEmpty()) {
            imDelegate?.onError(IMSdkError.TOKEN_EXPIRE.value)
            return false
        }
        if (isCanDownOrigin.not()) return false
        MediaPreview.instance.strategy?.currentIndex()?.let { index ->
            layoutManager?.findViewByPosition(index)?.let { view ->
                MediaPreview.instance.strategy?.current(index)?.let { vo ->
                    val imageView =
                        view.findViewById<com.im.sdk.view.mediapreview.widget.ImCustomImageView>(R.id.imageView)
                            ?: return false
                    imageView.startDownOrigin(vo)
                    return true
                }
            }
        }
        return false
    }

    /**
     * Reads the user id through getShareUserId, not imContext.me as the other entry points do.
     */
    suspend fun getActionData(): IMMediaMoreActionVo? {
        val uid = getShareUserId(imContext)
        if (uid.isEmpty()) {
            imDelegate?.onError(IMSdkError.TOKEN_EXPIRE.value)
            return null
        }
        val strategy = MediaPreview.instance.strategy

        strategy?.let {
            return strategy.getMediaMoreActionVo()
        }
        return null

    }

    fun setPreviewDelegate(delegate: PreviewDelegate) {
        this.delegate = delegate
    }

    /**
     * Event subscriptions are removed whenever the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    //更新当前项是否可保存、是否可下载原图
    private fun showImageDown(position: Int) {
        // Only items without a posterVo can be saved. The original can be downloaded only when the
        // item is marked isOrigin and the local original file does not exist yet; for example,
        // isOrigin with the file already present gives false.
        val vo = MediaPreview.instance.strategy?.current(position)
        if (vo == null) {
            isCanSave = false
            isCanDownOrigin = false
            return
        }
        if (vo.posterVo == null) {
            isCanSave = true
            val path = MediaPreview.instance.strategy?.getOriginImage(vo) ?: ""
            if (vo.isOrigin && !FileUtils.isFileExists(path)) {
                isCanDownOrigin = true
            } else {
                isCanDownOrigin = false
            }
        } else {
            isCanDownOrigin = false
            isCanSave = false
        }
    }

    private fun showOriginStatus(show: Boolean, value: Long = 0L, vo: IMMediaVo? = null) {
    }

    /**
     * With no logged-in uid, the error is reported and the view stays open; otherwise the callback
     * is kept for noAnimRemoveFragment.
     */
    fun finishView(finishCallback: () -> Unit) {
        val uid = (imContext.me as? IMShareMeModel)?.uid ?: ""
        if (uid.isEmpty()) {
            imDelegate?.onError(IMSdkError.TOKEN_EXPIRE.value)
            return
        }
        this.finishCallback = finishCallback
        doTransitionHide(MediaPreview.instance.mediaPreviewConfig.isOpenAnimation)
    }

    override fun noAnimRemoveFragment() {
        super.noAnimRemoveFragment()
        // invoke() returns a non-null Unit, so delegate.finish() runs only when no finishCallback
        // was set.
        finishCallback?.invoke()
            ?: run {
                delegate?.finish()
            }
    }

    /**
     * These properties read MediaPreview and transitionConfig directly on each access.
     */
    val showSettingBar: Boolean
        get() = MediaPreview.instance.showSettingBar

    val backgroundCurrentColor: Int?
        get() = transitionConfig.backgroundCurrentColor

    val cutType: Int
        get() = MediaPreview.instance.cutType

    /**
     * Each subscription is removed and nulled, so a second call does nothing extra before clear().
     */
    fun release() {
        initSdkEvent?.removeCallback()
        initSdkEvent = null
        messageEvent?.removeCallback()
        messageEvent = null
        clear()
    }

    /**
     * Host-side callbacks: indicatorData receives the 1-based number from getIndex together with
     * the item count, dragValue receives every drag and a final 1 on hide, and finish runs at the
     * end of closing only when finishView supplied no callback.
     */
    interface PreviewDelegate {

        //是否显示 bar
        fun showSettingBar(isShowBar: Boolean? = null)

        fun itemClickListener()

        fun itemLongClickListener()

        fun dragValue(dragValue: Float)

        fun indicatorData(position: Int, itemCount: Int)

        fun startFinishAnimation()

        fun finish()

        fun syncOriginalDownLoadStatus()
    }
}
