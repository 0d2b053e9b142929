/*
 * Defers one static call behind a Runnable so it can be posted to an executor or handler. The tag
 * chosen at construction picks which call runs, and three objects plus one boolean supply its
 * arguments. The constructors differ in how their arguments map to fields, so run() reads c, d and
 * e differently for each tag.
 */
package androidx.camera.core.impl.utils.futures;

import android.webkit.WebView;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.Fragment;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.metadata.EventMetadata;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import im.crisp.client.internal.v.g_2;
import im.crisp.client.internal.v.m_2;

import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;

public final class d implements Runnable {
    // Selects which target run() delegates to.
    public final int a;
    public final Object c;
    public final Object d;
    public final boolean b;
    public final Object e;

    /**
     * Always uses tag 0 and stores the completer, a value, the flag and the source future for
     * Futures.h.
     */
    public d(CallbackToFutureAdapter.Completer completer, Object obj, boolean z, ListenableFuture listenableFuture) {
        this.a = 0;
        this.c = completer;
        this.d = obj;
        this.b = z;
        this.e = listenableFuture;
    }

    /**
     * Takes the tag explicitly, so it can produce any branch; the arguments fill c, d, e and b in
     * that order, with the tag given last.
     */
    public d(Object obj, Object obj2, Object obj3, boolean z, int i) {
        this.a = i;
        this.c = obj;
        this.d = obj2;
        this.e = obj3;
        this.b = z;
    }

    /**
     * Always uses tag 2; here the boolean comes first and the fragment is stored in e.
     */
    public d(boolean z, m_2 m_2Var, im.crisp.client.internal.j.c.a_2 a_2Var, Fragment fragment) {
        this.a = 2;
        this.b = z;
        this.c = m_2Var;
        this.d = a_2Var;
        this.e = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each branch casts the fields to its target's parameter types. For example, tag 3 treats
        // c as the compat client, d as the WebView and e as a String, while any value other than 0
        // to 3 uses the non-compat client with the same layout.
        switch (this.a) {
            case 0:
                boolean z = this.b;
                ListenableFuture listenableFuture = (ListenableFuture) this.e;
                Futures.h((CallbackToFutureAdapter.Completer) this.c, this.d, z, listenableFuture);
                return;
            case 1:
                EventMetadata eventMetadata = (EventMetadata) this.e;
                boolean z1 = this.b;
                SessionReportingCoordinator.a((SessionReportingCoordinator) this.c, (CrashlyticsReport.Session.Event) this.d, eventMetadata, z1);
                return;
            case 2:
                g_2.e(this.b, (m_2) this.c, (im.crisp.client.internal.j.c.a_2) this.d, (Fragment) this.e);
                return;
            case 3:
                String str = (String) this.e;
                boolean z2 = this.b;
                WebViewClientProxyApi.WebViewClientCompatImpl.c((WebViewClientProxyApi.WebViewClientCompatImpl) this.c, (WebView) this.d, str, z2);
                return;
            default:
                String str2 = (String) this.e;
                boolean z3 = this.b;
                WebViewClientProxyApi.WebViewClientImpl.q((WebViewClientProxyApi.WebViewClientImpl) this.c, (WebView) this.d, str2, z3);
                return;
        }
    }
}
