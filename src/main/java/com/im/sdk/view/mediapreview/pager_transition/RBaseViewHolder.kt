/*
 * Wraps a RecyclerView row view with shortcuts that find child views by id, queue work on the row
 * view, and attach click listeners to the whole row or to one child.
 */
package com.im.sdk.view.mediapreview.pager_transition

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class RBaseViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The caller picks the return type; findViewById gives null when this row has no view with the
     * id.
     */
    fun <T : View> v(id: Int): T? {
        return itemView.findViewById(id)
    }

    fun tv(id: Int): TextView?{
        return itemView.findViewById(id)
    }

    fun rv(id: Int): RecyclerView?{
        return itemView.findViewById(id)
    }

    fun post(run: () -> Unit){
        itemView.post {
            run.invoke()
        }
    }

    fun clickItem(listener: (View) -> Unit) {
        itemView.setOnClickListener {
            listener.invoke(it)
        }
    }


    /**
     * If no child has this id, no listener is attached and no error is raised.
     */
    fun click(id: Int, listener: (View) -> Unit) {
        val view: View? = v(id)
        if (view != null) {
            view.setOnClickListener {
                listener.invoke(it)
            }
        }
    }
}
