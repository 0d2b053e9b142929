/*
 * Dismiss callback for the delete dialog that takes no arguments and does nothing.
 */
package com.im.sdk.view

internal object DeleteDialogDismissNoop : () -> Unit {
    override fun invoke() {
    }
}
