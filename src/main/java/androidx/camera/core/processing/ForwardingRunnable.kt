/*
 * Defers a two-argument static call until the runnable executes, typically on an executor or
 * handler. The constructor only stores target, variant, and the two arguments; variant then
 * selects which static method receives them. Each branch casts the stored values to that method's
 * parameter types, so a wrong pairing of variant and arguments surfaces as a ClassCastException in
 * run(), not at construction. Fields are public and final, so callers can read what a queued
 * runnable will do.
 */
package androidx.camera.core.processing

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.ClientCertRequest
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.camera.core.ImageProcessor
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.common.Format
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.preload.BasePreloadManager
import androidx.media3.exoplayer.source.preload.PreloadException
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewStartUpConfig
import com.facebook.appevents.iap.InAppPurchaseAutoLogger
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.facebook.bolts.CancellationToken
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.google.android.gms.common.util.BiConsumer
import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.GaugeMetric
import com.google.firebase.perf.v1.NetworkRequestMetric
import com.google.firebase.perf.v1.TraceMetric
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import com.syncfusion.flutter.pdfviewer.SyncfusionFlutterPdfViewerPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi
import io.sentry.android.replay.ScreenshotRecorder
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

// Runs one of several deferred calls, chosen by variant, on target with two arguments.
class ForwardingRunnable(
    @JvmField val target: Any?,
    @JvmField val variant: Int,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?
) : Runnable {
    /**
     * Runs once per execution; nothing is cached, so executing the same instance twice repeats the
     * selected call.
     */
    override fun run() {
        // Variants 0 to 28 each map to one branch; every other value, negative ones included,
        // falls through to else.
        when (variant) {
            // Variants 0 and 3 have the same shape, a processor target and two Runnables, but call
            // different classes.
            0 -> DefaultSurfaceProcessor.m(target as DefaultSurfaceProcessor, firstArg as Runnable, secondArg as Runnable)
            1 -> InternalImageProcessor.b(target as InternalImageProcessor, firstArg as ImageProcessor.Request, secondArg as CallbackToFutureAdapter.Completer<*>)
            2 -> SurfaceProcessorNode.a(target as SurfaceProcessorNode, firstArg as SurfaceEdge, secondArg as Map.Entry<*, *>)
            3 -> DualSurfaceProcessor.a(target as DualSurfaceProcessor, firstArg as Runnable, secondArg as Runnable)
            // Variants 4 and 5 call different Util members; 4 takes a ListenableFuture target, a
            // SettableFuture, and an AsyncFunction.
            4 -> Util.c(target as ListenableFuture<*>, firstArg as SettableFuture<*>, secondArg as AsyncFunction<*, *>)
            // secondArg is passed uncast here, so any value, null included, reaches the callee.
            5 -> Util.a(target as SettableFuture<*>, firstArg as Runnable, secondArg)
            6 -> AudioRendererEventListener.EventDispatcher.h(target as AudioRendererEventListener.EventDispatcher, firstArg as Format, secondArg as DecoderReuseEvaluation)
            7 -> DrmSessionEventListener.EventDispatcher.e(target as DrmSessionEventListener.EventDispatcher, firstArg as DrmSessionEventListener, secondArg as Exception)
            8 -> BasePreloadManager.d(target as BasePreloadManager<*>, firstArg as PreloadException, secondArg as MediaSource)
            // target here is the start-up config, not a WebView, and the callback comes first.
            9 -> WebViewCompat.b(target as WebViewStartUpConfig, firstArg as WebViewCompat.WebViewStartUpCallback, secondArg as Context)
            10 -> InAppPurchaseAutoLogger.a(target as Ref.ObjectRef<*>, firstArg as InAppPurchaseUtils.BillingClientVersion, secondArg as Context)
            // CancellationToken comes first, then the completion source, then the Callable.
            11 -> Task.Companion.a(target as CancellationToken, firstArg as TaskCompletionSource<*>, secondArg as Callable<*>)
            12 -> CustomTabLoginMethodHandler.a(target as CustomTabLoginMethodHandler, firstArg as LoginClient.Request, secondArg as Bundle)
            13 -> NativeAppLoginMethodHandler.a(target as NativeAppLoginMethodHandler, firstArg as LoginClient.Request, secondArg as Bundle)
            14 -> CrashlyticsCore.i(target as CrashlyticsCore, firstArg as Throwable, secondArg as Map<*, *>)
            15 -> SessionManager.a(target as SessionManager, firstArg as Context, secondArg as PerfSession)
            // Variants 16, 17, and 18 share a TransportManager target and an
            // ApplicationProcessState second argument and differ only in the metric type, which
            // picks the method.
            16 -> TransportManager.f(target as TransportManager, firstArg as GaugeMetric, secondArg as ApplicationProcessState)
            17 -> TransportManager.c(target as TransportManager, firstArg as TraceMetric, secondArg as ApplicationProcessState)
            18 -> TransportManager.d(target as TransportManager, firstArg as NetworkRequestMetric, secondArg as ApplicationProcessState)
            // target must be a BiConsumer rather than the handler.
            19 -> ConfigGetParameterHandler.a(target as BiConsumer<*, *>, firstArg as String, secondArg as ConfigContainer)
            20 -> SyncfusionFlutterPdfViewerPlugin.c(target as SyncfusionFlutterPdfViewerPlugin, firstArg as MethodCall, secondArg as MethodChannel.Result)
            // Variants 21, 22, and 24 put the gms TaskCompletionSource second; 23 below takes it
            // first and FirebaseApp second, so the argument order depends on the variant.
            21 -> FlutterFirebaseAnalyticsPlugin.d(target as FlutterFirebaseAnalyticsPlugin, firstArg as String, secondArg as com.google.android.gms.tasks.TaskCompletionSource<*>)
            22 -> FlutterFirebaseCorePlugin.n(target as FlutterFirebaseCorePlugin, firstArg as FirebaseApp, secondArg as com.google.android.gms.tasks.TaskCompletionSource<*>)
            // Argument order differs from 22 for the same two types; swapping them fails the cast.
            23 -> FlutterFirebaseCrashlyticsPlugin.e(target as FlutterFirebaseCrashlyticsPlugin, firstArg as com.google.android.gms.tasks.TaskCompletionSource<*>, secondArg as FirebaseApp)
            24 -> FlutterFirebaseMessagingPlugin.p(target as FlutterFirebaseMessagingPlugin, firstArg as Map<*, *>, secondArg as com.google.android.gms.tasks.TaskCompletionSource<*>)
            // Variants 25 and 26 take WebViewClientCompatImpl; 27 and 28 take WebViewClientImpl
            // with the same argument types in the opposite request order.
            25 -> WebViewClientProxyApi.WebViewClientCompatImpl.p(target as WebViewClientProxyApi.WebViewClientCompatImpl, firstArg as WebView, secondArg as ClientCertRequest)
            26 -> WebViewClientProxyApi.WebViewClientCompatImpl.A(target as WebViewClientProxyApi.WebViewClientCompatImpl, firstArg as WebView, secondArg as WebResourceRequest)
            27 -> WebViewClientProxyApi.WebViewClientImpl.s(target as WebViewClientProxyApi.WebViewClientImpl, firstArg as WebView, secondArg as WebResourceRequest)
            // Within each WebViewClient pair, ClientCertRequest and WebResourceRequest are not
            // interchangeable; a mismatched request type throws ClassCastException.
            28 -> WebViewClientProxyApi.WebViewClientImpl.j(target as WebViewClientProxyApi.WebViewClientImpl, firstArg as WebView, secondArg as ClientCertRequest)
            else -> ScreenshotRecorder.a(target as ScreenshotRecorder, firstArg as View, secondArg as ArrayList<*>)
        }
    }
}
