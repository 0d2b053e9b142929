/*
 * Base for ViewBinding fragments. Subclasses inflate their binding in onBindView and set up views
 * in initView, which runs once the view exists. The host activity is cached at onCreate. The class
 * manages two independent loading popups: a lightweight spinner that is created once and reused,
 * and a blocking page dialog that is replaced on each show. Both are dismissed when the fragment
 * is destroyed.
 */
package com.im.sdk.view.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ThreadUtils

abstract class IMBaseFragment<T : ViewBinding> : Fragment() {
    /**
     * 页面的 ViewBinding
     */
    lateinit var binding: T
    abstract fun onBindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): T

    /**
     * 初始化View，在 onViewCreated 中调用
     * 可以通过 binding 或 onViewCreated() 中的 view 来 findViewById
     */
    abstract fun initView()

    /**
     * Assigned in onCreate; being lateinit, reading it earlier throws.
     */
    lateinit var requireActivity: FragmentActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity = requireActivity()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is assigned before initView runs, so initView can use it.
        binding = onBindView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroy() {
        hiddenLoadingView()
        hideLoading()
        super.onDestroy()
    }

    private var IMLoadingPopupWindow: IMLoadingPopupWindow? = null
    fun hiddenLoadingView() {
        // When the spinner is not visible at this moment, dismissal is retried on the UI thread
        // after 50 ms.
        if (IMLoadingPopupWindow != null && IMLoadingPopupWindow!!.isShowing) {
            IMLoadingPopupWindow!!.dismiss()
        } else {
            ThreadUtils.runOnUiThreadDelayed({ IMLoadingPopupWindow?.dismiss() }, 50)
        }
    }

    fun showLoadingView(loadingColor: Int = 0) {
        // The spinner is built only once, so the colour from the first call sticks for later
        // calls.
        if (IMLoadingPopupWindow == null) {
            IMLoadingPopupWindow = IMLoadingPopupWindow(requireContext(), loadingColor)
        }
        // Shows only when not already visible, so repeated calls do not stack popups.
        if (IMLoadingPopupWindow != null && IMLoadingPopupWindow!!.isShowing) {
        } else {
            IMLoadingPopupWindow?.showPopupWindow()
        }
    }

    private var loadingDialog: IMPageLoadingDialog? = null
    fun showLoading(
        canCancel: Boolean = false,
    ) {
        // Each call dismisses any previous dialog, then creates a new one and replaces the stored one.
        loadingDialog?.dismiss()
        loadingDialog = IMPageLoadingDialog(this@IMBaseFragment)
        if (canCancel) {
            loadingDialog?.setOutSideTouchable(true)?.setOutSideDismiss(true)
                ?.setBackPressEnable(true)
        }
        loadingDialog?.showPopupWindow()
    }


    /**
     * Uses the same 50 ms delayed retry as hiddenLoadingView when the dialog is not visible at the
     * call.
     */
    fun hideLoading() {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog?.dismiss()
        } else {
            ThreadUtils.runOnUiThreadDelayed({ loadingDialog?.dismiss() }, 50)
        }
    }

}
