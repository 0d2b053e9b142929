/*
 * Static helpers that each make one call on an android.net.http UrlRequest.Builder or
 * UploadDataSink, setting the method, a header, the upload source or the executor policy of a
 * request being built.
 */
package androidx.camera.camera2.internal.compat;

import android.net.http.UploadDataProvider;
import android.net.http.UploadDataSink;
import android.net.http.UrlRequest;

import java.util.concurrent.Executor;

public abstract class h {

    public static void A(UrlRequest.Builder builder, String str) {
        builder.setHttpMethod(str);
    }

    public static void C(UrlRequest.Builder builder, String str) {
        builder.addHeader("Range", str);
    }

    public static UrlRequest.Builder j(UrlRequest.Builder builder) {
        // Returns the builder so the call can be chained with further builder calls.
        return builder.setDirectExecutorAllowed(true);
    }

    public static void q(UploadDataSink uploadDataSink) {
        // Reports that the current upload read finished, passing false so the sink does not treat
        // it as the final chunk.
        uploadDataSink.onReadSucceeded(false);
    }

    public static void r(UrlRequest.Builder builder, UploadDataProvider uploadDataProvider, Executor executor) {
        builder.setUploadDataProvider(uploadDataProvider, executor);
    }

    public static void s(UrlRequest.Builder builder, String str) {
        builder.addHeader("User-Agent", str);
    }

    public static void t(UrlRequest.Builder builder, String str, String str2) {
        builder.addHeader(str, str2);
    }
}
