/*
 * Copies chat messages from the message database into the full-text-search database.
 * databaseUpgrade0_1 picks a start id, which is either the last index saved in FtsCache or the
 * first message id. transferData then reads pages of PAGE_SIZE messages, converts them with
 * transformData, inserts them and saves the last id, then calls itself for the next page. A short
 * page ends the run: the FTS table is rebuilt and the FTS version is set to 1. writeMessages uses
 * the same conversion and index save for a single batch.
 */
package com.im.sdk.logic.manager

import android.database.sqlite.SQLiteConstraintException
import com.google.gson.Gson
import com.im.common.db.DBQueue
import com.im.sdk.IMSdk
import com.im.sdk.db.InnerIMFtsDataBase
import com.im.sdk.db.cache.FtsCache
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.getIMFtsDataBase
import com.im.sdk.db.model.IMFtsMessageContentEntity
import com.im.sdk.db.model.IMMessageEntity
import com.im.sdk.logic.content.IMAtMessageContent
import com.im.sdk.logic.content.IMTextMessageContent
import java.io.Serializable

object IMFtsDataMigrationLogic {
    //每页迁移的消息数
    private const val PAGE_SIZE = 300
    /**
     * Appended in place of each non-text item of an at-message, so the text items on either side
     * stay apart as separate tokens.
     */
    private const val FTS_REPLACE_CONTENT = " "

    class FtsDataBaseUpgradeModel : Serializable {
        var destination: Class<*>? = null
    }

    /**
     * transferData ends a run with onFinish, or with onError when the insert or the index save
     * throws, and it reports onProgress after every stored full page.
     */
    interface DatabaseUpgradeCallback {
        fun onProgress(current: Long, total: Long)
        fun onFinish()
        fun onError(error: Throwable)
    }

    suspend fun databaseUpgrade0_1(callback: DatabaseUpgradeCallback, imContext: IMSdk.IMSDKContext) {
        val db = getIMDataBase(imContext.userDbQueue)
        val messages = db.messageDao()
        val count = messages.getMessageCount() ?: 0L
        // When the saved index is 0, the run starts from the id given by getStartMessageId, or
        // from 0 if that is null.
        var startId = FtsCache.getSyncMessageLastIndex(imContext)
        if (startId == 0L) {
            val startMessage = getIMDataBase(imContext.userDbQueue).messageDao()
            startId = startMessage.getStartMessageId() ?: 0L
        }
        transferData(startId, startId, count, callback, imContext)
    }

    private suspend fun transferData(
        topId: Long,
        progress: Long,
        count: Long,
        callback: DatabaseUpgradeCallback,
        imContext: IMSdk.IMSDKContext
    ) {
        val db = getIMDataBase(imContext.userDbQueue)
        val messages = db.messageDao()
        // A null page is treated as empty, which takes the finish branch below, and lastIndex then
        // stays at topId.
        val list = messages.loadMoreMessagesFromStart(topId, PAGE_SIZE) ?: arrayListOf()
        val ftsMessageContentEntity = transformData(list)
        var lastIndex = list.lastOrNull()?.id ?: topId
        // Insert errors stop the run and are reported. The index is saved only when the insert
        // succeeds, so a later run starts again from this page.
        try {
            // If the FTS database or its DAO resolves to null, the insert is skipped but the index
            // below is still saved.
            getIMFtsDataBase(imContext.ftsDBQueue as? DBQueue<InnerIMFtsDataBase>)?.run {
                ftsMessageDao()?.insert(ftsMessageContentEntity)
            }
            FtsCache.saveSyncMessageLastIndex(lastIndex, imContext)
        } catch (e: SQLiteConstraintException) {
            e.printStackTrace()
            callback.onError(e)
            return
        } catch (e: Exception) {
            e.printStackTrace()
            callback.onError(e)
            return
        }
        // A page shorter than PAGE_SIZE ends the run. With 650 messages the pages hold 300, 300
        // and 50, and the third page finishes. With exactly 600, a third, empty page finishes.
        if (list.size < PAGE_SIZE) {
            callback.onProgress(count, count)
            getIMFtsDataBase(imContext.ftsDBQueue as? DBQueue<InnerIMFtsDataBase>)?.run {
                ftsMessageDao()?.rebuildFts()
            }
            //迁移完成，标记fts库版本为1
            FtsCache.setVersion(1, imContext)
            callback.onFinish()
            return
        }

        // Each full page calls transferData again with its last id as the next start, so one
        // nested suspend call is made per page.
        val newProgress = progress + list.size
        callback.onProgress(newProgress, count)
        transferData(lastIndex, newProgress, count, callback, imContext)
    }

