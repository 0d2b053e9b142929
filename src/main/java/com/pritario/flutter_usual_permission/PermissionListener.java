/*
 * Callback interface that reports one boolean result through result(state).
 */
package com.pritario.flutter_usual_permission;

public interface PermissionListener {
  void result(boolean state);
}
