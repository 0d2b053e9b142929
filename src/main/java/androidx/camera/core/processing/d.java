/*
 * Holds one object and two ints and reuses them for four unrelated callbacks: a future resolver, a
 * byte-array stream supplier, a media3 analytics event and a window-insets listener. No tag is
 * kept, so the interface the instance is used through decides how c is cast and how the ints are
 * read.
 */
package androidx.camera.core.processing;

import android.view.View;
import android.view.ViewGroup;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import com.google.android.material.search.SearchView;

import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.output.UnsynchronizedByteArrayOutputStream;

public final class d implements CallbackToFutureAdapter.Resolver, ListenerSet.Event, OnApplyWindowInsetsListener, IOSupplier {
    public final Object c;
    public final int a;
    public final int b;

    public d(Object obj, int i, int i2) {
        this.c = obj;
        this.a = i;
        this.b = i2;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        int i = this.a;
        int i2 = this.b;
        // Passes a and b, in that order, after the processor in c and before the completer.
        return DefaultSurfaceProcessor.e((DefaultSurfaceProcessor) this.c, i, i2, completer);
    }

    @Override // org.apache.commons.io.function.IOSupplier
    public final Object get() {
        int i = this.a;
        int i2 = this.b;
        // c must be a byte array, and a and b follow it unchanged.
        return UnsynchronizedByteArrayOutputStream.k((byte[]) this.c, i, i2);
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object analyticsListener) {
        int i = this.b;
        // The event time comes from c, and the ints keep the order a then b ahead of the listener.
        DefaultAnalyticsCollector.P((AnalyticsListener.EventTime) this.c, this.a, i, (AnalyticsListener) analyticsListener);
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // c is treated as the margin layout params, and the two ints, the view and the insets
        // follow it to SearchView.b.
        return SearchView.b((ViewGroup.MarginLayoutParams) this.c, this.a, this.b, view, windowInsetsCompat);
    }
}
