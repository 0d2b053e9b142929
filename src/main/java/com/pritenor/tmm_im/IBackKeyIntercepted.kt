package com.pritenor.tmm_im

/**
 * Told when the back key reaches a BackKeyInterceptContainer.
 */
interface IBackKeyIntercepted {
    fun onBackPressed()
}
