/*
 * Receives an async request's outcome, either response text or an exception.
 */
package com.welvivia.tech.bossjobim.request.OkHttp;

public interface OkHttpAsyncCallback {
     void failure(Exception e, String content);

     void success(String str, String str2);
}
