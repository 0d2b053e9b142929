/*
 * Turns stored mention content items into display forms for a chat: editable spans for the input
 * box, coloured spans for message bubbles, plain strings, and per-message lists of mentioned
 * users. The three suspend builders share one lookup pattern. They collect the uids of "u" items
 * other than "@_all", then resolve them through IMUserManager when there is no chatId, or through
 * group member info when there is one. getAtMessageMap sends each chat's entry through
 * getAtMessageList, while getTextAtMessage uses a caller-supplied user list instead of a lookup.
 * The rest classifies stored at-types, counts mentions in the database and inserts a mention span
 * at the input cursor.
 */
package com.im.sdk.logic.manager

import android.text.SpannableStringBuilder
import android.util.Log
import androidx.appcompat.widget.AppCompatEditText
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.im.common.utils.ExpressionUtils
import com.im.sdk.IMSdk
import com.im.sdk.R
import com.im.sdk.db.getIMDataBase
import com.im.sdk.logic.content.AtMessageContentItem
import com.im.sdk.logic.info.UserInfo
import com.im.sdk.logic.vo.IMAtMessageContentItemVo
import com.im.sdk.view.ext.dpToPx
import com.im.sdk.view.theme.IMThemeUtils
import com.im.sdk.view.util.at.IMAtWeiboIMAtMethod
import com.im.sdk.view.vo.IMAtUserVo

class IMAtMessageManager {

    /**
     * 获取带@类型的消息
     * @param chatId String?
     * @param items List<AtMessageContentItem>?
     * @param imContext IMSdk.IMSDKContext
     * @return CharSequence
     */
    suspend fun getAtEditMessage(
        chatId: String?,
        items: List<AtMessageContentItem>?,
        imContext: IMSdk.IMSDKContext,
    ): CharSequence {

        // Only uids that need a name lookup are gathered, and duplicates are kept. "@_all" is
        // rendered with a localized label instead.
        val uidList: MutableList<String> = ArrayList()

        items?.filter { it.type == "u" }?.forEach { item ->
            item.value?.let { uid ->
                if (uid.isNotEmpty() && uid != "@_all") {
                    uidList.add(uid)
                }
            }
        }

        // With no chatId the user cache is refreshed before the local map is read, so the order of
        // these two calls matters. In a group, members whose uid is null all share the key "", and
        // a later one replaces an earlier one.
        val userMap = if (chatId.isNullOrEmpty()) {
            IMUserManager.refreshUserList(uidList.toList(), imContext)
            IMUserManager.getLocalUserMap(uidList, imContext)
        } else {
            IMGroupMemberManager.getInstance1()
                .getGroupMembersInfoConvertToUserInfo(chatId, uidList.toMutableSet(), imContext)
                .associateBy { it.uid ?: "" }
        }

        val weiboIMAtMethod = IMAtWeiboIMAtMethod()

        var spannableStringBuilder = SpannableStringBuilder("")

        items?.let { list ->
            list.forEach { item ->
                if (item.type == "u") {
                    // "@_all" gets the localized everyone label as its span text and skips the
                    // name lookup below.
                    if (item.value == "@_all") {
                        spannableStringBuilder =
                            spannableStringBuilder.append(
                                weiboIMAtMethod.newSpannable(
                                    IMAtUserVo(
                                        "@_all",
                                        StringUtils.getString(R.string.string_all_at),
                                    )
                                )
                            )
                        return@forEach
                    }
                    // An unresolved uid is shown by its raw value, so the mention still appears
                    // when the user or member was not found.
                    val itemShowName = userMap[item.value]?.showName ?: (item.value ?: item.value)
                    spannableStringBuilder =
                        spannableStringBuilder.append(weiboIMAtMethod.newSpannable(
                            IMAtUserVo(
                                item.value, itemShowName
                            )
                        ))
                } else {
                    // Non-mention items are passed through emoji creation at 16dp by 16dp, so text
                    // parts are appended with whatever emoji spans ExpressionUtils produces for
                    // them.
                    spannableStringBuilder = spannableStringBuilder.append(
                        ExpressionUtils.instance1
                            .createEmoji(
                                SpannableStringBuilder(item.value ?: ""),
                                16f.dpToPx(),
                                16f.dpToPx()
                            )
                    )
                }
            }
        }

        return spannableStringBuilder

    }

