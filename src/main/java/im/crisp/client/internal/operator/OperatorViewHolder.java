/*
 * Renders one round avatar, either an operator's picture or the website logo, in a
 * ShapeableImageView outlined with the theme's regular color. The pixel size for 44dp is computed
 * on the first construction and kept in a static field shared by every holder; it is then used to
 * request sized image URLs from ImageUrls. Both bind paths cancel the previous Glide request and
 * reset the AvatarImage before loading, because holders are recycled between operator and website
 * positions. Tooltips and content descriptions come from the operator's display name or, for the
 * website row, a chat text for the count of hidden operators.
 */
package im.crisp.client.internal.operator;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.TooltipCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.material.imageview.ShapeableImageView;

import im.crisp.client.internal.avatar.AvatarImage;
import im.crisp.client.internal.config.WebsiteSettings;
import im.crisp.client.internal.data.Operator;
import im.crisp.client.internal.exception.LoadException;
import im.crisp.client.internal.theme.OperatorNames;
import im.crisp.client.internal.theme.ThemeHelper;
import im.crisp.client.internal.util.ColorUtils;
import im.crisp.client.internal.util.Dimens;
import im.crisp.client.internal.util.ImageUrls;
import im.crisp.client.internal.util.ImageUrls.ImageType;

final class OperatorViewHolder extends RecyclerView.ViewHolder {

    /**
     * Zero means not yet computed; the first holder converts 44dp using its context.
     */
    private static int avatarSize = 0;

    private final AvatarImage avatar;

    public OperatorViewHolder(@NonNull View v) {
        super(v);

        final Context context = v.getContext();
        if (avatarSize == 0) {
            avatarSize = Dimens.dpToPx(context, 44);
        }

        // Apply theme
        final ShapeableImageView avatar = (ShapeableImageView) v;
        // The stroke is themed once per holder, since it doesn't depend on what is bound.
        avatar.setStrokeColor(ColorUtils.getTintColor(ThemeHelper.ThemeColor.getThemeColor()
                .getRegular(context)));

        // Wraps the image view; its clear() is called before each load to reset the avatar.
        final AvatarImage avatarImpl = new AvatarImage(avatar);

        this.avatar = avatarImpl;
    }

    public void bind(@NonNull Operator operator) {
        final String placeholderUrl = null;
        // The URL is built from the operator's user id and the shared avatar size, with no
        // placeholder URL.
        final String imageUrl = ImageUrls.getUrl(ImageType.OPERATOR, operator.getUserId(), placeholderUrl, avatarSize);

        final RequestManager requestMgr = Glide.with(itemView);

        // Restore to defaults
        requestMgr.clear(avatar);
        this.avatar.clear();

        requestMgr.load(imageUrl)
                    .circleCrop()
                    .into(avatar);

        // Tooltip & accessibility
        final String tooltip = OperatorNames.getDisplayName(itemView.getContext(), operator.getName());
        itemView.setContentDescription(tooltip);
        TooltipCompat.setTooltipText(itemView, tooltip);
    }

    public void bindWebsite(int otherAvatars) {
        // Left null when the website URL cannot be built
        String websiteUrl = null;
        try {
            final String logoUrl = WebsiteSettings.getLogoUrl();
            websiteUrl = ImageUrls.getUrl(ImageType.WEBSITE, logoUrl, null, avatarSize);
        } catch (LoadException ex) {
        }

        final RequestManager requestMgr = Glide.with(itemView);

        // Restore to defaults
        requestMgr.clear(avatar);
        this.avatar.clear();

        // With no URL the avatar stays in its cleared state.
        if (websiteUrl != null) {
            requestMgr.load(websiteUrl)
                        .circleCrop()
                        .into(avatar);
        }

        final Context context = itemView.getContext();

        // Tooltip & accessibility
        if (otherAvatars > 0) {
            final String tooltip = ThemeHelper.ChatTexts.getString(context, otherAvatars);
            itemView.setContentDescription(tooltip);
            TooltipCompat.setTooltipText(itemView, tooltip);
        }
    }

}
