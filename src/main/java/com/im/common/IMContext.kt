/*
 * Bundles the event bus, net factory, space and database queues that one IM context shares;
 * ftsDBQueue and me are stored untyped and read back through casts.
 */
package com.im.common

import com.im.common.db.DBQueue
import com.im.common.net.config.IMNetFactory
import com.tencent.mmkv.MMKV
import androidx.room.RoomDatabase
import org.greenrobot.eventbus.EventBus

open class IMContext<U, S>(
    var nc: EventBus = EventBus.getDefault(), //事件总线
    var nf: IMNetFactory<U> = IMNetFactory(), //外接的net
    var space: IMContextSpace, //上下文所属的空间
    var userDbQueue: DBQueue<U>,  //操作用户数据库的队列
    var shareDbQueue: DBQueue<S> //操作共享数据库的队列
) {

    var ftsDBQueue: DBQueue<*>? = null
    /**
     * 数据库
     */
    var db: RoomDatabase? = null

    /**
     * MMKV存储
     */
    var mmkv: MMKV? = null

    /**
     * 当前用户数据，通过getShareMe按类型获取
     */
    var me: Any? = null

    fun <F> getFtsDbQueue(): DBQueue<F>? {
        // Only the DBQueue type is checked because F is erased, so a wrong F fails later, at use.
        return ftsDBQueue as? DBQueue<F>
    }

    /**
     * Returns null when me is unset or not a T.
     */
    inline fun <reified T> getShareMe(): T? {
        return me as? T
    }

    fun <T : RoomDatabase> setFtsDbQueue(queue: DBQueue<T>) {
        this.ftsDBQueue = queue
    }
}
