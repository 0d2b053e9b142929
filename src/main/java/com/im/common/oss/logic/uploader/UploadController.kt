/*
 * Keeps a bounded map of running uploads keyed by local file path, filling free slots with waiting
 * files from the database and starting each uploader on the IO dispatcher. A database listener
 * registered at construction stops and drops tasks whose paths the database reports for removal,
 * then refills the slots. A mutex serializes that cleanup and refill.
 */
package com.im.common.oss.logic.uploader

import com.im.common.oss.OSS
import com.im.common.oss.api.factory.UploadFactory
import com.im.common.oss.api.uploader.Uploader
import com.im.common.oss.db.dao.IMFileUploadDbManager
import com.im.common.oss.db.event.IMFileUploadEvent
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UploadController(val oss: OSS) {
    /**
     * Entries are removed only by the listener below, so a path keeps its slot until the database
     * reports it for removal.
     */
    private val uploadTask = ConcurrentHashMap<String, Uploader>()
    private val mutex = kotlinx.coroutines.sync.Mutex()

    val maxTaskCount: Int
        get() = 1000

    init {
        IMFileUploadDbManager.INSTANCE.addUploadProgressCallback(null,
            object : IMFileUploadEvent.FileUploadListener {
                override fun onFileUploadUpdate(eventListener: IMFileUploadEvent.EventData?) {
                    // The event's ids only gate the work; the removal check itself queries every
                    // key currently in the map.
                    if (eventListener == null || eventListener.objectIds.isEmpty()) {
                        return
                    }

                    GlobalScope.launch(Dispatchers.IO) {
                        mutex.lock()

                        try {
                            if (uploadTask.isEmpty()) {
                                return@launch
                            }

                            val objectIds = uploadTask.keys.toList()

                            val unOnHoldFilePaths = IMFileUploadDbManager.INSTANCE.getNeedRemovePath(objectIds)

                            if (unOnHoldFilePaths.isNotEmpty()) {
                                val iterator = uploadTask.iterator()
                                while (iterator.hasNext()) {
                                    val entry = iterator.next()
                                    val path = entry.key
                                    if(unOnHoldFilePaths.contains(path)) {
                                        entry.value.stop(path)
                                        iterator.remove()
                                    }
                                }
                                // Refills the freed slots while the mutex is still held.
                                upload()
                            }
                        } finally {
                            mutex.unlock()
                        }
                    }
                }
            })
    }

    suspend fun upload() {
        if (uploadTask.size >= maxTaskCount) {
            return
        }
        // For example, 990 running tasks leaves 10 files to request from the database.
        val canUploadCount = maxTaskCount - uploadTask.size

        val taskList = IMFileUploadDbManager.INSTANCE.getWaitUploadFiles(canUploadCount)
        taskList.forEach {
            // Skips a path that already has an uploader, so a path returned twice does not start a
            // second upload.
            if (uploadTask[it.localPath] == null) {
                val uploader = UploadFactory.getUploader(it.localPath, it.bucketId ?: "", oss)
                CoroutineScope(Dispatchers.Default).launch(Dispatchers.IO) {
                    uploader.upload(it.localPath)
                }
                // The map entry is added right after the launch, so the slot counts against the
                // limit even before the upload coroutine starts running.
                uploadTask[it.localPath] = uploader
            }
        }
    }

    companion object {
        private const val TAG = "UploadController"
    }
}
