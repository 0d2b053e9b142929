// Stand-in for com.lxj.xpopup.core.CenterPopupView, which no registry here serves.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A popup centred in its window, showing the layout {@link #getImplLayoutId()}. */
public abstract class CenterPopupView extends BasePopupView {
  /** The inflated root of {@link #getImplLayoutId()}, set before {@link #onCreate()}. */
  protected View popupImplView;

  public CenterPopupView(Context context) {
    super(context);
  }

  protected abstract int getImplLayoutId();

  @Override
  protected void initPopupContent() {
    popupImplView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
    LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    addView(popupImplView, params);
  }
}
