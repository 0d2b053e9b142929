/*
 * Handles a tap on scrollBottomBtn's screen in priority order: clear highLightAMid and reload,
 * else clear the quote-history flag and reload, else scroll the list to its last item and hide
 * scrollBottomBtn. A debounceTime of 0 acts on every click, while any other value acts only when
 * more than debounceTime ms of elapsedRealtime have passed since the previous click. All state
 * read and written lives on ChatView.
 */
package com.im.sdk.view

import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.im.sdk.view.ext.gone

class DebouncedClickListener(
    private val debounceTime: Long,
    private val chatView: ChatView
) : View.OnClickListener {

    /**
     * Set after every click on the debounced path, even ignored ones, so with debounceTime 500 and
     * taps at 1000, 1400 and 1800 only the first acts.
     */
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {

        // No debounce: handle every click and leave lastClickTime untouched
        if (debounceTime == 0L) {
            if (chatView.highLightAMid.isNotEmpty()) {
                chatView.highLightAMid = ""
                // Returning here means a click that clears the highlight does not also scroll.
                chatView.loadMessageList()
                return
            }

            if (chatView.isQuoteNeedLoadHistory) {
                // Reset to 0 together with the flag before reloading, so loadMessageList sees both
                // cleared.
                chatView.lastLoadHistoryMessageId = 0
                chatView.isQuoteNeedLoadHistory = false
                chatView.loadMessageList()
                return
            }

            // Falls back to NO_POSITION (-1) when linearLayoutManager is null, which sends control
            // to the instant scroll below.
            val lastVisibleItemPosition =
                chatView.linearLayoutManager?.findLastVisibleItemPosition() ?: RecyclerView.NO_POSITION

            if (lastVisibleItemPosition >= 0) {
                // Far from the bottom: jump near it first, then smooth-scroll the rest
                if (chatView.adapter.items.lastIndex - lastVisibleItemPosition > 30) {
                    chatView.mBinding.chatMessageListView.scrollToPosition(chatView.adapter.items.lastIndex - 20)
                    chatView.mBinding.chatMessageListView.smoothScrollToPosition(chatView.adapter.items.lastIndex)
                } else {
                    chatView.mBinding.chatMessageListView.smoothScrollToPosition(chatView.adapter.items.lastIndex)
                }
            } else {
                // No visible position is known, so the list jumps straight to the end without
                // animation.
                chatView.mBinding.chatMessageListView.scrollToPosition(chatView.adapter.items.lastIndex)
            }

            chatView.mBinding.scrollBottomBtn.gone()
            return
        }

        // On the first click lastClickTime is 0, so the click acts once elapsedRealtime exceeds
        // debounceTime.
        if (SystemClock.elapsedRealtime() - lastClickTime > debounceTime) {

            if (chatView.highLightAMid.isNotEmpty()) {
                chatView.highLightAMid = ""
                chatView.loadMessageList()
            } else if (chatView.isQuoteNeedLoadHistory) {
                chatView.lastLoadHistoryMessageId = 0
                chatView.isQuoteNeedLoadHistory = false
                chatView.loadMessageList()
            } else {
                val lastVisibleItemPosition =
                    chatView.linearLayoutManager?.findLastVisibleItemPosition() ?: RecyclerView.NO_POSITION

                if (lastVisibleItemPosition >= 0) {
                    // Far from the bottom: jump near it first, then smooth-scroll the rest
                    if (chatView.adapter.items.lastIndex - lastVisibleItemPosition > 30) {
                        chatView.mBinding.chatMessageListView.scrollToPosition(chatView.adapter.items.lastIndex - 20)
                        chatView.mBinding.chatMessageListView.smoothScrollToPosition(chatView.adapter.items.lastIndex)
                    } else {
                        chatView.mBinding.chatMessageListView.smoothScrollToPosition(chatView.adapter.items.lastIndex)
                    }
                } else {
                    chatView.mBinding.chatMessageListView.scrollToPosition(chatView.adapter.items.lastIndex)
                }

                chatView.mBinding.scrollBottomBtn.gone()
            }
        }
        // Runs whether or not the click was acted on.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
