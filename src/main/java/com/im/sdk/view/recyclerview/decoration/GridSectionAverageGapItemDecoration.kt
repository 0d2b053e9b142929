package com.im.sdk.view.recyclerview.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Equal gaps for a sectioned grid (section headers span the whole row): [gapHorizontalDp] between
 * cells of a row, [gapVerticalDp] between rows, [sectionEdgeHPaddingDp] at a row's two ends and
 * [sectionEdgeVPaddingDp] above a section's first row. Each cell of a row keeps the same width.
 */
class GridSectionAverageGapItemDecoration(
    private val gapHorizontalDp: Float,
    private val gapVerticalDp: Float,
    private val sectionEdgeHPaddingDp: Float,
    private val sectionEdgeVPaddingDp: Float
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
        val params = view.layoutParams as? GridLayoutManager.LayoutParams ?: return
        val position = parent.getChildAdapterPosition(view)
        val spanCount = layoutManager.spanCount
        if (position == RecyclerView.NO_POSITION || params.spanSize >= spanCount) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val density = parent.resources.displayMetrics.density
        val gap = gapHorizontalDp * density
        val edge = sectionEdgeHPaddingDp * density
        val eachWidth = (2 * edge + (spanCount - 1) * gap) / spanCount
        val left = edge + params.spanIndex * (gap - eachWidth)
        outRect.left = left.toInt()
        outRect.right = (eachWidth - left).toInt()

        val rowStart = position - params.spanIndex
        val lookup = layoutManager.spanSizeLookup
        val firstRowOfSection = rowStart == 0 || lookup.getSpanSize(rowStart - 1) >= spanCount
        outRect.top = ((if (firstRowOfSection) sectionEdgeVPaddingDp else gapVerticalDp) * density).toInt()
        outRect.bottom = 0
    }
}
