package com.pritenor.tmm_im

import android.content.Context
import android.view.KeyEvent
import android.widget.FrameLayout

/**
 * A container that, while it has focus, takes the back key for itself and hands it to the
 * listener set by setOnBackPressed instead of letting the activity go back.
 */
class BackKeyInterceptContainer(context: Context) : FrameLayout(context) {
    private var onBackPressed: IBackKeyIntercepted? = null

    fun setOnBackPressed(onBackPressed: IBackKeyIntercepted?) {
        this.onBackPressed = onBackPressed
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val listener = onBackPressed
        if (event.keyCode == KeyEvent.KEYCODE_BACK && listener != null) {
            if (event.action == KeyEvent.ACTION_UP) {
                listener.onBackPressed()
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }
}
