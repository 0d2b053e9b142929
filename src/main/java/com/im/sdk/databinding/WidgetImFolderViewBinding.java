/*
 * Binds the folder row layout's six children: an avatar, a marker image and four text views.
 * inflate attaches the layout into the given parent and binds that parent. bind resolves the ids
 * in declaration order and builds the binding only if all six are found. Otherwise it throws a
 * NullPointerException naming the first missing id. Fields are final references fixed at bind
 * time.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.im.sdk.R;
import com.im.sdk.view.image.IMAvatarImageView;
import com.im.sdk.view.image.IMImageView;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetImFolderViewBinding implements ViewBinding
{
    /**
     * This is the root given to bind. After inflate it is the caller's parent that the folder
     * layout was attached to.
     */
    @NonNull
    private final View rootView;

    /**
     * Typed as IMAvatarImageView, so the view under this id must be that class or bind throws
     * ClassCastException.
     */
    @NonNull
    public final IMAvatarImageView ivFolderAvatar;

    @NonNull
    public final IMImageView ivFolderMarker;

    @NonNull
    public final AppCompatTextView tvFolderDate;

    @NonNull
    public final AppCompatTextView tvFolderMessage;

    @NonNull
    public final AppCompatTextView tvFolderName;

    @NonNull
    public final AppCompatTextView tvFolderSubName;

    /**
     * Private, so instances come only from bind, which passes views here after their null checks
     * succeed.
     */
    private WidgetImFolderViewBinding(@NonNull View rootView, @NonNull IMAvatarImageView ivFolderAvatar,
            @NonNull IMImageView ivFolderMarker, @NonNull AppCompatTextView tvFolderDate,
            @NonNull AppCompatTextView tvFolderMessage, @NonNull AppCompatTextView tvFolderName,
            @NonNull AppCompatTextView tvFolderSubName)
    {
        this.rootView = rootView;
        this.ivFolderAvatar = ivFolderAvatar;
        this.ivFolderMarker = ivFolderMarker;
        this.tvFolderDate = tvFolderDate;
        this.tvFolderMessage = tvFolderMessage;
        this.tvFolderName = tvFolderName;
        this.tvFolderSubName = tvFolderSubName;
    }

    @Override
    @NonNull
    public View getRoot()
    {
        return rootView;
    }

    /**
     * Rejects a null parent with the message "parent", attaches the folder layout to it and binds
     * the parent as root. Calling it again on the same parent adds a second copy of the layout.
     */
    @NonNull
    public static WidgetImFolderViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent)
    {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.widget_im_folder_view, parent);
        return bind(parent);
    }

    @NonNull
    public static WidgetImFolderViewBinding bind(@NonNull View rootView)
    {
        // Tracks which id is being looked up, so the failure path knows which view was missing.
        int id;
        // Each break falls through to the exception. The return is reached only after all six
        // views are found.
        missingId:
        {
            // Lookups follow this order. For example, with tvFolderName and tvFolderSubName both
            // absent, only tvFolderName is named because the search stops there.
            id = R.id.ivFolderAvatar;
            IMAvatarImageView ivFolderAvatar = (IMAvatarImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivFolderAvatar == null)
            {
                break missingId;
            }

            id = R.id.ivFolderMarker;
            IMImageView ivFolderMarker = (IMImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivFolderMarker == null)
            {
                break missingId;
            }

            id = R.id.tvFolderDate;
            AppCompatTextView tvFolderDate = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFolderDate == null)
            {
                break missingId;
            }

            id = R.id.tvFolderMessage;
            AppCompatTextView tvFolderMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFolderMessage == null)
            {
                break missingId;
            }

            id = R.id.tvFolderName;
            AppCompatTextView tvFolderName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFolderName == null)
            {
                break missingId;
            }

            id = R.id.tvFolderSubName;
            AppCompatTextView tvFolderSubName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFolderSubName == null)
            {
                break missingId;
            }

            return new WidgetImFolderViewBinding(rootView, ivFolderAvatar, ivFolderMarker,
                    tvFolderDate, tvFolderMessage, tvFolderName, tvFolderSubName);
        }
        // Turns the id left by the failed lookup into its resource name for the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
