package com.im.sdk.view.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.im.sdk.IMSdk
import com.im.sdk.logic.info.UserInfo
import com.im.sdk.logic.manager.IMUserManager
import ga.c1_2

class IMPayChatViewModel(application: Application) : AndroidViewModel(application) {

    fun getUserInfo(
        uid: String?,imContext: IMSdk.IMSDKContext
    ): LiveData<UserInfo> {
        // Each call builds a new LiveData. The lookup starts when first observed and runs on
        // c1_2.b().
        return liveData(c1_2.b()) {
            val result = IMUserManager.getUserInfo(uid,imContext)
            emit(result)
        }
    }
}
