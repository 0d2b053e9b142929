/*
 * Watches for internet-capable Wi-Fi or cellular networks from construction onward and keeps a map
 * of connection listeners for the network callback object. Listeners added without a lifecycle
 * owner share one fixed key, so each replaces the last. Listeners added with an owner are keyed by
 * its hash code and dropped when it reaches ON_DESTROY. After every add, the whole map is passed
 * to the callback object again.
 */
package com.im.common.utils

import android.content.Context
import android.content.Context.CONNECTIVITY_SERVICE
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.im.common.net.listener.impl.IMConnectionListenerImpl
import com.im.common.net.listener.impl.NetworkCallbackImpl

import java.util.concurrent.ConcurrentHashMap

class IMNetWorkStatusObserver(
    val mContext: Context
) : LifecycleEventObserver {

    /**
     * One callback object lives as long as the instance; it is registered once and is handed the
     * listener map on each add.
     */
    private val networkCallbackImpl: NetworkCallbackImpl = NetworkCallbackImpl()


    //用Map这样不会出现重复的情况
    private var connectionImpMap: ConcurrentHashMap<String, IMConnectionListenerImpl> =
        ConcurrentHashMap()


    //用于设置默认情况的时候，防止重复设置出现监听的key都是null情况
    private var defaultConnectionKey = IMNetWorkStatusObserver::class.java.name


    init {
        registerNetworkStatus()
    }

    private fun registerNetworkStatus() {
        //注册网络监听变化监听
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()

        (mContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager?)?.apply {
            try {
                // A null service or a thrown error leaves the callback unregistered; errors are
                // only printed, so construction still succeeds.
                this.registerNetworkCallback(networkRequest, networkCallbackImpl)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * @param lifecycleOwner 如果不传的话就使用默认
     */
    fun addConnectionListener(
        lifecycleOwner: LifecycleOwner? =  null,
        connectionListenerImpl: IMConnectionListenerImpl
    ) {
        if(lifecycleOwner == null){
            connectionImpMap[defaultConnectionKey] = connectionListenerImpl
        }else{
            //需要设置声明周期处理移除
            lifecycleOwner.lifecycle.addObserver(this)
            // Registering this observer lets onStateChanged remove the entry later; if the same
            // owner adds again, its earlier listener is replaced under the same key.
            connectionImpMap[lifecycleOwner.hashCode().toString()] = connectionListenerImpl
        }

        networkCallbackImpl.setConnectionImpl(connectionImpMap)
    }



    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                // Derived exactly as in addConnectionListener, so the destroyed owner's entry is
                // found; the default-key entry is never removed here.
                val key = source.hashCode().toString()
                //存在就移除
                if(connectionImpMap.keys.contains(key)){
                    connectionImpMap.remove(key)
                }
            }
            else -> {}
        }
    }
}
