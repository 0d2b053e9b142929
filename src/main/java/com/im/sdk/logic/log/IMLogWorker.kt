/*
 * Background worker for WorkManager; doWork reports success at once and does nothing else, so each
 * scheduled run finishes immediately.
 */
package com.im.sdk.logic.log

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

class IMLogWorker constructor(context : Context,workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {
    var context = context
    override suspend fun doWork(): Result {
        return Result.success()
    }

}
