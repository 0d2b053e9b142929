/*
 * A function that takes no arguments and does nothing when called.
 */
package com.im.sdk.view

private object QuitGroupPopNoop : () -> Unit {
    override fun invoke() {}
}
