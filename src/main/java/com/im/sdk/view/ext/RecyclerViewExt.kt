/*
 * Builds cell creators for a delegate-based RecyclerView adapter from lambdas and wires them into
 * adapters. Each creator reports a layout id and turns an inflated view into a cell. It also
 * answers, through a type check, whether a given position and item belong to it, and by default
 * accepts every item. The setup helpers register one creator, with a click listener when one is
 * given, then build the adapter and install it on the RecyclerView. The load-more variant also
 * passes a load view and the RecyclerView itself to the builder.
 */
package com.im.sdk.view.ext

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.im.sdk.view.adapter.IMCellViewCreator
import com.im.sdk.view.adapter.IMCellViewType
import com.im.sdk.view.adapter.IMIMCellView
import com.im.sdk.view.adapter.IMSimpleCellDelegateAdapter
import com.im.sdk.view.adapter.OnItemViewClickListener
import com.im.sdk.view.base.IMLoadMoreView

/**
 * Gives the RecyclerView a LinearLayoutManager, which is vertical by default, and returns the same
 * RecyclerView so calls can chain.
 */
fun RecyclerView.linear() = apply {
    layoutManager = LinearLayoutManager(context)
}


/**
 * Supplies only the layout id and the cell factory, and leaves getView to the base class.
 */
fun <T> create(
    resId: Int,
    createCell: (View) -> IMIMCellView<T>,
    type: (position: Int, item: T) -> Boolean = { _, _ -> true }
) = object : IMCellViewCreator<T, IMIMCellView<T>>() {
    override fun getItemViewId(): Int = resId
    override fun create(view: View): IMIMCellView<T> = createCell(view)
    // The hash is the layout id alone, so two creators built from the same resId hash equally.
    override fun hashCode(): Int = resId
    override fun isCellViewType() = object : IMCellViewType<T> {
        override fun typeOf(position: Int, item: T): Boolean = type(position, item)
    }
}


/**
 * Leaves the RecyclerView untouched and returns a fresh builder, so cells can be chained with the
 * Builder.create extension below.
 */
fun RecyclerView.buildCells() = IMSimpleCellDelegateAdapter.Builder()

fun <T> cellViewCreator(
    resId: Int,
    createCell: (View) -> IMIMCellView<T>,
    createView: (ViewGroup?) -> View?,
    type: (position: Int, item: T) -> Boolean = { _, _ -> true }
) = object : IMCellViewCreator<T, IMIMCellView<T>>() {
    override fun getItemViewId(): Int = resId
    // Hands view creation to the caller's lambda, which receives the parent as it arrives,
    // possibly null.
    override fun getView(parent: ViewGroup?): View? = createView(parent)
    override fun create(view: View): IMIMCellView<T> = createCell(view)
    override fun hashCode(): Int = resId
    override fun isCellViewType() = object : IMCellViewType<T> {
        override fun typeOf(position: Int, item: T): Boolean = type(position, item)
    }
}

fun <T> createCellViews(
    resId: Int,
    bind: (view: View, item: T, position: Int) -> Unit,
    type: (position: Int, item: T) -> Boolean = { _, _ -> true }
) = object : IMCellViewCreator<T, IMIMCellView<T>>() {
    override fun getItemViewId(): Int = resId
    // Wraps the bind lambda in an anonymous cell, so callers need no cell subclass, and binds
    // against the view that was passed to create.
    override fun create(view: View): IMIMCellView<T> = object : IMIMCellView<T>(view) {
        override fun onBind(data: T, position: Int) {
            bind(view, data, position)
        }
    }

    override fun hashCode(): Int = resId
    override fun isCellViewType() = object : IMCellViewType<T> {
        override fun typeOf(position: Int, item: T): Boolean = type(position, item)
    }
}

///////// 构建 IMSimpleCellDelegateAdapter,没有分割线
fun <T> RecyclerView.setupAdapter(
    cell: IMCellViewCreator<T, IMIMCellView<T>>,
    click: OnItemViewClickListener<T>? = null
): IMSimpleCellDelegateAdapter {
    val builder = IMSimpleCellDelegateAdapter.Builder()
    // Registers a listener only when one is given, and otherwise uses the putItem overload that
    // takes just the cell.
    if (click != null)
        builder.putItem(cell, click)
    else builder.putItem(cell)
    return builder.build().also { adapter = it }
}

///////// 构建 IMSimpleCellDelegateAdapter、loadmore
fun <T> RecyclerView.setupLoadMoreAdapter(
    cell: IMCellViewCreator<T, IMIMCellView<T>>,
    click: OnItemViewClickListener<T>? = null
): IMSimpleCellDelegateAdapter {
    // Sets the load view and the RecyclerView before the cell is put, then assigns the built
    // adapter to this RecyclerView.
    val builder = IMSimpleCellDelegateAdapter.Builder()
        .setLoadView(IMLoadMoreView())
        .setRecyclerView(this)
    if (click != null)
        builder.putItem(cell, click)
    else builder.putItem(cell)
    return builder.build().also { adapter = it }
}


/**
 * Both branches build the same creator and differ only in whether the click lambda is adapted into
 * an OnItemViewClickListener. createView defaults to returning null, and the function returns
 * whatever putItem returns.
 */
fun <T> IMSimpleCellDelegateAdapter.Builder.create(
    resId: Int,
    createCell: (View) -> IMIMCellView<T>,
    type: (position: Int, item: T) -> Boolean = { _, _ -> true },
    click: ((view: View, position: Int, item: T, flag: Boolean) -> Unit)? = null,
    createView: (ViewGroup?) -> View? = { null },
) = if (click != null) this.putItem(object : IMCellViewCreator<T, IMIMCellView<T>>() {
    override fun getItemViewId(): Int = resId
    override fun getView(parent: ViewGroup?): View? = createView(parent)
    override fun create(view: View): IMIMCellView<T> = createCell(view)
    override fun hashCode(): Int = resId
    override fun isCellViewType() = object : IMCellViewType<T> {
        override fun typeOf(position: Int, item: T): Boolean = type(position, item)
    }
}, object : OnItemViewClickListener<T> {
    override fun onItemViewClick(view: View, position: Int, item: T, flag: Boolean) {
        click(view, position, item, flag)
    }
})
else this.putItem(object : IMCellViewCreator<T, IMIMCellView<T>>() {
    override fun getItemViewId(): Int = resId
    override fun getView(parent: ViewGroup?): View? = createView(parent)
    override fun create(view: View): IMIMCellView<T> = createCell(view)
    override fun hashCode(): Int = resId
    override fun isCellViewType() = object : IMCellViewType<T> {
        override fun typeOf(position: Int, item: T): Boolean = type(position, item)
    }
})
