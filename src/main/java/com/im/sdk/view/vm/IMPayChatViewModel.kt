package com.im.sdk.view.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.im.sdk.IMSdk
import com.im.sdk.logic.info.UserInfo
import com.im.sdk.logic.manager.IMUserManager
import kotlinx.coroutines.Dispatchers

class IMPayChatViewModel(application: Application) : AndroidViewModel(application) {

    fun getUserInfo(
        uid: String?,imContext: IMSdk.IMSDKContext
    ): LiveData<UserInfo?> {
        // Each call builds a new LiveData. The lookup starts when first observed and runs on
        // Dispatchers.IO.
        return liveData(Dispatchers.IO) {
            val result = IMUserManager.getUserInfo(uid,imContext)
            emit(result)
        }
    }
}
