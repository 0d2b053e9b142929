/*
 * Shows a 210dp-wide popup with a vertical list of message actions, and each tapped row runs that
 * item's callback before closing the popup. The constructor inflates the layout and installs it as
 * the content view. The list stays empty until setData wires the RecyclerView to the shared
 * adapter and row binder and then loads the items.
 */
package com.im.sdk.view.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ResourceUtils
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.im.sdk.R
import com.im.sdk.databinding.DialogChatMessageMoreBinding
import com.im.sdk.databinding.ItemChatMessagePopBinding
import com.im.sdk.logic.extensions.addVerticalItemDecoration
import com.im.sdk.view.ext.dpToPx
import com.im.sdk.view.ext.getColor
import com.im.sdk.view.ext.setDrawableRight
import com.im.sdk.view.ext.setOutlineProvider

import razerdp.basepopup.BasePopupWindow

class ChatMessageMorePopupWindow(context: Context) : BasePopupWindow(context) {

    private val mAdapter = BaseBinderAdapter()

    /**
     * Inflated without a parent and not attached, so the window adopts the root as its content in
     * init.
     */
    private val mBinding: DialogChatMessageMoreBinding =
        DialogChatMessageMoreBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        setContentView(mBinding.root)
    }

    fun setData(list: List<ChatMessageMoreItemVo>) {
        // The popup width is in pixels, converted from 210dp.
        setWidth(dpToPx(210.0f))
        mBinding.rvChatMessageMorePop.apply {
            adapter = mAdapter
            // Rows of type ChatMessageMoreItemVo are rendered by this binder, which maps the model
            // onto the row view.
            mAdapter.addItemBinder(ChatMessageMoreItemVo::class.java, ChatInfoMorePopupItemBinder())
            layoutManager = LinearLayoutManager(this@ChatMessageMorePopupWindow.context)
            // The same divider drawable is returned for every position, so both lambda arguments
            // are ignored.
            addVerticalItemDecoration { _, _ ->
                ResourceUtils.getDrawable(R.drawable.decoration_chat_message_more_popup)
            }
            // Clips the list to rounded corners with a 12dp radius.
            setOutlineProvider(dpToPx(12f).toFloat())
        }
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val element: ChatMessageMoreItemVo =
                adapter.getItem(position) as? ChatMessageMoreItemVo ?: return@setOnItemClickListener
            // A null action is skipped, but the popup still closes.
            element.action?.invoke()
            dismiss()
        }
        // Replaces whatever the adapter held with the given list.
        mAdapter.setList(list)
    }

    inner class ChatInfoMorePopupItemBinder :
        QuickViewBindingItemBinder<ChatMessageMoreItemVo, ItemChatMessagePopBinding>() {
        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): ItemChatMessagePopBinding {
            return ItemChatMessagePopBinding.inflate(layoutInflater, parent, false)
        }

        override fun convert(
            holder: BinderVBHolder<ItemChatMessagePopBinding>,
            data: ChatMessageMoreItemVo
        ) {
            holder.viewBinding.tvChatInfoMoreAction.text = data.content
            // A textColor of 0 counts as unset and falls back to the default text color resource.
            if (data.textColor == 0) {
                holder.viewBinding.tvChatInfoMoreAction.setTextColor(getColor(R.color.text_0D1324))
            } else {
                holder.viewBinding.tvChatInfoMoreAction.setTextColor(data.textColor)
            }
            holder.viewBinding.tvChatInfoMoreAction.setDrawableRight(data.icon)
        }

    }

    /**
     * Mutable row model whose fields start at empty or zero defaults; the companion constants are
     * the values available for actionType.
     */
    class ChatMessageMoreItemVo {
        //内容
        var content: String = ""

        //icon 图标
        var icon: Int = 0

        //内容文字颜色
        var textColor: Int = 0

        //按钮类型
        var actionType: String = ""

        //按钮点击事件
        var action: (() -> Unit)? = null

        companion object {
            const val ACTION_TYPE_COPY = "action_type_copy"//复制
            const val ACTION_TYPE_TRANSLATE = "action_type_translate"//翻译
            const val ACTION_TYPE_SELECT = "action_type_select"//多选
            const val ACTION_TYPE_REPORT = "action_type_report"//举报
            const val ACTION_TYPE_QUOTE = "action_type_quote"//引用
            const val ACTION_TYPE_DELETE = "action_type_delete"//删除
            const val ACTION_TYPE_DELETE_ALL = "action_type_delete_all"//删除
            const val ACTION_TYPE_FORWARD = "action_type_forward"//转发
        }
    }
}
