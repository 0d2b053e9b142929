/*
 * Wraps a suspend database task with an id; the queue functions run only task.
 */
package com.im.common.db

class DBQueueTask<R, T>(
    var id: String = "",
    var task: suspend (T) -> R,
)
