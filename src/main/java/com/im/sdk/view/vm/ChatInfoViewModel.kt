/*
 * Runs four message-removal operations through the shared IMMessageManager instance: delete or
 * retract, either all of the caller's own messages in a chat or only the given message ids. Each
 * one returns LiveData that runs the call on the IO dispatcher, shows a short toast on success,
 * then emits the result.
 */
package com.im.sdk.view.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.blankj.utilcode.util.ToastUtils
import com.im.common.net.ResponseResult
import com.im.common.oss.OSS
import com.im.sdk.IMSdk.IMSDKContext
import com.im.sdk.R
import com.im.sdk.logic.manager.IMMessageManager
import com.im.sdk.logic.manager.deleteMessagesByMids
import com.im.sdk.logic.manager.deleteMyMessagesByChatId
import com.im.sdk.logic.manager.retractMessagesByMids
import com.im.sdk.logic.manager.retractMyMessagesByChatId
import kotlinx.coroutines.Dispatchers

/**
 * Keeps no state of its own; each call builds a new LiveData, whose block starts once it has an
 * active observer.
 */
class ChatInfoViewModel(application: Application) : AndroidViewModel(application) {

    fun deleteAllMyMessages(
        chatId: String,
        oss: OSS?,
        imContext: IMSDKContext
    ): LiveData<ResponseResult<Any>> = liveData(Dispatchers.IO) {
        val ret = IMMessageManager.getInstance().deleteMyMessagesByChatId(chatId, oss, imContext)
        // Only a Success result shows the toast; any other result is emitted silently, so
        // observers must report failures themselves.
        if (ret is ResponseResult.Success<*>) {
            ToastUtils.showShort(R.string.string_moment_delete_success)
        }
        // Emitted whatever the outcome, so each LiveData delivers exactly one value.
        emit(ret)
    }

    fun deleteMessages(chatId: String, mids: List<String>?,
                       oss: OSS?, imContext: IMSDKContext
    ): LiveData<ResponseResult<Any>> = liveData(Dispatchers.IO) {
        // The mids list is passed on as given, null included, with no check here.
        val ret = IMMessageManager.getInstance().deleteMessagesByMids(chatId, mids, oss, imContext)
        if (ret is ResponseResult.Success<*>) {
            ToastUtils.showShort(R.string.string_moment_delete_success)
        }
        emit(ret)
    }

    fun retractAllMyMessages(
        chatId: String,
        oss: OSS?,
        imContext: IMSDKContext
    ): LiveData<ResponseResult<Any>> = liveData(Dispatchers.IO) {
        val ret = IMMessageManager.getInstance().retractMyMessagesByChatId(chatId, oss, imContext)
        if (ret is ResponseResult.Success<*>) {
            ToastUtils.showShort(R.string.string_moment_delete_success)
        }
        emit(ret)
    }

    fun retractMessages(
        chatId: String,
        mids: List<String>?,
        oss: OSS?,
        imContext: IMSDKContext
    ): LiveData<ResponseResult<Any>> = liveData(Dispatchers.IO) {
        val ret = IMMessageManager.getInstance().retractMessagesByMids(chatId, mids, oss, imContext)
        if (ret is ResponseResult.Success<*>) {
            // Retracting by ids shows the recall string, whereas retracting all messages shows the
            // same delete-success string as the delete methods.
            ToastUtils.showShort(R.string.recall_succ)
        }
        emit(ret)
    }
}
