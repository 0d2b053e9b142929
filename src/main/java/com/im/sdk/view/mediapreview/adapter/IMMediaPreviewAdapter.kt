/*
 * Feeds the media preview pager with one page per IMMediaVo, using an image view for plain items
 * and a video view for items with a posterVo. Each position gets its own view type, whose sign
 * picks the holder in onCreateHolder. Bound pages register their back-press listener here so
 * onBackPressed, called by PagerTransitionView, can forward the close to every bound page, and
 * recycling a page removes its listener again.
 */
package com.im.sdk.view.mediapreview.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.im.common.oss.OSS
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.view.mediapreview.listener.IMOnBackPressedListener
import com.im.sdk.view.mediapreview.model.IMMediaVo
import com.im.sdk.view.mediapreview.utils.AdapterUtil
import com.im.sdk.view.mediapreview.view.PagerTransitionView
import com.im.sdk.view.mediapreview.viewholder.ImageViewHolder
import com.im.sdk.view.mediapreview.viewholder.VideoViewHolder
import com.im.sdk.view.mediapreview.widget.ImCustomImageView
import com.im.sdk.view.mediapreview.widget.ImGestureVideoGroupView

 class IMMediaPreviewAdapter(
    val oss: OSS? = null,
    val imContext: IMSdk.IMSDKContext,
    val delegate: PagerTransitionView.PreviewDelegate? = null
) :
    IMMediaBaseAdapter<RecyclerView.ViewHolder>() {


    /**
     * Positive means image and negative means video, and the size is position + 1 so no type is 0:
     * position 0 gives 1 or -1, position 4 gives 5 or -5. Distinct types per position keep
     * RecyclerView from reusing one page's holder for another page.
     */
    override fun getItemViewType(position: Int): Int {

        //处理接口的返回情况
        val vo: IMMediaVo? = getData(position)

        if (vo == null) {
            // A null item is treated as an image page.
            return 1 //这里返回非0，值为多少无所谓了
        }

        if (vo.posterVo != null) return -(position + 1)


        return (position + 1)
    }

    /**
     * 存储IMOnBackPressedListener接口的集合
     */
    private val backPressedListenerList = ArrayList<IMOnBackPressedListener>()

    /**
     * 由PagerTransitionView统一调用关闭，由ImGestureVideoGroupView、ImCustomImageView负责响应关闭事件
     */
    fun onBackPressed() {
        backPressedListenerList.forEach {
            it.onBackPressedListener()
        }
        // Cleared after dispatch. A listener is registered once per bound view and dropped when
        // that view is recycled.
        backPressedListenerList.clear()
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder.itemView as? ImCustomImageView)?.listener?.let { backPressedListenerList.remove(it) }
        (holder.itemView as? ImGestureVideoGroupView)?.listener?.let { backPressedListenerList.remove(it) }
    }


    override fun onBindView(
        holder: RecyclerView.ViewHolder,
        data: IMMediaVo,
        position: Int,
        extra: Int
    ) {
        // The sign of the view type picks the same branch that created the holder in
        // onCreateHolder.
        val type = holder.itemViewType
        if (type > 0) {
            val itemView = (holder as ImageViewHolder).itemView
            if (itemView !is ImCustomImageView) {
                return
            }
            val imageView = itemView as ImCustomImageView
            imageView.setData(data, oss, imContext, delegate)
            // The contains check stops a page that is bound again without being recycled from
            // being notified twice.
            imageView.listener?.let { if (!backPressedListenerList.contains(it)) backPressedListenerList.add(it) }
        } else if (type < 0) {
            val itemView = (holder as VideoViewHolder).itemView
            if (itemView !is ImGestureVideoGroupView) {
                return
            }
            val videoView = itemView as ImGestureVideoGroupView
            videoView.setData(data, oss, imContext, delegate)
            videoView.listener?.let { if (!backPressedListenerList.contains(it)) backPressedListenerList.add(it) }
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 is never produced by getItemViewType, so the else branch only receives negative,
        // video types.
        return if (viewType > 0) {
            return ImageViewHolder(AdapterUtil.getView(parent, R.layout.im_item_image_view))
        } else {
            return VideoViewHolder(AdapterUtil.getView(parent, R.layout.im_item_video_view))
        }
    }


}
