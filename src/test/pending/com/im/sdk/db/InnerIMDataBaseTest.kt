package com.im.sdk.db

import android.database.sqlite.SQLiteDatabase
import org.robolectric.RuntimeEnvironment
import com.im.common.db.DBQueue
import com.im.common.db.DataBaseManager
import com.im.common.db.en
import com.im.sdk.db.model.IMConversationEntity
import com.im.sdk.db.model.IMMessageEntity
import com.im.sdk.db.upgrade.ManualMigration1_2
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InnerIMDataBaseTest {
    private val app = RuntimeEnvironment.getApplication()

    // Opened the way IMLoginLogic opens a user's database, on its own DBQueue thread.
    private fun userQueue(name: String) = DBQueue("user") {
        DataBaseManager.init(app, InnerIMDataBase::class.java, name, ManualMigration1_2("ak"))
    }

    @Test
    fun freshDatabaseStoresConversationsAndMessages() = runBlocking {
        withTimeout(30_000) {
            val queue = userQueue("fresh.db")
            // Through the queue wrappers, as the managers call them.
            val db = queue.getIMDataBase()
            db.conversationDao().insert(listOf(IMConversationEntity(chatId = "c1", aChatId = "ac1", timeStamp = 10L, topTime = 0L)))
            db.messageDao().insertMessage(IMMessageEntity(mid = "m1", amid = "am1", chatId = "c1", aChatId = "ac1", content = "hi"))
            db.messageDao().insertMessage(IMMessageEntity(mid = "m2", amid = "am2", chatId = "c1", aChatId = "ac1", delStatus = 1))
            assertEquals(listOf("c1"), db.conversationDao().loadMoreConversations(100L, 20).map { it.chatId })
            // The deleted message m2 is left out.
            assertEquals(listOf("m1"), db.messageDao().loadMoreMessagesFromTop("c1", Long.MAX_VALUE, 20).map { it.mid })
            assertEquals("hi", db.messageDao().queryMessagesByMid("m1")?.content)
            queue.Close()
        }
    }

    @Test
    fun version4DatabaseIsMigratedKeepingItsRows() = runBlocking {
        withTimeout(30_000) {
            val file = app.getDatabasePath("old.db").apply { parentFile?.mkdirs() }
            SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
                db.execSQL("CREATE TABLE `im_message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mid` TEXT NOT NULL, `amid` TEXT NOT NULL, `sequence` INTEGER, `chatId` TEXT NOT NULL, `aChatId` TEXT NOT NULL, `sender` TEXT, `status` INTEGER, `type` INTEGER, `content` TEXT, `extra` TEXT, `crateTime` INTEGER, `sendTime` INTEGER, `displayTime` INTEGER, `delStatus` INTEGER, `action` TEXT, `readStatus` INTEGER NOT NULL, `atType` INTEGER, `isBrowse` INTEGER, `isLocalSend` INTEGER)")
                db.execSQL("CREATE TABLE `im_user` (`uid` TEXT NOT NULL, `aUid` TEXT, `avatar` TEXT, `name` TEXT, `name3` TEXT, PRIMARY KEY(`uid`))")
                db.execSQL("CREATE TABLE `im_conversation` (`chatId` TEXT NOT NULL, `aChatId` TEXT NOT NULL, `uid` TEXT, `name` TEXT, `avatar` TEXT, `marker` TEXT, `subName` TEXT, `type` INTEGER, `content` TEXT, `isMute` INTEGER, `isTop` INTEGER, `topTime` INTEGER, `timeStamp` INTEGER, `lastMid` TEXT, `lastMessageIndex` INTEGER, `hideSequence` INTEGER, `isExistInGroup` INTEGER DEFAULT 1, `lastBrowseIndex` INTEGER, `initCount` INTEGER, `onlyTwo` INTEGER, PRIMARY KEY(`chatId`))")
                db.execSQL("CREATE INDEX `index_im_conversation_timeStamp` ON `im_conversation` (`timeStamp`)")
                db.execSQL("CREATE INDEX `index_im_conversation_topTime` ON `im_conversation` (`topTime`)")
                db.execSQL("CREATE TABLE `im_group_member_info` (`id` TEXT NOT NULL, `groupId` TEXT, `uid` TEXT, `alias` TEXT, `role` INTEGER, `createTime` INTEGER, `adminTime` INTEGER, PRIMARY KEY(`id`))")
                db.execSQL("CREATE INDEX `index_im_group_member_info_groupId_uid` ON `im_group_member_info` (`groupId`, `uid`)")
                db.execSQL("CREATE TABLE `im_notice_settings` (`id` TEXT NOT NULL, `action` TEXT NOT NULL, `lang` TEXT NOT NULL, `content` TEXT NOT NULL, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE `im_message_draft` (`chatId` TEXT NOT NULL, `aChatId` TEXT NOT NULL, `mid` TEXT NOT NULL, `amid` TEXT NOT NULL, `sequence` INTEGER, `sender` TEXT, `status` INTEGER, `type` INTEGER, `content` TEXT, `extra` TEXT, `crateTime` INTEGER, `sendTime` INTEGER, `displayTime` INTEGER, `isHide` INTEGER, `action` TEXT, `isRead` INTEGER NOT NULL, `atType` INTEGER, PRIMARY KEY(`chatId`))")
                db.execSQL("CREATE TABLE `im_conversation_snapshot` (`groupId` TEXT NOT NULL, `name` TEXT, `avatar` TEXT, PRIMARY KEY(`groupId`))")
                db.execSQL("CREATE TABLE `im_group_sequence` (`groupId` TEXT NOT NULL, `sequence` INTEGER NOT NULL, PRIMARY KEY(`groupId`))")
                db.execSQL("CREATE TABLE `im_bucket_info` (`bucketId` TEXT NOT NULL, `bucketName` TEXT, `baseHost` TEXT, `region` TEXT, `cropHost` TEXT, `sts` TEXT, `expire` INTEGER NOT NULL, `accelerateHost` TEXT, `provider` TEXT, PRIMARY KEY(`bucketId`))")
                db.execSQL("CREATE TABLE `im_file_transfer` (`localPath` TEXT NOT NULL, `progress` INTEGER NOT NULL, `fileStatus` INTEGER NOT NULL, `bucketId` TEXT NOT NULL, `width` INTEGER, `height` INTEGER, `quality` INTEGER, `time` INTEGER NOT NULL, `type` INTEGER NOT NULL, `permissionType` INTEGER NOT NULL, `retryCount` INTEGER, PRIMARY KEY(`localPath`))")
                db.execSQL("CREATE TABLE `im_file_download` (`id` TEXT NOT NULL, `businessId` TEXT NOT NULL, `objectId` TEXT NOT NULL, `progress` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                db.execSQL("CREATE INDEX `index_im_file_download_objectId` ON `im_file_download` (`objectId`)")
                db.execSQL("INSERT INTO im_message (mid, amid, chatId, aChatId, content, delStatus, type, readStatus) VALUES ('m0', 'am0', 'c0', 'ac0', 'old', 0, 1, 0)")
                db.execSQL("INSERT INTO im_conversation (chatId, aChatId, timeStamp, topTime) VALUES ('c0', 'ac0', 5, 0)")
                db.execSQL("INSERT INTO im_notice_settings VALUES ('t0', 'join', 'en', '{0} joined')")
                db.version = 4
            }
            val queue = userQueue("old.db")
            assertEquals("old", queue.en { messageDao().queryMessagesByMid("m0") }?.content)
            val conversation = queue.en { conversationDao().queryConversation("c0") }
            assertEquals("ac0", conversation?.aChatId)
            assertNull(conversation?.maxMessageIndex)
            assertEquals(0L, queue.en { noticeDao().getTemplateContent("join", "en") }?.sequence)
            queue.Close()
        }
    }
}
