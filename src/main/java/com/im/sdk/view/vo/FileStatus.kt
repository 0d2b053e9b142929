package com.im.sdk.view.vo

/**
 * A file's download state.
 */
enum class FileStatus {
    DOWN_SUCCESS,
    DOWN_LOADING,
    DOWN_FAIL
}
