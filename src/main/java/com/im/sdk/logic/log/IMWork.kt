/*
 * Schedules IMLogWorker as unique periodic work repeating every three hours. Each run is allowed
 * only on an unmetered network while the device is both charging and idle.
 */
package com.im.sdk.logic.log

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.blankj.utilcode.util.Utils
import java.util.concurrent.TimeUnit

internal object IMWork {
    fun upload() {
        val constrains = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.UNMETERED)
            .setRequiresCharging(true)
            .setRequiresDeviceIdle(true)
            .build()

        val uploadWorkRequest =
            PeriodicWorkRequest.Builder(IMLogWorker::class.java, 3, TimeUnit.HOURS)
                .setConstraints(constrains)
                .build()


        // KEEP leaves an already enqueued "task_log_upload" request in place, so calling upload
        // again neither resets the schedule nor adds a second request.
        WorkManager.getInstance(Utils.getApp()).enqueueUniquePeriodicWork(
                "task_log_upload", ExistingPeriodicWorkPolicy.KEEP,
                uploadWorkRequest
        )
    }
}
