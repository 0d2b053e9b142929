/*
 * Wraps a Flutter MethodChannel.Result so that only the first call among success, error and
 * notImplemented is forwarded, and every later call is silently ignored. The flag is checked and
 * set under the instance lock, so callbacks racing on different threads still produce a single
 * reply.
 */
package com.pritenor.im_for_flutter.im_for_flutter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.plugin.common.MethodChannel;

public class SingleResult implements MethodChannel.Result {
    private MethodChannel.Result proxyItem;
    /**
     * Set once and never reset, so each wrapper serves exactly one method call.
     */
    private boolean isResultSubmitted = false;

    public SingleResult(MethodChannel.Result result) {
        proxyItem = result;
    }

    @Override
    public void success(@Nullable Object result) {
        synchronized (this) {
            if (!isResultSubmitted) {
                isResultSubmitted = true;
                proxyItem.success(result);
            }
        }
    }

    @Override
    public void error(@NonNull String code, @Nullable String message, @Nullable Object details) {
        synchronized (this) {
            if (!isResultSubmitted) {
                isResultSubmitted = true;
                proxyItem.error(code, message, details);
            }
        }
    }

    @Override
    public void notImplemented() {
        synchronized (this) {
            if (!isResultSubmitted) {
                isResultSubmitted = true;
                proxyItem.notImplemented();
            }
        }
    }
}
