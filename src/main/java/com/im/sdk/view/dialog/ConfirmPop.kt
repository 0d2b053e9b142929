/*
 * Shows a centered confirmation popup with a title and a checkbox whose label is the content text.
 * Callers chain setCancelCallback and setConfirmCallback. onCreate binds the layout named by
 * getImplLayoutId and wires both buttons, and each button runs its callback and then dismisses.
 */
package com.im.sdk.view.dialog

import android.content.Context
import com.im.sdk.R
import com.im.sdk.databinding.PopConfirmBinding
import com.im.sdk.view.ext.click
import com.lxj.xpopup.core.CenterPopupView

class ConfirmPop(context: Context, var title: String, var content: String) :
    CenterPopupView(context) {
    private lateinit var mBinding: PopConfirmBinding
    private var mCancelCallback: (() -> Unit)? = null
    /**
     * Receives whether the checkbox is ticked. Both callbacks are read only when a button is
     * tapped, so the setters work before or after onCreate.
     */
    private var mConfirmCallback: ((Boolean) -> Unit)? = null

    override fun onCreate() {
        super.onCreate()
        mBinding = PopConfirmBinding.bind(popupImplView)
        mBinding.tvPopConfirmTitle.text = title
        mBinding.cbPopConfirmContent.text = content
        mBinding.tvPopConfirmOk.click {
            // The checkbox state is read at tap time, so the callback gets the user's latest
            // choice.
            mConfirmCallback?.invoke(mBinding.cbPopConfirmContent.isChecked)
            dismiss()
        }
        mBinding.tvPopConfirmCancel.click {
            mCancelCallback?.invoke()
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_confirm
    }

    fun setCancelCallback(mCancelCallback: () -> Unit): ConfirmPop {
        this.mCancelCallback = mCancelCallback
        return this
    }

    fun setConfirmCallback(mConfirmCallback: (Boolean) -> Unit): ConfirmPop {
        this.mConfirmCallback = mConfirmCallback
        return this
    }
}
