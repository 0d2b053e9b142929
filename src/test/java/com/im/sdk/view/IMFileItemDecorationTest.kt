/*
 * Checks the top offsets IMFileItemDecoration gives a five-row list whose header names are month
 * strings. The list is laid out at 100 by 1000 pixels, so every row is attached. The anonymous
 * subclass answers getHeaderName from the list. A row whose name differs from the row before it
 * gets the 40-pixel header height; every other row gets 1.
 */
package com.im.sdk.view

import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IMFileItemDecorationTest {

    /** Files of two months: only the first file of each month gets the header's height above it. */
    @Test
    fun aHeaderOpensEachMonth() {
        val months = listOf("11.2026", "11.2026", "10.2026", "10.2026", "10.2026")
        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = months.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(context).apply { minimumHeight = 10 }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        // The colour is transparent because only the offsets are checked, not the drawing.
        val decoration = object : IMFileItemDecoration(40, color = Color.TRANSPARENT) {
            override fun getHeaderName(pos: Int): String? = months.getOrNull(pos)
        }
        list.addItemDecoration(decoration)
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 100, 1000)

        val tops = (0 until list.childCount).map {
            Rect().also { r -> decoration.getItemOffsets(r, list.getChildAt(it), list, RecyclerView.State()) }.top
        }
        // Rows 0 and 2 open November and October, so they get 40. Rows 1, 3 and 4 repeat the month
        // before them, so they get 1.
        assertEquals(listOf(40, 1, 40, 1, 1), tops)
    }
}
