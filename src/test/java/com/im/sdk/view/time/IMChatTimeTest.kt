package com.im.sdk.view.time

import android.app.Application
import android.provider.Settings
import com.im.common.utils.IMUtils
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystem
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The time a conversation row shows: a time today, "Yesterday", a date this year, a full date before. */
@RunWith(RobolectricTestRunner::class)
class IMChatTimeTest {

    @Test
    fun conversationTimeByAge() {
        val app = RuntimeEnvironment.getApplication() as Application
        IMUtils.init(app)
        Settings.System.putString(app.contentResolver, Settings.System.TIME_12_24, "24")
        // The framework's DateUtils reads Robolectric's clock: bring it to the real time.
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis() - ShadowSystem.currentTimeMillis()))
        val now = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 12); set(Calendar.MINUTE, 34) }
        assertEquals("12:34", IMChatTime.getConversationTimeSpanString(now.timeInMillis))
        val yesterday = (now.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, -1) }
        assertEquals("Yesterday", IMChatTime.getConversationTimeSpanString(yesterday.timeInMillis))
        val longAgo = Calendar.getInstance().apply { set(2020, Calendar.MARCH, 5, 10, 0) }
        assertEquals("2020/03/05", IMChatTime.getConversationTimeSpanString(longAgo.timeInMillis))
    }
}
