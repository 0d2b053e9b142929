/*
 * Client-side instant-messaging service, kept as one process-wide instance. It opens a WebSocket
 * session from a cookie, device id and push token, and reopens it after a delay when it drops. It
 * sends text, image, audio and file messages: most send paths first write a pending local row
 * (send_state 0), upload media if there is any, post through PriteNorHttpService, then set the row
 * to 1 or 2 and tell every registered MsgListener. Reads of feeds and message history go through
 * the local DAOs, and gaps are filled from the server before answering. Background work runs as
 * LXAsyncTask objects on taskClient. The socket reference, the pause flag and the stored
 * credentials are shared under one lock. init must run before getAppContext, and start must have
 * stored credentials before resume can reconnect.
 */
package com.welvivia.tech.bossjobim.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.welvivia.tech.bossjobim.config.ApiConfigs;
import com.welvivia.tech.bossjobim.config.Constants;
import com.welvivia.tech.bossjobim.data.DataManager;
import com.welvivia.tech.bossjobim.database.dao.ChatDao;
import com.welvivia.tech.bossjobim.database.dao.FeedDao;
import com.welvivia.tech.bossjobim.database.dao.MessageDao;
import com.welvivia.tech.bossjobim.database.models.Chat;
import com.welvivia.tech.bossjobim.database.models.Feed;
import com.welvivia.tech.bossjobim.database.models.Message;
import com.welvivia.tech.bossjobim.listener.FeedListener;
import com.welvivia.tech.bossjobim.listener.MsgListener;
import com.welvivia.tech.bossjobim.models.UploadResponse;
import com.welvivia.tech.bossjobim.models.UserLoginModel;
import com.welvivia.tech.bossjobim.request.Base.PriteNorImCallback;
import com.welvivia.tech.bossjobim.request.Base.PriteNorImListCallback;
import com.welvivia.tech.bossjobim.request.Base.PriteNorImProxyCallback;
import com.welvivia.tech.bossjobim.request.OkHttp.AsyncTask.LXAsyncTask;
import com.welvivia.tech.bossjobim.request.OkHttp.AsyncTask.LXAsyncTaskClient;
import com.welvivia.tech.bossjobim.request.OkHttp.OkHttpRequestTool;
import com.welvivia.tech.bossjobim.socket.BsWebSocketClient;
import com.welvivia.tech.bossjobim.socket.BsWebSocketClientListener;
import com.welvivia.tech.bossjobim.tools.GsonTool;
import com.welvivia.tech.bossjobim.tools.ImageReadTool;
import com.welvivia.tech.bossjobim.tools.ImageReadWH;
import com.welvivia.tech.bossjobim.tools.StringTool;

