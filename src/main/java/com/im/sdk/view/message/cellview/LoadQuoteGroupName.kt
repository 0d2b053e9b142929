/*
 * Resolves the display name of a quoted message in a group chat: it fetches the member by chat id
 * and uid, stores the name on the quote, then shows it on the main thread.
 */
package com.im.sdk.view.message.cellview

import androidx.appcompat.widget.AppCompatTextView
import com.im.sdk.logic.manager.IMGroupMemberManager
import com.im.sdk.view.vo.IMMessageVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 *此函数获取了群组成员信息，并根据约请引用的信息构造了一个名称用于显示。主要操作包括：

1.通过IMGroupMemberManager获取群组成员信息。
2.检查约请引用的实体。
3.根据条件设置约请引用的名称。
4.切换到主线程更新UI（使用withContext(Dispatchers.Main)）。
5.调用View中的showQuoteName方法，将约请引用的名称显示在UI上。
 */
suspend fun IMTextContentMessageCellView.loadQuoteGroupName(
    message: IMMessageVo,
    uid: String?,
    tvQuoteMessageName: AppCompatTextView,
) {
    //获取群组成员信息
    val meberInfo = IMGroupMemberManager.getInstance1().getGroupMemberInfo(
        message.chatId ?: "", uid ?: "", imContext
    )
    //检查约请引用的实体
    message.quoteMessageVo?.apply {
        //根据条件设置约请引用的名称
        name = meberInfo.userName ?: uid?.substring(uid.length / 2, uid.length)
    }
    // If the member has no user name, the second half of uid is used instead: a uid of length 8
    // keeps its last 4 characters, and length 7 also keeps the last 4.
    withContext(Dispatchers.Main) {
        //切换到主线程更新UI
        showQuoteName(message,tvQuoteMessageName)
    }
}
