/*
 * Builds a short strip of avatars: up to three operator rows followed by one final row for the
 * website. The operator count is capped at MAX_VISIBLE_OPERATORS, and one is added for the website
 * row. Every position but the last goes to bind; the last goes to bindWebsite with the number of
 * operators left out. Example: 5 operators give 4 rows, positions 0 to 2 showing operators and
 * position 3 the website with 2 others.
 */
package im.crisp.client.internal.operator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.data.Operator;

import java.util.ArrayList;
import java.util.List;

public final class OperatorAdapter extends RecyclerView.Adapter<OperatorViewHolder> {

    private static final int MAX_VISIBLE_OPERATORS = 3;

    private final ArrayList<Operator> operators;
    private final int unreadCount;

    public OperatorAdapter(@NonNull List<Operator> operators, int unreadCount) {
        // Copied, so later changes to the caller's list can't shift rows.
        this.operators = new ArrayList<>(operators);
        this.unreadCount = unreadCount;
    }

    @Override
    public void onBindViewHolder(@NonNull OperatorViewHolder holder, int position) {
        // Positions before the last stay within the first three operators, since the count is
        // capped; with no operators, only the website row exists.
        if (position < getItemCount() - 1) {
            holder.bind(this.operators.get(position));
        } else {
            // For example, 5 operators give 2. Values of 3 or less give zero or less.
            final int otherAvatars = this.operators.size() - MAX_VISIBLE_OPERATORS;
            holder.bindWebsite(otherAvatars);
        }
    }

    @NonNull
    @Override
    public OperatorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View v = inflater.inflate(R.layout.crisp_sdk_row_operator, parent, false);
        return new OperatorViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // Example: 2 operators give 3 rows, 7 give 4.
        return 1 + Math.min(this.operators.size(), MAX_VISIBLE_OPERATORS);
    }

}
