/*
 * Builds an IMSDKContext by hand with separate user, share and full-text DBQueues. setUp stores
 * bob's user row and alice as the share user, then fills the databases with four text messages
 * from bob in chats c1 and c2. Messages reach the user database through IMMessageManager.insert
 * and the full-text database through IMFtsDataMigrationLogic.writeMessages. The tests then run the
 * global and in-chat searches. Results records what each search hands its delegate, so the tests
 * can check the batches, error count and finish count.
 */
package com.im.sdk.logic.manager

import com.google.gson.Gson
import com.im.common.IMConfig
import com.im.common.IMContextSpace
import com.im.common.IMEnvironmentType
import com.im.common.db.DBQueue
import com.im.common.db.DataBaseManager
import com.im.sdk.IMSdk
import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.InnerIMFtsDataBase
import com.im.sdk.db.InnerIMShareDataBase
import com.im.sdk.db.cache.setShareUser
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.model.IMMessageEntity
import com.im.sdk.db.model.IMUserEntity
import com.im.sdk.dto.ChatMessageContentDto
import com.im.sdk.logic.content.IMTextMessageContent
import com.im.sdk.logic.vo.IMMessageSearchResult
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Message search over a user's databases, filled the way IMManager.sync stores received messages. */
@RunWith(RobolectricTestRunner::class)
class IMSearchMessagesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * ftsDBQueue is set after construction, since the constructor here takes only the user and
     * share queues.
     */
    private val ctx = IMSdk.IMSDKContext(
        IMContextSpace("ak", IMConfig(IMEnvironmentType.ALPHA, "127.0.0.1", 0, false, "device")),
        DBQueue("user") { DataBaseManager.init(app, InnerIMDataBase::class.java, "user.db") },
        DBQueue("share") { DataBaseManager.init(app, InnerIMShareDataBase::class.java, "share.db") },
    ).apply { ftsDBQueue = DBQueue("fts") { DataBaseManager.init(app, InnerIMFtsDataBase::class.java, "fts.db") } }

    /** What a search hands its delegate. */
    private class Results<T> : IMSdk.ImSearchDelegate<T> {
        val batches = ArrayList<List<T>>()
        var errors = 0
        var finished = 0
        /**
         * toList keeps a copy of each batch as it was handed over.
         */
        override fun progress(progress: Int, list: MutableList<T>) { batches += list.toList() }
        override fun onError() { errors++ }
        override fun onFinish() { finished++ }
    }

    /**
     * id also serves as sendTime and displayTime, so a higher id is a newer message: am4 is the
     * newest in c1. aChatId is "a" plus chatId (c1 gives ac1), and content is IMTextMessageContent
     * as JSON.
     */
    private fun text(id: Long, chatId: String, text: String) = IMMessageEntity(
        id = id, mid = "m$id", amid = "am$id", chatId = chatId, aChatId = "a$chatId", sender = "u-bob",
        type = 1, content = Gson().toJson(IMTextMessageContent(text)), sendTime = id, displayTime = id,
    )

    @Before
    fun setUp() = runBlocking {
        val messages = listOf(
            text(1, "c1", "see you at the harbour"),
            text(2, "c2", "Harbour closed"),
            text(3, "c1", "nothing here"),
            text(4, "c1", "back at the harbour"),
        )
        // This row maps sender u-bob to auid "bob", which the global search reports as the
        // result's auid.
        ctx.userDbQueue.getIMDataBase().userDao().insertUserList(listOf(IMUserEntity(uid = "u-bob", aUid = "bob")))
        setShareUser("alice", "u-alice", ctx)
        IMMessageManager.getInstance().insert(messages, ctx)
        IMFtsDataMigrationLogic.writeMessages(messages, ctx)
    }

    @After
    fun tearDown() {
        runBlocking { listOf(ctx.userDbQueue, ctx.shareDbQueue, ctx.ftsDBQueue!!).forEach { it.Close() } }
    }

    @Test
    fun globalSearchGivesOneResultPerChatWithItsNewestHit() = runBlocking {
        withTimeout(30_000) {
            val all = Results<IMMessageSearchResult>()
            IMGlobalSearchMessagesLogic.create(ctx).searchMessages("harbour", 7, null, all)
            assertEquals(1, all.finished)
            // Results are keyed by aChatId. c1's two hits (am1 and am4) form one entry whose
            // messageContent is the newest, am4, and whose aMids hold both.
            val found = all.batches.single().associateBy { it.messageContent!!.aChatId }
            assertEquals(setOf("ac1", "ac2"), found.keys)
            assertEquals("am4", found["ac1"]!!.messageContent!!.amid)
            assertEquals("back at the harbour", found["ac1"]!!.messageContent!!.messageContent.toString())
            assertEquals("bob", found["ac1"]!!.messageContent!!.auid)
            assertEquals(setOf("am1", "am4"), found["ac1"]!!.aMids!!.toSet())

            // The limited search stops at the newest matching row.
            val limited = Results<IMMessageSearchResult>()
            IMGlobalSearchMessagesLogic.create(1, ctx).searchMessages("harbour", 0, 1, null, limited)
            assertEquals(listOf("am4"), limited.batches.single().map { it.messageContent!!.amid })

            val none = Results<IMMessageSearchResult>()
            IMGlobalSearchMessagesLogic.create(ctx).searchMessages("lighthouse", 0, null, none)
            // "lighthouse" is in no message, yet the search still calls progress once, with an
            // empty list.
            assertEquals(listOf(emptyList<IMMessageSearchResult>()), none.batches)
            assertEquals(0, none.errors)
        }
    }

    @Test
    fun searchInChatFindsOnlyThatChatsMessages() = runBlocking {
        withTimeout(30_000) {
            val inChat = Results<ChatMessageContentDto>()
            // The search takes chatId c1, not ac1. am2 ("Harbour closed") is in c2, and the global
            // search above does find it, so its absence here comes from the chat filter, not from
            // case.
            IMChatMessageSearchLogic.createSearchMessageInChat("c1", ctx).search("harbour", 0, null, inChat)
            assertEquals(setOf("am1", "am4"), inChat.batches.single().map { it.amid }.toSet())
            assertEquals(1, inChat.finished)
        }
    }
}