    /**
     * Builds the bubble rendering of a mention message with SpanUtils. Explicit colours win over
     * the theme colours picked by message direction, and mentions and plain text get separate
     * colours.
     */
    suspend fun getAtMessage(
        chatId: String?,
        items: List<AtMessageContentItem>?,
        isOutMessage: Boolean,
        imContext: IMSdk.IMSDKContext,
        uidTextColor: Int? = null,
        textColor: Int? = null
    ): SpannableStringBuilder {
        val atUidTextColor = uidTextColor ?: if (isOutMessage) {
            IMThemeUtils.getInstance().getColorModel().chatMyAtTextColor
        } else {
            IMThemeUtils.getInstance().getColorModel().chatReceiveAtTextColor
        }

        val chatMessageTextColor = textColor ?: if (isOutMessage) {
            IMThemeUtils.getInstance().getColorModel().chatDetailMeTextColor
        } else {
            IMThemeUtils.getInstance().getColorModel().chatDetailReceiveTextColor
        }

        val uidList: MutableList<String> = ArrayList()
        items?.filter { it.type == "u" }?.forEach { item ->
            item.value?.let { uid ->
                if (uid.isNotEmpty() && uid != "@_all") {
                    uidList.add(uid)
                }
            }
        }

        val userMap = if (chatId.isNullOrEmpty()) {
            IMUserManager.refreshUserList(uidList.toList(), imContext)
            IMUserManager.getLocalUserMap(uidList, imContext)
        } else {
            IMGroupMemberManager.getInstance1()
                .getGroupMembersInfoConvertToUserInfo(chatId, uidList.toMutableSet(), imContext)
                .associateBy { it.uid ?: "" }
        }

        var spanUtils = SpanUtils()
        items?.let { list ->
            list.forEach { item ->
                if (item.type == "u") {
                    // Each mention is laid out as 1dp, 1dp, "@", 1dp, name, then 5dp after it.
                    // SpanUtils colours the segment just appended, so "@" and the name are
                    // coloured but the spaces are not.
                    spanUtils = spanUtils.appendSpace(1f.dpToPx())
                    spanUtils = if (item.value == "@_all") {
                        spanUtils.appendSpace(1f.dpToPx()).append("@")
                            .setForegroundColor(atUidTextColor)
                            .appendSpace(1f.dpToPx())
                            .append(StringUtils.getString(R.string.string_all_at))
                            .setForegroundColor(atUidTextColor)
                    } else {
                        // A missing name falls back to the uid, and a null value falls back to
                        // empty text, so only the "@" remains.
                        val itemShowName = userMap[item.value]?.showName ?: (item.value ?: "")
                        val itemSpanUtils =
                            spanUtils.appendSpace(1f.dpToPx()).append("@")
                                .setForegroundColor(atUidTextColor)
                                .appendSpace(1f.dpToPx())
                        itemSpanUtils.append(itemShowName).setForegroundColor(atUidTextColor)
                    }
                    spanUtils = spanUtils.appendSpace(5f.dpToPx())
                } else {
                    spanUtils =
                        spanUtils.append(item.value ?: "").setForegroundColor(chatMessageTextColor)
                }
            }
        }

        return spanUtils.create()
    }

    /**
     * 获取AT消息内容列表
     * @param atMessageItemVoList List<IMAtMessageContentItemVo>
     * @return HashMap<String, List<UserInfo?>>
     */
    suspend fun getAtMessageList(
        chatId: String?,
        atMessageItemVoList: List<IMAtMessageContentItemVo>?,
        imContext: IMSdk.IMSDKContext
    ): HashMap<String, List<UserInfo?>> {

        // One lookup covers the uids of every vo in the list, so all mids are resolved from the
        // same batch.
        val uidList: MutableList<String> = ArrayList()

        atMessageItemVoList?.flatMap { it.items ?: emptyList() }
            ?.filter { it.type == "u" }
            ?.forEach { item ->
                item.value?.let { uid ->
                    if (uid.isNotEmpty() && uid != "@_all") {
                        uidList.add(uid)
                    }
                }
            }

        val userMap = if (chatId.isNullOrEmpty()) {
            IMUserManager.refreshUserList(uidList.toList(), imContext)
            IMUserManager.getLocalUserMap(uidList, imContext)
        } else {
            IMGroupMemberManager.getInstance1()
                .getGroupMembersInfoConvertToUserInfo(chatId, uidList.toMutableSet(), imContext)
                .associateBy { it.uid ?: "" }
        }

        val result = HashMap<String, List<UserInfo?>>()

        atMessageItemVoList?.let { list ->
            list.forEach { itemList ->
                val userList = ArrayList<UserInfo>()
                itemList.items?.let { it ->
                    it.filter { item ->
                        item.type == "u" && !item.value.isNullOrEmpty() && item.value != "@_all"
                    }.forEach { item ->
                        userMap[item.value]?.let { user ->
                            userList.add(user)
                        }
                    }
                }
                // Keys are message ids, and a repeated mid overwrites the earlier list.
                result[itemList.mid] = userList
            }
        }

        return result
    }

