package com.im.sdk.view.adapter;

/**
 * Decides whether a cell type shows the item at a position.
 */
public interface IMCellViewType<T> {
    boolean typeOf(int position, T item);
}
