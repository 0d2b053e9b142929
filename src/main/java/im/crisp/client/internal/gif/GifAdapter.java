/*
 * Fills a RecyclerView with GIF rows, inflating one row layout per holder and binding each
 * position to a GifItem or to null. Until setItems supplies a non-empty list, the adapter reports
 * ten positions and binds null to each, so those holders show empty rows. Once items are set, the
 * row count and the item at each position follow that list. setItems swaps in the list and
 * triggers a full rebind.
 */
package im.crisp.client.internal.gif;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.media.GifItem;

import java.util.ArrayList;
import java.util.List;

public final class GifAdapter extends RecyclerView.Adapter<GifViewHolder> {

    /**
     * Replaced by setItems with the caller's list, which is held without a copy.
     */
    private List<GifItem> items;

    public GifAdapter() {
        // An empty list makes getItemCount report ten placeholder rows.
        this.items = new ArrayList<>(10);  // Reserve space
    }

    @Override
    public void onBindViewHolder(@NonNull GifViewHolder holder, int position) {
        final GifItem gif;
        // Binds null while no items are set
        if (this.items.isEmpty()) {
            gif = null;
        } else {
            // Position stays in range here, because a non-empty list makes getItemCount return its
            // size.
            gif = this.items.get(position);
        }
        holder.bind(gif);
    }

    @NonNull
    @Override
    public GifViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View v = inflater.inflate(R.layout.crisp_sdk_row_gif, parent, false);
        return new GifViewHolder(v);
    }

    public void setItems(@NonNull List<GifItem> items) {
        // Passing an empty list brings back the ten placeholder rows.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        final int size = this.items.size();
        // Shows 10 empty rows while no items are set
        return size > 0 ? size : 10;
    }

}
