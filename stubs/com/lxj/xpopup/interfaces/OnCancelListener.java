// Stand-in for com.lxj.xpopup.interfaces.OnCancelListener, which no registry here serves.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
  void onCancel();
}
