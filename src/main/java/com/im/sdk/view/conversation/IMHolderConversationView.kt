/*
 * A chat-list row that holds two stub-wrapped layouts, one for an ordinary conversation and one
 * for a chat folder, and passes each binding call to the right child view. setConversation is the
 * full bind: it picks the layout by vo.type, binds it, shows it and hides the other. The partial
 * updates (unread count, last message, status, mute) treat the row as a conversation. They make
 * the conversation layout visible and hide the folder layout before forwarding. setMarker and
 * setSubtitle forward to both layouts, and setContent acts only on folders.
 */
package com.im.sdk.view.conversation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.im.common.oss.OSS
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.config.IMUiSetting
import com.im.sdk.databinding.ItemImConversationViewBinding
import com.im.sdk.view.ConversationView
import com.im.sdk.view.ext.Stub
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.hide
import com.im.sdk.view.ext.isShow
import com.im.sdk.view.ext.visible
import com.im.sdk.view.vo.IMConversationVo

class IMHolderConversationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates the item layout and attaches it to this FrameLayout, so the two stubs below can
     * wrap its stubConversation and stubFolder children.
     */
    private val mBinding = ItemImConversationViewBinding.inflate(LayoutInflater.from(context),this,true)

    /**
     * Declared as a nullable var but assigned only here, so every use goes through safe calls.
     */
    private var conversationStub: Stub<View>? = Stub<View>(mBinding.stubConversation)

    private var folderStub: Stub<View>? = Stub<View>(mBinding.stubFolder)

    /**
     * A row last bound as a folder (type 3) is switched back to the conversation layout before
     * IMItemConversationView.bindConversationInfo runs.
     */
    fun bindConversationInfo(vo : IMConversationVo?,subName : String? ) {
        if (conversationStub?.get()?.isShow() == false) {
            conversationStub?.get()?.visible()
        }
        // Checking isInflate first means the folder stub is fetched only to hide it when it
        // reports already inflated.
        if (folderStub?.isInflate == true) {
            folderStub?.get()?.gone()
        }
        conversationStub?.get()?.findViewById<IMItemConversationView>(R.id.conversation)?.apply {
            bindConversationInfo(vo,subName)
        }
    }

    fun bindUnReadCount(atMessage : String?, vo : IMConversationVo? ) {
        if (conversationStub?.get()?.isShow() == false) {
            conversationStub?.get()?.visible()
        }
        if (folderStub?.isInflate == true) {
            folderStub?.get()?.gone()
        }
        // The unread count and the at-message text both go to the same IMItemConversationView,
        // looked up by R.id.conversation each time.
        conversationStub?.get()?.findViewById<IMItemConversationView>(R.id.conversation)?.apply {
            bindUnReadCount(vo)
        }

        conversationStub?.get()?.findViewById<IMItemConversationView>(R.id.conversation)?.apply {
            bindAtMessage(atMessage)
        }
    }


    /**
     * Only folder rows take content text; for any other type, or a null vo, nothing happens.
     */
    fun setContent(content : String?, vo : IMConversationVo? ) {
        // type 3 marks a chat folder
        if (vo?.type == 3) {
            folderStub?.get()?.findViewById<IMItemFolderView>(R.id.folder)?.apply {
                setContent(content)
            }
        }
    }

    fun setConversation(
        vo : IMConversationVo?,
        imContext : IMSdk.IMSDKContext,
        oss: OSS?,
        setting: IMUiSetting?=null,
        imDelegate: IMSdk.IMDelegate?=null,
        conversationDelegate: ConversationView.ConversationDelegate?=null,
    ) {
        // A null vo fails this check (null == 3 is false) and is bound through the conversation
        // branch.
        if (vo?.type == 3) {
            folderStub?.get()?.findViewById<IMItemFolderView>(R.id.folder)?.apply {
                setFolder(vo,imContext,oss,setting)
            }

            // The folder layout is shown only after binding, and the conversation layout is
            // hidden, so after this call only one layout is visible.
            folderStub?.get()?.visible()
            conversationStub?.get()?.hide()
        }else {
            conversationStub?.get()?.findViewById<IMItemConversationView>(R.id.conversation)?.apply {
                setConversation(vo,imContext,oss,setting,imDelegate,conversationDelegate)
            }

            conversationStub?.get()?.visible()
            folderStub?.get()?.gone()
        }
    }

    fun setLastMessage(vo : IMConversationVo?) {
        if (conversationStub?.get()?.isShow() == false) {
            conversationStub?.get()?.visible()
        }
        if (folderStub?.isInflate == true) {
            folderStub?.get()?.gone()
        }

        conversationStub?.get()?.findViewById<IMItemConversationView>(R.id.conversation)?.apply {
            // The second argument is always true from this entry point.
            setLastMessage(vo,true)
        }

    }

    fun setLastMessageStatus(vo: IMConversationVo?) {
        if (conversationStub?.get()?.isShow() == false) {
            conversationStub?.get()?.visible()
        }
        if (folderStub?.isInflate == true) {
            folderStub?.get()?.gone()
        }

        conversationStub?.get()?.findViewById<IMItemConversationView>(R.id.conversation)?.apply {
            setLastMessageStatus(vo)
        }
    }

    /**
     * Forwards to both layouts without checking the row type, so the hidden layout also receives
     * the marker.
     */
    fun setMarker(marker: String?) {
        conversationStub?.get()?.findViewById<IMItemConversationView>(R.id.conversation)?.apply {
            setMarker(marker)
        }
        folderStub?.get()?.findViewById<IMItemFolderView>(R.id.folder)?.apply {
            setMarker(marker)
        }
    }

    fun setMuteUnReadStatus(isMute: Boolean,vo: IMConversationVo?) {
        if (conversationStub?.get()?.isShow() == false) {
            conversationStub?.get()?.visible()
        }
        if (folderStub?.isInflate == true) {
            folderStub?.get()?.gone()
        }

        conversationStub?.get()?.findViewById<IMItemConversationView>(R.id.conversation)?.apply {
            setMuteUnReadStatus(isMute,vo)
        }
    }

    /**
     * Like setMarker, the subtitle reaches both the conversation and the folder child.
     */
    fun setSubtitle(subName : String?) {
        conversationStub?.get()?.findViewById<IMItemConversationView>(R.id.conversation)?.apply {
            setSubName(subName)
        }

        folderStub?.get()?.findViewById<IMItemFolderView>(R.id.folder)?.apply {
            setSubName(subName)
        }
    }

}
