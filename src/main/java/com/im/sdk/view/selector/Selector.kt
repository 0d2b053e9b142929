/*
 * Sealed base for composable selectors: and/or combine them, select resolves ids, and isAll marks
 * select-everything.
 */
package com.im.sdk.view.selector

import com.im.sdk.IMSdk

sealed class Selector {

    internal abstract suspend fun select(imContext: IMSdk.IMSDKContext): List<String>

    abstract infix fun and(selector: Selector): Selector

    abstract infix fun or(selector: Selector): Selector

    abstract fun isAll(): Boolean

}
