/*
 * Single-method listener that is handed a boolean success flag.
 */
package com.im.sdk.view.mediapreview.listener

interface IMTransferProgressCallback {
    fun onTransferProgressCallback(isSuc: Boolean)
}
