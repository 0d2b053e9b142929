/*
 * Binds the download file transfer layout's two children: a ConstraintLayout and a
 * CircleProgressView. inflate attaches the layout to the given parent and binds that parent. bind
 * resolves viewFileDownload first, then viewFileDownloadProgress, and throws a
 * NullPointerException naming the first id that is missing.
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

public final class WidgetImDownloadFileTransferViewBinding implements ViewBinding
{
    @NonNull
    private final View rootView;

    @NonNull
    public final ConstraintLayout viewFileDownload;

    @NonNull
    public final CircleProgressView viewFileDownloadProgress;

    /**
     * Private, so bind is the only source of instances, and it supplies both views only after
     * their null checks.
     */
    private WidgetImDownloadFileTransferViewBinding(@NonNull View rootView,
            @NonNull ConstraintLayout viewFileDownload,
            @NonNull CircleProgressView viewFileDownloadProgress)
    {
        this.rootView = rootView;
        this.viewFileDownload = viewFileDownload;
        this.viewFileDownloadProgress = viewFileDownloadProgress;
    }

    @Override
    @NonNull
    public View getRoot()
    {
        return rootView;
    }

    @NonNull
    public static WidgetImDownloadFileTransferViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent)
    {
        // Rejects a null parent with the message "parent" before inflating, then uses parent as
        // the binding's root.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.widget_im_download_file_transfer_view, parent);
        return bind(parent);
    }

    @NonNull
    public static WidgetImDownloadFileTransferViewBinding bind(@NonNull View rootView)
    {
        int id;
        missingId:
        {
            // Checked first, so if both views are absent the message names viewFileDownload.
            id = R.id.viewFileDownload;
            ConstraintLayout viewFileDownload = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewFileDownload == null)
            {
                break missingId;
            }

            id = R.id.viewFileDownloadProgress;
            CircleProgressView viewFileDownloadProgress = (CircleProgressView) ViewBindings.findChildViewById(rootView, id);
            if (viewFileDownloadProgress == null)
            {
                break missingId;
            }

            return new WidgetImDownloadFileTransferViewBinding(rootView, viewFileDownload,
                    viewFileDownloadProgress);
        }
        // The id still holds the lookup that failed, and its resource name is appended to the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
