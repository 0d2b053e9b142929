/*
 * Bundles many single-method callbacks from media playback, camera, analytics SDK and location
 * code into one class, so one instance can be passed wherever any of those interfaces is expected.
 * Each callback forwards its arguments unchanged to a static method elsewhere and returns that
 * method's result. The integer tag fixed at construction picks the target only in the methods that
 * switch on it, and it has no effect on the other methods. The switches use separate tag ranges,
 * so a given tag selects a named branch in at most one of them.
 */
package androidx.camera.camera2.internal.compat.workaround;

import android.graphics.Bitmap;
import android.view.SurfaceView;

import androidx.arch.core.util.Function;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.media3.common.DebugViewProvider;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheKeyFactory;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.image.BitmapFactoryImageDecoder;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.media3.extractor.mp3.Mp3Extractor;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.flutter.location.handlers.FusedLocationMethodHandler;

import java.lang.reflect.Constructor;
import java.util.List;

import org.json.JSONObject;

public final class b_2 implements Function, DebugViewProvider, ListenerSet.Event, CacheKeyFactory, ListenerSet.IterationFinishedEvent, BitmapFactoryImageDecoder.BitmapDecoder, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, Id3Decoder.FramePredicate, OnFailureListener, FacebookSdk.GraphRequestCreator, FeatureManager.Callback {
    // Selects which target the shared callbacks delegate to.
    public final int a;

    /**
     * The tag is never changed afterwards, and a value that a switch does not list falls through
     * to that switch's default branch.
     */
    public b_2(int i) {
        this.a = i;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        // Tags 0 and 1 expect obj to be a List and hand it to RequestMonitor and ImageCapture. Any
        // other tag casts obj to a DynamicRange and returns a new DefaultSurfaceProcessor for it,
        // so an argument of the wrong type fails here with ClassCastException.
        switch (this.a) {
            case 0:
                return RequestMonitor.b((List) obj);
            case 1:
                return ImageCapture.a((List) obj);
            default:
                return new DefaultSurfaceProcessor((DynamicRange) obj);
        }
    }

    @Override // androidx.media3.datasource.cache.CacheKeyFactory
    public final String buildCacheKey(DataSpec dataSpec) {
        // Ignores the tag and delegates key building for the data spec.
        return CacheKeyFactory.b(dataSpec);
    }

    @Override // com.facebook.FacebookSdk.GraphRequestCreator
    public final GraphRequest createPostRequest(AccessToken accessToken, String str, JSONObject jSONObject, GraphRequest.Callback callback) {
        // Ignores the tag and passes the token, path string, JSON body and callback through in the
        // same order.
        return FacebookSdk.b(accessToken, str, jSONObject, callback);
    }

    @Override // androidx.media3.exoplayer.image.BitmapFactoryImageDecoder.BitmapDecoder
    public final Bitmap decode(byte[] bArr, int i) {
        return BitmapFactoryImageDecoder.Factory.a(bArr, i);
    }

    @Override // androidx.media3.extractor.metadata.id3.Id3Decoder.FramePredicate
    public final boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        // Tag 10 uses the ID3 decoder's frame filter and every other tag uses the MP3 extractor's,
        // with the five integers passed in the same order.
        switch (this.a) {
            case 10:
                return Id3Decoder.a(i, i2, i3, i4, i5);
            default:
                return Mp3Extractor.b(i, i2, i3, i4, i5);
        }
    }

    @Override // androidx.media3.extractor.DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier
    public final Constructor getConstructor() {
        // Tag 8 returns the constructor from DefaultExtractorsFactory.b and any other tag returns
        // the one from c; neither call takes arguments.
        switch (this.a) {
            case 8:
                return DefaultExtractorsFactory.b();
            default:
                return DefaultExtractorsFactory.c();
        }
    }

    @Override // androidx.media3.common.DebugViewProvider
    public final SurfaceView getDebugPreviewSurfaceView(int i, int i2) {
        return DebugViewProvider.a(i, i2);
    }

    /**
     * Each listener is cast to Player.Listener and told that the first frame was rendered; the tag
     * is not read.
     */
    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onRenderedFirstFrame();
    }

    @Override // androidx.media3.common.util.ListenerSet.IterationFinishedEvent
    public final void invoke(Object obj, FlagSet flagSet) {
        // Passes each analytics listener together with the event flag set, without reading the
        // tag.
        DefaultAnalyticsCollector.o0((AnalyticsListener) obj, flagSet);
    }

    @Override // com.facebook.internal.FeatureManager.Callback
    public final void onCompleted(boolean z) {
        // Tags 15 to 19 route the boolean result to FacebookSdk and tags 20 to 28 to
        // AppEventsManager$start$1; any other tag goes to AppEventsManager$start$1.b. For example,
        // tag 17 calls FacebookSdk.a(z) and tag 40 calls AppEventsManager$start$1.b(z).
        switch (this.a) {
            case 15:
                FacebookSdk.g(z);
                break;
            case 16:
                FacebookSdk.f(z);
                break;
            case 17:
                FacebookSdk.a(z);
                break;
            case 18:
                FacebookSdk.c(z);
                break;
            case 19:
                FacebookSdk.h(z);
                break;
            case 20:
                AppEventsManager$start$1.j(z);
                break;
            case 21:
                AppEventsManager$start$1.k(z);
                break;
            case 22:
                AppEventsManager$start$1.i(z);
                break;
            case 23:
                AppEventsManager$start$1.o(z);
                break;
            case 24:
                AppEventsManager$start$1.c(z);
                break;
            case 25:
                AppEventsManager$start$1.e(z);
                break;
            case 26:
                AppEventsManager$start$1.a(z);
                break;
            case 27:
                AppEventsManager$start$1.h(z);
                break;
            case 28:
                AppEventsManager$start$1.d(z);
                break;
            default:
                AppEventsManager$start$1.b(z);
                break;
        }
    }

    @Override // com.huawei.hmf.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        // Tag 12 hands the exception to FusedLocationMethodHandler.b, and every other tag hands it
        // to a.
        switch (this.a) {
            case 12:
                FusedLocationMethodHandler.b(exc);
                return;
            default:
                FusedLocationMethodHandler.a(exc);
                return;
        }
    }
}
