/*
 * Gives typed access to the eleven child views of the conversation row layout: image views, an
 * avatar, a sending-status view and several text views. inflate attaches the layout into a
 * caller-supplied parent and binds that parent. bind resolves each id in a fixed order, so a
 * layout lacking any of them fails on the first gap with a NullPointerException naming it. The
 * binding builds nothing and changes no views. It keeps final references that callers then fill
 * with data.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.im.sdk.R;
import com.im.sdk.view.image.IMAvatarImageView;
import com.im.sdk.view.image.IMImageView;
import com.im.sdk.view.message.widget.IMMessageSendingView;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetImConversationViewBinding implements ViewBinding
{
    /**
     * This is the root passed to bind, returned by getRoot. When created through inflate, it is
     * the parent the row layout was attached to.
     */
    @NonNull
    private final View rootView;

    /**
     * The image fields ivAt, ivMute and nameLoadingView are typed as AppCompatImageView. The
     * avatar, marker and status fields use the library's own view classes.
     */
    @NonNull
    public final AppCompatImageView ivAt;

    @NonNull
    public final IMAvatarImageView ivConversationAvatar;

    @NonNull
    public final IMImageView ivConversationMarker;

    /**
     * Typed as IMMessageSendingView even though the name suggests an image. The cast in bind
     * requires the view with this id to be that class.
     */
    @NonNull
    public final IMMessageSendingView ivConversationStatus;

    @NonNull
    public final AppCompatImageView ivMute;

    @NonNull
    public final AppCompatImageView nameLoadingView;

    @NonNull
    public final AppCompatTextView tvConversationName;

    /**
     * These five AppCompatTextView fields are resolved in declaration order in bind, from
     * tvConversationName through tvMessage.
     */
    @NonNull
    public final AppCompatTextView tvConversationSubName;

    @NonNull
    public final AppCompatTextView tvConversationUnReadCount;

    @NonNull
    public final AppCompatTextView tvDate;

    @NonNull
    public final AppCompatTextView tvMessage;

    /**
     * Private, so construction goes through bind, which passes only views that its null checks
     * have confirmed.
     */
    private WidgetImConversationViewBinding(@NonNull View rootView, @NonNull AppCompatImageView ivAt,
            @NonNull IMAvatarImageView ivConversationAvatar, @NonNull IMImageView ivConversationMarker,
            @NonNull IMMessageSendingView ivConversationStatus, @NonNull AppCompatImageView ivMute,
            @NonNull AppCompatImageView nameLoadingView, @NonNull AppCompatTextView tvConversationName,
            @NonNull AppCompatTextView tvConversationSubName,
            @NonNull AppCompatTextView tvConversationUnReadCount, @NonNull AppCompatTextView tvDate,
            @NonNull AppCompatTextView tvMessage)
    {
        this.rootView = rootView;
        this.ivAt = ivAt;
        this.ivConversationAvatar = ivConversationAvatar;
        this.ivConversationMarker = ivConversationMarker;
        this.ivConversationStatus = ivConversationStatus;
        this.ivMute = ivMute;
        this.nameLoadingView = nameLoadingView;
        this.tvConversationName = tvConversationName;
        this.tvConversationSubName = tvConversationSubName;
        this.tvConversationUnReadCount = tvConversationUnReadCount;
        this.tvDate = tvDate;
        this.tvMessage = tvMessage;
    }

    @Override
    @NonNull
    public View getRoot()
    {
        return rootView;
    }

    /**
     * A null parent is rejected with the message "parent" before inflating. Because the layout is
     * attached to parent and parent is then bound, the binding's views are found under parent, not
     * under a new root.
     */
    @NonNull
    public static WidgetImConversationViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent)
    {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.widget_im_conversation_view, parent);
        return bind(parent);
    }

    @NonNull
    public static WidgetImConversationViewBinding bind(@NonNull View rootView)
    {
        // Records the id of the current lookup so that the error after a break names the missing
        // view.
        int id;
        // Each break here skips straight to the throw. The constructor runs only when all eleven
        // lookups return views.
        missingId:
        {
            // The lookup order sets which id is reported. For example, if ivMute and tvDate are
            // both missing, the ivMute check runs first and its name is the one thrown.
            id = R.id.ivAt;
            AppCompatImageView ivAt = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivAt == null)
            {
                break missingId;
            }

            id = R.id.ivConversationAvatar;
            IMAvatarImageView ivConversationAvatar = (IMAvatarImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivConversationAvatar == null)
            {
                break missingId;
            }

            id = R.id.ivConversationMarker;
            IMImageView ivConversationMarker = (IMImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivConversationMarker == null)
            {
                break missingId;
            }

            id = R.id.ivConversationStatus;
            // A view with this id that is not an IMMessageSendingView throws ClassCastException
            // here, not the missing-view exception.
            IMMessageSendingView ivConversationStatus = (IMMessageSendingView) ViewBindings.findChildViewById(rootView, id);
            if (ivConversationStatus == null)
            {
                break missingId;
            }

            id = R.id.ivMute;
            AppCompatImageView ivMute = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivMute == null)
            {
                break missingId;
            }

            id = R.id.nameLoadingView;
            AppCompatImageView nameLoadingView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (nameLoadingView == null)
            {
                break missingId;
            }

            id = R.id.tvConversationName;
            AppCompatTextView tvConversationName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvConversationName == null)
            {
                break missingId;
            }

            id = R.id.tvConversationSubName;
            AppCompatTextView tvConversationSubName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvConversationSubName == null)
            {
                break missingId;
            }

            id = R.id.tvConversationUnReadCount;
            AppCompatTextView tvConversationUnReadCount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvConversationUnReadCount == null)
            {
                break missingId;
            }

            id = R.id.tvDate;
            AppCompatTextView tvDate = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null)
            {
                break missingId;
            }

            id = R.id.tvMessage;
            AppCompatTextView tvMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null)
            {
                break missingId;
            }

            return new WidgetImConversationViewBinding(rootView, ivAt, ivConversationAvatar,
                    ivConversationMarker, ivConversationStatus, ivMute, nameLoadingView,
                    tvConversationName, tvConversationSubName, tvConversationUnReadCount, tvDate,
                    tvMessage);
        }
        // Converts the saved int id to its resource name for the message. The exception then
        // propagates to whoever called bind or inflate.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
