/*
 * Wraps a PermissionUtils request for a set of permissions and sends the outcome to optional
 * callbacks. The rationale callback runs when a rationale is due, and the request then resumes at
 * once. It also runs when any permission is denied forever. fail and the toast run only when some
 * permissions are denied but none forever.
 */
package com.im.sdk.view.mediapreview.ext

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils

fun applyPermissions(permissions: Array<String>,
                     toastText: String? = null,
                     success: () -> Unit,
                     fail: (() -> Unit)? = null,
                     rationale: (() -> Unit)? = null
) {
    PermissionUtils.permission(*permissions)
            .rationale { _, shouldRequest -> rationale?.invoke(); shouldRequest.again(true) }
            .callback(object : PermissionUtils.FullCallback {
                override fun onGranted(granted: MutableList<String>) {
                    // success runs only when the granted list is at least as long as the request.
                    // For example, with two permissions requested and one granted, success is not
                    // called.
                    if (granted.size >= permissions.size) {
                        success()
                    }
                }

                override fun onDenied(deniedForever: MutableList<String>, denied: MutableList<String>) {
                    // A forever denial wins. With one permission denied forever and one denied
                    // normally, only rationale runs, and fail and the toast are skipped.
                    if (deniedForever.size > 0) {
                        rationale?.invoke()
                    } else if (denied.size > 0) {
                        fail?.invoke()
                        toastText?.let {
                            ToastUtils.showShort(toastText)
                        }
                    }
                }

            })
            .request()
}
