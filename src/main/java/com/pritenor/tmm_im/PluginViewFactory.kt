package com.pritenor.tmm_im

import android.app.Activity
import com.im.sdk.IMSdk
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.platform.PlatformViewFactory

/**
 * What the plugin hands both of its view factories: the activity, the engine binding and the SDK.
 */
abstract class PluginViewFactory : PlatformViewFactory() {
    @JvmField protected var activity: Activity? = null
    @JvmField protected var binding: FlutterPlugin.FlutterPluginBinding? = null
    @JvmField protected var imSdk: IMSdk? = null

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    fun setFlutterPluginBinding(binding: FlutterPlugin.FlutterPluginBinding) {
        this.binding = binding
    }

    fun setImSdk(imSdk: IMSdk?) {
        this.imSdk = imSdk
    }
}