import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PriteNorImService {

    /**
     * Message code for delayed reconnect requests on the shared handler. The per-send handlers in
     * sendAudio and sendImage post code 1 on their own Handler instances, so the two codes never
     * reach the same handleMessage.
     */
    static final int MSG_WHAT_RECONNECT_SOCKET = 2;

    /**
     * The only live socket client. It is replaced or cleared under lock by startWebSocketConnect
     * and stop, and read without the lock by isOnline and getCurrentWebSocket.
     */
    private BsWebSocketClient currentWebSocket;

    public void init(Context context) {
        // The application context outlives any Activity passed in. This overload does not set
        // Constants.apiConfigs, which startWebSocketConnect reads for the socket path.
        appContext = context.getApplicationContext();
    }

    /**
     * Looks up the current user's stored row whose id is clientID on the task client, then replays
     * it through the private resendMessage, which reuses that id. If no row comes back, reading
     * its type throws inside success, and the catch reports that as RESULT_FAILED_PARSE. A failed
     * lookup is only printed, and the callback is not called.
     */
    public void resendMessage(String clientID, PriteNorImCallback<Message> listCallback) {
        // Read on the calling thread before the task starts, so the lookup uses whichever user was
        // logged in at call time.
        UserLoginModel user = DataManager.getInstance().getUser();
        taskClient.execute(new LXAsyncTask<String, Message>() {
            @Override
            public Message run(String param, String tag) {
                com.welvivia.tech.bossjobim.database.PriteNorDataBase chatDatabase = com.welvivia.tech.bossjobim.database.PriteNorDataBase.getDatabaseInstance();
                Message msg = chatDatabase.getMessageDao().getMessageByMessageID(user.getUser_id(), param);
                return msg;
            }

            @Override
            public void success(Message result, String tag) {
                try {
                    resendMessage(result, listCallback);
                } catch (Exception e) {
                    listCallback.resultFailed(e, ApiConfigs.RESULT_FAILED_PARSE);
                    System.out.println(e.getMessage());
                }
            }

            @Override
            public void failure(Exception ex, String tag) {
                System.out.println(ex.getMessage());
            }
        }, clientID);
    }

    /**
     * Stores the app key and secret in the global Constants.apiConfigs, whose socketPath later
     * builds the WebSocket URI. It then runs the message DAO's updateAllUnSendMessage on the task
     * client. Both success and failure are empty, so the caller never learns whether that update
     * ran.
     */
    public void init(Context context, String appKey, String appSecret) {
        Constants.apiConfigs = new ApiConfigs(appKey, appSecret);
        appContext = context.getApplicationContext();
        taskClient.execute(new LXAsyncTask<Boolean, Boolean>() {
            @Override
            public void success(Boolean result, String tag) {

            }

            @Override
            public Boolean run(Boolean param, String tag) {
                com.welvivia.tech.bossjobim.database.PriteNorDataBase chatDatabase = com.welvivia.tech.bossjobim.database.PriteNorDataBase.getDatabaseInstance();
                chatDatabase.getMessageDao().updateAllUnSendMessage();
                return true;
            }

            @Override
            public void failure(Exception ex, String tag) {

            }
        });
    }

    /**
     * Dispatches on message_type_id. Type 0 reads content.text. Types 1 and 3 read
     * content.object_path, and type 3 also reads duration_second. These keys match the JSON
     * written by sendTextPre, sendImgPre and sendAudioPre. Each send call gets the stored
     * client_msg_id, so the new placeholder carries the same id as the old row. Any other type
     * matches no branch, and the callback is not called. getString throws JSONException when a key
     * is absent.
     */
    private void resendMessage(Message msg, final PriteNorImCallback<Message> callback) throws JSONException {
        if (msg.message_type_id == 0) {
            JSONObject jsonObject = new JSONObject(msg.content);
            sendText(msg.chat_id, jsonObject.getString("text"), msg.client_msg_id, callback);
        }
        if (msg.message_type_id == 1) {
            JSONObject jsonObject = new JSONObject(msg.content);
            sendImage(msg.chat_id, jsonObject.getString("object_path"), msg.client_msg_id, callback);
        }
        if (msg.message_type_id == 3) {
            JSONObject jsonObject = new JSONObject(msg.content);
            sendAudio(msg.chat_id, jsonObject.getString("object_path"), jsonObject.getString("duration_second"), msg.client_msg_id, callback);
        }
    }

    /**
     * Guards delayed reconnects. It returns true only when all four values are non-null, the
     * stored cookie still contains the session id the reconnect was built with, and the device id
     * and push token equal the stored ones. Example: a cookie "a=1; sid=X" with status "X" passes.
     * Once start stores a cookie without "X", the queued reconnect fails this test and is dropped.
     */
    private boolean checkTokenCurrent(String status, String deviceId, String fcmToken) {
        return currentCookie != null && deviceId != null && fcmToken != null && status != null && currentCookie.contains(status) &&
                deviceId.equals(currentDeviceId) && fcmToken.equals(currentFcmToken);
    }

    /**
     * Returns the part after the last '/', or after the last '\' only when the path has no '/'.
     * Examples: "img/2/a.png" gives "a.png", "C:\x\b.pdf" gives "b.pdf", "a\b/c.txt" gives
     * "c.txt", "dir/" gives "", and "plain" is returned whole. Null or empty input gives "".
     */
    public static String extractFileName(String filePath) {
        if (filePath == null || filePath.length() == 0) {
            return "";
        }

        // Tìm vị trí của dấu gạch chéo cuối cùng
        int lastSlashIndex = filePath.lastIndexOf('/');

        // Nếu không có dấu gạch chéo, thử tìm dấu gạch chéo ngược (Windows)
        if (lastSlashIndex == -1) {
            lastSlashIndex = filePath.lastIndexOf('\\');
        }

        // Nếu có dấu gạch chéo, trả về chuỗi sau dấu gạch chéo đó
        if (lastSlashIndex != -1) {
            return filePath.substring(lastSlashIndex + 1);
        }

        // Trường hợp không có dấu gạch chéo, trả về toàn bộ chuỗi
        return filePath;
    }

    public static String generateMsgID() {
        // A UUID string is 36 characters with four hyphens. Removing the hyphens leaves a
        // 32-character hex id, which becomes both the row id and client_msg_id of a new message.
        return UUID.randomUUID().toString().toLowerCase().replace("-", "");
    }

    /**
     * Returns the one instance held by InstanceHolder. JVM class initialization of the holder runs
     * once, so concurrent first calls get the same object.
     */
    public static PriteNorImService getInstance() {
        return PriteNorImService.InstanceHolder.instance;
    }

    public static final class InstanceHolder {
        /**
         * Built on first access to InstanceHolder, not when PriteNorImService itself is loaded.
         */
        static final PriteNorImService instance = new PriteNorImService();

        private InstanceHolder() {
        }
    }

    /**
     * Schedules a reconnect on the main-looper handler after Constants.timeReLoginInterval
     * seconds. The 1000L makes the product a long, so an interval of 5 gives 5000 ms. The list
     * order (deviceId, fcmToken, status, platform, deviceName) must match the indices that
     * handleMessage reads back.
     */
    private void reconnectSocket(String deviceId, String fcmToken, String status, String platform, String deviceName) {
        List<String> params = new ArrayList<>();
        params.add(deviceId);
        params.add(fcmToken);
        params.add(status);
        params.add(platform);
        params.add(deviceName);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_WHAT_RECONNECT_SOCKET, params), Constants.timeReLoginInterval * 1000L);
    }

    /**
     * Builds and stores the pending placeholder for an audio message. Both id and client_msg_id
     * are the client id. send_state stays 0 until sendMessageSuccess or sendMessageFailure sets 1
     * or 2; kind is 0 and type is 3. A logged-in user is required, because the result of getUser
     * is dereferenced directly.
     */
    private Message sendAudioPre(String chatID, String objectAddress, String duration, String clientTempID) throws Exception {
        Message msg = new Message();
        msg.id = clientTempID;
        msg.chat_id = chatID;
        msg.client_msg_id = clientTempID;
        msg.insert_user = DataManager.getInstance().getUser().getUser_id();
        msg.send_state = 0;
        msg.message_kind_id = 0;
        msg.message_type_id = 3;
        msg.time_stamp = System.currentTimeMillis();
        MessageDao messageDao = com.welvivia.tech.bossjobim.database.PriteNorDataBase.getDatabaseInstance().getMessageDao();
        Chat c = com.welvivia.tech.bossjobim.database.PriteNorDataBase.getDatabaseInstance().getChatDao().getChatById(msg.insert_user, chatID);
        // Copies the chat's current max_position, or uses 0 when the chat row is not stored
        // locally.
        msg.position = c != null ? c.max_position : 0;
        JSONObject jsonObject = new JSONObject();
        // object_url stays empty because the upload has not happened yet. object_path and
        // duration_second are what resendMessage reads back.
        jsonObject.put("object_url", "");
        jsonObject.put("object_path", objectAddress);
        jsonObject.put("duration_second", duration);
        jsonObject.put("client_msg_id", clientTempID);
        msg.content = jsonObject.toString();
        messageDao.insertPreMessage(msg);
        return msg;
    }

    /**
     * Same placeholder shape as sendAudioPre with type 4. Its content keeps only the file name
     * from extractFileName and does not include the local path.
     */
    private Message sendFilePre(String chatID, String objectAddress, String clientTempID) throws Exception {
        Message msg = new Message();
        msg.id = clientTempID;
        msg.chat_id = chatID;
        msg.client_msg_id = clientTempID;
        msg.insert_user = DataManager.getInstance().getUser().getUser_id();
        msg.send_state = 0;
        msg.message_kind_id = 0;
        msg.message_type_id = 4;
        msg.time_stamp = System.currentTimeMillis();
        MessageDao messageDao = com.welvivia.tech.bossjobim.database.PriteNorDataBase.getDatabaseInstance().getMessageDao();
        Chat c = com.welvivia.tech.bossjobim.database.PriteNorDataBase.getDatabaseInstance().getChatDao().getChatById(msg.insert_user, chatID);
        msg.position = c != null ? c.max_position : 0;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("object_url", "");
        jsonObject.put("file_name", extractFileName(objectAddress));
        jsonObject.put("client_msg_id", clientTempID);
        msg.content = jsonObject.toString();
        messageDao.insertPreMessage(msg);
        return msg;
    }

    /**
     * Placeholder for an image, type 1. Before storing, it reads the local file's width and height
     * through ImageReadTool, so the pending row carries dimensions before any upload. object_path
     * keeps the local path for resendMessage.
     */
    private Message sendImgPre(String chatID, String objectAddress, String clientTempID) throws Exception {
        Message msg = new Message();
        msg.id = clientTempID;
        msg.chat_id = chatID;
        msg.client_msg_id = clientTempID;
        msg.insert_user = DataManager.getInstance().getUser().getUser_id();
        msg.send_state = 0;
        msg.message_kind_id = 0;
        msg.message_type_id = 1;
        msg.time_stamp = System.currentTimeMillis();
        MessageDao messageDao = com.welvivia.tech.bossjobim.database.PriteNorDataBase.getDatabaseInstance().getMessageDao();
        Chat c = com.welvivia.tech.bossjobim.database.PriteNorDataBase.getDatabaseInstance().getChatDao().getChatById(msg.insert_user, chatID);
        msg.position = c != null ? c.max_position : 0;
        JSONObject jsonObject = new JSONObject();
        ImageReadWH info = ImageReadTool.getImageSize(objectAddress);
        jsonObject.put("object_url", "");
        jsonObject.put("object_path", objectAddress);
        jsonObject.put("width", info.getWidth());
        jsonObject.put("height", info.getHeight());
        jsonObject.put("client_msg_id", clientTempID);
        msg.content = jsonObject.toString();
        messageDao.insertPreMessage(msg);
        return msg;
    }

    /**
     * Runs the state write and re-read on the task client, then hands the refreshed row to each
     * MsgListener's onMsgUpdate as a one-element list. The user id is taken on the calling thread
     * before the task starts.
     */
    private void sendMessageFailure(String clientTempID) {
        String currentUser = DataManager.getInstance().getUser().getUser_id();
        taskClient.execute(new LXAsyncTask<String, Message>() {
            @Override
            public Message run(String param, String tag) {
                com.welvivia.tech.bossjobim.database.PriteNorDataBase chatDatabase = com.welvivia.tech.bossjobim.database.PriteNorDataBase.getDatabaseInstance();
                // State 2 marks a send failure. Listeners are skipped when the row cannot be
                // found.
                chatDatabase.getMessageDao().updateMessageSendState(currentUser, param, 2);
                Message msg = chatDatabase.getMessageDao().getMessageByMessageID(currentUser, param);
                return msg;
            }

            @Override
            public void success(Message result, String tag) {
                if (result == null) {
                    return;
                }
                for (MsgListener msgListener : PriteNorImService.getInstance().msgListeners) {
                    msgListener.onMsgUpdate(Collections.singletonList(result));
                }
            }

            @Override
            public void failure(Exception ex, String tag) {
                System.out.println(ex.getMessage());
            }
        }, clientTempID);
    }

    /**
     * Twin of sendMessageFailure that writes state 1. A null re-read, such as when no placeholder
     * row exists under that id, skips the listeners.
     */
    private void sendMessageSuccess(String clientTempID) {
        String currentUser = DataManager.getInstance().getUser().getUser_id();
        taskClient.execute(new LXAsyncTask<String, Message>() {
            @Override
            public Message run(String param, String tag) {
                com.welvivia.tech.bossjobim.database.PriteNorDataBase chatDatabase = com.welvivia.tech.bossjobim.database.PriteNorDataBase.getDatabaseInstance();
                chatDatabase.getMessageDao().updateMessageSendState(currentUser, param, 1);
                Message msg = chatDatabase.getMessageDao().getMessageByMessageID(currentUser, param);
                return msg;
            }

            @Override
            public void success(Message result, String tag) {
                if (result == null) {
                    return;
                }
                for (MsgListener msgListener : PriteNorImService.getInstance().msgListeners) {
                    msgListener.onMsgUpdate(Collections.singletonList(result));
                }
            }

            @Override
            public void failure(Exception ex, String tag) {
                System.out.println(ex.getMessage());
            }
        }, clientTempID);
    }

    /**
     * Placeholder for a text message, type 0, with the same id, state and position rules as
     * sendAudioPre. Content is {text, client_msg_id}, and text is the key resendMessage reads
     * back.
     */
    private Message sendTextPre(String chatID, String text, String clientTempID) throws JSONException {
        Message msg = new Message();
        msg.id = clientTempID;
        msg.client_msg_id = clientTempID;
        msg.insert_user = DataManager.getInstance().getUser().getUser_id();
        msg.send_state = 0;
        msg.chat_id = chatID;
        msg.message_kind_id = 0;
        msg.message_type_id = 0;
        msg.time_stamp = System.currentTimeMillis();
        MessageDao messageDao = com.welvivia.tech.bossjobim.database.PriteNorDataBase.getDatabaseInstance().getMessageDao();
        Chat c = com.welvivia.tech.bossjobim.database.PriteNorDataBase.getDatabaseInstance().getChatDao().getChatById(msg.insert_user, chatID);
        msg.position = c != null ? c.max_position : 0;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("text", text);
        jsonObject.put("client_msg_id", clientTempID);
        msg.content = jsonObject.toString();
        messageDao.insertPreMessage(msg);
        return msg;
    }

    /**
     * Closes any previous client and opens a new one while holding lock, so currentWebSocket only
     * ever points at the newest client. The query carries token (the session id), device,
     * platform, f (the push token) and manufacturer. Only manufacturer is URL-encoded. onLogin
     * reports success. The callback is null for handler-driven reconnects.
     */
    private void startWebSocketConnect(String deviceId, String fcmToken, String status, String platform, String deviceName,
                                       final PriteNorImCallback<Boolean> callback) {
        synchronized (lock) {
            // 先关闭旧连接
            if (currentWebSocket != null) {
                currentWebSocket.closeConnection();
                currentWebSocket = null;
            }

            try {
                // 创建新的 WebSocket 客户端
                URI uri = BsWebSocketClient.generateUri(Constants.apiConfigs.socketPath() + "?" + "token=" + status + "&device=" + deviceId +
                        "&platform=" + platform + "&f=" + fcmToken + "&manufacturer=" + URLEncoder.encode(deviceName, "UTF-8"));
                BsWebSocketClient bsWebSocketClient = new BsWebSocketClient(uri,
                        status, new BsWebSocketClientListener() {
                    @Override
                    public void onOpen(String msg) {
                        System.out.println(msg);
                    }

                    @Override
                    public void socketDisconnected() {
                        // Only queues the reconnect. handleMessage drops it later if the
                        // credentials changed in the meantime.
                        reconnectSocket(deviceId, fcmToken, status, platform, deviceName);
                        if (callback != null) {
                            callback.resultFailed(new RuntimeException("Start connect failed,will retry soon"), ApiConfigs.RESULT_FAILED_STATE);
                        }
                    }

                    @Override
                    public void onLogin(UserLoginModel user) {
                        if (callback != null) {
                            callback.resultSuccess(true);
                        }
                    }
                });
                // 只指向新 client
                currentWebSocket = bsWebSocketClient;
                currentWebSocket.connect();
            } catch (Exception e) {
                // Any exception while building the URI, encoding the name or connecting lands
                // here. It is treated like a disconnect: a retry is queued and RESULT_FAILED_STATE
                // is reported.
                reconnectSocket(deviceId, fcmToken, status, platform, deviceName);
                if (callback != null) {
                    callback.resultFailed(new RuntimeException("Start connect failed,will retry soon"), ApiConfigs.RESULT_FAILED_STATE);
                }
            }
        }
    }

    public void addFeedListener(FeedListener feedListener) {
        feedListeners.add(feedListener);
    }

    /**
     * Listeners are kept in plain ArrayLists with no locking. A listener added twice is notified
     * twice, and remove drops only its first occurrence.
     */
    public void addMsgListener(MsgListener msgListener) {
        msgListeners.add(msgListener);
    }

    public void clearFeedListener() {
        feedListeners.clear();
    }

    public void clearMsgListener() {
        msgListeners.clear();
    }

    /**
     * Loads all feeds and chats of the current user, indexes the chats by id in a HashMap, and
     * attaches each feed's chat by chat_id. The join costs one pass over each list rather than a
     * query per feed. A feed whose chat is absent keeps whatever chat it already had. Database
     * errors reach the callback as RESULT_FAILED_DATABASE.
     */
    public void getAllFeeds(PriteNorImListCallback<Feed> listCallback) {
        UserLoginModel user = DataManager.getInstance().getUser();
        taskClient.execute(new LXAsyncTask<Object, List<Feed>>() {
            @Override
            public List<Feed> run(Object param, String tag) {
                com.welvivia.tech.bossjobim.database.PriteNorDataBase chatDatabase = com.welvivia.tech.bossjobim.database.PriteNorDataBase.getDatabaseInstance();
                FeedDao feedDao = chatDatabase.getFeedDao();
                ChatDao chatDao = chatDatabase.getChatDao();
                List<Feed> feeds = feedDao.getAll(user.getUser_id());
                List<Chat> chats = chatDao.getAll(user.getUser_id());
                Map<String, Chat> chatMap = new HashMap<>();
                for (Chat c : chats) {
                    chatMap.put(c.id, c);
                }
                for (Feed f : feeds) {
                    Chat chat = chatMap.get(f.chat_id);
                    if (chat != null) {
                        f.chat = chat;
                    }
                }
                return feeds;
            }

            @Override
            public void success(List<Feed> result, String tag) {
                listCallback.resultSuccess(result);
            }

            @Override
            public void failure(Exception ex, String tag) {
                listCallback.resultFailed(ex, ApiConfigs.RESULT_FAILED_DATABASE);
            }
        });
    }

    /**
     * Throws until one of the init overloads has stored a context.
     */
    public Context getAppContext() {
        if (appContext == null) {
            throw new RuntimeException("Im not init,call PriteNorImService init first");
        }
        return appContext;
    }

    /**
     * Returns the messages in the window from anchorPosition down to anchorPosition - offset, with
     * the lower bound floored at 0. It fetches missing positions from the server first. The
     * expected positions run from anchor-1 down to anchor-offset, skipping values below 1. Each
     * position already stored locally is removed, whatever remains is fetched and saved, and then
     * the window is queried again. Example: anchor 10 and offset 5 expect 9, 8, 7, 6, 5; with 9
     * and 7 local, 8, 6 and 5 are requested. Anchor 3 and offset 5 expect only 2 and 1.
     */
    public void getChatFormerMessage(String chatID, int anchorPosition, int offset, final PriteNorImListCallback<Message> listCallback) {
        UserLoginModel user = DataManager.getInstance().getUser();
        taskClient.execute(new LXAsyncTask<String, List<Message>>() {
            @Override
            public List<Message> run(String param, String tag) throws Exception {
                com.welvivia.tech.bossjobim.database.PriteNorDataBase chatDatabase = com.welvivia.tech.bossjobim.database.PriteNorDataBase.getDatabaseInstance();
                MessageDao messageDao = chatDatabase.getMessageDao();
                List<Message> msgList = messageDao.getChatMessageFormer(user.getUser_id(), chatID, anchorPosition,
                        Math.max(0, anchorPosition - offset));
                if (msgList.isEmpty()) {
                    msgList = new ArrayList<>();
                }
                List<Integer> positions = new ArrayList<>();
                for (int a = 0; a < offset; a++) {
                    if (anchorPosition - a - 1 >= 1) {
                        positions.add(anchorPosition - a - 1);
                    }
                }
                for (int a = 0; a < msgList.size(); a++) {
                    // position is a boxed Integer, so this calls remove(Object). It drops the
                    // matching value rather than the element at that index. A position not in the
                    // list is ignored.
                    positions.remove(msgList.get(a).position);
                }
                // Load from server
                if (!positions.isEmpty()) {
                    // A synchronous request on the task thread. Any exception from it or from
                    // saving goes to failure and reaches the callback as RESULT_FAILED_DATABASE.
                    List<Message> msgs = PriteNorHttpService.getInstance().getMessageByPositionSync(chatID, positions);
                    BsWebSocketClient.saveMessageList(msgs, user);
                    msgList = messageDao.getChatMessageFormer(user.getUser_id(), chatID, anchorPosition,
                            Math.max(0, anchorPosition - offset));
                }
                return msgList;
            }

            @Override
            public void success(List<Message> result, String tag) {
                listCallback.resultSuccess(result);
            }

            @Override
            public void failure(Exception ex, String tag) {
                listCallback.resultFailed(ex, ApiConfigs.RESULT_FAILED_DATABASE);
            }
        }, chatID);
    }

    /**
     * Compares the chat's max_position with the position of the newest stored message. When the
     * chat is ahead, it fetches just that one position from the server, saves it, and queries the
     * DAO with chatMaxPosition. Otherwise it queries with the local newest position. Example:
     * max_position 42 with newest local 40 fetches position 42, while equal values make no network
     * call. A chat missing locally yields null, which is still passed to resultSuccess.
     */
    public void getChatLatestMessage(String chatID, final PriteNorImListCallback<Message> listCallback) {
        UserLoginModel user = DataManager.getInstance().getUser();
        taskClient.execute(new LXAsyncTask<String, List<Message>>() {
            @Override
            public List<Message> run(String param, String tag) throws Exception {
                com.welvivia.tech.bossjobim.database.PriteNorDataBase chatDatabase = com.welvivia.tech.bossjobim.database.PriteNorDataBase.getDatabaseInstance();
                Chat c = chatDatabase.getChatDao().getChatById(user.getUser_id(), param);
                MessageDao messageDao = chatDatabase.getMessageDao();
                Message cM = messageDao.getChatMessageLatest(user.getUser_id(), param);
                // A null chat, a null max_position or no stored message each count as position 0.
                int chatMaxPosition = c != null && c.max_position != null ? c.max_position : 0;
                int currentPosition = cM != null && cM.position != null ? cM.position : 0;
                if (c == null) {
                    return null;
                }
                if (chatMaxPosition > currentPosition) {
                    List<Message> msgs = PriteNorHttpService.getInstance().getMessageByPositionSync(chatID, Collections.singletonList(c.max_position));
                    BsWebSocketClient.saveMessageList(msgs, user);
                    return messageDao.getChatMessageLatest(user.getUser_id(), param, chatMaxPosition);
                } else {
                    return messageDao.getChatMessageLatest(user.getUser_id(), param, currentPosition);
                }
            }

            @Override
            public void success(List<Message> result, String tag) {
                listCallback.resultSuccess(result);
            }

            @Override
            public void failure(Exception ex, String tag) {
                listCallback.resultFailed(ex, ApiConfigs.RESULT_FAILED_DATABASE);
            }
        }, chatID);
    }

    public BsWebSocketClient getCurrentWebSocket() {
        return currentWebSocket;
    }

    /**
     * Reads the feed for chatId and attaches its chat row, fetched separately by the same user and
     * chat id. Exceptions from either DAO call reach the callback as RESULT_FAILED_DATABASE.
     */
    public void getFeedByChatId(String chatId, PriteNorImCallback<Feed> listCallback) {
        UserLoginModel user = DataManager.getInstance().getUser();
        taskClient.execute(new LXAsyncTask<Object, Feed>() {
            @Override
            public Feed run(Object param, String tag) {
                com.welvivia.tech.bossjobim.database.PriteNorDataBase chatDatabase = com.welvivia.tech.bossjobim.database.PriteNorDataBase.getDatabaseInstance();
                FeedDao feedDao = chatDatabase.getFeedDao();
                ChatDao chatDao = chatDatabase.getChatDao();
                Feed feed = feedDao.getFeedByChatId(user.getUser_id(), chatId);
                feed.chat = chatDao.getChatById(user.getUser_id(), chatId);
                return feed;
            }

            @Override
            public void success(Feed result, String tag) {
                listCallback.resultSuccess(result);
            }

            @Override
            public void failure(Exception ex, String tag) {
                listCallback.resultFailed(ex, ApiConfigs.RESULT_FAILED_DATABASE);
            }
        });
    }

    /**
     * True only while a client exists and its socket reports open. It reads without the lock, so
     * the answer is a snapshot.
     */
    public boolean isOnline() {
        return currentWebSocket != null && currentWebSocket.isOpen();
    }

    /**
     * Sets isPaused under lock before calling stop, so a later resume knows a restart is wanted.
     * The stored credentials are kept.
     */
    public void pause() {
        synchronized (lock) {
            isPaused = true;
        }
        stop();
    }

    public void removeFeedListener(FeedListener feedListener) {
        feedListeners.remove(feedListener);
    }

    public void removeMsgListener(MsgListener msgListener) {
        msgListeners.remove(msgListener);
    }

    /**
     * Acts only after pause. It clears the flag under lock, then calls start with the stored
     * cookie, device id, push token and device name, and no callback. Without a stored cookie or
     * device id nothing is started, but the flag is still cleared.
     */
    public void resume() {
        synchronized (lock) {
            if (!isPaused) return;
            isPaused = false;
        }
        if (!StringTool.isEmpty(currentCookie) && !StringTool.isEmpty(currentDeviceId)) {
            start(currentCookie, currentDeviceId, currentFcmToken, currentManufacturer, null);
        }
    }

    /**
     * In run, sendAudioPre stores the pending row, the main-looper handler announces it through
     * onMsgCreate, and then the file is uploaded and the response parsed; a missing address
     * throws. success posts the uploaded address as an audio message. failure covers placeholder,
     * upload or parse errors: it marks the row 2 and reports RESULT_FAILED_UPLOAD. A null
     * clientMsgID is replaced by a fresh id first.
     */
    public void sendAudio(String chatID, String objectAddress, String duration, String clientMsgID, final PriteNorImCallback<Message> callback) {
        if (clientMsgID == null) {
            clientMsgID = generateMsgID();
        }
        // A Handler on the main looper runs handleMessage on the main thread. This lets listeners
        // see the new placeholder while run is still uploading, instead of waiting for success.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull android.os.Message msg) {
                Message msgPre = (Message) msg.obj;
                for (MsgListener msgListener : PriteNorImService.getInstance().msgListeners) {
                    msgListener.onMsgCreate(Collections.singletonList(msgPre));
                }
            }
        };
        // Captured as final for the callbacks. The same id is passed as the task parameter and
        // arrives in run as param.
        final String clientMsgIDFinal = clientMsgID;
        taskClient.execute(new LXAsyncTask<String, UploadResponse>() {
            @Override
            public UploadResponse run(String param, String tag) throws Exception {
                Message msg = sendAudioPre(chatID, objectAddress, duration, param);
                handler.sendMessage(handler.obtainMessage(1, msg));
                String responseString = PriteNorHttpService.getInstance().uploadAudioSync(objectAddress, chatID);
                UploadResponse uploadResponse = GsonTool.jsonStringToModel(responseString, UploadResponse.class);
                if (uploadResponse == null || uploadResponse.getData() == null || uploadResponse.getData().getAddress() == null) {
                    throw new RuntimeException("Response Error");
                }
                return uploadResponse;
            }

            @Override
            public void success(UploadResponse result, String tag) {
                // Both overrides only record the outcome locally, through sendMessageSuccess or
                // sendMessageFailure, under the same client id.
                PriteNorHttpService.getInstance().sendAudioMessage(chatID, result.getData().getAddress(), duration,
                        clientMsgIDFinal, new PriteNorImProxyCallback<Message>(Message.class, callback) {
                            @Override
                            public void resultSuccess(Message data) {
                                sendMessageSuccess(clientMsgIDFinal);
                            }

                            @Override
                            public void resultFailed(Exception e, int code) {
                                sendMessageFailure(clientMsgIDFinal);
                            }
                        });
            }

            @Override
            public void failure(Exception ex, String tag) {
                sendMessageFailure(clientMsgIDFinal);
                callback.resultFailed(ex, ApiConfigs.RESULT_FAILED_UPLOAD);
            }
        }, clientMsgID);
    }

    /**
     * Unlike sendAudio and sendImage, this writes no placeholder row and calls no onMsgCreate. run
     * only uploads and validates, and success posts the file name and uploaded address. The later
     * state update changes a row only if one already exists under clientTempID; otherwise the
     * listeners are skipped.
     */
    public void sendFile(String chatID, String filePath, String clientMsgID, final PriteNorImCallback<Message> callback) {
        if (clientMsgID == null) {
            clientMsgID = generateMsgID();
        }
        final String clientTempID = clientMsgID;
        taskClient.execute(new LXAsyncTask<String, UploadResponse>() {
            @Override
            public UploadResponse run(String param, String tag) throws Exception {
                String responseString = PriteNorHttpService.getInstance().uploadFileSync(filePath, chatID);
                UploadResponse uploadResponse = GsonTool.jsonStringToModel(responseString, UploadResponse.class);
                if (uploadResponse == null || uploadResponse.getData() == null || uploadResponse.getData().getAddress() == null) {
                    throw new RuntimeException("Response Error");
                }
                return uploadResponse;
            }

            @Override
            public void success(UploadResponse result, String tag) {
                PriteNorHttpService.getInstance().sendFileMessage(chatID, extractFileName(filePath), result.getData().getAddress(),
                        clientTempID, new PriteNorImProxyCallback<Message>(Message.class, callback) {
                            @Override
                            public void resultSuccess(Message data) {
                                sendMessageSuccess(clientTempID);
                            }

                            @Override
                            public void resultFailed(Exception e, int code) {
                                sendMessageFailure(clientTempID);
                            }
                        });
            }

            @Override
            public void failure(Exception ex, String tag) {
                sendMessageFailure(clientTempID);
                callback.resultFailed(ex, ApiConfigs.RESULT_FAILED_UPLOAD);
            }
        }, clientMsgID);
    }

    /**
     * Same flow as sendAudio, using sendImgPre and an image upload. The message sent in success
     * uses the width and height returned in the upload response, converted to strings, not the
     * values measured locally.
     */
    public void sendImage(String chatID, String objectAddress, String clientMsgID, final PriteNorImCallback<Message> callback) {
        if (clientMsgID == null) {
            clientMsgID = generateMsgID();
        }
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull android.os.Message msg) {
                Message msgPre = (Message) msg.obj;
                for (MsgListener msgListener : PriteNorImService.getInstance().msgListeners) {
                    msgListener.onMsgCreate(Collections.singletonList(msgPre));
                }
            }
        };
        final String clientMsgIDFinal = clientMsgID;
        taskClient.execute(new LXAsyncTask<String, UploadResponse>() {
            @Override
            public UploadResponse run(String param, String tag) throws Exception {
                Message msg = sendImgPre(chatID, objectAddress, param);
                handler.sendMessage(handler.obtainMessage(1, msg));
                String responseString = PriteNorHttpService.getInstance().uploadImageSync(objectAddress, chatID);
                UploadResponse uploadResponse = GsonTool.jsonStringToModel(responseString, UploadResponse.class);
                if (uploadResponse == null || uploadResponse.getData() == null || uploadResponse.getData().getAddress() == null) {
                    throw new RuntimeException("Response Error");
                }
                return uploadResponse;
            }

            @Override
            public void success(UploadResponse result, String tag) {
                PriteNorHttpService.getInstance().sendImageMessage(chatID, result.getData().getAddress(),
                        result.getData().getWidth().toString(), result.getData().getHeight().toString(), clientMsgIDFinal, new PriteNorImProxyCallback<Message>(Message.class, callback) {
                            @Override
                            public void resultSuccess(Message data) {
                                sendMessageSuccess(clientMsgIDFinal);
                            }

                            @Override
                            public void resultFailed(Exception e, int code) {
                                sendMessageFailure(clientMsgIDFinal);
                            }
                        });
            }

            @Override
            public void failure(Exception ex, String tag) {
                sendMessageFailure(clientMsgIDFinal);
                callback.resultFailed(ex, ApiConfigs.RESULT_FAILED_UPLOAD);
            }
        }, clientMsgID);
    }

    /**
     * No upload here: run stores the placeholder, and success tells listeners through onMsgCreate
     * before posting the text under the same client id. If storing the placeholder throws, failure
     * marks that id as failed and reports RESULT_FAILED_UPLOAD, even though nothing was uploaded.
     */
    public void sendText(String chatID, String text, String clientMsgID, final PriteNorImCallback<Message> callback) {
        if (clientMsgID == null) {
            clientMsgID = generateMsgID();
        }
        final String clientTempID = clientMsgID;
        taskClient.execute(new LXAsyncTask<String, Message>() {
            @Override
            public Message run(String param, String tag) throws Exception {
                Message msg = sendTextPre(chatID, text, param);
                return msg;
            }

            @Override
            public void success(Message result, String tag) {
                for (MsgListener msgListener : PriteNorImService.getInstance().msgListeners) {
                    msgListener.onMsgCreate(Collections.singletonList(result));
                }
                PriteNorHttpService.getInstance().sendTextMessage(chatID, text, clientTempID,
                        new PriteNorImProxyCallback<Message>(Message.class, callback) {
                            @Override
                            public void resultSuccess(Message data) {
                                sendMessageSuccess(clientTempID);
                            }

                            @Override
                            public void resultFailed(Exception e, int code) {
                                sendMessageFailure(clientTempID);
                            }
                        });
            }

            @Override
            public void failure(Exception ex, String tag) {
                sendMessageFailure(clientTempID);
                callback.resultFailed(ex, ApiConfigs.RESULT_FAILED_UPLOAD);
            }
        }, clientTempID);
    }

    /**
     * Stores the credentials under lock, cancels outstanding socket and HTTP tasks, then connects.
     * saveCookie must run before getCookieSessionId, because that session id becomes the socket
     * token. checkTokenCurrent later looks for it inside currentCookie.
     */
    public void start(String cookie, String deviceID, String fcmToken, String deviceName, PriteNorImCallback<Boolean> callback) {
        synchronized (lock) {
            // 保存当前cookie和device信息
            DataManager.getInstance().saveCookie(cookie);
            currentDeviceId = deviceID;
            currentFcmToken = fcmToken;
            currentCookie = cookie;
            currentManufacturer = deviceName;
        }
        BsWebSocketClient.cancelAllTasks();
        OkHttpRequestTool.cancelAllTask();
        final String deviceIDFinal = deviceID;
        final String fcmTokenFinal = fcmToken;
        final String statusFinal = DataManager.getInstance().getCookieSessionId();
        final String deviceNameFinal = deviceName;
        final String platformFinal = Constants.platForm;
        startWebSocketConnect(deviceIDFinal, fcmTokenFinal, statusFinal, platformFinal, deviceNameFinal, callback);
    }

    /**
     * Cancels socket and HTTP tasks, removes queued reconnects so a pending retry cannot reopen
     * the socket, and closes the client. Returns true only when a client existed to close. The
     * stored credentials stay, so resume can reconnect.
     */
    public boolean stop() {
        synchronized (lock) {
            BsWebSocketClient.cancelAllTasks();
            OkHttpRequestTool.cancelAllTask();
            handler.removeMessages(MSG_WHAT_RECONNECT_SOCKET);
            if (currentWebSocket == null) {
                return false;
            }
            currentWebSocket.closeConnection();
            currentWebSocket = null;
            return true;
        }
    }

    /**
     * Set by init; getAppContext throws while it is null.
     */
    private Context appContext;

    /**
     * Runs the background part of every LXAsyncTask started in this class.
     */
    public final LXAsyncTaskClient taskClient = new LXAsyncTaskClient(20);

    /**
     * Guards replacement of currentWebSocket, the isPaused flag and the credentials written by
     * start.
     */
    private final Object lock = new Object();

    /**
     * Credentials from the last start call. checkTokenCurrent compares queued reconnects against
     * them, and resume reuses them.
     */
    private static String currentCookie;
    private static String currentDeviceId;
    public static String currentFcmToken;
    public static String currentManufacturer;
    /**
     * Set by pause and cleared by resume. resume does nothing unless it is set.
     */
    private volatile boolean isPaused = false;

    /**
     * Notified with one-element lists: onMsgCreate from the send methods and onMsgUpdate from the
     * state changes. Iterated without synchronization.
     */
    public final List<MsgListener> msgListeners = new ArrayList<>();
    public final List<FeedListener> feedListeners = new ArrayList<>();

    /**
     * Main-looper handler that receives delayed reconnect requests from reconnectSocket. stop
     * removes any that are still queued.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(@NonNull android.os.Message msg) {
            if (msg.what == MSG_WHAT_RECONNECT_SOCKET) {
                //reload the socket if the cookie match
                List<String> params = (List<String>) msg.obj;
                String status = params.get(2);
                String deviceId = params.get(0);
                String fcmToken = params.get(1);
                if (checkTokenCurrent(status, deviceId, fcmToken)) {
                    // The callback is null, so retries report to no one. A failed retry queues the
                    // next one through the same path.
                    startWebSocketConnect(params.get(0), params.get(1), params.get(2), params.get(3), params.get(4), null);
                }
            }
        }
    };

}
