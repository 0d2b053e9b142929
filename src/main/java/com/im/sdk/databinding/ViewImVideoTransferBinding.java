/*
 * Binds the video transfer layout's three child views: a plain View, a cover image and a circular
 * progress view. inflate attaches the layout into the given parent and binds that parent. bind
 * resolves the three ids in order and throws a NullPointerException naming the first id it cannot
 * find.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import at.grabner.circleprogress.CircleProgressView;

import com.im.sdk.R;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewImVideoTransferBinding implements ViewBinding
{
    @NonNull
    private final View rootView;

    /**
     * Typed only as View, so callers get no subclass methods without casting it themselves.
     */
    @NonNull
    public final View ivMessageFileDownloadProgress;

    @NonNull
    public final AppCompatImageView ivVideoTransferCover;

    @NonNull
    public final CircleProgressView viewFileDownloadProgress;

    private ViewImVideoTransferBinding(@NonNull View rootView,
            @NonNull View ivMessageFileDownloadProgress,
            @NonNull AppCompatImageView ivVideoTransferCover,
            @NonNull CircleProgressView viewFileDownloadProgress)
    {
        this.rootView = rootView;
        this.ivMessageFileDownloadProgress = ivMessageFileDownloadProgress;
        this.ivVideoTransferCover = ivVideoTransferCover;
        this.viewFileDownloadProgress = viewFileDownloadProgress;
    }

    @Override
    @NonNull
    public View getRoot()
    {
        return rootView;
    }

    /**
     * Requires a non-null parent before inflating into it. The returned binding's root is that
     * parent.
     */
    @NonNull
    public static ViewImVideoTransferBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent)
    {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.view_im_video_transfer, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewImVideoTransferBinding bind(@NonNull View rootView)
    {
        int id;
        // Each failed lookup breaks out of this block to the throw below. Only a full set of three
        // views reaches the constructor.
        missingId:
        {
            id = R.id.ivMessageFileDownloadProgress;
            View ivMessageFileDownloadProgress = ViewBindings.findChildViewById(rootView, id);
            if (ivMessageFileDownloadProgress == null)
            {
                break missingId;
            }

            id = R.id.ivVideoTransferCover;
            AppCompatImageView ivVideoTransferCover = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivVideoTransferCover == null)
            {
                break missingId;
            }

            // Cast to CircleProgressView. A view with this id of any other class raises
            // ClassCastException rather than the missing-view error.
            id = R.id.viewFileDownloadProgress;
            CircleProgressView viewFileDownloadProgress = (CircleProgressView) ViewBindings.findChildViewById(rootView, id);
            if (viewFileDownloadProgress == null)
            {
                break missingId;
            }

            return new ViewImVideoTransferBinding(rootView, ivMessageFileDownloadProgress,
                    ivVideoTransferCover, viewFileDownloadProgress);
        }
        // Uses the id left by the last attempted lookup, which is the one that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
