/*
 * Opens InnerIMFtsDataBase on its own DBQueue and inserts three message texts, as a list and as a
 * single row. It then checks both full-text queries: searchWithMap across all chats, and search
 * within one chat with the input passed through IMDbUtils.sqliteEscape.
 */
package com.im.sdk.db

import org.robolectric.RuntimeEnvironment
import com.im.common.db.DBQueue
import com.im.common.db.DataBaseManager
import com.im.common.db.en
import com.im.common.utils.IMDbUtils
import com.im.sdk.db.model.IMFtsMessageContentEntity
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InnerIMFtsDataBaseTest {

    private fun content(mid: String, chatId: String, text: String) = IMFtsMessageContentEntity().apply {
        this.mid = mid
        this.chatId = chatId
        this.content = text
    }

    @Test
    fun searchFindsMessagesByAWordOfTheirText() = runBlocking {
        withTimeout(30_000) {
            val app = RuntimeEnvironment.getApplication()
            val queue = DBQueue("fts") { DataBaseManager.init(app, InnerIMFtsDataBase::class.java, "fts.db") }
            queue.en {
                // m1 and m2 both contain "harbour" but sit in different chats, so the search
                // across chats must return both pairs; m3 in c1 has no match.
                ftsMessageDao().insert(listOf(content("m1", "c1", "see you at the harbour"), content("m2", "c2", "harbour 50% closed")))
                ftsMessageDao().insert(content("m3", "c1", "nothing here"))
            }
            val found = queue.en { ftsMessageDao().searchWithMap("harbour") }
            // The results are compared as a set of (mid, chatId) pairs, so their order does not
            // matter.
            assertEquals(setOf("m1" to "c1", "m2" to "c2"), found?.map { it.mid to it.chatId }?.toSet())
            // In-chat search matches whole words within the chat; sqliteEscape's "/" only separates: "50%" finds "50", "5%" nothing.
            assertEquals(listOf("m2"), queue.en { ftsMessageDao().search(IMDbUtils.sqliteEscape("50%"), "c2") })
            assertEquals(emptyList<String>(), queue.en { ftsMessageDao().search(IMDbUtils.sqliteEscape("5%"), "c2") })
            queue.Close()
        }
    }
}
