/*
 * Lists helpdesk articles, one row per entry, each bound to a HelpdeskArticleViewHolder that
 * reports taps to an ArticleClickListener. The listener is held through a WeakReference, so the
 * adapter doesn't keep it alive. Each new holder receives whatever listener is still reachable
 * when it is created, which may be null. setArticles replaces the list and notifies a full rebind;
 * getItemCount and binding read the current list.
 */
package im.crisp.client.internal.helpdesk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.content.Helpdesk.HelpdeskArticle;
import im.crisp.client.internal.helpdesk.HelpdeskArticleViewHolder.ArticleClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class HelpdeskArticleAdapter extends RecyclerView.Adapter<HelpdeskArticleViewHolder> {

    @NonNull
    private final WeakReference<ArticleClickListener> listenerRef;
    private List<HelpdeskArticle> articles;

    public HelpdeskArticleAdapter(@NonNull final ArticleClickListener listener) {
        super();
        this.listenerRef = new WeakReference<>(listener);
        // Starts empty, so getItemCount is zero until setArticles is called.
        this.articles = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull HelpdeskArticleViewHolder holder, int position) {
        holder.bind(articles.get(position));
    }

    @NonNull
    @Override
    public HelpdeskArticleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View v = inflater.inflate(R.layout.crisp_sdk_row_helpdesk_article, parent, false);
        // get() returns null once the listener is collected; the holder then ignores taps.
        return new HelpdeskArticleViewHolder(v, listenerRef.get());
    }

    public void setArticles(@NonNull List<HelpdeskArticle> articles) {
        // The list is kept as given, not copied, and the change shows on screen only through the
        // notify call below.
        this.articles = articles;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

}