    /**
     * Keeps only text (type 1) and at (type 15) messages. Other types are dropped, and so are
     * messages whose indexed content comes out blank. Content that fails to parse becomes null and
     * then an empty string, so it is dropped too.
     */
    private fun transformData(messageList: List<IMMessageEntity>): List<IMFtsMessageContentEntity> {
        val list = arrayListOf<IMFtsMessageContentEntity>()
        for (item in messageList) {
            when (item.type) {
                1 -> {
                    val content = item.content?.let {
                        val gson = Gson()
                        try {
                            gson.fromJson(it, IMTextMessageContent::class.java)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        } finally {
                        }
                    }
                    val ftsMessageContentEntity = IMFtsMessageContentEntity()
                    ftsMessageContentEntity.mid = item.mid
                    ftsMessageContentEntity.chatId = item.chatId
                    ftsMessageContentEntity.type = item.type
                    // splitContent puts a space before each Han character and addSpaceToCharacters
                    // puts one after every character, so each becomes its own token. For example,
                    // "你好ab" becomes " 你 好ab" and then "你  好 a b".
                    ftsMessageContentEntity.content = IMFtsSearchLogic.addSpaceToCharacters(
                        IMFtsSearchLogic.splitContent(
                            content?.text
                        )
                    )
                    if (ftsMessageContentEntity.content.isNullOrBlank()) {
                        continue
                    }
                    list.add(ftsMessageContentEntity)
                }

                15 -> {
                    val atContent = item.content?.let {
                        val gson = Gson()
                        try {
                            gson.fromJson(it, IMAtMessageContent::class.java)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        } finally {
                        }
                    }
                    val ftsMessageContentEntity = IMFtsMessageContentEntity()
                    ftsMessageContentEntity.mid = item.mid
                    ftsMessageContentEntity.chatId = item.chatId
                    ftsMessageContentEntity.type = item.type

                    val text = StringBuffer()
                    // Only items typed "t" add text, each processed like a text message. The
                    // pieces are joined without trimming, so outer spaces may remain.
                    atContent?.items?.forEach {
                        if (it.type == "t") {
                            text.append(IMFtsSearchLogic.addSpaceToCharacters(IMFtsSearchLogic.splitContent(it.value)))
                        } else {
                            text.append(FTS_REPLACE_CONTENT)
                        }
                    }
                    ftsMessageContentEntity.content = text.toString()
                    if (ftsMessageContentEntity.content.isNullOrBlank()) {
                        continue
                    }
                    list.add(ftsMessageContentEntity)
                }
            }
        }
        return list
    }

    suspend fun writeMessages(list: List<IMMessageEntity>, imContext: IMSdk.IMSDKContext) {
        // The list must be non-empty, because last() throws before the try and that failure
        // reaches the caller. Insert and index-save errors, by contrast, are only printed.
        val lastIndex = list.last().id
        val ftsMessageContentEntity = transformData(list)
        try {
            getIMFtsDataBase(imContext.ftsDBQueue as? DBQueue<InnerIMFtsDataBase>)?.run {
                ftsMessageDao()?.insert(ftsMessageContentEntity)
            }
            FtsCache.saveSyncMessageLastIndex(lastIndex, imContext)
        } catch (e: SQLiteConstraintException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
