/*
 * Builds an IMCellViewCreator from four supplied values. The view and cell factories are called
 * with the arguments they receive, and the layout id is returned unchanged. The type predicate is
 * wrapped in an IMCellViewType that passes each position and message on to it.
 */
package com.im.sdk.view

import android.view.View
import android.view.ViewGroup
import com.im.sdk.view.adapter.IMCellViewCreator
import com.im.sdk.view.adapter.IMCellViewType
import com.im.sdk.view.adapter.IMIMCellView
import com.im.sdk.view.vo.IMMessageVo

class CellViewCreator(val createView: (ViewGroup?) -> View?, val createCell: (View) -> IMIMCellView<IMMessageVo>, val type: (Int, IMMessageVo) -> Boolean, val resId: Int) : IMCellViewCreator<IMMessageVo, IMIMCellView<IMMessageVo>>() {

    override fun getView(parent: ViewGroup?): View? {
        return createView.invoke(parent)
    }

    override fun create(view: View): IMIMCellView<IMMessageVo> {
        return createCell.invoke(view)
    }

    override fun getItemViewId(): Int {
        return resId
    }

    override fun isCellViewType(): IMCellViewType<IMMessageVo> {
        // A new wrapper is built on every call.
        return IMCellViewType { i, vo -> type.invoke(i, vo) }
    }
}
