package com.im.sdk.view

import com.im.common.net.ResponseResult

internal fun IMConversationViewModel.setChatTopCallback(
    result: ResponseResult<Any>,
    onFail: (() -> Unit)? = null,
    onSuccess: (() -> Unit)? = null,
) {
    // Any result other than Success calls onFail; a null callback is skipped.
    when (result) {
        is ResponseResult.Success -> {
            onSuccess?.invoke()
        }

        else -> {
            onFail?.invoke()
        }
    }
}
