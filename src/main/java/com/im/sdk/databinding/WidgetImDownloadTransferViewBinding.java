/*
 * Binds the download transfer layout's three children: a plain View, a CircleProgressView and a
 * ConstraintLayout. inflate attaches the layout into the given parent and binds that parent as
 * root. bind checks the three ids in declaration order, and the first one missing ends the method
 * with a NullPointerException carrying its resource name.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import at.grabner.circleprogress.CircleProgressView;

import com.im.sdk.R;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetImDownloadTransferViewBinding implements ViewBinding
{
    @NonNull
    private final View rootView;

    /**
     * Stored as a plain View, so callers must cast it themselves to use any subclass behaviour.
     */
    @NonNull
    public final View tvMessageFileTransferProgress;

    @NonNull
    public final CircleProgressView viewDownload;

    @NonNull
    public final ConstraintLayout viewDownloadBack;

    /**
     * Private, so an instance exists only after bind has found all three views.
     */
    private WidgetImDownloadTransferViewBinding(@NonNull View rootView,
            @NonNull View tvMessageFileTransferProgress, @NonNull CircleProgressView viewDownload,
            @NonNull ConstraintLayout viewDownloadBack)
    {
        this.rootView = rootView;
        this.tvMessageFileTransferProgress = tvMessageFileTransferProgress;
        this.viewDownload = viewDownload;
        this.viewDownloadBack = viewDownloadBack;
    }

    @Override
    @NonNull
    public View getRoot()
    {
        return rootView;
    }

    @NonNull
    public static WidgetImDownloadTransferViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent)
    {
        // A null parent fails requireNonNull with the message "parent" before inflating. Otherwise
        // the layout is attached to parent and parent itself is bound.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.widget_im_download_transfer_view, parent);
        return bind(parent);
    }

    @NonNull
    public static WidgetImDownloadTransferViewBinding bind(@NonNull View rootView)
    {
        int id;
        // A break from any lookup exits here to the exception. Returning the binding requires all
        // three views.
        missingId:
        {
            // First in the order. If this view and viewDownload are both missing, the error names
            // tvMessageFileTransferProgress.
            id = R.id.tvMessageFileTransferProgress;
            View tvMessageFileTransferProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageFileTransferProgress == null)
            {
                break missingId;
            }

            id = R.id.viewDownload;
            // The cast means a view with this id of another class throws ClassCastException, not
            // the missing-view error.
            CircleProgressView viewDownload = (CircleProgressView) ViewBindings.findChildViewById(rootView, id);
            if (viewDownload == null)
            {
                break missingId;
            }

            id = R.id.viewDownloadBack;
            ConstraintLayout viewDownloadBack = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewDownloadBack == null)
            {
                break missingId;
            }

            return new WidgetImDownloadTransferViewBinding(rootView, tvMessageFileTransferProgress,
                    viewDownload, viewDownloadBack);
        }
        // Resolves the failed id to its resource name so the message points at the specific
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
