/*
 * Matches every message at any position, since the predicate always returns true.
 */
package com.im.sdk.view

import com.im.sdk.view.vo.IMMessageVo

internal object AlwaysTrueCellType: (Int, IMMessageVo) -> Boolean {
    override fun invoke(p1: Int, p2: IMMessageVo): Boolean {
        return true
    }
}
