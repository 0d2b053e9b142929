/*
 * Builds the chat screen from R.layout.view_im_chat and exposes its widgets as final fields.
 * inflate creates the view tree and passes its root to bind. bind looks up each required child by
 * id and constructs the holder, or throws a NullPointerException naming the first id it could not
 * find, so a returned instance has every field set. The root ConstraintLayout is held twice:
 * privately as rootView for getRoot, and publicly as boxPlane.
 */
package com.im.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.im.sdk.R;
import com.im.sdk.view.message.widget.IMConversationRecyclerView;
import com.im.sdk.view.message.widget.IMSeeMarkImage;
import com.im.sdk.view.widget.IMChatViewLoadingLottieView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewImChatBinding implements ViewBinding {
  /**
   * This is the same object as boxPlane; keeping it private means the ViewBinding contract is
   * served only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgBox;

  @NonNull
  public final View bottomLineView;

  @NonNull
  public final ConstraintLayout boxPlane;

  @NonNull
  public final IMConversationRecyclerView chatMessageListView;

  @NonNull
  public final IMChatViewLoadingLottieView loadingLottieView;

  @NonNull
  public final IMSeeMarkImage notSeeMarkBtn;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatTextView scrollBottomBtn;

  @NonNull
  public final View topBox;

  @NonNull
  public final ViewStub viewStub;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null before calling it.
   */
  private ViewImChatBinding(@NonNull ConstraintLayout rootView, @NonNull View bgBox,
      @NonNull View bottomLineView, @NonNull ConstraintLayout boxPlane,
      @NonNull IMConversationRecyclerView chatMessageListView,
      @NonNull IMChatViewLoadingLottieView loadingLottieView,
      @NonNull IMSeeMarkImage notSeeMarkBtn, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull AppCompatTextView scrollBottomBtn, @NonNull View topBox,
      @NonNull ViewStub viewStub) {
    this.rootView = rootView;
    this.bgBox = bgBox;
    this.bottomLineView = bottomLineView;
    this.boxPlane = boxPlane;
    this.chatMessageListView = chatMessageListView;
    this.loadingLottieView = loadingLottieView;
    this.notSeeMarkBtn = notSeeMarkBtn;
    this.refreshLayout = refreshLayout;
    this.scrollBottomBtn = scrollBottomBtn;
    this.topBox = topBox;
    this.viewStub = viewStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent only supplies layout params, and
    // attaching is done by addView below, so bind always receives the inflated layout root and not
    // the parent that LayoutInflater would otherwise return.
    View root = inflater.inflate(R.layout.view_im_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImChatBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id holding the view that
    // was not found. For example, a layout lacking topBox exits at the topBox check with id equal
    // to R.id.topBox. The order of the lookups therefore decides which id is reported when several
    // are absent.
    missingId: {
      id = R.id.bgBox;
      View bgBox = ViewBindings.findChildViewById(rootView, id);
      if (bgBox == null) {
        break missingId;
      }

      id = R.id.bottomLineView;
      View bottomLineView = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineView == null) {
        break missingId;
      }

      // boxPlane is the root itself rather than a child lookup, so no id check applies to it. A
      // root that is not a ConstraintLayout throws ClassCastException here, before the remaining
      // children are checked.
      ConstraintLayout boxPlane = (ConstraintLayout) rootView;

      id = R.id.chatMessageListView;
      // The generic result is cast to the declared class on assignment. A view with this id but a
      // different class therefore throws ClassCastException instead of taking the missing-id path.
      IMConversationRecyclerView chatMessageListView = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageListView == null) {
        break missingId;
      }

      id = R.id.loadingLottieView;
      IMChatViewLoadingLottieView loadingLottieView = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottieView == null) {
        break missingId;
      }

      id = R.id.notSeeMarkBtn;
      IMSeeMarkImage notSeeMarkBtn = ViewBindings.findChildViewById(rootView, id);
      if (notSeeMarkBtn == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.scrollBottomBtn;
      AppCompatTextView scrollBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (scrollBottomBtn == null) {
        break missingId;
      }

      id = R.id.topBox;
      View topBox = ViewBindings.findChildViewById(rootView, id);
      if (topBox == null) {
        break missingId;
      }

      id = R.id.viewStub;
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      return new ViewImChatBinding((ConstraintLayout) rootView, bgBox, bottomLineView, boxPlane,
          chatMessageListView, loadingLottieView, notSeeMarkBtn, refreshLayout, scrollBottomBtn,
          topBox, viewStub);
    }
    // This line is reached only through a break. getResourceName turns the failing id into its
    // full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
