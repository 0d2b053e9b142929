/*
 * Packs a tag and three objects into one instance that can serve as any of fourteen callback types
 * from camera processing, media3, transitions, task libraries, error reporting and file utilities.
 * Field d holds the main receiver or function, and b and c hold its extra arguments. Each callback
 * casts them and passes them, with its own parameter, to a static helper. Only get, getAsBoolean,
 * then and attachCompleter switch on the tag. The casts differ per method, so arguments arrive
 * with the right types only in the methods matching how the fields were filled.
 */
package androidx.camera.core.processing;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.os.CancellationSignal;
import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.transition.FragmentTransitionSupport;
import androidx.transition.Transition;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsTasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

import dev.britannio.in_app_review.InAppReviewPlugin;

import io.flutter.plugin.common.MethodChannel;
import io.sentry.IScope;
import io.sentry.ITransaction;
import io.sentry.Scope;
import io.sentry.ScopeCallback;
import io.sentry.android.core.internal.gestures.SentryGestureListener;
import io.sentry.flutter.SentryFlutterPlugin;

import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.PosixFileAttributes;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.io.file.DeleteOption;
import org.apache.commons.io.file.PathUtils;
import org.apache.commons.io.filefilter.PathVisitorFileFilter;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableBiPredicate;
import org.apache.commons.lang3.function.FailableBooleanSupplier;

public final class h implements CallbackToFutureAdapter.Resolver, Consumer, CancellationSignal.OnCancelListener, Continuation, OnSuccessListener, Scope.IWithTransaction, ScopeCallback, OnCompleteListener, IOFunction, IOSupplier, Functions.FailableRunnable, Functions.FailableSupplier, FailableBooleanSupplier, SynchronizationGuard.CriticalSection {
    // Selects which target the shared callbacks delegate to.
    public final int a;
    public final Object d;
    public final Object b;
    public final Object c;

    /**
     * The first argument becomes d and the tag comes second, while the last two fill b and c.
     */
    public h(Object obj, int i, Object obj2, Object obj3) {
        this.a = i;
        this.d = obj;
        this.b = obj2;
        this.c = obj3;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        TransportContext transportContext = (TransportContext) this.b;
        EventInternal eventInternal = (EventInternal) this.c;
        return DefaultScheduler.a((DefaultScheduler) this.d, transportContext, eventInternal);
    }

    @Override // org.apache.commons.io.function.IOSupplier
    public final Object get() {
        // Tag 12 asks the path filter in d to judge path b with attributes c. Any other tag
        // applies the two-argument function in d to b and c through Functions.p. This method
        // serves both IOSupplier and Functions.FailableSupplier, since both declare get().
        switch (this.a) {
            case 12:
                Path path = (Path) this.b;
                BasicFileAttributes basicFileAttributes = (BasicFileAttributes) this.c;
                return PathVisitorFileFilter.a((PathVisitorFileFilter) this.d, path, basicFileAttributes);
            default:
                Object obj = this.b;
                Object obj2 = this.c;
                return Functions.p((Functions.FailableBiFunction) this.d, obj, obj2);
        }
    }

    @Override // org.apache.commons.lang3.function.FailableBooleanSupplier
    public final boolean getAsBoolean() {
        // Tag 15 tests b and c with the Functions predicate type, and any other tag uses the lang3
        // function predicate through Failable.k. Both branches cast d, so the tag must match the
        // predicate type stored.
        switch (this.a) {
            case 15:
                Object obj = this.b;
                Object obj2 = this.c;
                return Functions.d((Functions.FailableBiPredicate) this.d, obj, obj2);
            default:
                Object obj3 = this.b;
                Object obj4 = this.c;
                return Failable.k((FailableBiPredicate) this.d, obj3, obj4);
        }
    }

