/*
 * Base for dialog fragments that use the BottomDialog theme. Subclasses give a layout and an
 * initView hook. They may also override width, height, gravity and the two cancel switches. Once
 * the activity is created, the window is sized, positioned, given a transparent background and set
 * to resize for the soft keyboard. A separate loading popup can be shown over the dialog; the
 * fragment holds it and tears it down when its view is destroyed.
 */
package com.im.sdk.view.base

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.im.sdk.R

abstract class IMBaseDialogFragment : DialogFragment() {
    /**
     * 页面的布局ID
     */
    abstract val layoutId: Int

    /**
     * 显示宽度，直接作为 window 的宽度参数
     */
    open val widthParams = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * 显示位置，一般为居中或者底部
     */
    open val gravity = Gravity.BOTTOM

    /**
     * 显示高度，直接作为 window 的高度参数
     */
    open val heightParams = ViewGroup.LayoutParams.WRAP_CONTENT

    open fun cancelable(): Boolean {
        return true
    }

    open fun canceledOnTouchOutside(): Boolean {
        return true
    }

    /**
     * 使用 BottomDialog 主题创建对话框
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is bound to the host activity, so requireActivity throws if the fragment is
        // not attached.
        return Dialog(requireActivity(), R.style.BottomDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(layoutId, container, false)
    }

    /**
     * 初始化View
     */
    abstract fun initView()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The open size, gravity and cancel values are read here, so subclass overrides take
        // effect at this point.
        dialog?.window?.setLayout(widthParams, heightParams)
        dialog?.window?.setGravity(gravity)
        activity?.let { ac ->
            dialog?.window?.setBackgroundDrawable(ContextCompat.getDrawable(ac, R.drawable.shape_rect_bg_transparent))
        }
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        dialog?.setCancelable(cancelable())
        dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing here keeps the loading popup from outliving the view it covers.
        hideLoading()
    }

    /**
     * At most one loading popup is referenced at a time.
     */
    private var loadingDialog: IMPageLoadingDialog? = null
    fun showLoading(
        canCancel: Boolean = false,
        anchorView: View? = null
    ) {
        // Each call dismisses any earlier popup, then creates a new one and stores it.
        hideLoading()
        loadingDialog = IMPageLoadingDialog(this@IMBaseDialogFragment)
        // By default the loading popup blocks outside touches and Back; only a cancelable one can
        // be closed by them.
        if (canCancel) {
            loadingDialog?.setOutSideTouchable(true)?.setOutSideDismiss(true)
                ?.setBackPressEnable(true)
        }
        // Without an anchor the popup uses its own centred placement; with one it is shown against
        // that view.
        if (anchorView == null) {
            loadingDialog?.showPopupWindow()
        } else {
            loadingDialog?.showPopupWindow(anchorView)
        }
    }

    fun hideLoading() {
        // Both calls are skipped when nothing is stored, and the field is cleared so the next
        // showLoading starts fresh.
        loadingDialog?.onDestroy()
        loadingDialog?.dismiss()
        loadingDialog = null
    }
}
