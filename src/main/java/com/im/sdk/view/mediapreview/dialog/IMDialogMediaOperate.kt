/*
 * Shows a bottom sheet with a five-column grid of media actions, one cell per MediaActionVo
 * showing its icon and text. newInstance stores the list in the fragment arguments under "data",
 * and onViewCreated reads it back. Tapping a cell runs that item's callback on the IO dispatcher.
 * The sheet then dismisses itself on the UI thread once the callback reports it has finished.
 */
package com.im.sdk.view.mediapreview.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.ThreadUtils
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.im.sdk.R
import com.im.sdk.databinding.DialogImMediaOperateBinding
import com.im.sdk.databinding.ItemImMediaOperateBinding
import com.im.sdk.logic.extensions.showStateEmptyList
import com.im.sdk.view.mediapreview.model.ActionFinishCallback
import com.im.sdk.view.mediapreview.model.MediaActionVo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IMDialogMediaOperate : BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView, so onViewCreated and initView can only use it because they run
     * after that call.
     */
    private lateinit var mBinding: DialogImMediaOperateBinding
    /**
     * Created with the fragment, so setData works before the view exists; initView later registers
     * the item binder and attaches the adapter to the grid.
     */
    private val mAdapter = BaseBinderAdapter()
    companion object {
        fun newInstance(data: ArrayList<MediaActionVo>): IMDialogMediaOperate {
            val bundle = Bundle()
            val operate = IMDialogMediaOperate()
            // Same key that onViewCreated reads, so the actions survive the fragment being
            // recreated from its arguments.
            bundle.putParcelableArrayList("data", data)
            operate.arguments = bundle
            return operate
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is built, for the transparent bottom-sheet
        // theme to apply.
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DialogImMediaOperateBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Window.getAttributes returns the window's own params object, so the edits below land on
        // it, and the reassignment at the end makes the window apply them.
        val windowParams = dialog?.window?.attributes
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //让对话框全屏
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        //让对话框在底部弹出
        dialog?.window?.attributes?.let {
            // These width and height replace the ones just passed to setLayout, leaving a
            // bottom-anchored window that is MATCH_PARENT in both directions.
            it.gravity = Gravity.BOTTOM
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        dialog?.window?.attributes = windowParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments fall back to an empty list, which initView shows as the empty state.
        initView(arguments?.getParcelableArrayList<MediaActionVo>("data") ?: ArrayList())

        mAdapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.data[position] ?: return@setOnItemClickListener
            // Only MediaActionVo cells are bound, so null or other items are ignored.
            if (data !is MediaActionVo){return@setOnItemClickListener}
            // The coroutine is tied to the fragment's lifecycle; if the item has no callback,
            // nothing runs and the sheet stays open.
            lifecycleScope.launch(Dispatchers.IO) {
                data.callback?.action(object : ActionFinishCallback {
                    //执行完回调
                    override fun onActionFinish() {
                        // onActionFinish can be called from the IO thread, so dismiss is posted to
                        // the UI thread.
                        ThreadUtils.runOnUiThread {
                            dismiss()
                        }
                    }
                    //请求重新调用
                    override fun onActionReload() {
                    }
                })
            }
        }
    }

    private fun initView(list: List<MediaActionVo>) {
        // Tells the adapter how to draw MediaActionVo items before any list is handed to it.
        mAdapter.addItemBinder(MediaActionVo::class.java, MediaActionItemBinder())
        mBinding.rvOperate.layoutManager = GridLayoutManager(context, 5)
        mBinding.rvOperate.adapter = mAdapter
        val adapter = mBinding.rvOperate.adapter
        // mAdapter is a BaseBinderAdapter, a BaseQuickAdapter over Any, so this check passes and
        // the cast below matches its item type.
        if (adapter is BaseQuickAdapter<*, *>) {
            // 列表为空时显示空状态，否则填充数据
            if (CollectionUtils.isEmpty(list)) {
                mBinding.rvOperate.showStateEmptyList(
                    getString(R.string.Operation_unsupported),
                    R.drawable.ic_dialog_empty,
                    R.layout.dialog_im_list_empty
                )
            } else {
                @Suppress("UNCHECKED_CAST")
                (adapter as BaseQuickAdapter<Any, *>).setList(list)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setData(data: List<MediaActionVo>) {
        // If called before the view exists, initView later replaces these items with the argument
        // list, unless that list is empty.
        mAdapter.setList(data)
    }

    inner class MediaActionItemBinder :
        QuickViewBindingItemBinder<MediaActionVo, ItemImMediaOperateBinding>() {
        override fun convert(
            holder: BinderVBHolder<ItemImMediaOperateBinding>,
            data: MediaActionVo
        ) {
            holder.viewBinding.ivMoreOperate.setImageResource(data.imageRes)
            holder.viewBinding.tvMoreOperate.text = data.text
        }

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): ItemImMediaOperateBinding {
            return ItemImMediaOperateBinding.inflate(layoutInflater, parent, false)
        }
    }
}
