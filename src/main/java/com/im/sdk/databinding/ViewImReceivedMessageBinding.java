/*
 * Gives typed access to the nine child views of the received-message layout, so callers avoid
 * repeated findViewById calls and casts. inflate attaches the layout to a parent the caller
 * supplies, then passes that parent to bind. bind looks up each view by resource id in a fixed
 * order and builds the binding only when all nine are found. The first absent id stops the lookups
 * and becomes a NullPointerException that carries its resource name. The fields are final, so the
 * binding keeps whichever view objects existed at bind time.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.im.sdk.R;
import com.im.sdk.view.image.IMImageView;
import com.im.sdk.view.message.widget.IMMessageContentView;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewImReceivedMessageBinding implements ViewBinding
{
    /**
     * This is the root given to bind, and getRoot returns it. After inflate, it is the caller's
     * parent rather than a newly created view.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final LottieAnimationView btnMessageReplyThumb;

    @NonNull
    public final View checkBoxView;

    @NonNull
    public final IMMessageContentView imMessageContainerView;

    @NonNull
    public final RelativeLayout imMessageReceiveContainerViewBox;

    /**
     * The stub object is captured as it was at bind time. If the stub is inflated later, this
     * field still points at the stub, not at the view that replaces it.
     */
    @NonNull
    public final ViewStub imStubCheckBox;

    @NonNull
    public final ViewStub imStubCover;

    @NonNull
    public final IMImageView messageUserAvatarImg;

    @NonNull
    public final AppCompatTextView messageUserNameTv;

    @NonNull
    public final View viewEnd;

    /**
     * Private, so instances come only from bind, which reaches this call only after all nine
     * lookups have returned non-null views.
     */
    private ViewImReceivedMessageBinding(@NonNull View rootView,
            @NonNull LottieAnimationView btnMessageReplyThumb, @NonNull View checkBoxView,
            @NonNull IMMessageContentView imMessageContainerView,
            @NonNull RelativeLayout imMessageReceiveContainerViewBox,
            @NonNull ViewStub imStubCheckBox, @NonNull ViewStub imStubCover,
            @NonNull IMImageView messageUserAvatarImg, @NonNull AppCompatTextView messageUserNameTv,
            @NonNull View viewEnd)
    {
        this.rootView = rootView;
        this.btnMessageReplyThumb = btnMessageReplyThumb;
        this.checkBoxView = checkBoxView;
        this.imMessageContainerView = imMessageContainerView;
        this.imMessageReceiveContainerViewBox = imMessageReceiveContainerViewBox;
        this.imStubCheckBox = imStubCheckBox;
        this.imStubCover = imStubCover;
        this.messageUserAvatarImg = messageUserAvatarImg;
        this.messageUserNameTv = messageUserNameTv;
        this.viewEnd = viewEnd;
    }

    @Override
    @NonNull
    public View getRoot()
    {
        return rootView;
    }

    /**
     * Inflates view_im_received_message directly into parent with attachment, then binds parent
     * itself. A null parent fails at requireNonNull with the message "parent" before any inflation
     * happens.
     */
    @NonNull
    public static ViewImReceivedMessageBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent)
    {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.view_im_received_message, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewImReceivedMessageBinding bind(@NonNull View rootView)
    {
        // Holds the id of the lookup in progress, so that after a break it names the view that was
        // missing.
        int id;
        // The labeled block works as a forward jump. Each break skips the constructor and falls
        // through to the exception below, so the method returns only when every lookup succeeds.
        missingId:
        {
            // Lookups run in this order, so when several views are absent the message names the
            // earliest one. For example, if checkBoxView and viewEnd are both gone, the error
            // cites checkBoxView.
            id = R.id.btnMessageReplyThumb;
            // findChildViewById searches beneath rootView rather than rootView itself. A view that
            // has this id but a different class throws ClassCastException at the cast, not the
            // missing-id error.
            LottieAnimationView btnMessageReplyThumb = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (btnMessageReplyThumb == null)
            {
                break missingId;
            }

            id = R.id.checkBoxView;
            View checkBoxView = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxView == null)
            {
                break missingId;
            }

            id = R.id.imMessageContainerView;
            IMMessageContentView imMessageContainerView = (IMMessageContentView) ViewBindings.findChildViewById(rootView, id);
            if (imMessageContainerView == null)
            {
                break missingId;
            }

            id = R.id.imMessageReceiveContainerViewBox;
            RelativeLayout imMessageReceiveContainerViewBox = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (imMessageReceiveContainerViewBox == null)
            {
                break missingId;
            }

            id = R.id.imStubCheckBox;
            ViewStub imStubCheckBox = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (imStubCheckBox == null)
            {
                break missingId;
            }

            id = R.id.imStubCover;
            ViewStub imStubCover = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (imStubCover == null)
            {
                break missingId;
            }

            id = R.id.messageUserAvatarImg;
            IMImageView messageUserAvatarImg = (IMImageView) ViewBindings.findChildViewById(rootView, id);
            if (messageUserAvatarImg == null)
            {
                break missingId;
            }

            id = R.id.messageUserNameTv;
            AppCompatTextView messageUserNameTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (messageUserNameTv == null)
            {
                break missingId;
            }

            id = R.id.viewEnd;
            View viewEnd = ViewBindings.findChildViewById(rootView, id);
            if (viewEnd == null)
            {
                break missingId;
            }

            return new ViewImReceivedMessageBinding(rootView, btnMessageReplyThumb, checkBoxView,
                    imMessageContainerView, imMessageReceiveContainerViewBox, imStubCheckBox,
                    imStubCover, messageUserAvatarImg, messageUserNameTv, viewEnd);
        }
        // Turns the numeric id into its full resource name, so the message shows a readable name
        // instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Both bind and inflate surface this exception when the layout lacks a required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