    @Override // androidx.core.os.CancellationSignal.OnCancelListener
    public final void onCancel() {
        // On cancellation, d and c are both cast to Runnable and passed around the transition in
        // b.
        FragmentTransitionSupport.a((Runnable) this.d, (Transition) this.b, (Runnable) this.c);
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        // The review manager in b and the method channel result in c go to the plugin in d with
        // the finished task.
        InAppReviewPlugin.a((InAppReviewPlugin) this.d, (ReviewManager) this.b, (MethodChannel.Result) this.c, task);
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        // The success value is cast to the ConfigContainer for the subscriber in c, with b as the
        // associated task.
        RolloutsStateSubscriptionsHandler.a((RolloutsStateSubscriptionsHandler) this.d, (Task) this.b, (RolloutsStateSubscriber) this.c, (ConfigContainer) obj);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        // Tag 4 resolves the TaskCompletionSource in d, passing the AtomicBoolean and the
        // cancellation source. Tag 5 and any other tag combine the two tasks in b and c with the
        // finished task, through FirebaseRemoteConfig and ConfigRealtimeHttpClient respectively.
        switch (this.a) {
            case 4:
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.b;
                CancellationTokenSource cancellationTokenSource = (CancellationTokenSource) this.c;
                return CrashlyticsTasks.a((TaskCompletionSource) this.d, atomicBoolean, cancellationTokenSource, task);
            case 5:
                Task task2 = (Task) this.b;
                Task task3 = (Task) this.c;
                return FirebaseRemoteConfig.i((FirebaseRemoteConfig) this.d, task2, task3, task);
            default:
                Task task4 = (Task) this.b;
                Task task5 = (Task) this.c;
                return ConfigRealtimeHttpClient.b((ConfigRealtimeHttpClient) this.d, task4, task5, task);
        }
    }

    @Override // io.sentry.ScopeCallback
    public final void run(IScope iScope) {
        // Here d is a String and b is passed through uncast, and the method channel result in c
        // goes to the helper with the scope.
        SentryFlutterPlugin.b((String) this.d, this.b, (MethodChannel.Result) this.c, iScope);
    }

    @Override // org.apache.commons.lang3.Functions.FailableRunnable
    public final void run() {
        // Invokes the bi-consumer in d on b and c without reading the tag.
        Functions.f((Functions.FailableBiConsumer) this.d, this.b, this.c);
    }

    @Override // io.sentry.Scope.IWithTransaction
    public final void accept(ITransaction iTransaction) {
        // This overload takes the current transaction and passes it after the scope in b and the
        // transaction in c.
        SentryGestureListener.b((SentryGestureListener) this.d, (IScope) this.b, (ITransaction) this.c, iTransaction);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public final Object apply(Object obj) {
        // The file attributes are the only call-time input; d and b carry the link and delete
        // option arrays, and c carries the path.
        return PathUtils.c((LinkOption[]) this.d, (DeleteOption[]) this.b, (Path) this.c, (PosixFileAttributes) obj);
    }

    @Override // androidx.media3.common.util.Consumer
    public final void accept(Object listener) {
        MediaLoadData mediaLoadData = (MediaLoadData) this.c;
        // As a media3 Consumer, each listener receives the period id in b and the load data in c,
        // from the dispatcher in d.
        MediaSourceEventListener.EventDispatcher.c((MediaSourceEventListener.EventDispatcher) this.d, (MediaSource.MediaPeriodId) this.b, mediaLoadData, (MediaSourceEventListener) listener);
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Tag 0 builds through DefaultSurfaceProcessor and any other tag through
        // DualSurfaceProcessor. Each receives the dynamic range in b, the map in c and the
        // completer.
        switch (this.a) {
            case 0:
                DynamicRange dynamicRange = (DynamicRange) this.b;
                Map map = (Map) this.c;
                return DefaultSurfaceProcessor.i((DefaultSurfaceProcessor) this.d, dynamicRange, map, completer);
            default:
                DynamicRange dynamicRange2 = (DynamicRange) this.b;
                Map map2 = (Map) this.c;
                return DualSurfaceProcessor.i((DualSurfaceProcessor) this.d, dynamicRange2, map2, completer);
        }
    }
}
