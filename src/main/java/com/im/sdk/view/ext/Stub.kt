/*
 * Inflates a ViewStub lazily on the first get, caches the result cast to T, and drops the stub.
 */
package com.im.sdk.view.ext

import android.view.ViewStub

class Stub<T>(private var viewStub: ViewStub?) {

    var isInflate: Boolean = false
    init {
        // isInflate also turns true when the stub is inflated elsewhere.
        viewStub?.setOnInflateListener { _, _ -> isInflate = true }
    }

    fun resolved() = view != null

    private var view: T? = null
    fun get(): T? {
        if (view == null) {
            /* inflate 得到的 View 强制转换成 T */
            view = viewStub?.inflate() as T?
            viewStub = null
        }
        return view
    }
}
