/*
 * Turns notice templates kept in the user database into display text for a chat notice, and keeps
 * that template table filled from the server. syncTemplates fetches the settings and stores them
 * through insert. getTemplateContent then loads a template through getTemplate, picks the
 * operator, target or other wording, and puts names in place of "@{operator}" and "@{target}".
 * Names come from cached group members, then cached user info, then half of the raw id. Member
 * refreshes run in the background and are not awaited, so a call only sees names already in the
 * local store.
 */
package com.im.sdk.logic.manager

import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.im.common.net.ResponseResult
import com.im.sdk.IMSdk
import com.im.sdk.IMSdk.IMSDKContext
import com.im.sdk.R
import com.im.sdk.api.ContentDto
import com.im.sdk.api.GetNoticeSettings
import com.im.sdk.api.GetNoticeSettingsItem
import com.im.sdk.api.GetNoticeSettingsResponse
import com.im.sdk.constant.enums.LanguageType
import com.im.sdk.db.getIMDataBase
import com.im.sdk.db.cache.getShareUserId
import com.im.sdk.db.dao.ConversationDbManager
import com.im.sdk.db.model.IMTemplateEntity
import com.im.sdk.id.ChatId
import com.im.sdk.logic.info.GroupMemberInfo
import com.im.sdk.logic.util.IMLanguageUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IMTemplateManager private constructor() {
    companion object {
        private const val TAG = "IMTemplateManager"
        private var instance: IMTemplateManager? = null
        /**
         * Creates the single shared instance on first use; the second null check inside the lock
         * stops two threads that passed the first check from each building one.
         */
        fun getInstance1(): IMTemplateManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = IMTemplateManager()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Looks up the template for this action and language, and retries with "en" if there is none;
     * a null action or language is queried as an empty string.
     */
    private suspend fun getTemplate(action: String?, lang: String?,imContext: IMSDKContext): GetNoticeSettingsItem {
        var entity1: IMTemplateEntity? = getIMDataBase(imContext.userDbQueue).noticeDao().getTemplateContent(action?:"", lang ?: "")
        if(entity1==null){
            entity1  = getIMDataBase(imContext.userDbQueue).noticeDao().getTemplateContent(action?:"", "en")
        }
        // When neither lookup finds a row, these stay null and the item returned has null action,
        // lang and content.
        val action = entity1?.action
        val lang = entity1?.lang
        var content : ContentDto? = null

        entity1?.let {
            val jsonString = it.content
            jsonString?.let {
                val gson = Gson()
                // Content is stored as JSON; if it fails to parse, the error is printed and
                // content stays null, so callers get null text rather than an exception.
                try {
                    // 将JSON字符串转换为ContentDto对象
                    content = gson.fromJson(jsonString, ContentDto::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }


        return GetNoticeSettingsItem(content = content, action = action, lang = lang)
    }

    suspend fun getTemplateContent(
        chatId: String?,
        operator: String?,
        target: List<String>?,
        action: String?,
        imContext: IMSDKContext,
        delegate: IMSdk.IMDelegate? = null
    ): String? {
        // An empty current language falls back to LanguageType.English.value, which getTemplate
        // may still widen to "en".
        val language = IMLanguageUtil.getCurrentLanguage()
        val currentLanguage = if (language.isEmpty()) LanguageType.English.value else language
        val content = getTemplate(action, currentLanguage,imContext)


        val selfUid =getShareUserId(imContext)


        // The operator and all targets together form the id set used for every name lookup below;
        // a set keeps a uid that is both operator and target only once.
        val uidSet = mutableSetOf<String>(operator ?: "")
        if(!target.isNullOrEmpty()){
            uidSet.addAll(target.toSet())
        }

        if(uidSet.isEmpty()){
            return null
        }

        val mChatId = chatId ?: ""
        val conversation = ConversationDbManager.queryRawConversations(setOf(mChatId),imContext)?.firstOrNull()

        // Stays empty for single chats, so names there come only from user info or the id
        // fallback.
        var memberList : Map<String, GroupMemberInfo> = mutableMapOf()
        // Both branches start a refresh on the IO dispatcher without waiting for it, and only when
        // a delegate is given; its results serve later calls, not this one.
        if(!ChatId.isGroup(conversation?.onlyTwo)){
            // 单聊
            CoroutineScope(Dispatchers.IO).launch {
                delegate?.run {
                    // In a single chat each uid is paired with the chat id that was passed in; the
                    // group branch pairs it with the conversation's aChatId instead.
                    val keyList = uidSet.map { Pair(mChatId, it) }.toMutableList()
                    IMGroupMemberManager.getInstance1().refreshGroupMemberInfos(keyList,imContext,delegate)
                }
            }
        }else{
            // Group member info keyed by uid, read from what is cached now; a member with a null
            // uid is keyed by an empty string.
            memberList = IMGroupMemberManager.getInstance1().getGroupMembersInfos(chatId, uidSet,imContext)?.associateBy(){it.uid?:""}?.toMutableMap() ?: mutableMapOf()
            CoroutineScope(Dispatchers.IO).launch {
                delegate?.run {
                    val keyList = uidSet.map {  Pair(conversation?.aChatId ?: "", it) }.toMutableList()
                    IMGroupMemberManager.getInstance1().refreshGroupMemberInfos(keyList,imContext,delegate)
                }
            }
        }


        // Second source of display names, used where no group member name exists.
        val userMemberList = IMUserManager.getUserinfoList(uidSet.toList(),imContext).associateBy { it.uid }
        var str : String? = null
        val stringBuilder = StringBuilder()
        // The first branch that matches wins, so if the current user is both operator and target,
        // the operator wording is used.
        when {

            operator == selfUid -> {
                // 发起方是我
                var originText = content?.content?.operator
                originText?.let{origin ->
                    if(origin.contains("@{operator}")) {
                        val you = StringUtils.getString(R.string.string_red_packet_luck_you)
                        originText = origin.replace("@{operator}", you)
                    }
                    val text = originText ?: origin
                    if(text.contains("@{target}")) {
                        // Splits on the target placeholder: index 0 is the text before it, index 1
                        // the text after. Names are joined with commas, and the last name is
                        // followed by a space and the trailing text. For targets [a, b] and
                        // "@{target} joined", this gives "NameA,NameB  joined".
                        with(text.split("@{target}")){
                            stringBuilder.append(this[0])
                            target?.forEachIndexed {index, id ->
                                var userName = if(id == selfUid){
                                    StringUtils.getString(R.string.string_red_packet_luck_you)
                                }else{
                                    // Fallback order is group nickname, then user show name, then
                                    // the second half of the id, so "abcdef" shows as "def".
                                    memberList[id]?.userName ?: userMemberList[id]?.showName ?: id.substring(id.length/2,id.length)
                                }
                                // If target is null or empty the loop never runs, and only the
                                // text before the placeholder remains.
                                if(index == target.lastIndex){
                                    stringBuilder.append("$userName ${this[1]}")
                                }else{
                                    stringBuilder.append("$userName,")
                                }
                            }
                            originText = stringBuilder.toString()
                        }
                    }
                }
                str = originText

            }

            // Target wording: the current user is among the targets but did not start the action.
            target?.contains(selfUid) == true -> {
                // 被发起方是我
                var originText = content?.content?.target
                originText?.let{ origin ->
                    if(origin.contains("@{operator}")) {
                        val you = StringUtils.getString(R.string.string_red_packet_luck_you)
                        // The operator's name, or "you", is put in with a trailing space added
                        // after it.
                        originText = origin.replace("@{operator}",
                            // 操作发起方
                            (if(operator == selfUid){
                                you
                            }else {
                                operator?.let {id ->
                                    memberList[id]?.userName ?: userMemberList[id]?.showName ?: id.substring(id.length/2,id.length)
                                } ?: ""
                            }) + " "
                        )
                    }
                    val text = originText ?: origin
                    if(text.contains("@{target}")) {
                        with(text.split("@{target}")){
                            stringBuilder.append(this[0])
                            // The current user is left out of the name list because this wording
                            // already speaks to them; indexes count only the remaining targets, so
                            // the tail goes after the last other target.
                            target?.filter{it!=selfUid}?.forEachIndexed {index, id ->
                                var userName = if(id == selfUid){
                                    StringUtils.getString(R.string.string_red_packet_luck_you)
                                }else{
                                    memberList[id]?.userName ?: userMemberList[id]?.showName ?: id.substring(id.length/2,id.length)
                                }
                                if(index == target.filter{it!=selfUid}.lastIndex){
                                    stringBuilder.append("$userName ${this[1]}")
                                }else{
                                    stringBuilder.append("$userName,")
                                }
                            }
                            // When the current user was the only target, no name carries the
                            // trailing text, so it is appended here on its own.
                            if(target?.filter{it!=selfUid}.isNullOrEmpty() && this.size > 1){
                                // 没有其他操作对象的话 则只补充结尾字符串
                                stringBuilder.append(this.last())
                            }
                            originText = stringBuilder.toString()
                        }
                    }
                }
                str = originText
            }

            else -> {
                // 发起方是他人 且被发起方不是我
                var originText = (content?.content?.other)
                // Third case: someone else acted on other users; no trailing space is added after
                // the operator name here.
                originText?.let{origin ->
                    if(origin.contains("@{operator}")) {
                        val you = StringUtils.getString(R.string.string_red_packet_luck_you)
                        originText = origin.replace("@{operator}",
                            // 发起方
                            (if(operator == selfUid){
                                you
                            }else {
                                operator?.let { id ->
                                    memberList[id]?.userName ?: userMemberList[id]?.showName ?: id.substring(id.length/2,id.length)
                                } ?: ""
                            }).toString()
                        )
                    }
                    val text = originText ?: origin
                    if(text.contains("@{target}")) {
                        with(text.split("@{target}")){
                            stringBuilder.append(this[0])
                            // Same joining as the operator case; "you" cannot appear here, since
                            // the current user is not a target in this branch.
                            target?.forEachIndexed {index, id ->

                                var userName = if(id == selfUid){
                                    StringUtils.getString(R.string.string_red_packet_luck_you)
                                }else{
                                    memberList[id]?.userName ?: userMemberList[id]?.showName ?: id.substring(id.length/2,id.length)
                                }
                                if(index == target.lastIndex){
                                    stringBuilder.append("$userName ${this[1]}")
                                }else{
                                    stringBuilder.append("$userName,")
                                }
                            }
                            originText = stringBuilder.toString()
                        }
                    }
                }
                str = originText

            }
        }
        // Null when the template, its chosen wording, or its content is missing.
        return str
    }

    /**
     * Lets callers check whether any templates are stored yet, for example before deciding to call
     * syncTemplates.
     */
    suspend fun getTemplateCount(imContext: IMSDKContext):Int?{
        return getIMDataBase(imContext.userDbQueue).noticeDao().getTemplateCount()
    }

    /**
     * Writes the entities through the notice DAO on the current user's database queue.
     */
    suspend fun insert(templates: List<IMTemplateEntity>?, imContext: IMSDKContext){
        getIMDataBase(imContext.userDbQueue).noticeDao().insertTemplates(templates)
    }

    // 统计哪位按钮需要被显示
    fun isButtonEnable(status : Int):List<Boolean>{
        var btnList = mutableListOf<Boolean>()
        val refuseEnable = status and 4
        val acceptEnable = status and 8
        val cancelEnable = status and 16
        val ignoreEnable = status and 32
        val joinInviteEnable = status and 2
        // List order is fixed (join invite, refuse, accept, cancel, ignore), and callers read the
        // flags by position.
        btnList.add(joinInviteEnable == 0) //  加群邀请
        btnList.add(refuseEnable == 0) // 拒绝
        btnList.add(acceptEnable == 0)  // 同意
        btnList.add(cancelEnable == 0) // 撤回
        btnList.add(ignoreEnable == 0) // 删除含义待确认
        return btnList
    }

    /**
     * Only a successful response is mapped to entities and stored; the response is returned either
     * way, so callers can tell a failure apart.
     */
    suspend fun syncTemplates(imContext: IMSDKContext):ResponseResult<*>{
        val templates = GetNoticeSettings.getNoticeSettings(imContext)
        if (templates is ResponseResult.Success<GetNoticeSettingsResponse?>) {
            // 处理成功响应
            val items = templates.value?.items
            // A null item list gives a null list, which is still passed to insert.
            val list = items?.map {
                it.toTemplateEntity()
            }
            insert(list, imContext)
        }
        return templates
    }



}
