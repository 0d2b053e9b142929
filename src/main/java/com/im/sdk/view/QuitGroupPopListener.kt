/*
 * Acts on a conversation item once the user answers: true deletes its draft and the conversation,
 * false only hides it, and either way the item then leaves the adapter.
 */
package com.im.sdk.view

import com.im.sdk.view.vm.ChatMessageViewModel
import com.im.sdk.view.vo.IMConversationVo

internal class QuitGroupPopListener(
    private val view: ConversationView,
    private val item: Any,
) : (Boolean) -> Unit {

    override fun invoke(delete: Boolean) {
        if (delete) {
            view.mIMConversationViewModel.imSdk.delDraftMessage((item as IMConversationVo).aChatId, false)
            view.mChatMessageViewModel?.delete(
                item as IMConversationVo,
                view.mIMConversationViewModel.imSdk.imContext,
                view.mIMConversationViewModel.imSdk.mOss,
                view.mIMConversationViewModel.imDelegate,
                view.mIMConversationViewModel.imUiSetting
            )
        } else {
            view.mChatMessageViewModel?.hide(
                item as IMConversationVo,
                view.mIMConversationViewModel.imSdk.imContext,
                view.mIMConversationViewModel.imUiSetting
            )
        }
        // Runs even when mChatMessageViewModel is null and delete or hide was skipped, so the row
        // always leaves the list.
        view.mConversationAdapter.remove(item)
    }
}
