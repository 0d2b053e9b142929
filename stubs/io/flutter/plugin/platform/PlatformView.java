// Stand-in for the Flutter engine's io.flutter.plugin.platform.PlatformView (not served by any registry): an Android
// view shown inside the Flutter UI.
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {

    View getView();

    void dispose();

    default void onFlutterViewAttached(View flutterView) {
    }

    default void onFlutterViewDetached() {
    }
}
