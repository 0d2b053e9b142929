// Stand-in for bossjobim's server (HTTP API + WebSocket), which can't be had: a small working server on loopback
// that keeps users, chats, feeds, messages, uploads and each user's customer tags in memory and answers the paths of
// ApiConfigs from that state.
// HTTP on the port of the setting "bossjobim.port" (system property, or env BOSSJOBIM_PORT; default 18480, 0 = any
// free port); the WebSocket on the next port (or any free port when 0). Point the plugin at it with init's
// serverPath = httpUrl() and serverWsPath = wsUrl().
// A user is named by the "sessionid" cookie it sends (HTTP) or the token it connects with (WebSocket); both are
// that user's id here. The socket sends login (type 5) on connect, then pushes as things change: 0 new feed,
// 1 feed updated, 2 new message, 3 message updated (withdrawn), 4 other side renamed, 6 messages read, 9 message
// deleted, 11 feeds deleted, 255 re-init. What the peers do (make a chat, send, rename) goes through the methods
// below, which an example or a test calls.
// A customer tag is {"id", "name"}: setCustomerTags adds ("add") or removes ("delete") one by its name,
// setCustomerTagsSort orders them by the comma-joined ids of tag_order, setFeedTags adds or removes the comma-joined
// tag_ids on the comma-joined feed_ids (the feed's "tags", pushed as feed updated). auth answers the user of its Bearer
// token when the stand-in knows that user (the session id is the user's id) and refuses any other token.
package standin.bossjobim;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welvivia.tech.bossjobim.config.ApiConfigs;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

public class BossjobimServer {
    private static final int PAGE_SIZE = 20;

    private final Object lock = new Object();
    private final Map<String, String> userNames = new HashMap<>();
    private final Map<String, Chat> chats = new LinkedHashMap<>();
    private final Map<String, Feed> feeds = new TreeMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Set<WebSocket>> sockets = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> customerTags = new HashMap<>();
    private int refreshAt = 1;
    private int nextId = 1;

    private HttpServer http;
    private Socket ws;

    static class Chat {
        String id;
        List<String> members = new ArrayList<>();
        List<JSONObject> messages = new ArrayList<>();
        String createdAt;
    }

    static class Feed {
        String id;
        String owner;
        String chatId;
        String target;
        int pin;
        int mute;
        int save;
        int delete;
        String pinnedAt;
        String updatedAt;
        int refreshAt;
        List<JSONObject> tags = new ArrayList<>();
    }

    public static void main(String[] args) throws Exception {
        BossjobimServer server = new BossjobimServer();
        server.start(port());
        System.out.println("bossjobim stand-in: serverPath " + server.httpUrl() + " serverWsPath " + server.wsUrl());
        Thread.currentThread().join();
    }

    /** The port setting: system property bossjobim.port, else env BOSSJOBIM_PORT, else 18480. */
    public static int port() {
        String value = System.getProperty("bossjobim.port", System.getenv("BOSSJOBIM_PORT"));
        return value == null || value.isEmpty() ? 18480 : Integer.parseInt(value);
    }

    public void start(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        ws = new Socket(port == 0 ? 0 : port + 1);
        ws.setReuseAddr(true);
        ws.start();
        if (!ws.started.await(10, TimeUnit.SECONDS)) {
            throw new IOException("WebSocket server did not start");
        }
    }

    public void stop() throws InterruptedException {
        http.stop(0);
        ws.stop(1000);
    }

    public String httpUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String wsUrl() {
        return "ws://127.0.0.1:" + ws.getPort() + "/socket";
    }

    // ---- what the other users do ----

    /** A chat between the given users, with a feed for each; pushed as a new feed (type 0). */
    public void createChat(String chatId, List<String> userIds) {
        synchronized (lock) {
            Chat chat = new Chat();
            chat.id = chatId;
            chat.members.addAll(userIds);
            chat.createdAt = now();
            chats.put(chatId, chat);
            for (String user : userIds) {
                userNames.putIfAbsent(user, user);
                Feed feed = new Feed();
                feed.id = feedId(chatId, user);
                feed.owner = user;
                feed.chatId = chatId;
                for (String other : userIds) {
                    if (!other.equals(user)) {
                        feed.target = other;
                    }
                }
                feed.updatedAt = chat.createdAt;
                touch(feed);
                feeds.put(feed.id, feed);
                push(user, 0, feedJson(feed));
            }
        }
    }

