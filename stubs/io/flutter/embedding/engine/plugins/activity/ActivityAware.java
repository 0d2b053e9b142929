// Stand-in for the Flutter engine's io.flutter.embedding.engine.plugins.activity.ActivityAware (not served by any
// registry): the four callbacks the plugins implement.
package io.flutter.embedding.engine.plugins.activity;

public interface ActivityAware {

    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
