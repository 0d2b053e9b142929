package com.im.sdk.view

import android.os.Bundle
import com.im.sdk.logic.info.UserInfo

internal fun ConversationView.notifyUserInfoChanged(userInfo: UserInfo?, index: Int) {
    // Payload under "userInfo" lets the adapter rebind only the user info; null is passed as is.
    val bundle = Bundle().apply {
        putParcelable("userInfo", userInfo)
    }
    mConversationAdapter.notifyItemChanged(index, bundle)
}