    /** The feed id of a user's side of a chat. */
    public static String feedId(String chatId, String userId) {
        return chatId + "-" + userId;
    }

    /** A text from sender in the chat; pushed as a new message (type 2). */
    public JSONObject sendText(String sender, String chatId, String text, String clientMsgId) {
        JSONObject content = new JSONObject();
        put(content, "text", text);
        return addMessage(sender, chatId, 0, content, clientMsgId);
    }

    /** A user's new name (and avatar, when given); pushed to the other side of each chat (type 4). */
    public void renameUser(String userId, String name, String avatar) {
        synchronized (lock) {
            userNames.put(userId, name);
            for (Feed feed : feeds.values()) {
                if (userId.equals(feed.target)) {
                    touch(feed);
                    JSONObject content = new JSONObject();
                    put(content, "chat_id", feed.chatId);
                    put(content, "name", name);
                    put(content, "avatar", avatar);
                    push(feed.owner, 4, content);
                }
            }
        }
    }

    /** Tells the user's clients to drop their local data and load it again (type 255). */
    public void reinit(String userId) {
        push(userId, 255, new JSONObject());
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            byte[] body = readAll(exchange.getRequestBody());
            if (path.startsWith("/files/")) {
                byte[] file;
                synchronized (lock) {
                    file = files.get(path);
                }
                reply(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
                return;
            }
            String user = sessionUser(exchange.getRequestHeaders().getFirst("Cookie"));
            if (user == null) {
                reply(exchange, 401, "{\"code\":401,\"msg\":\"no session cookie\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object data;
            synchronized (lock) {
                userNames.putIfAbsent(user, user);
                data = route(path, user, exchange, body);
            }
            JSONObject envelope = new JSONObject();
            if (data == null) {
                envelope.put("code", 404);
                envelope.put("msg", "not found: " + path);
            } else {
                envelope.put("code", ApiConfigs.RESULT_SUCCESS);
                envelope.put("msg", "ok");
                envelope.put("data", data);
            }
            reply(exchange, 200, envelope.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            reply(exchange, 400, ("{\"code\":400,\"msg\":" + JSONObject.quote(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object route(String path, String user, HttpExchange exchange, byte[] body) throws Exception {
        ApiConfigs api = new ApiConfigs("", "");
        Map<String, String> query = query(exchange.getRequestURI());
        if (path.equals(api.upload())) {
            return upload(exchange.getRequestHeaders().getFirst("Content-Type"), body);
        }
        JSONObject in = body.length == 0 ? new JSONObject() : new JSONObject(new String(body, StandardCharsets.UTF_8));
        if (path.equals(api.activeFeed())) {
            JSONArray ids = new JSONArray();
            for (Feed feed : feeds.values()) {
                if (feed.owner.equals(user) && feed.delete == 0) {
                    ids.put(feed.id);
                }
            }
            return ids;
        } else if (path.equals(api.fetchFeedList())) {
            return feedPage(user, query.get("last_refresh_at"), query.get("last_feed_id"));
        } else if (path.equals(api.unReadMessage())) {
            return unread(user);
        } else if (path.equals(api.getMessageByPosition())) {
            return byPosition(user, in.getJSONObject("chat_position"));
        } else if (path.equals(api.sendTextMessage())) {
            JSONObject content = new JSONObject();
            content.put("text", in.getString("text"));
            return addMessage(user, in.getString("chat_id"), 0, content, in.optString("client_msg_id"));
        } else if (path.equals(api.sendImageMessage())) {
            JSONObject content = new JSONObject();
            content.put("object_url", in.getString("object_url"));
            content.put("width", in.optInt("width"));
            content.put("height", in.optInt("height"));
            return addMessage(user, in.getString("chat_id"), 1, content, in.optString("client_msg_id"));
        } else if (path.equals(api.sendAudioMessage())) {
            JSONObject content = new JSONObject();
            content.put("object_url", in.getString("object_url"));
            content.put("duration_second", in.optInt("duration_second"));
            return addMessage(user, in.getString("chat_id"), 3, content, in.optString("client_msg_id"));
        } else if (path.equals(api.sendFileMessage())) {
            JSONObject content = new JSONObject();
            content.put("object_url", in.getString("object_url"));
            content.put("file_name", in.optString("file_name"));
            return addMessage(user, in.getString("chat_id"), 4, content, in.optString("client_msg_id"));
        } else if (path.equals(api.readMessage())) {
            return read(user, in.getString("chat_id"), in.getJSONArray("message_ids"));
        } else if (path.equals(api.deleteMessage())) {
            return removeMessages(user, in.getString("chat_id"), in.getJSONArray("message_ids"), false);
        } else if (path.equals(api.withdrawMessage())) {
            return removeMessages(user, in.getString("chat_id"), in.getJSONArray("message_ids"), true);
        } else if (path.equals(api.updateFeed())) {
            return updateFeed(user, in);
        } else if (path.equals(api.setDeleteMarker())) {
            Feed feed = ownFeed(user, in.getString("id"));
            feed.delete = 1;
            touch(feed);
            JSONObject content = new JSONObject();
            content.put("feed_ids", new JSONArray().put(feed.id));
            push(user, 11, content);
            return feed.id;
        } else if (path.equals(api.idGenerate())) {
            return "id-" + nextId++;
        } else if (path.equals(api.getCustomerTags())) {
            return new JSONArray(tags(user));
        } else if (path.equals(api.setCustomerTags())) {
            return setCustomerTag(user, in.getString("operate"), in.getString("tag_name"));
        } else if (path.equals(api.setCustomerTagsSort())) {
            return sortCustomerTags(user, split(in.getString("tag_order")));
        } else if (path.equals(api.setFeedTags())) {
            return setFeedTags(user, in.getString("operate"), split(in.getString("feed_ids")), split(in.getString("tag_ids")));
        } else if (path.equals(api.auth())) {
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            String token = authorization == null ? "" : authorization.replaceFirst("^Bearer ", "");
            if (!userNames.containsKey(token)) {
                throw new IllegalArgumentException("unknown token");
            }
            JSONObject member = new JSONObject();
            member.put("user_id", token);
            member.put("name", userNames.get(token));
            return member;
        }
        return null;
    }

    private JSONObject feedPage(String user, String lastRefreshAt, String lastFeedId) throws JSONException {
        int since = lastRefreshAt == null ? 0 : Integer.parseInt(lastRefreshAt);
        JSONArray list = new JSONArray();
        boolean hasMore = false;
        for (Feed feed : feeds.values()) {
            if (!feed.owner.equals(user) || feed.refreshAt <= since
                    || (lastFeedId != null && feed.id.compareTo(lastFeedId) <= 0)) {
                continue;
            }
            if (list.length() == PAGE_SIZE) {
                hasMore = true;
                break;
            }
            list.put(feedJson(feed));
        }
        JSONObject page = new JSONObject();
        page.put("feed_list", list);
        page.put("refresh_at", refreshAt);
        page.put("has_more", hasMore);
        return page;
    }

    private JSONObject unread(String user) throws JSONException {
        JSONObject result = new JSONObject();
        for (Chat chat : chats.values()) {
            if (!chat.members.contains(user)) {
                continue;
            }
            JSONArray ids = new JSONArray();
            for (JSONObject message : chat.messages) {
                if (!message.getString("sender_id").equals(user) && !contains(message.getJSONArray("reader_ids"), user)
                        && !contains(message.getJSONArray("hide_ids"), user)) {
                    ids.put(message.getString("id"));
                }
            }
            if (ids.length() > 0) {
                result.put(chat.id, ids);
            }
        }
        return result;
    }

    private JSONObject byPosition(String user, JSONObject chatPositions) throws JSONException {
        JSONObject result = new JSONObject();
        for (java.util.Iterator<String> it = chatPositions.keys(); it.hasNext(); ) {
            String chatId = it.next();
            Chat chat = memberChat(user, chatId);
            JSONArray positions = chatPositions.getJSONArray(chatId);
            JSONArray messages = new JSONArray();
            for (int i = 0; i < positions.length(); i++) {
                int position = positions.getInt(i);
                if (position >= 1 && position <= chat.messages.size()) {
                    messages.put(chat.messages.get(position - 1));
                }
            }
            result.put(chatId, messages);
        }
        return result;
    }

    private JSONObject addMessage(String sender, String chatId, int type, JSONObject content, String clientMsgId) {
        synchronized (lock) {
            Chat chat = memberChat(sender, chatId);
            put(content, "client_msg_id", clientMsgId == null || clientMsgId.isEmpty() ? "m-" + nextId : clientMsgId);
            JSONObject message = new JSONObject();
            put(message, "id", "m-" + nextId++);
            put(message, "chat_id", chatId);
            put(message, "sender_id", sender);
            put(message, "message_type_id", type);
            put(message, "message_kind_id", 0);
            put(message, "content", content.toString());
            put(message, "position", chat.messages.size() + 1);
            put(message, "send_at", now());
            put(message, "hide_ids", new JSONArray());
            put(message, "reader_ids", new JSONArray().put(sender));
            chat.messages.add(message);
            for (String member : chat.members) {
                Feed feed = feeds.get(feedId(chatId, member));
                feed.updatedAt = message.optString("send_at");
                touch(feed);
                push(member, 2, message);
            }
            return message;
        }
    }

    private String read(String user, String chatId, JSONArray messageIds) throws JSONException {
        Chat chat = memberChat(user, chatId);
        for (JSONObject message : chat.messages) {
            if (contains(messageIds, message.getString("id")) && !contains(message.getJSONArray("reader_ids"), user)) {
                message.getJSONArray("reader_ids").put(user);
            }
        }
        JSONObject content = new JSONObject();
        content.put("chat_id", chatId);
        content.put("message_ids", messageIds);
        content.put("reader_ids", new JSONArray().put(user));
        for (String member : chat.members) {
            push(member, 6, content);
        }
        return "";
    }

    /**
     * Delete hides the messages from this user only (type 9 to this user); withdraw takes them back
     * from everyone (type 3 with operation "withdraw" to every member). Replies with the first id.
     */
    private String removeMessages(String user, String chatId, JSONArray messageIds, boolean withdraw) throws JSONException {
        Chat chat = memberChat(user, chatId);
        for (JSONObject message : chat.messages) {
            if (!contains(messageIds, message.getString("id"))) {
                continue;
            }
            if (withdraw) {
                if (!message.getString("sender_id").equals(user)) {
                    throw new IllegalArgumentException("only the sender can withdraw " + message.getString("id"));
                }
                message.put("operation", "withdraw");
                message.put("edited_at", now());
                for (String member : chat.members) {
                    push(member, 3, message);
                }
            } else {
                message.getJSONArray("hide_ids").put(user);
                JSONObject content = new JSONObject();
                content.put("id", message.getString("id"));
                content.put("chat_id", chatId);
                content.put("position", message.getInt("position"));
                content.put("hide_ids", message.getJSONArray("hide_ids"));
                content.put("operation", "delete");
                push(user, 9, content);
            }
        }
        return messageIds.getString(0);
    }

    private JSONObject updateFeed(String user, JSONObject in) throws JSONException {
        Feed feed = ownFeed(user, in.getString("id"));
        if (in.has("pin")) {
            feed.pin = in.getInt("pin");
            feed.pinnedAt = feed.pin == 1 ? now() : null;
        }
        if (in.has("is_mute")) {
            feed.mute = in.getInt("is_mute");
        }
        if (in.has("is_save")) {
            feed.save = in.getInt("is_save");
        }
        touch(feed);
        JSONObject json = feedJson(feed);
        push(user, 1, json);
        return json;
    }

    private List<JSONObject> tags(String user) {
        return customerTags.computeIfAbsent(user, k -> new ArrayList<>());
    }

    /** Adds a tag of a new name, or removes the user's tag of that name (also from its feeds); replies with the tag. */
    private JSONObject setCustomerTag(String user, String operate, String name) throws JSONException {
        JSONObject found = null;
        for (JSONObject tag : tags(user)) {
            if (tag.getString("name").equals(name)) {
                found = tag;
            }
        }
        if (adds(operate)) {
            if (found != null || name.isEmpty()) {
                throw new IllegalArgumentException("tag " + name + " exists or has no name");
            }
            found = new JSONObject();
            found.put("id", "tag-" + nextId++);
            found.put("name", name);
            tags(user).add(found);
        } else {
            if (found == null) {
                throw new IllegalArgumentException("no tag " + name + " for " + user);
            }
            tags(user).remove(found);
            for (Feed feed : feeds.values()) {
                if (feed.tags.remove(found)) {
                    touch(feed);
                    push(user, 1, feedJson(feed));
                }
            }
        }
        return found;
    }

    /** The tags of tag_order first, in its order, then the others as they were. */
    private JSONArray sortCustomerTags(String user, List<String> order) {
        List<JSONObject> sorted = new ArrayList<>();
        for (String id : order) {
            JSONObject tag = tag(user, id);
            if (!sorted.contains(tag)) {
                sorted.add(tag);
            }
        }
        for (JSONObject tag : tags(user)) {
            if (!sorted.contains(tag)) {
                sorted.add(tag);
            }
        }
        tags(user).clear();
        tags(user).addAll(sorted);
        return new JSONArray(sorted);
    }

    /** Adds the tags to, or removes them from, each of the user's feeds (pushed as feed updated); replies with them. */
    private JSONArray setFeedTags(String user, String operate, List<String> feedIds, List<String> tagIds) {
        boolean add = adds(operate);
        List<Feed> changed = new ArrayList<>();
        List<JSONObject> tags = new ArrayList<>();
        for (String feedId : feedIds) {
            changed.add(ownFeed(user, feedId));
        }
        for (String tagId : tagIds) {
            tags.add(tag(user, tagId));
        }
        JSONArray result = new JSONArray();
        for (Feed feed : changed) {
            feed.tags.removeAll(tags);
            if (add) {
                feed.tags.addAll(tags);
            }
            touch(feed);
            JSONObject json = feedJson(feed);
            push(user, 1, json);
            result.put(json);
        }
        return result;
    }

    private JSONObject tag(String user, String tagId) {
        for (JSONObject tag : tags(user)) {
            if (tag.optString("id").equals(tagId)) {
                return tag;
            }
        }
        throw new IllegalArgumentException("no tag " + tagId + " for " + user);
    }

    /** The two values of a tag call's operate: "add" (true) and "delete" (false). */
    private static boolean adds(String operate) {
        if (!operate.equals("add") && !operate.equals("delete")) {
            throw new IllegalArgumentException("operate is add or delete, not " + operate);
        }
        return operate.equals("add");
    }

    private JSONObject upload(String contentType, byte[] body) throws Exception {
        Map<String, byte[]> parts = new HashMap<>();
        Map<String, String> fileNames = new HashMap<>();
        parseMultipart(contentType, body, parts, fileNames);
        byte[] file = parts.get("file_content");
        if (file == null) {
            throw new IllegalArgumentException("no file_content part");
        }
        String name = fileNames.getOrDefault("file_content", "file");
        String path = "/files/" + (nextId++) + "/" + name;
        files.put(path, file);
        int width = 0;
        int height = 0;
        if ("image".equals(text(parts.get("file_type")))) {
            java.awt.image.BufferedImage image = ImageIO.read(new ByteArrayInputStream(file));
            if (image != null) {
                width = image.getWidth();
                height = image.getHeight();
            }
        }
        JSONObject data = new JSONObject();
        data.put("address", httpUrl() + path);
        data.put("width", width);
        data.put("height", height);
        return data;
    }

    // ---- WebSocket ----

    private class Socket extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        Socket(int port) {
            super(new InetSocketAddress("127.0.0.1", port));
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            String user = query(URI.create(handshake.getResourceDescriptor())).get("token");
            if (user == null || user.isEmpty()) {
                conn.close(1008, "no token");
                return;
            }
            conn.setAttachment(user);
            sockets.computeIfAbsent(user, k -> ConcurrentHashMap.newKeySet()).add(conn);
            synchronized (lock) {
                userNames.putIfAbsent(user, user);
            }
            JSONObject login = new JSONObject();
            put(login, "user_id", user);
            put(login, "name", userNames.get(user));
            send(conn, 5, login);
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            String user = conn.getAttachment();
            if (user != null && sockets.containsKey(user)) {
                sockets.get(user).remove(conn);
            }
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            // Acks ({"type":1,"ids":[...]}) and the end of a feed load ({"type":2}) need no answer.
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            System.out.println("bossjobim stand-in socket: " + ex);
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }

    private void push(String user, int type, JSONObject content) {
        Set<WebSocket> conns = sockets.get(user);
        if (conns != null) {
            for (WebSocket conn : conns) {
                send(conn, type, content);
            }
        }
    }

    private void send(WebSocket conn, int type, JSONObject content) {
        JSONObject message = new JSONObject();
        synchronized (lock) {
            put(message, "id", "p-" + nextId++);
        }
        put(message, "type", type);
        put(message, "content", content);
        if (conn.isOpen()) {
            conn.send(message.toString());
        }
    }

    // ---- helpers ----

    private JSONObject feedJson(Feed feed) {
        Chat chat = chats.get(feed.chatId);
        JSONObject json = new JSONObject();
        put(json, "id", feed.id);
        put(json, "user_id", feed.owner);
        put(json, "target_id", feed.target);
        put(json, "chat_id", feed.chatId);
        put(json, "name", userNames.get(feed.target));
        put(json, "pin", feed.pin);
        put(json, "pinned_at", feed.pinnedAt);
        put(json, "is_mute", feed.mute);
        put(json, "is_save", feed.save);
        put(json, "is_delete", feed.delete);
        put(json, "last_updated_at", feed.updatedAt);
        put(json, "tags", new JSONArray(feed.tags));
        if (!chat.messages.isEmpty()) {
            JSONObject last = chat.messages.get(chat.messages.size() - 1);
            put(json, "last_message", last.optString("content"));
            put(json, "last_message_id", last.optString("id"));
            put(json, "last_message_position", last.optInt("position"));
            put(json, "last_message_type_id", last.optInt("message_type_id"));
            put(json, "last_message_kind_id", last.optInt("message_kind_id"));
            put(json, "last_message_sender_id", last.optString("sender_id"));
        }
        JSONObject chatJson = new JSONObject();
        put(chatJson, "id", chat.id);
        put(chatJson, "sender_id", chat.members.get(0));
        put(chatJson, "receiver_id", chat.members.get(chat.members.size() - 1));
        put(chatJson, "created_at", chat.createdAt);
        put(chatJson, "last_updated_at", feed.updatedAt);
        put(chatJson, "max_position", chat.messages.size());
        put(json, "chat", chatJson);
        return json;
    }

    private void touch(Feed feed) {
        feed.refreshAt = ++refreshAt;
    }

    private Chat memberChat(String user, String chatId) {
        Chat chat = chats.get(chatId);
        if (chat == null || !chat.members.contains(user)) {
            throw new IllegalArgumentException("no chat " + chatId + " for " + user);
        }
        return chat;
    }

    private Feed ownFeed(String user, String feedId) {
        Feed feed = feeds.get(feedId);
        if (feed == null || !feed.owner.equals(user)) {
            throw new IllegalArgumentException("no feed " + feedId + " for " + user);
        }
        return feed;
    }

    /** The value of the "sessionid" cookie. */
    static String sessionUser(String cookie) {
        if (cookie == null) {
            return null;
        }
        for (String pair : cookie.split(";")) {
            String[] kv = pair.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("sessionid") && !kv[1].isEmpty()) {
                return kv[1];
            }
        }
        return null;
    }

    static Map<String, String> query(URI uri) {
        Map<String, String> result = new HashMap<>();
        String raw = uri.getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                result.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length == 2 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return result;
    }

    /** Splits a multipart/form-data body into its parts by name, noting the file name of file parts. */
    static void parseMultipart(String contentType, byte[] body, Map<String, byte[]> parts, Map<String, String> fileNames) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, delimiter, headerStart);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            parts.put(name, content);
            if (fileName != null) {
                fileNames.put(name, fileName);
            }
            start = next;
        }
    }

    private static String headerParam(String headers, String param) {
        String key = " " + param + "=\"";
        int at = headers.indexOf(key);
        if (at < 0) {
            key = ";" + param + "=\"";
            at = headers.indexOf(key);
        }
        return at < 0 ? null : headers.substring(at + key.length(), headers.indexOf('"', at + key.length()));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The ids of a comma-joined list ("" is none). */
    private static List<String> split(String joined) {
        List<String> ids = new ArrayList<>();
        for (String id : joined.split(",")) {
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        return ids;
    }

    private static boolean contains(JSONArray array, String value) {
        for (int i = 0; i < array.length(); i++) {
            if (value.equals(array.optString(i))) {
                return true;
            }
        }
        return false;
    }

    private static String text(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
