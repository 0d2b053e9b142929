/*
 * Keeps shared state for a media preview in one lazily created instance: display config, the bound
 * preview strategy, a weakly held transition view, an image path and load-complete callbacks keyed
 * by lifecycle owner. Callers chain the set methods on instance before showing a preview, and
 * preview code reads the values back through the getters. Callbacks added with an owner are
 * removed when that owner is destroyed, while setLifeCycle makes an owner's destruction reset the
 * other settings.
 */
package com.im.sdk.view.mediapreview

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.im.common.oss.OSS
import com.im.sdk.IMSdk
import com.im.sdk.view.mediapreview.core.MediaPreviewStrategy
import com.im.sdk.view.mediapreview.core.callback.MediaLoadCompleteCallback
import com.im.sdk.view.mediapreview.pager_transition.MediaPreviewConfig
import com.im.sdk.view.vo.StrategyVo
import com.im.sdk.view.vo.getStrategy
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * 媒体预览管理类
 */
class MediaPreview private constructor() : LifecycleEventObserver {

    /**
     * 基础配置
     */
    val mediaPreviewConfig = MediaPreviewConfig()

    /**
     * 格式，要通过MediaPreview读取到MediaPreviewStrategy
     */
    var strategy: MediaPreviewStrategy? = null
        private set

    /**
     * 预览动画的View
     */
    private var transitionViewWeakReferencer: WeakReference<View>? = null
    private var lastClickTime: Long = 0


    /**
     * 当媒体显示完成时的回调
     */
    private val mediaLoadCallbackMap = ConcurrentHashMap<String, MediaLoadCompleteCallback>()

    var showSettingBar = true

    /**
     * 当媒体显示完成时的回调
     */
    fun addLoadMediaCompleteCallback(
        lifecycleOwner: LifecycleOwner? = null,
        callback: MediaLoadCompleteCallback
    ) {
        // Observing with this lets onStateChanged drop the callback when the owner is destroyed;
        // without an owner nothing is observed.
        lifecycleOwner?.lifecycle?.addObserver(this)
        // The key is the owner's hash code as text, or 0 without an owner, so each owner keeps at
        // most one callback and a newer one replaces it; the 0 entry is never removed by lifecycle
        // events.
        mediaLoadCallbackMap[lifecycleOwner?.hashCode()?.toString() ?: 0.toString()] = callback
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                // Only the entry keyed by the destroyed owner is removed, and removing through the
                // iterator allows removal during the loop.
                if (mediaLoadCallbackMap.keys.contains(source.hashCode().toString())) {
                    val ite = mediaLoadCallbackMap.iterator()
                    while (ite.hasNext()) {
                        val map = ite.next()
                        if (map.key == source.hashCode().toString()) {
                            ite.remove()
                        }
                    }
                }
            }

            else -> {

            }
        }

    }


    /**
     * 图片路径
     */
    private var transitionImagePath: String? = null

    /**
     * 重置预览相关设置
     */
    fun reset() {
        this.showSettingBar = true
        // After this transitionView reads null until setTransitionView is called again; strategy
        // and the callback map are left as they are.
        transitionViewWeakReferencer?.clear()
        transitionViewWeakReferencer = null
        lastClickTime = 0
        mediaPreviewConfig.reset()
        transitionImagePath = null
    }

    fun setLifeCycle(lifecycleOwner: LifecycleOwner?) = apply {
        // Uses defaultLifecycleObserver rather than this, so destruction of this owner calls reset
        // instead of removing callbacks.
        lifecycleOwner?.lifecycle?.addObserver(defaultLifecycleObserver)
    }

    private val defaultLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            //重置
            reset()
        }
    }


    /**
     * 绑定相应的格式
     */
    fun setStrategy(
        strategyVo: StrategyVo?,
        imContext: IMSdk.IMSDKContext,
        oss: OSS?
    ) = apply {
        // The only place strategy is assigned; a null strategyVo skips getStrategy and leaves
        // strategy null.
        strategy = strategyVo?.getStrategy(imContext = imContext, oss = oss)

    }


    fun setTransitionImagePath(path: String?) = apply {
        this.transitionImagePath = path
    }

    fun setTransitionView(view: View?) = apply {
        // Held weakly so the shared instance does not keep the View alive; transitionView gives
        // null once it is collected, and a null view gives a reference that always reads null.
        transitionViewWeakReferencer = WeakReference(view)
    }

    val transitionView: View?
        get() = transitionViewWeakReferencer?.get()


    fun getTransitionImagePath(): String? {
        return transitionImagePath
    }

    /**
     * Returns the stored map itself, so changes made through it change the registered callbacks.
     */
    val localMediaCompleteCallback: ConcurrentHashMap<String, MediaLoadCompleteCallback>
        get() {
            return mediaLoadCallbackMap
        }


    /**
     * These getters read mediaPreviewConfig on every access, so changes to it or a reset show up
     * at once.
     */
    val isEnableDragClose: Boolean
        get() = mediaPreviewConfig.isEnableDragClose


    val zoomTransitionDuration:Int
        get() = mediaPreviewConfig.zoomTransitionDuration

    val minScale:Float
        get() = mediaPreviewConfig.minScale

    val mediumScale:Float
        get() = mediaPreviewConfig.mediumScale

    val maxScale:Float
        get() = mediaPreviewConfig.maxScale

    val cutType:Int
        get() = mediaPreviewConfig.cutType

    val backgroundEndColor:Int
        get() = mediaPreviewConfig.backgroundEndColor

    val showReverse:Boolean
        get() = mediaPreviewConfig.isShowReverse


    companion object {

        private var sInstance: MediaPreview? = null
        /**
         * 获取管理类实例
         */
        @JvmStatic
        val instance: MediaPreview get() {
            if (sInstance == null) {
                synchronized(this) {
                    // Checked again inside the lock so a thread that waited on it does not create
                    // a second instance.
                    if (sInstance == null) {
                        sInstance = MediaPreview()
                    }
                }
            }
            return sInstance!!
        }
    }

}
