/*
 * Wraps a MethodChannel.Result so only the first of success, error or notImplemented is forwarded,
 * and any later call is dropped. The instance lock makes the check and the set happen as one step
 * when callbacks race on different threads.
 */
package com.pritenor.im_for_flutter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.plugin.common.MethodChannel;

public class SingleResult implements MethodChannel.Result {

    private MethodChannel.Result proxyItem = null;
    /**
     * Set under the lock before forwarding and never reset, so each wrapper serves exactly one
     * call.
     */
    private boolean isResultSubmitted = false;

    public SingleResult(MethodChannel.Result proxyItem) {
        this.proxyItem = proxyItem;
    }

    @Override
    public void error(@NonNull String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {
        synchronized (this) {
            if(isResultSubmitted == false) {
                isResultSubmitted = true;
                proxyItem.error(errorCode, errorMessage, errorDetails);
            }
        }
    }

    @Override
    public void notImplemented() {
        synchronized (this) {
            if(isResultSubmitted == false) {
                isResultSubmitted = true;
                proxyItem.notImplemented();
            }
        }
    }

    @Override
    public void success(@Nullable Object result) {
        synchronized (this) {
            if(isResultSubmitted == false) {
                isResultSubmitted = true;
                proxyItem.success(result);
            }
        }
    }
}
