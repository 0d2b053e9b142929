/*
 * Shows one helpdesk article row with an icon, title and description, and forwards taps on the row
 * to an ArticleClickListener. The icon is tinted once in the constructor with the theme's regular
 * color, since the tint doesn't depend on the article. bind only updates the two texts and
 * replaces the click listener. The listener is held weakly and checked on each tap, so a tap after
 * it has been collected does nothing.
 */
package im.crisp.client.internal.helpdesk;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import im.crisp.client.R;
import im.crisp.client.internal.content.Helpdesk.HelpdeskArticle;
import im.crisp.client.internal.theme.ThemeHelper;
import im.crisp.client.internal.util.ColorUtils;

import java.lang.ref.WeakReference;

public final class HelpdeskArticleViewHolder extends RecyclerView.ViewHolder {

    private final ImageView icon;
    private final MaterialTextView title;
    private final MaterialTextView description;
    @NonNull
    private final WeakReference<ArticleClickListener> listener;

    public HelpdeskArticleViewHolder(@NonNull View v, @Nullable final ArticleClickListener listener) {
        super(v);

        this.icon = v.findViewById(R.id.crisp_sdk_helpdesk_article_icon);
        this.title = v.findViewById(R.id.crisp_sdk_helpdesk_article_title);
        this.description = v.findViewById(R.id.crisp_sdk_helpdesk_article_description);
        this.listener = new WeakReference<>(listener);

        applyIconTint(v.getContext());
    }

    private void applyIconTint(@NonNull Context context) {
        // Resolves the theme's regular color against this row's context.
        final int regularColor = ThemeHelper.ThemeColor.getThemeColor().getRegular(context);
        this.icon.setImageTintList(ColorUtils.getTintColor(regularColor));
    }

    public void bind(@NonNull HelpdeskArticle article) {
        title.setText(article.getTitle());
        description.setText(article.getDescription());
        // Replacing the listener on each bind makes a recycled row report its current article.
        itemView.setOnClickListener(v -> notifyClick(article, v));
    }

    private void notifyClick(HelpdeskArticle article, View itemView) {
        // Null when the listener was never given or has been collected.
        final ArticleClickListener l = listener.get();
        if (l != null) {
            l.onArticleClicked(article);
        }
    }

    /**
     * Callback for a tapped article, supplied to HelpdeskArticleAdapter and passed down to each
     * holder.
     */
    public interface ArticleClickListener {

        void onArticleClicked(@NonNull HelpdeskArticle article);

    }

}