    /**
     * 获取AT消息内容Map
     * @param atMessageMap Map<String, IMAtMessageContentItemVo>?
     * @param imContext IMSdk.IMSDKContext
     * @return HashMap<String, List<UserInfo?>>
     */
    suspend fun getAtMessageMap(
        atMessageMap: Map<String, IMAtMessageContentItemVo>?,
        imContext: IMSdk.IMSDKContext
    ): HashMap<String, List<UserInfo?>> {

        val result = HashMap<String, List<UserInfo?>>()

        if (atMessageMap == null) {
            return result
        }

        // Each map key is passed as the chatId with its own single vo, so every chat gets a
        // separate lookup. Results merge into one map by mid, and a later chat wins on a shared
        // mid.
        atMessageMap.keys.forEach { chatId ->
            atMessageMap[chatId]?.let { vo ->
                val atMessageList = getAtMessageList(chatId, ArrayList(listOf(vo)), imContext)
                result.putAll(atMessageList)
            }
        }

        return result
    }

    fun getTextAtMessage(
        chatId: String?,
        items: List<AtMessageContentItem>?,
        atUserList: List<UserInfo?>? = ArrayList<UserInfo?>()
    ): String {
        Log.e("TAG", "getTextAtMessage: $chatId")
        val uidList = items
            ?.asSequence()
            ?.filter { it.type == "u" }
            ?.mapNotNull { it.value?.takeIf { uid -> uid.isNotEmpty() && uid != "@_all" } }
            ?.toList()
            ?: emptyList()

        // A null atUserList leaves userMap null, so every mention falls back to its uid.
        val userMap = atUserList?.associateBy {
            it?.uid
        }

        var result = ""

        items?.let { list ->

            list.forEach { item ->

                if (item.type == "u") {

                    if (item.value == "@_all") {

                        result += " @" + StringUtils.getString(R.string.string_all_at) + " "

                        return@forEach
                    }

                    val realName = (item.value ?: "")

                    val name = userMap?.get(realName)?.showName ?: realName

                    // Each mention is padded with one space on both sides, and a blank showName
                    // falls back to the uid.
                    result += " @" + name.ifBlank { realName } + " "

                } else {
                    result += item.value ?: ""
                }

            }
        }

        return result
    }

    suspend fun haveAt(
        chatId: String?, imContext: IMSdk.IMSDKContext
    ): Boolean {
        // the at-types that isAtMe treats as mentioning the current user
        val count = getIMDataBase(
            imContext.userDbQueue
        ).messageDao().queryAtMessagesByChatId(
            chatId, listOf(1, 2, 3)
        )
        // A null count from the query is treated as zero.
        return (count ?: 0) > 0
    }

    /**
     * Types 2 and 3 both count as mentioning everyone.
     */
    fun isAtAll(atType: Int): Boolean {
        return atType == 2 || atType == 3
    }

    /**
     * Every at-everyone type also counts as at-me, so isAtAll true implies isAtMe true.
     */
    fun isAtMe(atType: Int): Boolean {
        return atType == 1 || atType == 2 || atType == 3
    }

    /**
     * 添加Span
     */
    fun addAtUser(
        userVo: IMAtUserVo,
        chatEdit: AppCompatEditText,
        atAtMethod: IMAtWeiboIMAtMethod
    ) {
        val edit = chatEdit.text
        // Nothing happens unless the editor's text is a SpannableStringBuilder.
        if (edit is SpannableStringBuilder) {
            // Index is the character just before the cursor. When that character is '@', the typed
            // '@' is replaced by the span; otherwise the span is inserted at the cursor. Example:
            // "hi @" with the cursor at 4 gives index 3, so the '@' is deleted and the span goes
            // in at 3.
            val index = chatEdit.selectionEnd - 1
            val c = edit.getOrNull(index)
            val atUser = atAtMethod.newSpannable(userVo)
            if (c == null || c != '@') {
                edit.insert(index + 1, atUser)
            } else {
                edit.delete(index, index + 1)

                val position = if (edit.lastIndex == -1) 0 else chatEdit.selectionEnd

                // When the removed '@' was the only character, the span goes to 0 and the method
                // returns before the cursor is moved.
                if (edit.lastIndex == -1) {
                    edit.insert(position, atUser)
                    return
                } else {
                    // After the deletion, an '@' that was at the end makes index equal the new
                    // length, so the span goes at the cursor position; otherwise it goes where the
                    // '@' was.
                    if (index == edit.lastIndex + 1) {
                        edit.insert(position, atUser)
                    } else {
                        edit.insert(index, atUser)
                    }
                }
            }
            // The cursor is placed at the end of the text, even when the span was inserted in the
            // middle.
            chatEdit.setSelection(edit.length)
        }
    }

    companion object {

        /**
         * Constants exist for 1 and 2, while isAtAll and isAtMe also accept 3.
         */
        const val TYPE_AT_ME = 1

        const val TYPE_AT_ALL = 2

        private var instance: IMAtMessageManager? = null

        /**
         * Lazily creates one shared instance. Every call takes the companion's lock, so concurrent
         * first calls get the same object.
         */
        fun getInstance() = synchronized(this) {
            instance ?: IMAtMessageManager().apply {
                instance = this
            }
        }
    }

}
