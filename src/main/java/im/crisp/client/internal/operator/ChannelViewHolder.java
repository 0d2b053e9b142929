/*
 * Renders one channel as an icon button whose tap activates that channel and then opens the
 * conversation through ChatController. The constructor tints the icon once with a state-dependent
 * color list: the theme's regular color while pressed, focused or hovered, and a default color
 * otherwise. bind sets or clears the icon from the channel's drawable resource and uses the
 * channel label's chat text as both tooltip and content description. It also replaces the click
 * listener, so a tap acts on the channel currently bound.
 */
package im.crisp.client.internal.operator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.TooltipCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import im.crisp.client.R;
import im.crisp.client.internal.channel.ChannelGroup.Channel;
import im.crisp.client.internal.chat.ChatController;
import im.crisp.client.internal.theme.ThemeHelper;

final class ChannelViewHolder extends RecyclerView.ViewHolder {

    private final MaterialButton button;

    public ChannelViewHolder(@NonNull View v) {
        super(v);
        // The row's root view is the button itself; any other view type throws ClassCastException.
        this.button = (MaterialButton) v;
        applyIconTint(v.getContext());
    }

    private void applyIconTint(@NonNull Context context) {
        final int regularColor = ThemeHelper.ThemeColor.getThemeColor().getRegular(context);
        final int defaultColor = context.getResources().getColor(R.color.crisp_sdk_chat_header_ongoing_channel_icon_default);

        // Entries match stateList by index.
        final int[] colors = {
                // Regular theme color for pressed, focused and hovered states
                regularColor,
                regularColor,
                regularColor,
                // Default icon tint otherwise
                defaultColor,
        };

        // ColorStateList takes the first state set that matches, so the empty set must stay last
        // as the fallback. Example: a pressed and focused button matches the first entry and gets
        // the regular color.
        final int[][] stateList = new int[][] {
                new int[] { android.R.attr.state_pressed },
                new int[] { android.R.attr.state_focused },
                new int[] { android.R.attr.state_hovered },
                new int[] {},
        };

        this.button.setIconTint(new ColorStateList(stateList, colors));
    }

    public void bind(@NonNull Channel channel) {
        final Context context = itemView.getContext();

        final @DrawableRes int iconRes = channel.getIconResource(context);
        // Zero means no icon resource. The button's current icon is then cleared.
        if (iconRes != 0) {
            button.setIconResource(iconRes);
        } else {
            button.setIcon(null);
        }

        // The channel supplies a label that ChatTexts turns into the displayed string.
        final String tooltip = ThemeHelper.ChatTexts.getString(context, channel.getLabel(context));
        TooltipCompat.setTooltipText(button, tooltip);
        button.setContentDescription(tooltip);

        // The context captured here is the one later passed to activate.
        button.setOnClickListener(v -> onChannelClick(channel, context, v));
    }

    private static void onChannelClick(Channel channel, Context context, View itemView) {
        channel.activate(context);

        // Open actual chat
        final ChatController controller = ChatController.getInstance();
        controller.openConversation();
    }

}
