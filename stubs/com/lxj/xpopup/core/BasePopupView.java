// Stand-in for com.lxj.xpopup.core.BasePopupView, which no registry here serves.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * A popup shown in its own dialog window. The first {@link #show()} builds the content and calls
 * {@link #onCreate()}; {@link #dismiss()} closes the window.
 */
public abstract class BasePopupView extends FrameLayout {
  private Dialog dialog;
  private boolean created;

  public BasePopupView(Context context) {
    super(context);
  }

  /** Builds the popup's content; runs once, before the first show. */
  protected abstract void initPopupContent();

  /** Called once the content exists. */
  protected void onCreate() {}

  public BasePopupView show() {
    if (!created) {
      created = true;
      initPopupContent();
      onCreate();
    }
    if (dialog == null) {
      dialog = new Dialog(getContext());
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(this);
      Window window = dialog.getWindow();
      if (window != null) {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      }
    }
    dialog.show();
    return this;
  }

  public void dismiss() {
    if (dialog != null) {
      dialog.dismiss();
    }
  }
}
