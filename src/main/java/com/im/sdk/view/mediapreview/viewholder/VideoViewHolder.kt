/*
 * Holds an item view for a RecyclerView and adds no fields or binding logic of its own.
 */
package com.im.sdk.view.mediapreview.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class VideoViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

}
