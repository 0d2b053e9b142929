/*
 * Renders one folder row of a conversation list. setFolder binds a conversation's name, last
 * content, theme colors, avatar and update time, then starts refreshConversationInfo. That refresh
 * reads the group conversation on the IO dispatcher and applies its marker and sub name on the
 * main thread. On first attach, the view subscribes to conversation info events through its
 * context's lifecycle, and each matching event repeats the refresh. setFolder must have run before
 * a refresh does anything, because the refresh needs the SDK context that setFolder stores.
 */
package com.im.sdk.view.conversation

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.im.common.oss.OSS
import com.im.common.oss.bucket.image.AvatarThumb
import com.im.common.oss.bucket.vo.FileVo
import com.im.common.oss.filemanager.FileCacheServerImpl
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.config.IMUiSetting
import com.im.sdk.databinding.WidgetImFolderViewBinding
import com.im.sdk.db.dao.ConversationDbManager
import com.im.sdk.db.event.IMConversationInfoEvent
import com.im.sdk.logic.manager.IMConversationManager
import com.im.sdk.view.ext.gone
import com.im.sdk.view.ext.visible
import com.im.sdk.view.theme.IMThemeUtils
import com.im.sdk.view.time.IMChatTime
import com.im.sdk.view.vo.IMConversationVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IMItemFolderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as the parent attaches the widget layout directly under this ConstraintLayout.
     */
    private val mBinding =
        WidgetImFolderViewBinding.inflate(LayoutInflater.from(context), this)
    private var mOSS: OSS? = null
    /**
     * Holds the conversation currently bound and is replaced on each setFolder call;
     * refreshConversationInfo compares it by identity to drop results that belong to an earlier
     * binding.
     */
    var mConversation: IMConversationVo? = null
    /**
     * Stays null until setFolder runs, and refreshConversationInfo does nothing while it is null.
     */
    private var mimContext: IMSdk.IMSDKContext? = null
    private var mInfoCallbackAdded = false

    private fun setUpDateTime(dateUpdated: Long) {
        // A zero timestamp means there is no update time, so the date label is hidden; any other
        // value is formatted by IMChatTime.
        if (dateUpdated == 0L) {
            mBinding.tvFolderDate.visibility = View.GONE
        } else {
            val conversationTimeSpanString =
                IMChatTime.getConversationTimeSpanString(dateUpdated)
            mBinding.tvFolderDate.text = conversationTimeSpanString
            mBinding.tvFolderDate.visibility = View.VISIBLE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers at most once per view instance. Attach can happen many times as the row is
        // recycled, and detach below does not unregister, so this flag keeps listeners from piling
        // up.
        if (mInfoCallbackAdded) return
        (context as? LifecycleOwner)?.apply {
            mInfoCallbackAdded = true
            ConversationDbManager.addConversationInfoCallback(
                lifecycleOwner = this,
                callback = object :
                    IMConversationInfoEvent.ConversationInfoListener {
                    override fun onConversationInfoChanged(data: IMConversationInfoEvent.EventData?) {
                        mConversation?.let {
                            // The refresh runs when the event carries no data, when its chatIds
                            // list is null, or when that list contains the bound chatId; a
                            // non-null list without that id is ignored.
                            if (data == null || data.chatIds?.contains(it.chatId) != false)
                                refreshConversationInfo(it.chatId)
                        }
                    }
                })
        } ?: kotlin.run { return }
    }

    private fun refreshConversationInfo(chatId: String?) {
        mimContext?.apply {
            // Captures the bound conversation now so it can be checked against whatever is bound
            // when the IO read finishes.
            val target = mConversation
            (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
                val conversation = IMConversationManager.getGroupConversation(chatId, this@apply)
                withContext(Dispatchers.Main)
                {
                    // If setFolder has bound another conversation in the meantime, for example
                    // because the row was reused, the stale result is dropped instead of being
                    // written into the new row.
                    if (mConversation !== target) return@withContext
                    // Writes marker and subName into the captured object itself, so the list item
                    // data keeps the refreshed values; a null lookup result clears both.
                    target?.marker = conversation?.marker
                    target?.subName = conversation?.subName
                    setMarker(target)
                    setSubName(target)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    fun setFolder(
        conversation: IMConversationVo?,
        imContext: IMSdk.IMSDKContext,
        oss: OSS?,
        oss2UIParam: IMUiSetting? = null
    ) {
        this.mimContext = imContext
        this.mOSS = oss
        mConversation = conversation
        setBackgroundColor(Color.TRANSPARENT)
        mBinding.tvFolderMessage.text = conversation?.content
        mBinding.tvFolderName.text = conversation?.name
        val fileVo = mConversation?.avatar

        // Builds the local cache location of the avatar by joining the cache directory string
        // directly with the avatar's remote object id.
        val avatarPath = FileCacheServerImpl.INSTANCE.fileCacheDirectory + fileVo?.remoteObjectId
        mBinding.tvFolderName.setTextColor(IMThemeUtils.getInstance()
            .colorModel.listNicknameTextColor)
        mBinding.tvFolderMessage.setTextColor(IMThemeUtils.getInstance()
            .colorModel.listContentTextColor)
        mBinding.tvFolderDate.setTextColor(IMThemeUtils.getInstance()
            .colorModel.listTimeTextColor)
        mBinding.ivFolderAvatar.strokeColor =
            ColorStateList.valueOf(
                IMThemeUtils.getInstance()
                    .colorModel.listAvatarBorderBgColor)
        // A missing uid falls back to an empty resource id and missing dimensions fall back to 0;
        // the oval placeholder is shown when loading fails.
        mBinding.ivFolderAvatar
            .load(avatarPath)
            .setResourcesId(mConversation?.uid ?: "")
            .originSize(
                fileVo?.width ?: 0,
                fileVo?.height ?: 0
            ) // 近远景缩率图尺寸
            .errorHolder(R.drawable.im_layer_placeholder_oval) // 默认图
            .defaultStrategy(
                fileVo?.bucketId,
                fileVo?.width,
                fileVo?.height
            )
            .showImage(mOSS, imContext, oss2UIParam)
        // 显示时间
        setUpDateTime(mConversation?.dateUpdated ?: 0)
        // Runs last, after the fields above are stored, because the refresh reads mConversation
        // and mimContext.
        refreshConversationInfo(conversation?.chatId)
    }

    /**
     * 设置marker
     */
    fun setMarker(conversation: IMConversationVo?) {
        // A null or empty marker hides the marker image; otherwise the marker is read as JSON
        // describing a FileVo.
        if (conversation?.marker.isNullOrEmpty()) {
            mBinding.ivFolderMarker.gone()
        } else {
            mBinding.ivFolderMarker.visible()
            val gson = Gson()
            var smallVo = conversation?.marker?.let {
                // Any parse failure yields null, and the image load below still runs with null
                // text, file type, size and bucket.
                try {
                    gson.fromJson(
                        it,
                        FileVo::class.java
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    null
                } catch (e: Throwable) {
                    null
                }
            }
            val avatarPath =
                AvatarThumb.getAvatarLocalPath(smallVo?.text, smallVo?.fileType)
            mBinding.ivFolderMarker
                .load(avatarPath)
                .originSize(smallVo?.width ?: 0, smallVo?.height ?: 0) // 近远景缩率图尺寸
                .defaultStrategy(smallVo?.bucketId, smallVo?.width, smallVo?.height)
                .showImage(mOSS, mimContext)
        }
    }

    /**
     * 设置会话描述（sub_name）信息
     */
    fun setSubName(conversation: IMConversationVo?) {
        if (conversation?.subName.isNullOrEmpty()) {
            mBinding.tvFolderSubName.gone()
        } else {
            mBinding.tvFolderSubName.visible()
            mBinding.tvFolderSubName.text = conversation?.subName.toString()
        }
    }

    /**
     * Applies the same display rule as the overload above, for callers that hold only the string.
     */
    fun setSubName(subName: String?) {
        if (subName.isNullOrEmpty()) {
            mBinding.tvFolderSubName.gone()
        } else {
            mBinding.tvFolderSubName.visible()
            mBinding.tvFolderSubName.text = subName.toString()
        }
    }

    fun setMarker(marker: String?) {
        // Unlike the overload that takes a conversation, this also stores the marker on the bound
        // conversation, so the item data matches what is shown.
        mConversation?.marker = marker
        if (marker.isNullOrEmpty()) {
            mBinding.ivFolderMarker.gone()
        } else {
            mBinding.ivFolderMarker.visible()
            val gson = Gson()
            var smallVo = marker.let {
                try {
                    gson.fromJson(
                        it,
                        FileVo::class.java
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    null
                } catch (e: Throwable) {
                    null
                }
            }
            val avatarPath =
                AvatarThumb.getAvatarLocalPath(smallVo?.text, smallVo?.fileType)
            mBinding.ivFolderMarker
                .load(avatarPath)
                .originSize(smallVo?.width ?: 0, smallVo?.height ?: 0) // 近远景缩率图尺寸
                .defaultStrategy(smallVo?.bucketId, smallVo?.width, smallVo?.height)
                .showImage(mOSS, mimContext)
        }
    }

    fun setContent(message: String?) {
        // A null message clears the text.
        mBinding.tvFolderMessage.text = message ?: ""
    }

}
