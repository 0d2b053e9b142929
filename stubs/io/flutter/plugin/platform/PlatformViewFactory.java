// Stand-in for the Flutter engine's io.flutter.plugin.platform.PlatformViewFactory (not served by any registry):
// makes the platform view of one view type.
package io.flutter.plugin.platform;

import android.content.Context;

public abstract class PlatformViewFactory {

    public abstract PlatformView create(Context context, int viewId, Object args);
}
