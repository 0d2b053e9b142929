/*
 * Opens InnerIMShareDataBase on a DBQueue. It checks that a stored user is found by its aUid, that
 * another aUid finds nothing, and that after deleteAll, getMe() without an argument returns null.
 */
package com.im.sdk.db

import com.im.common.db.DBQueue
import com.im.common.db.DataBaseManager
import com.im.sdk.db.model.IMShareMeModel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InnerIMShareDataBaseTest {

    @Test
    fun signedInUserIsStoredAndCleared() = runBlocking {
        withTimeout(30_000) {
            val app = RuntimeEnvironment.getApplication()
            val queue = DBQueue("share") { DataBaseManager.init(app, InnerIMShareDataBase::class.java, "share.db") }
            val share = getShareDataBase(queue).shareDao()
            share.insertMe(IMShareMeModel().apply { aUid = "a1"; uid = "u1" })
            assertEquals("u1", share.getMe("a1")?.uid)
            // a2 was never inserted, so getMe must filter by aUid rather than return the only row.
            assertNull(share.getMe("a2"))
            share.deleteAll()
            assertNull(share.getMe())
            queue.Close()
        }
    }
}
