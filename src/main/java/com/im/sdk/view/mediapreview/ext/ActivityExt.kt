/*
 * Extension helpers that set an activity's content from a view binding, inflate a fragment layout,
 * and run suspend blocks on the IO or Main dispatcher inside activity or ViewModel coroutine
 * scopes.
 */
package com.im.sdk.view.mediapreview.ext

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The cast to T is unchecked, so a wrong T fails only where the caller uses the result.
 */
fun <T : ViewBinding> ViewBinding.bindView(context: Activity): T {
    context.setContentView(this.root)
    return this as T
}

fun Fragment.bindView(layoutId: Int, container: ViewGroup?, attachToRoot: Boolean = false): View? {
    return layoutInflater.inflate(layoutId, container, attachToRoot)
}

/**
 * The coroutine belongs to lifecycleScope, so it is cancelled when the activity is destroyed, and
 * the block's result is dropped.
 */
fun <T> AppCompatActivity.runIO(block: suspend CoroutineScope.() -> T) {
    lifecycleScope.launch {
        withContext(Dispatchers.IO) {
            block()
        }
    }
}


/**
 * This must be called from a coroutine. It suspends until the block finishes on Main but does not
 * return its result.
 */
suspend fun <T> AppCompatActivity.runUI(block: suspend CoroutineScope.() -> T) {
    withContext(Dispatchers.Main) {
        block()
    }
}

/**
 * The coroutine is cancelled when the ViewModel is cleared.
 */
fun <T> ViewModel.runIO(block: suspend CoroutineScope.() -> T) {
    viewModelScope.launch {
        withContext(Dispatchers.IO) {
            block()
        }
    }
}
