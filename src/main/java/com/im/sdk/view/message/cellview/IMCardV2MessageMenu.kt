/*
 * Shows a card's buttons as a vertical list and serves as the card cell's menu. A
 * BaseBinderAdapter hands each ButtonItem to IMCardV2MessageBinder, which sets its text and color.
 * setData swaps the whole list, and mAdapter is public so the cell can attach its click listener.
 * Dividers are drawn between rows but not after the last one.
 */
package com.im.sdk.view.message.cellview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.im.sdk.R
import com.im.sdk.databinding.ItemCardV2MessageMenuBinding
import com.im.sdk.logic.content.IMCardV2MessageContent
import com.im.sdk.logic.extensions.addVerticalItemDecoration
import com.im.sdk.view.ext.getDimension
import com.im.sdk.view.theme.IMThemeUtils

/**
 * 卡片按钮菜单
 */
class IMCardV2MessageMenu @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {
    /**
     * Only ButtonItem has a binder registered, so other item types have nothing to render them
     * here.
     */
    val mAdapter = BaseBinderAdapter().apply {
        addItemBinder(
            IMCardV2MessageContent.ButtonItem::class.java,
            IMCardV2MessageBinder(),
            null
        )
    }

    inner class IMCardV2MessageBinder :
        QuickViewBindingItemBinder<IMCardV2MessageContent.ButtonItem, ItemCardV2MessageMenuBinding>() {

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int,
        ): ItemCardV2MessageMenuBinding {
            val viewHolder =
                ItemCardV2MessageMenuBinding.inflate(layoutInflater, parent, false)

            return viewHolder
        }

        /**
         * The same binder instance serves every row, so each call must set both text and color, or
         * a recycled row would keep another button's values.
         */
        override fun convert(
            holder: BinderVBHolder<ItemCardV2MessageMenuBinding>,
            data: IMCardV2MessageContent.ButtonItem,
        ) {
            holder.viewBinding.tvCardMessageV2MenuTitle.text = data.txt
            if (data.enableColor != null) {
                // A valid color from the card overrides the theme option color. Otherwise the theme
                // color is set again, so a recycled item never keeps another button's color.
                holder.viewBinding.tvCardMessageV2MenuTitle.setTextColor(
                    runCatching { ColorUtils.string2Int(data.enableColor!!) }
                        .getOrDefault(IMThemeUtils.instance.colorModel.chatDetailVerticalCardOptionColor)
                )
            } else {
                holder.viewBinding.tvCardMessageV2MenuTitle.setTextColor(IMThemeUtils.instance.colorModel.chatDetailVerticalCardOptionColor)
            }
        }
    }

    init {
        // The default LinearLayoutManager orientation is vertical, so buttons stack one per row.
        layoutManager = LinearLayoutManager(context)
        adapter = mAdapter
        //水平分割线
        val lineColor = IMThemeUtils.instance.colorModel.chatDetailVerticalCardLineColor
        // The divider is dp_0_5 tall and inset dp_12 from the left, and isShowLastDivider false
        // leaves no line under the last button.
        val lineHeight = getDimension(R.dimen.dp_0_5)
        val margin = getDimension(R.dimen.dp_12)
        addVerticalItemDecoration(
            lineColor,
            marginLeft = margin,
            size = lineHeight,
            isShowLastDivider = false
        )
    }

    fun setData(list: List<IMCardV2MessageContent.ButtonItem>){
        // The adapter's whole list is replaced on each bind, so a row recycled from another card
        // never keeps its old buttons.
        mAdapter.setList(list)
    }
}
