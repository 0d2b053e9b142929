package com.im.sdk.view

/**
 * Empty callback, so invoking it has no effect.
 */
private object ChatViewShowDeleteDialog1 : () -> Unit {
    override fun invoke() {
    }
}
