/*
 * Shows one button per Channel in the given list, inflating the channel row layout and handing
 * each Channel to a ChannelViewHolder for binding. The list is kept as passed, without a copy, and
 * is never replaced. The row count and contents are therefore read from that same list each time
 * the RecyclerView asks.
 */
package im.crisp.client.internal.operator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.channel.ChannelGroup.Channel;

import java.util.List;

public final class ChannelAdapter extends RecyclerView.Adapter<ChannelViewHolder> {

    private final List<Channel> channels;

    public ChannelAdapter(@NonNull List<Channel> channels) {
        this.channels = channels;
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position) {
        holder.bind(this.channels.get(position));
    }

    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View v = inflater.inflate(R.layout.crisp_sdk_row_channel, parent, false);
        // ChannelViewHolder casts this root view to MaterialButton, so the layout's root must be
        // one.
        return new ChannelViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return this.channels.size();
    }

}
