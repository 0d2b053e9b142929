/*
 * Builds Room databases and splits id lists into chunks of at most 900, calling block once per
 * chunk and merging the results.
 */
package com.im.common.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration

/**
 * 数据库管理器
 */
object DataBaseManager {

    private const val QUERY_LIMIT = 900

    private const val PAGE_SIZE = 100

    /**
     * 初始化数据库并返回
     */
    fun <T : RoomDatabase> init(
        context: Context,
        clazz: Class<T>,
        path: String,
        vararg migrations: Migration
    ): T {
        // With destructive fallback, a version change that has no matching migration drops and
        // recreates the tables, losing their data.
        return Room.databaseBuilder(context, clazz, path).fallbackToDestructiveMigration().addMigrations(*migrations).build()
    }

    suspend fun <T> splitArray(
        ids: List<String>, block: suspend (ids: List<String>) -> List<T>
    ): List<T> {
        // Lists of 900 or fewer go to block unchanged in one call; 2000 ids become calls of 900,
        // 900 and 200.
        if (ids.size <= QUERY_LIMIT) {
            return block(ids)
        }

        val list = mutableListOf<T>()
        for (chunk in ids.chunked(QUERY_LIMIT)) {
            list.addAll(block(chunk.toMutableList()))
        }

        return list
    }

    suspend fun splitArray1(
        ids: List<String>, block: suspend (ids: List<String>) -> Unit
    ) {
        if (ids.size <= QUERY_LIMIT) {
            block(ids)
        } else {
            for (chunk in ids.chunked(QUERY_LIMIT)) {
                block(chunk.toMutableList())
            }
        }
    }

    suspend fun splitArrayMax(
        ids: List<String>, block: suspend (ids: List<String>) -> Long?
    ): Long? {
        if (ids.size <= QUERY_LIMIT) {
            return block(ids)
        }

        // Null chunk results count as 0, so this path returns 0 rather than null, while a single
        // call can return null.
        var max = 0L
        for (chunk in ids.chunked(QUERY_LIMIT)) {
            val result = block(chunk.toMutableList()) ?: 0L
            if (result > max) max = result
        }

        return max
    }

    suspend fun <T, R> splitMap(
        ids: List<String>, block: suspend (ids: List<String>) -> Map<T, R>
    ): Map<T, R> {
        if (ids.size <= QUERY_LIMIT) {
            return block(ids)
        }

        val map = hashMapOf<T, R>()
        // putAll lets a later chunk's entry replace an earlier one with the same key.
        for (chunk in ids.chunked(QUERY_LIMIT)) {
            val result = block(chunk.toMutableList())
            map.putAll(result)
        }

        return map
    }
}
