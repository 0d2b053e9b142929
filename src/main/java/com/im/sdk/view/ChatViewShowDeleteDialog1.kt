package com.im.sdk.view

/**
 * Empty callback, so invoking it has no effect.
 */
internal object ChatViewShowDeleteDialog1 : () -> Unit {
    override fun invoke() {
    }
}
