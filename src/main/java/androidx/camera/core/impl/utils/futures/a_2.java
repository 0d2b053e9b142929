/*
 * Captures one target object, one companion object and one long, then forwards them to a static
 * helper from whichever callback interface is invoked: a future resolver, a synchronized critical
 * section, a media3 listener event or a task continuation. No tag is kept, so the interface the
 * instance is used through decides which helper runs. Each method casts b and c to the types its
 * helper needs, so the fields must have been filled for that method.
 */
package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;

public final class a_2 implements CallbackToFutureAdapter.Resolver, ListenerSet.Event, SynchronizationGuard.CriticalSection, Continuation {
    public final Object b;
    public final long a;
    public final Object c;

    /**
     * Takes the long as its second argument but fills the same fields as the other constructor,
     * putting the handler in b and the map in c.
     */
    public a_2(ConfigFetchHandler configFetchHandler, long j, HashMap hashMap) {
        this.b = configFetchHandler;
        this.a = j;
        this.c = hashMap;
    }

    public a_2(Object obj, Object obj2, long j) {
        this.b = obj;
        this.c = obj2;
        this.a = j;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Here b must be the source future and c the scheduler. Futures.d receives them with the
        // long and the completer, and its return value becomes the resolver's result.
        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) this.c;
        long j = this.a;
        return Futures.d((ListenableFuture) this.b, scheduledExecutorService, j, completer);
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        TransportContext transportContext = (TransportContext) this.c;
        long j = this.a;
        // The uploader in b and the transport context in c go to Uploader.g with the long, and its
        // result is returned from the critical section.
        return Uploader.g((Uploader) this.b, transportContext, j);
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object analyticsListener) {
        long j = this.a;
        // c is passed as a plain Object, not cast, next to the event time in b and before the
        // listener.
        DefaultAnalyticsCollector.g0((AnalyticsListener.EventTime) this.b, this.c, j, (AnalyticsListener) analyticsListener);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        HashMap hashMap = (HashMap) this.c;
        // The finished task is passed last, after the handler, the long and the map.
        return ConfigFetchHandler.e((ConfigFetchHandler) this.b, this.a, hashMap, task);
    }
}
