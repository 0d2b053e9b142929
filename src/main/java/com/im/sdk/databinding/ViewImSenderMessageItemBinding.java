/*
 * Gives typed access to the seven child views of the sender message item layout. Unlike the
 * received-message binding, it has no checkBoxView or viewEnd. inflate attaches the layout into a
 * parent the caller supplies and then binds that parent. bind resolves each id in declaration
 * order and builds the binding only if all seven resolve. Otherwise it throws a
 * NullPointerException naming the first id it could not find. All fields are final and set once by
 * the private constructor.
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

public final class ViewImSenderMessageItemBinding implements ViewBinding
{
    /**
     * This is the view bind received. Through inflate it is the parent the layout was attached to,
     * so getRoot does not return a separate inflated child.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final LottieAnimationView btnMessageReplyThumb;

    @NonNull
    public final IMMessageContentView imMessageContainerView;

    @NonNull
    public final RelativeLayout imMessageReceiveContainerViewBox;

    /**
     * Both stubs are stored as the stub objects found at bind time. Inflating a stub later does
     * not update these fields to the view it produces.
     */
    @NonNull
    public final ViewStub imStubCheckBox;

    @NonNull
    public final ViewStub imStubCover;

    @NonNull
    public final IMImageView messageUserAvatarImg;

    @NonNull
    public final AppCompatTextView messageUserNameTv;

    /**
     * Private, so the only way to get an instance is bind, which passes a view here only after its
     * null check has passed.
     */
    private ViewImSenderMessageItemBinding(@NonNull View rootView,
            @NonNull LottieAnimationView btnMessageReplyThumb,
            @NonNull IMMessageContentView imMessageContainerView,
            @NonNull RelativeLayout imMessageReceiveContainerViewBox,
            @NonNull ViewStub imStubCheckBox, @NonNull ViewStub imStubCover,
            @NonNull IMImageView messageUserAvatarImg, @NonNull AppCompatTextView messageUserNameTv)
    {
        this.rootView = rootView;
        this.btnMessageReplyThumb = btnMessageReplyThumb;
        this.imMessageContainerView = imMessageContainerView;
        this.imMessageReceiveContainerViewBox = imMessageReceiveContainerViewBox;
        this.imStubCheckBox = imStubCheckBox;
        this.imStubCover = imStubCover;
        this.messageUserAvatarImg = messageUserAvatarImg;
        this.messageUserNameTv = messageUserNameTv;
    }

    @Override
    @NonNull
    public View getRoot()
    {
        return rootView;
    }

    /**
     * A null parent is rejected with the message "parent" before inflating. The layout is then
     * attached to parent and parent is used as the binding root, so calling this twice on one
     * parent adds the layout's views twice.
     */
    @NonNull
    public static ViewImSenderMessageItemBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent)
    {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.view_im_sender_message_item, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewImSenderMessageItemBinding bind(@NonNull View rootView)
    {
        // Updated before each lookup, so when a lookup fails it still holds that view's id for the
        // error message.
        int id;
        // Any break leaves this block and falls through to the throw. Reaching the return requires
        // all seven lookups to succeed.
        missingId:
        {
            // This order decides which id is reported. With btnMessageReplyThumb missing, no later
            // lookup runs and that id is named even if others are absent too.
            id = R.id.btnMessageReplyThumb;
            LottieAnimationView btnMessageReplyThumb = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (btnMessageReplyThumb == null)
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

            return new ViewImSenderMessageItemBinding(rootView, btnMessageReplyThumb,
                    imMessageContainerView, imMessageReceiveContainerViewBox, imStubCheckBox,
                    imStubCover, messageUserAvatarImg, messageUserNameTv);
        }
        // Builds a message of the form "Missing required view with ID: " followed by the resource
        // name of the failed id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
