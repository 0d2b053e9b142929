// Stand-in for com.lxj.xpopup.impl.ConfirmPopupView, which no registry here serves.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * The confirm dialog of {@code XPopup.Builder.asConfirm}: its layout's views tv_title, tv_content,
 * tv_cancel and tv_confirm get the texts; either button calls its listener, then dismisses.
 */
public class ConfirmPopupView extends CenterPopupView {
  private final int bindLayoutId;
  private CharSequence title;
  private CharSequence content;
  private CharSequence cancelText;
  private CharSequence confirmText;
  private OnConfirmListener confirmListener;
  private OnCancelListener cancelListener;
  private boolean isHideCancel;

  public ConfirmPopupView(Context context, int bindLayoutId) {
    super(context);
    this.bindLayoutId = bindLayoutId;
  }

  @Override
  protected int getImplLayoutId() {
    return bindLayoutId;
  }

  public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content) {
    this.title = title;
    this.content = content;
    return this;
  }

  public ConfirmPopupView setCancelText(CharSequence cancelText) {
    this.cancelText = cancelText;
    return this;
  }

  public ConfirmPopupView setConfirmText(CharSequence confirmText) {
    this.confirmText = confirmText;
    return this;
  }

  public void setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
    this.confirmListener = confirmListener;
    this.cancelListener = cancelListener;
  }

  public void setHideCancel(boolean isHideCancel) {
    this.isHideCancel = isHideCancel;
  }

  @Override
  protected void onCreate() {
    super.onCreate();
    TextView tvTitle = find("tv_title");
    TextView tvContent = find("tv_content");
    TextView tvCancel = find("tv_cancel");
    TextView tvConfirm = find("tv_confirm");
    // An empty title or content hides its view; an empty button text keeps the layout's own.
    if (tvTitle != null) {
      bindText(tvTitle, title);
    }
    if (tvContent != null) {
      bindText(tvContent, content);
    }
    if (tvCancel != null) {
      if (!TextUtils.isEmpty(cancelText)) {
        tvCancel.setText(cancelText);
      }
      tvCancel.setVisibility(isHideCancel ? View.GONE : View.VISIBLE);
      tvCancel.setOnClickListener(v -> {
        if (cancelListener != null) {
          cancelListener.onCancel();
        }
        dismiss();
      });
    }
    if (tvConfirm != null) {
      if (!TextUtils.isEmpty(confirmText)) {
        tvConfirm.setText(confirmText);
      }
      tvConfirm.setOnClickListener(v -> {
        if (confirmListener != null) {
          confirmListener.onConfirm();
        }
        dismiss();
      });
    }
  }

  private static void bindText(TextView view, CharSequence text) {
    view.setText(text);
    view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
  }

  // The layout comes from the app, so its ids are looked up by name in the app's package.
  private TextView find(String idName) {
    int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
    return id == 0 ? null : popupImplView.findViewById(id);
  }
}
