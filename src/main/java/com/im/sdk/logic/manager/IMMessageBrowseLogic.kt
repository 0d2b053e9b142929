/*
 * Chooses the message index a chat should open at by combining the chat's stored browse position
 * with a shared default browse status, and marks messages as browsed. One lazily created instance
 * keeps that status in a volatile field, which getDefaultBrowse builds from BrowseIndexFactory on
 * first use. init registers an SDK-init listener that waits for status 2, unregisters itself, and
 * then replaces the status with the results of loginSuccess and then setMaxSequence. Until
 * getIndex reports its flag as true, getCurrentBrowseMessageIndex returns only the merged index
 * and stores nothing.
 */
package com.im.sdk.logic.manager

import android.util.Log
import com.im.common.db.event.EventCenter
import com.im.common.net.ResponseResult
import com.im.sdk.IMSdk.IMSDKContext
import com.im.sdk.api.UserMaxSequence
import com.im.sdk.db.browse.BrowseIndexFactory
import com.im.sdk.db.browse.DefaultBrowseStatus
import com.im.sdk.db.cache.MessageCache
import com.im.sdk.db.event.InitSdkEvent
import com.im.sdk.db.getIMDataBase
import com.im.sdk.logic.extensions.globalIO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.max

class IMMessageBrowseLogic private constructor() {

    companion object {
        private const val TAG = "MessageBrowseLogic"
        val instance: IMMessageBrowseLogic by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IMMessageBrowseLogic()
        }
    }

    private var initSdkEvent: EventCenter<InitSdkEvent>? = null

    @Volatile
    private var defaultBrowseStatus: DefaultBrowseStatus? = null

    /**
     * Returns the message index to show for the chat and whether the default browse status
     * is initialized. The chosen index is stored as the chat's last browse index.
     */
    suspend fun getCurrentBrowseMessageIndex(
        chatId: String?, imContext: IMSDKContext
    ): Pair<Long, Boolean> {
        // A missing stored position counts as 0, so max() falls back to the default index; for
        // example, null stored and a default of 120 give expectIndex 120.
        val previousBrowseSequence = getIMDataBase(imContext.userDbQueue).messageBrowseDao()
            .getPreviousBrowseIndexInConversation(chatId) ?: 0L
        val (defaultBrowseIndex, init) = getDefaultBrowse(imContext).getIndex()
        val expectIndex = max(previousBrowseSequence, defaultBrowseIndex)
        // With the flag false, neither unbrowsed messages nor the last browse index are touched.
        if (!init) {
            return expectIndex to false
        }
        val firstUnBrowsedIndex = getIMDataBase(imContext.userDbQueue).messageBrowseDao()
            .getMaxUnBrowseMessageIndex(expectIndex, chatId) ?: return Long.MAX_VALUE to true
        val selectedIndex = getIMDataBase(imContext.userDbQueue).messageBrowseDao()
            .getCurrentBrowseIndex(firstUnBrowsedIndex, expectIndex, chatId)
            ?: return expectIndex to true
        // Only this path stores the chosen index as the conversation's last browse index.
        getIMDataBase(imContext.userDbQueue).messageBrowseDao()
            .updateConversationLastBrowseIndex(selectedIndex.id, chatId)
        Log.w("MessageBrowseLogic", "getCurrentBrowseMessageIndex: ${selectedIndex.id}")
        return selectedIndex.id to true
    }

    suspend fun markMessagesBrowsed(mids: List<String>?, imContext: IMSDKContext) {
        getIMDataBase(imContext.userDbQueue).messageBrowseDao().updateMessageToBrowsed(mids)
    }

    /**
     * The volatile field lets the unlocked first check see a status published by another thread,
     * so the factory runs once unless setDefaultBrowse(null) clears it.
     */
    fun getDefaultBrowse(imContext: IMSDKContext): DefaultBrowseStatus {
        if (defaultBrowseStatus == null) {
            synchronized(this) {
                if (defaultBrowseStatus == null) {
                    defaultBrowseStatus = BrowseIndexFactory.create(imContext)
                }
            }
        }
        return defaultBrowseStatus as DefaultBrowseStatus
    }

    fun setDefaultBrowse(defaultBrowseStatus: DefaultBrowseStatus?) {
        this.defaultBrowseStatus = defaultBrowseStatus
    }

    fun init(imContext: IMSDKContext) {
        initSdkEvent = IMManager.addInitSdkCallBack(
            null, object : InitSdkEvent.InitSdkListener {
                override fun onInitSdk(data: InitSdkEvent.EventData?) {
                    globalIO {
                        // Only react once the SDK reports status 2
                        if (!(data != null && data.status == 2)) return@globalIO
                        // Clearing the callback and the field makes this a one-time reaction.
                        initSdkEvent?.removeCallback()
                        initSdkEvent = null
                        // Each step stores the status it returns, so loginSuccess is applied
                        // before setMaxSequence builds on it.
                        defaultBrowseStatus = getDefaultBrowse(imContext).loginSuccess()
                        Log.d(TAG, "onLoginSuccess() called messageDefaultBrowseSequence = ${MessageCache.getMessageDefaultBrowseSequence(imContext)}")
                        val result = UserMaxSequence.execute(imContext)
                        if (result is ResponseResult.Success) {
                            val maxSequence = result.value as Long?
                            CoroutineScope(Dispatchers.Default).launch {
                                // A null max sequence leaves the status that loginSuccess
                                // produced.
                                maxSequence ?: return@launch
                                defaultBrowseStatus = getDefaultBrowse(imContext).setMaxSequence(maxSequence)
                            }
                        }
                    }
                }
            })
    }
}
