package com.pritenor.tmm_im

import android.graphics.drawable.Drawable
import android.util.Log

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.im.sdk.dto.IMAvatar
import com.im.sdk.dto.IMUserinfo

internal class AvatarTarget(private val avatarUrl:String,private val tmmImPlugin: TmmImPlugin,private val auid:String,private val name:String) : CustomTarget<Drawable>(100, 100) {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        try{
            Log.i("onResourceReady",avatarUrl)
            val b = tmmImPlugin.drawableToByteArray(resource)
            tmmImPlugin.imSdk?.setUserinfo(listOf(IMUserinfo(auid, IMUserinfo.IMUserinfoItem(IMAvatar(b!!),
                    name, name))))
        }catch (th:Throwable){
            Log.e("onResourceExcept",th.toString())
        }

    }

    override fun onLoadCleared(placeholder: Drawable?) {
        Log.i("onLoadCleared",avatarUrl)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
    }
}
