/*
 * Shows one GIF thumbnail in a row and turns a tap on it into a send through ChatController. bind
 * loads the item's URL with Glide, center-cropped into the row image, and sets a click listener. A
 * null item or a null URL clears the image and removes the listener, so placeholder rows show
 * nothing and ignore taps. showGif clears any earlier request first, because a recycled holder may
 * still have a load pending for another position.
 */
package im.crisp.client.internal.gif;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import im.crisp.client.R;
import im.crisp.client.internal.chat.ChatController;
import im.crisp.client.internal.media.GifItem;

import java.net.URL;
import java.util.Objects;

final class GifViewHolder extends RecyclerView.ViewHolder {

    private final ImageView image;

    private GifItem gif;

    public GifViewHolder(@NonNull View v) {
        super(v);
        this.image = v.findViewById(R.id.crisp_sdk_gif_img);
    }

    public void bind(@Nullable GifItem item) {
        // Glide ties requests made from itemView to that view's lifecycle.
        final RequestManager requestMgr = Glide.with(itemView);
        if (item != null && item.getUrl() != null) {
            showGif(item, requestMgr);
            // The lambda captures this item, so a tap sends the GIF bound at that moment.
            itemView.setOnClickListener(v -> onGifClick(item, v));
        } else {
            clearGif(requestMgr);
            itemView.setOnClickListener(null);
        }
    }

    private static void onGifClick(GifItem gif, View itemView) {
        final ChatController controller = ChatController.getInstance();
        controller.sendGif(gif);
    }

    private void showGif(@NonNull GifItem item, @NonNull RequestManager requestMgr) {
        // Cancels the previous load so its result can't land in the image after the new one.
        clearGif(requestMgr);
        this.gif = item;

        final URL gifUrl = item.getUrl();
        // bind checks the URL before calling here; a null URL would throw NullPointerException.
        Objects.requireNonNull(gifUrl);

        requestMgr.load(gifUrl.toExternalForm())
                    .centerCrop()
                    .into(this.image);
    }

    private void clearGif(@NonNull RequestManager requestMgr) {
        requestMgr.clear(this.image);
        this.gif = null;
        // Blanks the image after Glide's clear so no earlier frame stays visible.
        this.image.setImageBitmap(null);
    }

}
