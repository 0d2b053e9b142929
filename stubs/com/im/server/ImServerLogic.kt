// Stand-in for the SDK's server (com.im.sdk.api/*, com.im.sdk.push/*), which can't be had: its
// application logic, independent of any transport. One entry, handle(path, headers, body, sink),
// takes a request as the SDK sends it and returns the reply envelope {"code","msg","data"}; every
// reply is built from the in-memory users, chats and messages held here. Pushes go to the sinks
// registered by /conn, shaped as IMPushHandleManager parses them: {"cmd":..,"items":..}.
// It doesn't import com.im.sdk: the ids below redo ChatId/MessageId's rules, and Uid's likewise.
package com.im.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

/** Where pushes for one connected client go (one per connection that called /conn). */
fun interface PushSink {
    fun push(json: String)
}

/** Settings: system property "im.server.<name>", else env IM_SERVER_<NAME>, else the default. */
fun setting(name: String, default: String): String =
    System.getProperty("im.server.$name")
        ?: System.getenv("IM_SERVER_" + name.replace(Regex("([a-z])([A-Z])"), "$1_$2").uppercase())
        ?: default

class ImServerLogic(
    /** Accepted logins, auid to auth code (setting "accounts": "auid:code,auid:code"). */
    accounts: Map<String, String> = parseAccounts(setting("accounts", "")),
    /** If set, /login's env must equal it. */
    private val env: String = setting("env", ""),
    private val tokenTtlSeconds: Long = setting("tokenTtl", "7200").toLong(),
    /** base_host of the bucket: the local object store. */
    private val ossHost: String = setting("ossHost", "http://127.0.0.1:9100"),
    private val bucketName: String = setting("bucketName", "im-local"),
    private val stsTtlMillis: Long = setting("stsTtl", "3600").toLong() * 1000,
) {
    private class User(val uid: String, val auid: String, val ak: String) {
        var seq = 0L                  // per-user message sequence
        var settingSeq = 0L           // per-user sequence of chat-setting changes (top_sequence)
        val inbox = ArrayList<Entry>() // ascending seq
        val settings = HashMap<String, ChatSetting>()
        var language = "en"
        var device = 1
        var avatar: String? = null
        var fName: String? = null
        var lName: String? = null
    }

    private class Entry(val seq: Long, val mid: String, var isRead: Int, var status: Int = 0)

    private class ChatSetting(val createTime: Long) {
        var isTop = 0; var topTime = 0L; var topSequence = 0L
        var isMute = 0; var muteTime = 0L; var hideSequence = 0L
        var updateTime = createTime
    }

    private class Member(val uid: String, val role: Int, val createTime: Long)
    private class ChangeLog(val seq: Long, val uid: String, val status: Int)

    private class Chat(val id: String, val aChatId: String, var name: String, val type: Int, val createTime: Long) {
        val members = LinkedHashMap<String, Member>()
        val logs = ArrayList<ChangeLog>()
        var seq = 0L
        var initCount = 0
    }

    private class Message(
        val mid: String, val amid: String, val chatId: String, val aChatId: String, val sender: String,
        val content: String?, val type: Int, val extra: String?, val sendTime: Long, val createTime: Long,
    )

    private class Template(val action: String, val lang: String, val content: JsonObject, val seq: Long)

    private class Session(val uid: String, val expiresAt: Long)
    private class Bucket(val id: String) {
        var expire = 0L
        var sts = JsonObject()
    }

    private class Failure(val code: Int, val msg: String) : Exception(msg)

    private val gson = Gson()
    private val lock = Any()
    private val accounts = HashMap(accounts)
    private val users = HashMap<String, User>()
    private val chats = HashMap<String, Chat>()
    private val messages = HashMap<String, Message>()
    private val sessions = HashMap<String, Session>()
    private val sinks = HashMap<String, MutableList<PushSink>>()
    private val buckets = LinkedHashMap<String, Bucket>()
    private val pushIds = AtomicLong()
    /** The notice templates, from the one this server posts the recall notice with (sequence 1). */
    private val templates = LinkedHashMap<String, Template>().apply {
        val text = "@{operator} recalled a message"
        put("$REVOKE_TEMPLATE/en", Template(REVOKE_TEMPLATE, "en", obj("operator" to text, "target" to text, "other" to text), 1))
    }

    /** Adds or replaces an accepted login. */
    fun addAccount(auid: String, authCode: String) = synchronized(lock) { accounts[auid] = authCode }

    /** Ends every session of [auid]: its next token call gets the token error. */
    fun expireSessions(auid: String) = synchronized(lock) {
        sessions.entries.removeIf { users[it.value.uid]?.auid == auid }
    }

    /** Sends an application command to every connection of [auid] ("_application_cmd"). */
    fun sendCommand(auid: String, items: JsonElement) {
        val out = synchronized(lock) {
            users.values.filter { it.auid == auid }.flatMap { sinks[it.uid].orEmpty() }
        }
        val json = push("_application_cmd", items)
        out.forEach { it.push(json) }
    }

    /**
     * Posts a message into the chat [aChatId] as the app's backend does: of [type], with [content] (the JSON that
     * the type's content class reads), from the member [senderAuid], or from the system sender when that is null.
     * Stored for every member and pushed to their connections; gives its mid.
     */
    fun postMessage(aChatId: String, senderAuid: String?, type: Int, content: String, amid: String = randomId()): String {
        val pushes = ArrayList<Pair<PushSink, String>>()
        val mid = synchronized(lock) {
            val chat = chats.values.firstOrNull { it.aChatId == aChatId } ?: throw Failure(NOT_FOUND, "no such chat")
            val members = chat.members.keys.map { users.getValue(it) }
            val sender = senderAuid?.let { a -> members.firstOrNull { it.auid == a } ?: throw Failure(NOT_MEMBER, "not in chat") }
            val now = System.currentTimeMillis()
            val m = Message(messageIdOf(amid, members.first().ak), amid, chat.id, chat.aChatId, sender?.uid ?: SYSTEM_UID,
                content, type, null, now, now)
            if (messages.containsKey(m.mid)) throw Failure(BAD_ID, "message exists")
            deliver(m, chat, sender, null, pushes)
            m.mid
        }
        pushes.forEach { (to, json) -> to.push(json) }
        return mid
    }

    /**
     * Sets the notice template [action] in [lang] that /getNoticeSettingsV2 serves: [content] holds the text shown
     * to the operator, to the targets and to the others ("operator", "target", "other").
     */
    fun setTemplate(action: String, lang: String, content: JsonObject) = synchronized(lock) {
        templates["$action/$lang"] = Template(action, lang, content, (templates.values.maxOfOrNull { it.seq } ?: 0L) + 1)
    }

    /** The backend's calls over HTTP (ImServer's /backend/ paths), JSON in and the envelope out. */
    fun backend(path: String, body: String?): String = try {
        val b = JsonParser.parseString(body.orEmpty().ifEmpty { "{}" }).asJsonObject
        when (path.substringAfterLast('/')) {
            "postMessage" -> envelope(200, "", obj("mid" to postMessage(b.str("achat_id"), b.strOrNull("sender"),
                b.long("type").toInt(), b.str("content"), b.str("amid").ifEmpty { randomId() })))
            "setTemplate" -> envelope(200, "", obj("err_code" to 0).also { setTemplate(b.str("action"), b.str("lang"), b.getAsJsonObject("content")) })
            else -> envelope(404, "unknown api $path", null)
        }
    } catch (f: Failure) {
        envelope(200, "", obj("err_code" to f.code, "err_msg" to f.msg))
    } catch (e: Exception) {
        envelope(400, "bad body", null)
    }

    /** Forgets a closed connection. */
    fun disconnect(sink: PushSink) = synchronized(lock) { sinks.values.forEach { it.remove(sink) } }

    /**
     * Answers one request. [path] is the api path with or without its slashes ("/login" or
     * "login"), [headers] the request headers (token, lang, ...), [body] the JSON body, and [sink]
     * the connection's push channel, which /conn registers for the token's user.
     */
    fun handle(path: String, headers: Map<String, String>, body: String?, sink: PushSink? = null): String {
        val api = path.replace("/", "")
        val b = try {
            JsonParser.parseString(body.orEmpty().ifEmpty { "{}" }).asJsonObject
        } catch (e: Exception) {
            return envelope(400, "bad body", null)
        }
        fun session() = synchronized(lock) {
            sessions[headers["token"].orEmpty()]?.takeIf { it.expiresAt > System.currentTimeMillis() }
        }
        if (api !in NO_TOKEN && session() == null) return envelope(TOKEN_ERROR_CODE, "token expire", null)
        // Asks the object store, outside the lock.
        if (api == "getAwsObjectExists") return envelope(200, "", awsObjectExists(b))
        val pushes = ArrayList<Pair<PushSink, String>>()
        val reply = synchronized(lock) {
            try {
                when (api) {
                    "login" -> envelope(200, "", login(b, headers))
                    "startBucket" -> envelope(200, "", obj("bucket_id" to bucket(null).id, "is_accelerate" to false, "err_code" to 0))
                    "bucketInfo" -> envelope(200, "", bucketInfo(b))
                    else -> {
                        val s = session() ?: return envelope(TOKEN_ERROR_CODE, "token expire", null)
                        val data = call(api, b, users.getValue(s.uid), headers, sink, pushes)
                        data?.let { envelope(200, "", it) } ?: envelope(404, "unknown api $path", null)
                    }
                }
            } catch (f: Failure) {
                envelope(200, "", obj("err_code" to f.code, "err_msg" to f.msg, "status" to f.code, "code" to f.code))
            }
        }
        pushes.forEach { (to, json) -> to.push(json) }
        return reply
    }

    private fun call(
        api: String, b: JsonObject, u: User, headers: Map<String, String>, from: PushSink?,
        pushes: MutableList<Pair<PushSink, String>>,
    ): JsonObject? {
        val now = System.currentTimeMillis()
        // Pushes a chat-setting change to the user's other connections.
        fun settingPush(cmd: String, content: JsonObject) {
            val json = push(cmd, obj("id" to pushIds.incrementAndGet().toString(), "content" to content.toString()))
            sinks[u.uid].orEmpty().filter { it !== from }.forEach { pushes += it to json }
        }
        return when (api) {
            "conn" -> {
                if (from != null) {
                    sinks.values.forEach { it.remove(from) } // one connection, one user
                    sinks.getOrPut(u.uid) { ArrayList() } += from
                }
                obj("err_code" to 0)
            }
            "loginOut" -> {
                sessions.remove(headers["token"])
                from?.let { sinks[u.uid]?.remove(it) }
                obj("err_code" to 0)
            }
            "updateDevice" -> {
                // UpdateDeviceRequest's status: 1 foreground, 0 background.
                u.device = b.get("status")?.takeIf { it.isJsonPrimitive }?.asInt ?: u.device
                obj("err_code" to 0)
            }
            "userMaxSequence" -> obj("sequence" to u.seq, "status" to 0)
            "getNoticeSettingsV2" -> obj("items" to templates.values.filter { it.seq > b.long("sequence") }.map {
                obj("id" to "${it.action}/${it.lang}", "action" to it.action, "lang" to it.lang, "content" to it.content, "sequence" to it.seq)
            }, "err_code" to 0)
            "createChat" -> createChat(b, u, now)
            "sendMessage" -> sendMessage(b, u, now, from, pushes)
            "getMessageIdsV2" -> {
                val after = b.long("sequence")
                val page = u.inbox.filter { it.seq > after }
                obj("items" to page.take(PAGE).map {
                    obj("id" to it.mid, "sequence" to it.seq, "is_read" to it.isRead, "status" to it.status)
                }, "is_end" to (page.size <= PAGE), "err_code" to 0)
            }
            "getMessageInfo" -> {
                val mine = u.inbox.associateBy { it.mid }
                val ids = b.strings("ids")
                obj("items" to ids.mapNotNull { id -> mine[id]?.let { e -> messageJson(messages.getValue(id), e) } }, "err_code" to 0)
            }
            "getMessageStatus" -> {
                val mine = u.inbox.associateBy { it.mid }
                obj("items" to b.strings("ids").mapNotNull { mine[it] }.map {
                    obj("id" to it.mid, "status" to it.status, "isRead" to it.isRead, "is_read" to it.isRead)
                }, "err_code" to 0)
            }
            "chatActive" -> {
                val chatId = b.str("chat_id")
                val until = b.long("timestamp").takeIf { it > 0 } ?: now
                u.inbox.forEach { e ->
                    val m = messages.getValue(e.mid)
                    if (m.chatId == chatId && m.createTime <= until) e.isRead = 1
                }
                obj("err_code" to 0)
            }
            "delMessage" -> {
                val ids = b.strings("ids").toSet()
                u.inbox.filter { it.mid in ids }.forEach { it.status = it.status or DELETED }
                obj("err_code" to 0)
            }
            "delMessageByChatIds", "clearMessageByChatIds" -> {
                val chatIds = b.strings("chat_ids").toSet()
                val except = b.strings("except_mids").toSet()
                u.inbox.filter { messages.getValue(it.mid).chatId in chatIds && it.mid !in except }
                    .forEach { it.status = it.status or DELETED }
                obj("err_code" to 0)
            }
            "revokeMessage" -> {
                revoke(b.strings("ids").mapNotNull { messages[it] }.filter { it.sender == u.uid }, u, now, pushes)
                obj("err_code" to 0)
            }
            "revokeMessageByChatIds" -> {
                val chatIds = b.strings("chat_ids").toSet()
                val except = b.strings("except_mids").toSet()
                revoke(messages.values.filter { it.sender == u.uid && it.chatId in chatIds && it.mid !in except }, u, now, pushes)
                obj("err_code" to 0)
            }
            "setMessageDisable" -> {
                val m = messages[b.str("mid")] ?: throw Failure(NOT_FOUND, "no such message")
                val bits = b.strings("button_ids").mapNotNull { it.toIntOrNull() }.filter { it in 1..5 }
                    .fold(0) { acc, n -> acc or (1 shl n) }
                val chat = chats.getValue(m.chatId)
                val json = push("card_message_status", obj("id" to pushIds.incrementAndGet().toString(),
                    "content" to obj("mid" to m.mid, "status" to bits).toString()))
                chat.members.keys.mapNotNull { users[it] }.forEach { mu ->
                    mu.inbox.filter { it.mid == m.mid }.forEach { it.status = it.status or bits }
                    sinks[mu.uid].orEmpty().forEach { pushes += it to json }
                }
                obj("err_code" to 0)
            }
            "getChatSettings", "getGroupConvSettings" -> {
                val ids = b.strings("chat_id").ifEmpty { u.settings.keys.toList() }
                obj("items" to ids.mapNotNull { id -> u.settings[id]?.let { settingJson(id, u, it) } }, "err_code" to 0)
            }
            "hideChat", "deleteChat" -> {
                val chatId = b.str("chat_id")
                val set = setting(u, chatId, now)
                set.hideSequence = b.long("hide_sequence")
                set.updateTime = now
                if (api == "deleteChat") {
                    val except = b.strings("except_mids").toSet()
                    u.inbox.filter { it.seq <= set.hideSequence && it.mid !in except && messages.getValue(it.mid).chatId == chatId }
                        .forEach { it.status = it.status or DELETED }
                }
                settingPush("sync_setting_hide", obj("chat_id" to chatId, "sequence" to set.hideSequence))
                obj("err_code" to 0, "status" to 0)
            }
            "updateChatIsTop" -> {
                val chatId = b.str("chat_id", "chatId")
                val set = setting(u, chatId, now)
                set.isTop = b.long("is_top", "isTop").toInt()
                set.topTime = b.long("top_time", "topTime")
                set.topSequence = ++u.settingSeq
                set.updateTime = now
                settingPush("sync_setting_top", obj("chat_id" to chatId, "top_sequence" to set.topSequence))
                obj("err_code" to 0, "top_sequence" to set.topSequence)
            }
            "updateChatIsMuteNotify" -> {
                val chatId = b.str("chat_id", "chatId")
                val set = setting(u, chatId, now)
                set.isMute = b.long("is_mute_notify", "isMuteNotify").toInt()
                set.muteTime = now
                set.updateTime = now
                settingPush("sync_setting_mute", obj("chat_ids" to listOf(chatId)))
                obj("status" to 0)
            }
            "getMyChatIdList" -> obj("items" to chats.values.filter { u.uid in it.members }.map { it.id }, "err_code" to 0)
            "getChatsMemberIds" -> obj("code" to 0, "items" to b.strings("ids").mapNotNull { chats[it] }.map {
                obj("id" to it.id, "uids" to it.members.keys.toList())
            })
            "getChatList" -> obj("items" to b.strings("ids").mapNotNull { chats[it] }.map {
                obj("id" to it.id, "achat_id" to it.aChatId, "init_count" to it.initCount, "type" to it.type,
                    "only_two" to if (it.members.size == 2) 1 else 0, "is_in" to if (u.uid in it.members) 1 else 0)
            }, "err_code" to 0)
            "getGroupListName" -> obj("items" to b.strings("ids").mapNotNull { chats[it] }.map {
                obj("id" to it.id, "name" to it.name, "is_in" to if (u.uid in it.members) 1 else 0)
            })
            "getGroupMemberIds" -> obj("items" to (chats[b.str("id")]?.members?.keys?.toList() ?: emptyList()))
            "getGroupMemberInfoList" -> {
                val chat = chats[b.str("id")]
                val only = b.strings("uids").toSet()
                obj("items" to (chat?.members?.values?.filter { only.isEmpty() || it.uid in only }?.map { memberJson(chat, it) }
                    ?: emptyList()))
            }
            "getGroupMemberInfoByIds" -> {
                val ids = b.strings("ids").toSet()
                obj("id" to "", "items" to chats.values.flatMap { c ->
                    c.members.values.filter { "${c.id}_${it.uid}" in ids }.map { memberJson(c, it) }
                })
            }
            "chatChangeLogs" -> obj("items" to b.array("chat").map { it.asJsonObject }.map { r ->
                val chatId = r.str("chat_id")
                val known = r.long("max_sequence")
                val chat = chats[chatId]
                if (chat == null || known <= 0 || known > chat.seq) {
                    obj("type" to 2, "chat_id" to chatId, "max_sequence" to (chat?.seq ?: 0L))
                } else {
                    obj("type" to 1, "chat_id" to chatId, "max_sequence" to chat.seq,
                        "logs" to chat.logs.filter { it.seq > known }.map { obj("uid" to it.uid, "status" to it.status) })
                }
            }, "err_code" to 0)
            "getUserListInfo" -> obj("items" to b.strings("ids").mapNotNull { users[it] }.map {
                obj("id" to it.uid, "auid" to it.auid)
            }, "status" to 0)
            "getUserConnectInfo" -> obj("items" to b.strings("auids").map { auid ->
                val online = sinks[uidOf(auid, u.ak)].orEmpty().isNotEmpty()
                obj("auid" to auid, "is_online" to if (online) 1 else 0)
            }, "status" to 0)
            "updateUserAvatar" -> {
                u.avatar = b.str("avatar")
                obj("code" to 0)
            }
            "updateUserName" -> {
                u.fName = b.str("f_name")
                u.lName = b.str("l_name")
                obj("status" to 0)
            }
            // A stand-in for the outside translation service: the text marked with the target language.
            "translate" -> {
                val text = b.str("text").ifEmpty { throw Failure(TRANSLATE_FAILED, "nothing to translate") }
                val lang = headers["lang"] ?: u.language
                obj("items" to obj("mid" to b.str("mid"), "res" to "[$lang] $text"), "status" to 0)
            }
            "translateV2" -> translateV2(b, u)
            else -> null
        }
    }

    private fun login(b: JsonObject, headers: Map<String, String>): JsonObject {
        val auid = b.str("auid")
        val ak = b.str("ak")
        if (env.isNotEmpty() && b.str("env") != env) return obj("err_code" to ENV_NOT_MATCH)
        if (auid.isEmpty() || accounts[auid] == null || accounts[auid] != b.str("authcode")) {
            return obj("err_code" to AUTH_CODE_INVALID)
        }
        val u = user(auid, ak)
        headers["lang"]?.let { u.language = it }
        val token = randomId()
        sessions[token] = Session(u.uid, System.currentTimeMillis() + tokenTtlSeconds * 1000)
        return obj("err_code" to 0, "id" to u.uid, "token" to token, "expires_in" to tokenTtlSeconds,
            "refresh_token" to randomId(), "language" to u.language)
    }

    private fun createChat(b: JsonObject, u: User, now: Long): JsonObject {
        val aChatId = b.str("achat_id")
        val chatId = chatIdOf(aChatId, u.ak)
        if (aChatId.isEmpty() || b.str("id").let { it.isNotEmpty() && it != chatId }) throw Failure(BAD_ID, "bad chat id")
        val chat = chats.getOrPut(chatId) { Chat(chatId, aChatId, b.str("name"), b.long("type").toInt().takeIf { it > 0 } ?: 1, now) }
        b.str("name").takeIf { it.isNotEmpty() }?.let { chat.name = it }
        val uids = listOf(u.uid) + b.strings("auids").map { user(it, u.ak).uid }
        val added = uids.distinct().filter { it !in chat.members }
        if (added.isNotEmpty()) chat.seq++
        added.forEach { uid ->
            chat.members[uid] = Member(uid, if (chat.members.isEmpty()) OWNER else PEOPLE, now)
            chat.logs += ChangeLog(chat.seq, uid, 1)
            setting(users.getValue(uid), chatId, now)
        }
        if (chat.initCount == 0) chat.initCount = chat.members.size
        return obj("err_code" to 0)
    }

    private fun sendMessage(b: JsonObject, u: User, now: Long, from: PushSink?, pushes: MutableList<Pair<PushSink, String>>): JsonObject {
        val chat = chats[b.str("chat_id")] ?: throw Failure(NOT_FOUND, "no such chat")
        if (u.uid !in chat.members) throw Failure(NOT_MEMBER, "not in chat")
        val amid = b.str("amid")
        val mid = b.str("mid")
        if (mid.isEmpty() || mid != messageIdOf(amid, u.ak)) throw Failure(BAD_ID, "bad message id")
        messages[mid]?.let { old ->
            val seq = u.inbox.firstOrNull { it.mid == old.mid }?.seq ?: 0L
            return obj("err_code" to 0, "sequence" to seq, "err_msg" to "", "is_suc" to 1, "reason" to "")
        }
        val m = Message(mid, amid, chat.id, chat.aChatId, u.uid, b.strOrNull("content"), b.long("type").toInt(),
            b.strOrNull("extra"), b.long("send_time"), now)
        val mySeq = deliver(m, chat, u, from, pushes)
        return obj("err_code" to 0, "sequence" to mySeq, "err_msg" to "", "is_suc" to 1, "reason" to "")
    }

    /**
     * Stores [m] in every member's inbox (read for [reader], if any) and pushes new_msg to their
     * connections but [from]; gives [reader]'s sequence of it.
     */
    private fun deliver(m: Message, chat: Chat, reader: User?, from: PushSink?, pushes: MutableList<Pair<PushSink, String>>): Long {
        messages[m.mid] = m
        var mySeq = 0L
        chat.members.keys.map { users.getValue(it) }.forEach { mu ->
            val e = Entry(++mu.seq, m.mid, if (mu === reader) 1 else 0)
            mu.inbox += e
            if (mu === reader) mySeq = e.seq
            val json = push("new_msg", obj("chat_id" to chat.id, "create_time" to m.createTime, "id" to m.mid, "content" to m.content,
                "sender_id" to m.sender, "sequence" to e.seq, "type" to m.type))
            sinks[mu.uid].orEmpty().filter { it !== from }.forEach { pushes += it to json }
        }
        return mySeq
    }

    /**
     * Revoked messages are marked deleted for every member, and each chat gets the recall notice
     * (type 81, IMRevokeMessageContent) from the system sender, pushed to every connection.
     */
    private fun revoke(list: List<Message>, u: User, now: Long, pushes: MutableList<Pair<PushSink, String>>) {
        list.forEach { m ->
            chats[m.chatId]?.members?.keys?.mapNotNull { users[it] }?.forEach { mu ->
                mu.inbox.filter { it.mid == m.mid }.forEach { it.status = it.status or DELETED }
            }
        }
        list.groupBy { it.chatId }.forEach { (chatId, revoked) ->
            val chat = chats[chatId] ?: return@forEach
            val amid = randomId()
            val content = obj("operator" to u.uid, "temId" to REVOKE_TEMPLATE, "mids" to revoked.map { it.mid })
            val notice = Message(messageIdOf(amid, u.ak), amid, chat.id, chat.aChatId, SYSTEM_UID, content.toString(),
                REVOKE, null, now, now)
            deliver(notice, chat, u, null, pushes)
        }
    }

    private fun translateV2(b: JsonObject, u: User): JsonObject {
        val mid = b.str("mid")
        val lang = b.str("lang").ifEmpty { u.language }
        val m = messages[mid]?.takeIf { m -> u.inbox.any { it.mid == mid } } ?: throw Failure(TRANSLATE_FAILED, "no such message")
        val content = try {
            JsonParser.parseString(m.content ?: "{}").asJsonObject
        } catch (e: Exception) {
            throw Failure(TRANSLATE_FAILED, "bad content")
        }
        // Like /translate, this translates nothing. In a TEXT message the "text" field, and in an
        // AT message the "v" of each item whose "t" is "t", only get "[lang] " put in front: "hi"
        // asked for in "fr" comes back as "[fr] hi", where a real translation service gives the
        // text in the target language. Any other type fails with TRANSLATE_NOT_SUPPORTED.
        when (m.type) {
            TEXT -> content.addProperty("text", "[$lang] " + content.str("text"))
            AT -> content.array("items").map { it.asJsonObject }.filter { it.str("t") == "t" }
                .forEach { it.addProperty("v", "[$lang] " + it.str("v")) }
            else -> throw Failure(TRANSLATE_NOT_SUPPORTED, "not supported")
        }
        return obj("items" to obj("mid" to mid, "lang" to lang, "content" to content.toString(), "type" to m.type), "status" to 0)
    }

    private fun bucket(id: String?): Bucket {
        val bucket = if (id == null) {
            buckets.values.firstOrNull() ?: Bucket("bucket-" + randomId().take(8)).also { buckets[it.id] = it }
        } else {
            buckets[id] ?: throw Failure(NOT_FOUND, "no such bucket")
        }
        val now = System.currentTimeMillis()
        if (bucket.expire <= now) {
            bucket.expire = now + stsTtlMillis
            bucket.sts = obj("accessKey" to randomId(),
                "accessSecretKey" to randomId(), "sessionToken" to randomId(),
                "expire" to bucket.expire)
        }
        return bucket
    }

    private fun bucketInfo(b: JsonObject): JsonObject {
        val bucket = bucket(b.str("bucket_id"))
        return obj("bucket_id" to bucket.id, "bucket_name" to bucketName, "base_host" to ossHost, "region" to "local",
            "crop_host" to ossHost, "accelerate_host" to "", "provider" to "aliyun", "expire" to bucket.expire,
            "sts" to bucket.sts, "err_code" to 0)
    }

    /** Asks the object store (base_host, path-style bucket/key) whether the object exists. */
    private fun awsObjectExists(b: JsonObject): JsonObject {
        val exists = try {
            val c = URL("$ossHost/$bucketName/${b.str("key")}").openConnection() as HttpURLConnection
            c.requestMethod = "HEAD"
            c.connectTimeout = 3000
            c.readTimeout = 3000
            (c.responseCode in 200..299).also { c.disconnect() }
        } catch (e: Exception) {
            false
        }
        return obj("status" to 0, "res" to exists)
    }

    private fun user(auid: String, ak: String): User = uidOf(auid, ak).let { uid -> users.getOrPut(uid) { User(uid, auid, ak) } }

    private fun setting(u: User, chatId: String, now: Long) = u.settings.getOrPut(chatId) { ChatSetting(now) }

    private fun settingJson(chatId: String, u: User, s: ChatSetting) = obj("chat_id" to chatId, "uid" to u.uid,
        "create_time" to s.createTime, "update_time" to s.updateTime, "is_top" to s.isTop, "top_time" to s.topTime,
        "top_sequence" to s.topSequence, "is_mute_notify" to s.isMute, "mute_time" to s.muteTime,
        "hide_sequence" to s.hideSequence, "is_show_name" to 0)

    private fun memberJson(c: Chat, m: Member) = obj("id" to "${c.id}_${m.uid}", "gid" to c.id, "uid" to m.uid,
        "role" to m.role, "create_time" to m.createTime, "admin_time" to 0)

    // MessageInfoItem's keys; sequence and is_read are the reader's, as in /getMessageIdsV2.
    private fun messageJson(m: Message, e: Entry) = obj("id" to m.mid, "amid" to m.amid,
        "chat_id" to m.chatId, "achat_id" to m.aChatId, "sender_id" to m.sender, "content" to m.content,
        "type" to m.type, "extra" to m.extra, "send_time" to m.sendTime, "create_time" to m.createTime,
        "sequence" to e.seq, "status" to e.status, "is_read" to e.isRead)

    private fun push(cmd: String, items: JsonElement) = obj("cmd" to cmd, "items" to items).toString()

    private fun envelope(code: Int, msg: String, data: JsonElement?) =
        obj("code" to code, "msg" to msg, "data" to (data ?: JsonNull.INSTANCE)).toString()

    private fun obj(vararg pairs: Pair<String, Any?>) = JsonObject().apply {
        pairs.forEach { (k, v) -> if (v != null) add(k, v as? JsonElement ?: gson.toJsonTree(v)) }
    }

    private fun JsonObject.strOrNull(vararg keys: String): String? =
        keys.firstNotNullOfOrNull { k -> get(k)?.takeIf { !it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() } }

    private fun JsonObject.str(vararg keys: String) = strOrNull(*keys).orEmpty()
    private fun JsonObject.long(vararg keys: String) = strOrNull(*keys)?.toLongOrNull() ?: 0L
    private fun JsonObject.array(key: String): JsonArray = get(key)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
    private fun JsonObject.strings(key: String) = array(key).filter { !it.isJsonNull }.map { it.asString }

    companion object {
        /** Envelope code for a missing or expired token: IMError.ERROR_TOKEN's code. */
        const val TOKEN_ERROR_CODE = 401
        const val AUTH_CODE_INVALID = 100013
        const val ENV_NOT_MATCH = 100014
        const val NOT_FOUND = 100404
        const val NOT_MEMBER = 100403
        const val BAD_ID = 100400
        const val TRANSLATE_FAILED = 200000
        const val TRANSLATE_NOT_SUPPORTED = 200001
        private val NO_TOKEN = setOf("login", "startBucket", "bucketInfo")
        private const val PAGE = 200
        private const val DELETED = 0x1
        private const val OWNER = 1
        private const val PEOPLE = 3
        private const val TEXT = 1
        private const val AT = 15
        private const val REVOKE = 81
        private const val REVOKE_TEMPLATE = "message_revoke"
        /** The sender of system notices, as IMMessageVo.isCenterSender knows it. */
        private const val SYSTEM_UID = "33b1hvbe9lxf"

        /** ChatId.create: aChatId itself for the default ak "", else hex md5(aChatId+ak+"createChatId"). */
        fun chatIdOf(aChatId: String, ak: String) = if (ak.isEmpty()) aChatId else md5(aChatId + ak + "createChatId")

        /** MessageId.create: amid itself for the default ak "", else hex md5(amid+ak+"createMessageId"). */
        fun messageIdOf(amid: String, ak: String) = if (ak.isEmpty()) amid else md5(amid + ak + "createMessageId")

        /** Uid.create: auid itself for the default ak "", else hex md5(auid+ak+"createUid"). */
        fun uidOf(auid: String, ak: String) = if (ak.isEmpty()) auid else md5(auid + ak + "createUid")

        private fun randomId() = UUID.randomUUID().toString().replace("-", "")

        fun md5(s: String) = MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

        fun parseAccounts(s: String) = s.split(',').map { it.trim() }.filter { ':' in it }
            .associate { it.substringBefore(':') to it.substringAfter(':') }
    }
}
