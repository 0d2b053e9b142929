// Stand-in for com.lxj:xpopup (XPopup), which no registry here serves.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/** Entry point: {@code new XPopup.Builder(context).asConfirm(...).show()}. */
public class XPopup {
  private XPopup() {}

  public static class Builder {
    private final Context context;

    public Builder(Context context) {
      this.context = context;
    }

    /**
     * A confirm dialog drawn from bindLayoutId, whose views tv_title, tv_content, tv_cancel and
     * tv_confirm get the texts and the two listeners; isHideCancel hides tv_cancel.
     */
    public ConfirmPopupView asConfirm(CharSequence title, CharSequence content,
        CharSequence cancelBtnText, CharSequence confirmBtnText, OnConfirmListener confirmListener,
        OnCancelListener cancelListener, boolean isHideCancel, int bindLayoutId) {
      ConfirmPopupView popupView = new ConfirmPopupView(context, bindLayoutId);
      popupView.setTitleContent(title, content);
      popupView.setCancelText(cancelBtnText);
      popupView.setConfirmText(confirmBtnText);
      popupView.setListener(confirmListener, cancelListener);
      popupView.setHideCancel(isHideCancel);
      return popupView;
    }
  }
}
