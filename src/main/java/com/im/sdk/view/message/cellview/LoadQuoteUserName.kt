/*
 * Resolves the quoted sender's name from the user manager, writes it onto the quote, then shows it
 * on the main thread.
 */
package com.im.sdk.view.message.cellview

import androidx.appcompat.widget.AppCompatTextView
import com.im.sdk.logic.manager.IMUserManager
import com.im.sdk.view.vo.IMMessageVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 这个函数通过IMUserManager获取用户信息，然后根据条件设置约请引用的名称。最后，在UI线程上调用showQuoteName函数，将约请引用的名称显示在UI上，以确保在正确的线程中执行UI更新操作。
 */
suspend fun IMTextContentMessageCellView.loadQuoteUserName(
    uid: String,
    message: IMMessageVo,
    tvQuoteMessageName: AppCompatTextView,
) {
    //获取用户信息
    val info = IMUserManager.getUserInfo(uid, imContext)
    //检查约请引用的实体
    message.quoteMessageVo?.apply {
        //根据条件设置约请引用的名称
        name = info?.showName ?: ""
    }
    // If no user info is found, the quote name is an empty string; showQuoteName reads that field,
    // so it must run after the assignment.
    withContext(Dispatchers.Main) {
        //切换到主线程更新UI
        showQuoteName(message,tvQuoteMessageName)
    }
}
