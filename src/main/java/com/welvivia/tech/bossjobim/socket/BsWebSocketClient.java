/*
 * Keeps one IM socket connection and turns its server pushes into changes in the local feed, chat
 * and message tables, which registered feed and message listeners then hear about. Each incoming
 * frame is parsed, dispatched by its numeric type to a handler, and then acknowledged with its id.
 * The handlers do their database work on the shared static task clients and notify listeners from
 * the task callbacks or through main-thread handlers. Once the login frame arrives, the client
 * stores the user, loads the active-feed id list and pages through all feeds, then syncs missing
 * messages per chat and unread counts. A timer pings the server and a delayed main-thread check
 * drops the connection when no pong has come back in time.
 */
package com.welvivia.tech.bossjobim.socket;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.welvivia.tech.bossjobim.config.ApiConfigs;
import com.welvivia.tech.bossjobim.config.Constants;
import com.welvivia.tech.bossjobim.data.DataManager;
import com.welvivia.tech.bossjobim.database.PriteNorDataBase;
import com.welvivia.tech.bossjobim.database.dao.ChatDao;
import com.welvivia.tech.bossjobim.database.dao.FeedDao;
import com.welvivia.tech.bossjobim.database.dao.MessageDao;
import com.welvivia.tech.bossjobim.database.models.Chat;
import com.welvivia.tech.bossjobim.database.models.Feed;
import com.welvivia.tech.bossjobim.database.models.Message;
import com.welvivia.tech.bossjobim.listener.ActiveFeedListener;
import com.welvivia.tech.bossjobim.listener.FeedListener;
import com.welvivia.tech.bossjobim.listener.MsgListener;
import com.welvivia.tech.bossjobim.models.FeedResponse;
import com.welvivia.tech.bossjobim.models.SocketBaseModel;
import com.welvivia.tech.bossjobim.models.UpdateDelFeedModel;
import com.welvivia.tech.bossjobim.models.UpdateDelMsgModel;
import com.welvivia.tech.bossjobim.models.UpdateReadModel;
import com.welvivia.tech.bossjobim.models.UpdateUserModel;
import com.welvivia.tech.bossjobim.models.UserLoginModel;
import com.welvivia.tech.bossjobim.request.Base.PriteNorImCallback;
import com.welvivia.tech.bossjobim.request.Base.PriteNorImListCallback;
import com.welvivia.tech.bossjobim.request.OkHttp.AsyncTask.LXAsyncTask;
import com.welvivia.tech.bossjobim.request.OkHttp.AsyncTask.LXAsyncTaskClient;
import com.welvivia.tech.bossjobim.service.PriteNorHttpService;
import com.welvivia.tech.bossjobim.service.PriteNorImService;
import com.welvivia.tech.bossjobim.service.listener.FetchFeedListener;
import com.welvivia.tech.bossjobim.tools.GsonTool;
import com.welvivia.tech.bossjobim.tools.StringTool;

import java.net.URI;
import java.net.URISyntaxException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The overridden WebSocketClient callbacks (onOpen, onMessage, onClose, onError and the ping and
 * pong hooks) drive this class. Most handlers capture currentUser into a local before queueing
 * work, so a queued task keeps using the user that was current when the frame arrived.
 */
public class BsWebSocketClient extends WebSocketClient {

    /**
     * Receives onOpen, onLogin and socketDisconnected. It may be null, and every call site checks
     * for that.
     */
    private final BsWebSocketClientListener listener;
    /**
     * Copied into the user model when the login frame arrives, so the user that gets saved carries
     * the token this socket was opened with.
     */
    private final String imToken;

    /**
     * Static, so every client instance shares it. It runs saveFeedListForLogin and the per-chat
     * message syncs that those saves start.
     */
    private static final LXAsyncTaskClient httpHandleClient = new LXAsyncTaskClient(25);
    /**
     * Also static and shared. It runs the database work for socket frames, plus saveFeedList, the
     * async saveMessageList and the unread sync.
     */
    private static final LXAsyncTaskClient socketHandleClient = new LXAsyncTaskClient(1);

    //current user
    private UserLoginModel currentUser;

    //for send ping pong
    private TimerTask currentTimerTask = new TimerTask() {
        @Override
        public void run() {
            // Runs on the Timer's own thread rather than the main thread, which is why pingServer
            // locks on this.
            pingServer();
        }
    };
    /**
     * Set to null by connectionOffline, and that null is what tells later calls the connection is
     * already offline. A cancelled Timer cannot be scheduled again, so this instance cannot
     * restart its heartbeat.
     */
    private Timer currentTimer;
    /**
     * Volatile because the timer thread, the socket thread (pong) and the main-thread check all
     * read or write it. It only ever grows.
     */
    private volatile int pingPongTick = 0;
    /**
     * Bound to the main looper, so the timeout check below always runs on the main thread, however
     * late it fires.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull android.os.Message msg) {
            // What 1 marks a timeout check posted by pingServer. Its obj is the tick value that
            // was current right after that ping.
            if (msg.what == 1) {
                // Example: tick goes from 4 to 5 on a ping, and a check carrying 5 is posted. A
                // pong then moves tick to 6, so when the check fires 6 does not equal 5 and the
                // connection stays up. With no pong, tick is still 5 and the client goes offline.
                int tick = (int) msg.obj;
                // no pong arrived since this ping, or the socket is no longer open
                if (pingPongTick == tick || !isOpen() || isClosing() || isClosed())
                    connectionOffline(true);
            }

        }
    };

    //active feeds
    public static List<String> activeFeeds = null;

    //generate uri
    public static URI generateUri(String socketUrl) {
        // Returns null when the string is not valid URI syntax, so callers must check for null
        // before using it in the constructor.
        try {
            return new URI(socketUrl);
        } catch (URISyntaxException e) {
            return null;
        }
    }

    /**
     * Throws when the TLS setup in initSSL fails. The heartbeat starts right away, before any
     * connect call.
     */
    public BsWebSocketClient(URI serverUri, String imToken, BsWebSocketClientListener listener) throws Exception {
        super(serverUri);
        this.listener = listener;
        this.imToken = imToken;
        // Must run before connecting, because the socket factory is only picked up when the
        // connection is made.
        initSSL(serverUri.toString());

        //for send ping pong
        currentTimer = new Timer();
        // The first ping fires one full interval after construction, not at once. A ping sent
        // before the socket is open fails quietly, but its timeout check is still posted, and that
        // check goes offline if the socket is still not open.
        currentTimer.schedule(currentTimerTask, Constants.timeHeartInterval * 1000L, Constants.timeHeartInterval * 1000L);
    }

    /**
     * Only URLs beginning with wss get a TLS factory. For plain ws URLs the library's default
     * socket is left as it is.
     */
    private void initSSL(String url) throws Exception {
        if (url.startsWith("wss")) {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key and trust managers make the SSLContext use the platform defaults, and the
            // SecureRandom seeds the handshake.
            sslContext.init(null, null, new SecureRandom());
            SSLSocketFactory factory = sslContext.getSocketFactory();
            setSocketFactory(factory);
        }
    }

    /**
     * close connection
     */
    public void closeConnection() {
        // Goes offline without calling socketDisconnected, so a close the caller asked for is not
        // reported back to it as a disconnect.
        connectionOffline(false);
    }

    /**
     * stop connection and notify the listener
     */
    public void pauseConnection() {
        // Same teardown as closeConnection, but the listener's socketDisconnected is called.
        connectionOffline(true);
    }

    /**
     * Idempotent. Only the first call gets past the null-timer guard, so close() and the listener
     * notice happen at most once. That includes the onClose that close() itself may trigger, which
     * then returns early.
     */
    private void connectionOffline(boolean isNotice) {
        // Locks the same monitor as pingServer, so a ping in progress finishes before the timer is
        // cancelled.
        synchronized (this) {
            if (currentTimer == null) return;
            currentTimer.cancel();
            currentTimer = null;
            currentTimerTask = null;
        }
        try {
            // Close code 1000 is the WebSocket normal-closure code. Any failure while closing is
            // only printed, so the listener notice below still runs.
            close(1000, null);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        // Runs outside the lock, so the listener callback cannot deadlock against pingServer.
        if (isNotice && this.listener != null) {
            this.listener.socketDisconnected();
        }
    }

    /**
     * when socket closed, stop this socket connection
     *
     * @param code   socket code
     * @param message socket message
     * @param remote  socket arg
     */
    @Override
    public void onClose(int code, String message, boolean remote) {
        // Remote and local closes are handled the same way, and the code and reason are ignored.
        connectionOffline(true);
    }

    /**
     * when error happen, stop this socket connection
     *
     * @param err exception
     */
    @Override
    public void onError(Exception err) {
        // An error is handled like a close: the listener is told once, and reconnecting is left to
        // it.
        connectionOffline(true);
    }

    /**
     * when receive message, parse socket model
     *
     * @param message message model in json format
     */
    @Override
    public void onMessage(String message) {
        try {
            // Invalid JSON, or an exception thrown while a handler queues its work, lands in the
            // catch below. In that case no ack is sent, because callAsk comes after the switch.
            SocketBaseModel socketBaseModel = new SocketBaseModel(new JSONObject(message));
            // Types without a case here, such as 7, 8 or 10, are skipped but still acknowledged.
            switch (socketBaseModel.getType()) {
                case 0://create feed
                    handleMsgCreateFeed(socketBaseModel);
                    break;
                case 1://update feed
                    handleMsgUpdateFeed(socketBaseModel);
                    break;
                case 2://add message
                    handleMsgAddMessage(socketBaseModel);
                    break;
                case 3://update message
                    handleMsgUpdateMessage(socketBaseModel);
                    break;
                case 4://update user
                    handleMsgUpdateUser(socketBaseModel);
                    break;
                case 5://user login
                    handleUserLogin(socketBaseModel);
                    break;
                case 6://read message
                    handleReadMessage(socketBaseModel);
                    break;
                case 9://delete message
                    handleDeleteMessage(socketBaseModel);
                    break;
                case 11://delete feed
                    handleDeleteFeed(socketBaseModel);
                    break;
                case 255://re init all chats
                    handleReInitAllChats(socketBaseModel);
                    break;
            }
            // Every frame that parses and dispatches without throwing is acknowledged, whether or
            // not its background work later succeeds.
            callAsk(socketBaseModel.getId());
        } catch (Exception e) {
            System.out.println("ERROR_MESSAGE:" + message);
        }
    }

    /**
     * Both outcomes go on to the feed load, so it always runs. The only difference is whether
     * activeFeeds comes from the server or from the per-user cache.
     */
    private void loadActiveFeedsAndChat() {
        // activeFeeds is a static field, so a result arriving here also changes the filtering for
        // any other instance.
        PriteNorHttpService.getInstance().activeFeedList(new ActiveFeedListener() {
            @Override
            public void onGetActiveFeeds(List<String> chatIds) {
                activeFeeds = chatIds;
                saveActiveFeedsToCache();
                loadAllFeedsAndChat();
            }

            @Override
            public void onGetActiveFeedsFailed() {
                // Cleared first so that a user with no cached ids ends up with no filtering at
                // all, instead of keeping the previous list.
                activeFeeds = null;
                loadActiveFeedsFromCache();
                loadAllFeedsAndChat();
            }
        });
    }

    /**
     * Incremental load. The stored refresh marker is sent so the server can return only changes,
     * and an empty marker means a full first load.
     */
    private void loadAllFeedsAndChat() {
        // Read once, before the fetch. Every page of this load is then treated the same way, even
        // after onFetchFeedListDone saves a new marker.
        boolean isLoadMany = StringTool.isEmpty(DataManager.getInstance().getFeedLatest());
        // Captured so the page callbacks use the user from when the load began.
        UserLoginModel currentUser = this.currentUser;
        PriteNorHttpService.getInstance().fetchFeedListAll(DataManager.getInstance().getFeedLatest(), new FetchFeedListener() {
            @Override
            public void onFetchFeedListDone(FeedResponse feedResponse) {
                // Sends a socket frame of type 2 once all pages are handled. The unread sync and
                // the marker save run after it.
                callFeedListGetAll();
                // Runs after the feeds are written, so the unread sync can find the feeds by chat
                // id.
                syncAllUnReadMessage();
                // The marker is advanced only when the response carries refresh_at. Otherwise the
                // next load sends the old marker again.
                if (feedResponse != null && feedResponse.getRefresh_at() != null)
                    DataManager.getInstance().saveFeedLatest(feedResponse.getRefresh_at().toString());
            }

            @Override
            public void onFetchFeedListEach(FeedResponse feedResponse) {
                // Each page goes through the active-feed filter and gets saved as it arrives,
                // instead of waiting for the last page.
                saveFeedListForLogin(currentUser, feedResponse.getFeed_list(), isLoadMany);
            }
        });
    }

    /**
     * ping server
     */
    private void pingServer() {
        // The tick increment and the check message stay together under one lock, so the timeout
        // check carries the value set by this very ping.
        synchronized (this) {
            pingPongTick += 1;
            // The tick is boxed into msg.obj, and handleMessage compares it with the live counter
            // when the check fires.
            android.os.Message message = handler.obtainMessage(1, pingPongTick);
            // The check is delayed by the check interval in seconds, and the int multiply takes
            // place before the int is passed to sendMessageDelayed.
            handler.sendMessageDelayed(message, Constants.timeHeartIntervalCheck * 1000);
            try {
                // Errors from sendPing, such as a socket that is not open, are dropped here. The
                // posted check then sees the closed state and goes offline.
                sendPing();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Sends one ack frame per received message. Ack frames are type 1 and carry the id in a
     * single-element ids array.
     */
    private void callAsk(String messageId) {
        synchronized (this) {
            try {
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(messageId);
                // Example: an id of abc becomes {"type":1,"ids":["abc"]}. A null id is put into
                // the array as it is.
                jsonObject.put("type", 1);
                jsonObject.put("ids", jsonArray);
                send(jsonObject.toString());
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
    }

    /**
     * A frame with only {"type":2} and no other fields. It is sent when the full feed fetch
     * completes.
     */
    private void callFeedListGetAll() {
        synchronized (this) {
            try {
                JSONObject jsonObject = new JSONObject();
                // Send failures, for example after the socket has closed, are only printed, and
                // the feed load has already finished by then.
                jsonObject.put("type", 2);
                send(jsonObject.toString());
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
    }

    /**
     * on connect socket successful callback
     *
     * @param handshake socket info
     */
    @Override
    public void onOpen(ServerHandshake handshake) {
        // Passes on only the handshake's HTTP status message. Login state comes later, from the
        // type 5 frame.
        if (this.listener != null)
            this.listener.onOpen(handshake.getHttpStatusMessage());
    }

    @Override
    public void onWebsocketPing(WebSocket socket, Framedata framedata) {
        super.onWebsocketPing(socket, framedata);
    }

    @Override
    public void onWebsocketPong(WebSocket socket, Framedata framedata) {
        super.onWebsocketPong(socket, framedata);
        // Any pong moves the counter past the value a pending check carries, so that check will
        // not close the connection.
        pingPongTick++;
    }

    /**
     * handle create feed
     *
     * @param socketBaseModel raw data
     */
    private void handleMsgCreateFeed(SocketBaseModel socketBaseModel) {
        // The frame content is turned back into a JSON string so that Gson can map it onto Feed.
        // The single feed then goes through the same save path as a batch.
        Feed item_feed = GsonTool.jsonStringToModel(socketBaseModel.getContent().toString(), Feed.class);
        saveFeedListForCreate(currentUser, Collections.singletonList(item_feed));
    }

    /**
     * handle update feed information
     *
     * @param socketBaseModel raw data
     */
    private void handleMsgUpdateFeed(SocketBaseModel socketBaseModel) {
        // Non-object content is passed straight to Gson without the pinned_at rewrite.
        if (socketBaseModel.getContent() instanceof JSONObject) {
            try {
                // Whatever JSON type pinned_at has, it is replaced by its string form so that it
                // maps onto the string field. When the key is missing, get throws, the error is
                // printed, and parsing still goes ahead.
                Object pinned_at = ((JSONObject) socketBaseModel.getContent()).get("pinned_at");
                ((JSONObject) socketBaseModel.getContent()).put("pinned_at", pinned_at.toString());
            } catch (JSONException e) {
                System.out.println(e.getMessage());
            }
        }
        // Parses the rewritten object, so the change made above is the one Gson sees.
        Feed item_feed = GsonTool.jsonStringToModel(socketBaseModel.getContent().toString(), Feed.class);
        saveFeedListForUpdate(currentUser, Collections.singletonList(item_feed));
    }

    /**
     * handle add message
     *
     * @param socketBaseModel raw data
     */
    private void handleMsgAddMessage(SocketBaseModel socketBaseModel) {
        // Listeners get onMsgCreate only after the database save succeeds. A save failure is
        // silent.
        Message item_message = GsonTool.jsonStringToModel(socketBaseModel.getContent().toString(), Message.class);
        saveMessageList(Collections.singletonList(item_message), currentUser, new PriteNorImListCallback<Message>(Message.class) {
            @Override
            public void resultFailed(Exception e, int type) {

            }

            @Override
            public void resultSuccess(List<Message> messages) {
                // Receives the list that the DAO insert returns, not the parsed message itself.
                for (MsgListener msgListener : PriteNorImService.getInstance().msgListeners)
                    msgListener.onMsgCreate(messages);
            }
        });
    }

    /**
     * handle update message
     *
     * @param socketBaseModel raw data
     */
    private void handleMsgUpdateMessage(SocketBaseModel socketBaseModel) {
        // Update frames may carry the id as message_id instead of id, and the fallback below
        // covers that.
        Message item_message = GsonTool.jsonStringToModel(socketBaseModel.getContent().toString(), Message.class);
        try {
            // Only an id that is null or empty is replaced. optString gives an empty string when
            // message_id is also missing.
            if (item_message.id == null || item_message.id.isEmpty()) {
                JSONObject jsonObject = new JSONObject(socketBaseModel.getContent().toString());
                item_message.id = jsonObject.optString("message_id");
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
        saveMessageList(Collections.singletonList(item_message), currentUser, new PriteNorImListCallback<Message>(Message.class) {
            @Override
            public void resultFailed(Exception e, int type) {

            }

            @Override
            public void resultSuccess(List<Message> messages) {
                for (MsgListener msgListener : PriteNorImService.getInstance().msgListeners)
                    msgListener.onMsgUpdate(messages);
            }
        });
    }

    /**
     * handle update user information
     *
     * @param socketBaseModel raw data
     */
    private void handleMsgUpdateUser(SocketBaseModel socketBaseModel) {
        // Applies only the profile fields that the frame actually sets onto the local feed for
        // that chat, then tells feed listeners.
        UpdateUserModel user_update_model = GsonTool.jsonStringToModel(socketBaseModel.getContent().toString(), UpdateUserModel.class);
        // Captured before the task is queued, because the task runs later on the socket task
        // client.
        UserLoginModel currentUser = this.currentUser;
        socketHandleClient.execute(new LXAsyncTask<UpdateUserModel, Feed>() {
            @Override
            public Feed run(UpdateUserModel model, String tag) {
                FeedDao feedDao = PriteNorDataBase.getDatabaseInstance().getFeedDao();
                ChatDao chatDao = PriteNorDataBase.getDatabaseInstance().getChatDao();
                // The feed is looked up by chat id for the current user, because the frame
                // addresses a chat, not a feed id.
                Feed feed = feedDao.getFeedByChatId(currentUser.getUser_id(), model.getChat_id());
                if (!StringTool.isEmpty(model.getAvatar())) feed.avatar = model.getAvatar();
                if (!StringTool.isEmpty(model.getName())) feed.name = model.getName();
                if (!StringTool.isEmpty(model.getFirst_name())) feed.first_name = model.getFirst_name();
                if (!StringTool.isEmpty(model.getLast_name())) feed.last_name = model.getLast_name();
                // Zero and empty both mean no change, so a display order of 0 cannot be written
                // from here. A value that cannot be parsed turns into 0.
                if (!StringTool.isEmptyOrZero(model.getName_display_order()))
                    feed.name_display_order = StringTool.strToInt(model.getName_display_order(), 0);
                feedDao.update(feed);
                // The chat is attached after the update, so listeners get a feed with its chat
                // filled in.
                feed.chat = chatDao.getChatById(currentUser.getUser_id(), model.getChat_id());
                return feed;
            }

            @Override
            public void success(Feed result, String tag) {
                for (FeedListener feedListener : PriteNorImService.getInstance().feedListeners)
                    feedListener.onFeedUpdate(Collections.singletonList(result));
            }

            @Override
            public void failure(Exception e, String tag) {

            }
        }, user_update_model);
    }

    /**
     * handle user login
     *
     * @param socketBaseModel raw data
     */
    private void handleUserLogin(SocketBaseModel socketBaseModel) {
        // The login frame's content is the user profile. When it fails to parse, login steps are
        // skipped but the cache fallback below still runs.
        UserLoginModel currentUser = GsonTool.jsonStringToModel(socketBaseModel.getContent().toString(), UserLoginModel.class);
        if (currentUser != null) {
            // Set before saving, so the stored user and onLogin both carry this socket's token.
            currentUser.setToken(imToken);
            this.currentUser = currentUser;
            DataManager.getInstance().saveUser(currentUser);
            if (this.listener != null)
                this.listener.onLogin(currentUser);
            // Starts the network loads. activeFeeds stays as it was until the active-feed request
            // comes back.
            loadActiveFeedsAndChat();
        }
        // Because the request above runs asynchronously, activeFeeds is usually still null here.
        // The cached ids then act as the filter until the server list arrives.
        if (activeFeeds == null)
            loadActiveFeedsFromCache();
    }

    //save active feeds to cache
    private void saveActiveFeedsToCache() {
        // The cache key is the user id, so nothing is saved before login.
        if (currentUser == null) return;
        // An empty or null list is not written, so the previous cached value stays. Example: ids a
        // and b are stored as the text a,b.
        if (activeFeeds != null && !activeFeeds.isEmpty())
            DataManager.getInstance().saveActiveFeedIds(currentUser.getUser_id(), String.join(",", activeFeeds));
    }

    //load active feeds from cache
    public void loadActiveFeedsFromCache() {
        // Without a logged-in user there is no cache key, so activeFeeds is left as it is.
        if (currentUser == null) return;
        String ids = DataManager.getInstance().getActiveFeedIds(currentUser.getUser_id());
        // Empty text gives null, meaning no filtering. Arrays.asList returns a fixed-size list, so
        // activeFeeds must not be added to or removed from.
        activeFeeds = TextUtils.isEmpty(ids) ? null : Arrays.asList(ids.split(","));
    }

    /**
     * handle read message
     *
     * @param socketBaseModel raw data
     */
    private void handleReadMessage(SocketBaseModel socketBaseModel) {
        // Merges the reader ids into the stored messages, then sends the changed messages to
        // message listeners through onMsgUpdate.
        UpdateReadModel item_socket = GsonTool.jsonStringToModel(socketBaseModel.getContent().toString(), UpdateReadModel.class);
        UserLoginModel currentUser = this.currentUser;
        socketHandleClient.execute(new LXAsyncTask<UpdateReadModel, List<Message>>() {
            @Override
            public List<Message> run(UpdateReadModel data, String tag) {
                // readMessage also posts feed updates through its own main-thread handler, for
                // each message that is the feed's latest one.
                return readMessage(data, currentUser);
            }

            @Override
            public void success(List<Message> result, String tag) {
                for (MsgListener msgListener : PriteNorImService.getInstance().msgListeners)
                    msgListener.onMsgUpdate(result);
            }

            @Override
            public void failure(Exception e, String tag) {

            }
        }, item_socket);
    }

    /**
     * handle delete message
     *
     * @param socketBaseModel raw data
     */
    private void handleDeleteMessage(SocketBaseModel socketBaseModel) {
        //delete message
        UpdateDelMsgModel item_socket = GsonTool.jsonStringToModel(socketBaseModel.getContent().toString(), UpdateDelMsgModel.class);
        // The frame's chat and message ids locate the stored message, and the frame's hide_ids and
        // operation are written onto it.
        UserLoginModel currentUser = this.currentUser;
        socketHandleClient.execute(new LXAsyncTask<UpdateDelMsgModel, Message>() {
            @Override
            public Message run(UpdateDelMsgModel data, String tag) {
                return deleteMessage(data, currentUser);
            }

            @Override
            public void success(Message result, String tag) {
                // A null result means the message was not stored locally, so listeners hear
                // nothing.
                if (result == null) return;
                for (MsgListener msgListener : PriteNorImService.getInstance().msgListeners)
                    msgListener.onMsgUpdate(Collections.singletonList(result));
            }

            @Override
            public void failure(Exception e, String tag) {

            }
        }, item_socket);
    }

    /**
     * handle delete feed
     *
     * @param socketBaseModel raw data
     */
    private void handleDeleteFeed(SocketBaseModel socketBaseModel) {
        // A soft delete: the feeds stay in the table with is_delete set to 1, and listeners see
        // them as updates, not removals.
        UserLoginModel currentUser = this.currentUser;
        UpdateDelFeedModel item_socket = GsonTool.jsonStringToModel(socketBaseModel.getContent().toString(), UpdateDelFeedModel.class);
        socketHandleClient.execute(new LXAsyncTask<List<String>, List<Feed>>() {
            @Override
            public List<Feed> run(List<String> data, String tag) {
                FeedDao feedDao = PriteNorDataBase.getDatabaseInstance().getFeedDao();
                List<Feed> result = new ArrayList<>();
                for (String item_id : data) {
                    // Feed ids that are not stored for this user are skipped, so the result may be
                    // shorter than the id list.
                    Feed eachFeed = feedDao.getFeedById(currentUser.getUser_id(), item_id);
                    if (eachFeed != null) {
                        // Marking instead of deleting keeps the row, so later updates for this
                        // feed still find it.
                        eachFeed.is_delete = 1;
                        feedDao.update(eachFeed);
                        result.add(eachFeed);
                    }
                }
                return result;
            }

            @Override
            public void success(List<Feed> result, String tag) {
                for (FeedListener item_listener : PriteNorImService.getInstance().feedListeners)
                    item_listener.onFeedUpdate(result);
            }

            @Override
            public void failure(Exception e, String tag) {
                System.out.println(e.getMessage());
            }
        }, item_socket.getFeed_ids());
    }

    /**
     * handle re init all chats
     *
     * @param socketBaseModel raw data
     */
    private void handleReInitAllChats(SocketBaseModel socketBaseModel) {
        // Wipes local chat data and reloads it from the server. The frame content itself is not
        // used.
        socketHandleClient.execute(new LXAsyncTask<SocketBaseModel, Boolean>() {
            @Override
            public Boolean run(SocketBaseModel data, String tag) {
                MessageDao messageDao = PriteNorDataBase.getDatabaseInstance().getMessageDao();
                FeedDao feedDao = PriteNorDataBase.getDatabaseInstance().getFeedDao();
                ChatDao chatDao = PriteNorDataBase.getDatabaseInstance().getChatDao();
                // Messages, feeds and chats are all cleared inside one task, before any reload
                // starts.
                messageDao.clearTable();
                feedDao.clearTable();
                chatDao.clearTable();
                return true;
            }

            @Override
            public void success(Boolean result, String tag) {
                // Clearing the marker makes the next load a full first load, with isLoadMany true,
                // so listeners get onFeedLoad.
                DataManager.getInstance().clearFeedLatest();
                // Reloads active ids and all feeds exactly as after login, using the currentUser
                // already set.
                loadActiveFeedsAndChat();
            }

            @Override
            public void failure(Exception e, String tag) {
                System.out.println(e.getMessage());
            }
        }, socketBaseModel);
    }

    /**
     * sync all unread messages
     */
    private void syncAllUnReadMessage() {
        // The response text is parsed as a plain Map of chat id to a list of unread message ids,
        // and then reconciled with the local feeds.
        PriteNorHttpService.getInstance().unReadMessage(new PriteNorImCallback<String>(String.class) {
            @Override
            public void resultSuccess(String result) {
                // Gson gives raw types here. Values are assumed to be string lists when they are
                // cast in the task below.
                Map response_map = GsonTool.jsonStringToModel(result, Map.class);
                syncAllUnReadMessageData(response_map);
            }

            @Override
            public void resultFailed(Exception e, int type) {
                System.out.println(e.getMessage());
            }
        });
    }

    /**
     * sync unread messages with local feeds
     *
     * @param map unread message ids by chat id
     */
    private void syncAllUnReadMessageData(Map map) {
        // Makes the stored unread_message_ids match the server map, and reports only the feeds
        // whose lists changed.
        UserLoginModel currentUser = this.currentUser;
        socketHandleClient.execute(new LXAsyncTask<Map, List<Feed>>() {
            @Override
            public List<Feed> run(Map data, String tag) {
                // Keys are chat ids, and any key without a local feed is dropped in the loop
                // below.
                Set res_chat_ids = data.keySet();
                FeedDao feedDao = PriteNorDataBase.getDatabaseInstance().getFeedDao();
                ChatDao chatDao = PriteNorDataBase.getDatabaseInstance().getChatDao();
                // Only local feeds that currently have unread ids are compared. The server map
                // adds any others.
                List<Feed> feedList = feedDao.getUnReadMessageFeed(currentUser.getUser_id());
                ArrayList<Feed> collectedFeedList = new ArrayList<>();
                // Each server entry is turned into its local feed with the server's unread list
                // attached. These are in-memory copies, not yet saved.
                for (Object item_id : res_chat_ids) {
                    Feed feed = feedDao.getFeedByChatId(currentUser.getUser_id(), (String) item_id);
                    if (feed != null) {
                        feed.unread_message_ids = (List<String>) data.get(item_id);
                        collectedFeedList.add(feed);
                    }
                }
                // Server feeds that match no local unread feed are left in this copy, and they are
                // added as new changes at the end.
                ArrayList<Feed> temp_collectedFeedList = new ArrayList<>(collectedFeedList);
                ArrayList<Feed> needChangeFeedList = new ArrayList<>();
                // Example: locally A has [m1] and B has [m2], and the server sends A:[m1] and
                // C:[m3]. A is unchanged and skipped, B is cleared, and C is added, so the result
                // is B and C.
                for (Feed feed1 : feedList) {
                    boolean isMatch = false;
                    Feed matchFeed = null;
                    for (Feed feed2 : collectedFeedList) {
                        if (feed1.id.equals(feed2.id)) {
                            isMatch = true;
                            matchFeed = feed2;
                            break;
                        }
                    }
                    if (isMatch) {
                        // List.equals takes order into account, so the same ids in a different
                        // order still count as a change.
                        if (!feed1.unread_message_ids.equals(matchFeed.unread_message_ids)) {
                            feed1.unread_message_ids = new ArrayList<>(matchFeed.unread_message_ids);
                            needChangeFeedList.add(feed1);
                        }
                        // Removed so that this feed is not added a second time from the remaining
                        // server list.
                        temp_collectedFeedList.remove(matchFeed);
                    } else {
                        // Local unread feeds missing from the server map are treated as fully
                        // read.
                        feed1.unread_message_ids = new ArrayList<>();
                        needChangeFeedList.add(feed1);
                    }
                }
                // Adds server feeds that had no local unread ids, keeping the server lists
                // attached in the loop above.
                needChangeFeedList.addAll(temp_collectedFeedList);
                // Writes only the changed feeds. When nothing changed, an empty list is written
                // and listeners are skipped.
                feedDao.insertOrUpdateAll(needChangeFeedList);
                // Each feed gets its stored chat attached, so listeners get complete feeds.
                for (int i = 0; i < needChangeFeedList.size(); i++)
                    needChangeFeedList.get(i).chat = chatDao.getChatById(currentUser.getUser_id(), needChangeFeedList.get(i).chat_id);
                return needChangeFeedList;
            }

            @Override
            public void success(List<Feed> result, String tag) {
                // Listeners are called only when at least one feed's unread list changed.
                if (!result.isEmpty()) {
                    for (FeedListener item_listener : PriteNorImService.getInstance().feedListeners)
                        item_listener.onFeedUpdate(result);
                }
            }

            @Override
            public void failure(Exception e, String tag) {
                System.out.println(e.getMessage());
            }
        }, map);
    }

    /**
     * synchronize feed messages
     *
     * @param currentUser  current user info
     * @param feed        feed data
     * @param currentPosition  local position to sync from
     * @param isLoadMany whether this is the first load
     */
    private static void syncFeedMessage(UserLoginModel currentUser, Feed feed, int currentPosition, boolean isLoadMany) {
        // Fetches the messages a chat is missing locally, one position at a time, and saves them
        // on the HTTP task client.
        httpHandleClient.execute(new LXAsyncTask<Feed, List<Message>>() {
            @Override
            public List<Message> run(Feed feed, String tag) throws Exception {
                // feed.chat must be set. Callers only start a sync for feeds that have a chat.
                int feedMaxPosition = feed.chat.max_position;
                ArrayList<Integer> filter_position = new ArrayList<>();
                // Positions run from the newest down to just above the local one. Example: max 25
                // and current 20 give [25, 24, 23, 22, 21], and when current is at or above max
                // the list is empty.
                for (int i = feedMaxPosition; i > currentPosition; i--) filter_position.add(i);
                // A blocking call, which is fine because run executes on a task thread. Its
                // exceptions go to the empty failure callback.
                List<Message> response_list = PriteNorHttpService.getInstance().getMessageByPositionSync(feed.chat_id, filter_position);
                saveMessageList(response_list, currentUser);
                return response_list;
            }

            @Override
            public void success(List<Message> result, String tag) {
                // The returned list is reversed in place, so the saved result is not re-read
                // afterwards.
                Collections.reverse(result);
                // During a first load (isLoadMany) the messages are saved quietly, and listeners
                // only hear about them on incremental syncs.
                if (!result.isEmpty() && !isLoadMany) {
                    for (MsgListener msgListener : PriteNorImService.getInstance().msgListeners)
                        msgListener.onMsgCreate(result);
                }
            }

            @Override
            public void failure(Exception e, String tag) {

            }
        }, feed);
    }

    //handle feed save
    public static void saveFeedListForLogin(UserLoginModel currentUser, List<Feed> feedList, boolean isLoadMany) {
        // Static and shared. It is called for each feed page. An empty page does nothing, and a
        // non-empty one is filtered by activeFeeds.
        if (feedList.isEmpty()) return;
        // A null or empty activeFeeds list means no filtering, so every feed is kept.
        if (activeFeeds != null && !activeFeeds.isEmpty()) {
            ArrayList<String> deleteIds = new ArrayList<>();
            for (Iterator<Feed> iterator = feedList.iterator(); iterator.hasNext(); ) {
                Feed feed = iterator.next();
                // Feeds outside the active list are removed from the caller's list itself, so
                // feedList must be modifiable.
                if (!activeFeeds.contains(feed.id)) {
                    iterator.remove();
                    deleteIds.add(feed.id);
                }
            }
            // The deletion runs on its own thread, in parallel with the save below and not ordered
            // with it.
            if (!deleteIds.isEmpty()) deleteFeedsByIds(deleteIds, currentUser.getUser_id());
        }
        // The remaining feeds are saved, their chats are updated, and message syncs are started
        // where the local position is behind.
        httpHandleClient.execute(new LXAsyncTask<List<Feed>, List<Feed>>() {
            @Override
            public List<Feed> run(List<Feed> t, String tag) {
                FeedDao feedDao = PriteNorDataBase.getDatabaseInstance().getFeedDao();
                ChatDao chatDao = PriteNorDataBase.getDatabaseInstance().getChatDao();
                MessageDao messageDao = PriteNorDataBase.getDatabaseInstance().getMessageDao();
                // Sorted newest first by last_updated_at, which decides the order in both the
                // insert and the list handed to listeners.
                Collections.sort(t, new Comparator<Feed>() {
                    @Override
                    public int compare(Feed o1, Feed o2) {
                        return StringTool.parseDate(o2.last_updated_at).compareTo(StringTool.parseDate(o1.last_updated_at));
                    }
                });
                // Each row is stamped with the owning user, because every query here is scoped by
                // insert_user.
                for (Feed eachFeed : t) {
                    eachFeed.insert_user = currentUser.getUser_id();
                    if (eachFeed.chat != null)
                        eachFeed.chat.insert_user = currentUser.getUser_id();
                }
                ArrayList<String> ids = new ArrayList<>();
                for (Feed feed : t)
                    ids.add(feed.chat_id);
                // Local chats are read before the server's chat copies are inserted further down,
                // so these positions are the values from before this sync.
                List<Chat> chats = chatDao.getChatByIds(currentUser.getUser_id(), ids);
                HashMap<String, Integer> chat_current_position = new HashMap<>();
                // The local max_position is the starting point, and the newest stored message's
                // position overrides it when one exists.
                for (Chat chat : chats) {
                    chat_current_position.put(chat.id, chat.max_position);
                    Message maxPositionMessage = messageDao.getChatMessageLatest(currentUser.getUser_id(), chat.id);
                    // Example: a local max of 40 with a newest stored message at 37 gives a
                    // current position of 37, so messages 38 to 40 will be fetched.
                    if (maxPositionMessage != null)
                        chat_current_position.put(chat.id, maxPositionMessage.position);
                }
                // chats without local data only preload their latest 20 messages
                for (Feed feed : t) {
                    // Example: a server max of 50 gives 30. A server max of 12 gives 0, so every
                    // one of its messages is fetched.
                    if (feed.chat != null && chat_current_position.get(feed.chat_id) == null)
                        chat_current_position.put(feed.chat_id, Math.max(feed.chat.max_position - 20, 0));
                }
                // The feeds returned by the DAO are the ones used for the rest of the task.
                List<Feed> result = feedDao.insertOrUpdateAll(t);
                for (Feed feed : result) {
                    Integer currentPosition = chat_current_position.get(feed.chat_id);
                    if (currentPosition == null) currentPosition = 0;
                    // A feed whose chat is null never syncs. A current position of 0 on a chat
                    // with messages fetches all of them.
                    if (feed.chat != null && !currentPosition.equals(feed.chat.max_position))
                        syncFeedMessage(currentUser, feed, currentPosition, isLoadMany);
                }
                // The chats that came with the server feeds are inserted only after the positions
                // above have been computed.
                ArrayList<Chat> chatList = new ArrayList<>();
                for (Feed item_feed : result)
                    if (item_feed.chat != null)
                        chatList.add(item_feed.chat);
                if (!chatList.isEmpty())
                    chatDao.insertAll(chatList);
                // The stored chat is attached again, so listeners see what was actually saved.
                for (Feed feed : result)
                    feed.chat = chatDao.getChatById(currentUser.getUser_id(), feed.chat_id);
                return result;
            }

            @Override
            public void success(List<Feed> result, String tag) {
                // The isLoadMany flag chosen at the start of the load decides whether listeners
                // get onFeedLoad or onFeedUpdate.
                for (FeedListener feedListener : PriteNorImService.getInstance().feedListeners)
                    if (isLoadMany)
                        feedListener.onFeedLoad(result);
                    else feedListener.onFeedUpdate(result);
            }

            @Override
            public void failure(Exception e, String tag) {
                System.out.println(e.getMessage());
            }
        }, feedList);
    }


    /**
     * For feeds new to this user. An empty list ends here with no callback.
     */
    public static void saveFeedListForCreate(UserLoginModel currentUser, List<Feed> feedList) {
        if (feedList.isEmpty()) return;
        saveFeedList(currentUser, feedList, new PriteNorImListCallback<Feed>(Feed.class) {
            @Override
            public void resultFailed(Exception e, int type) {
                System.out.println(e.getMessage());
            }

            @Override
            public void resultSuccess(List<Feed> feeds) {
                for (FeedListener feedListener : PriteNorImService.getInstance().feedListeners)
                    feedListener.onFeedCreate(feeds);
            }
        });
    }


    /**
     * The same save as the create path, differing only in the listener method called.
     */
    public static void saveFeedListForUpdate(UserLoginModel currentUser, List<Feed> feedList) {
        if (feedList.isEmpty()) return;
        saveFeedList(currentUser, feedList, new PriteNorImListCallback<Feed>(Feed.class) {
            @Override
            public void resultFailed(Exception e, int type) {
                System.out.println(e.getMessage());
            }

            @Override
            public void resultSuccess(List<Feed> feeds) {
                for (FeedListener feedListener : PriteNorImService.getInstance().feedListeners)
                    feedListener.onFeedUpdate(feeds);
            }
        });
    }

    /**
     * Feeds are upserted and their attached chats written. It runs on the socket task client, and
     * callback may be null.
     */
    public static void saveFeedList(UserLoginModel currentUser, List<Feed> feedList, PriteNorImListCallback<Feed> callback) {
        socketHandleClient.execute(new LXAsyncTask<List<Feed>, List<Feed>>() {
            @Override
            public List<Feed> run(List<Feed> t, String tag) {
                FeedDao feedDao = PriteNorDataBase.getDatabaseInstance().getFeedDao();
                // Same newest-first order as the login save, so inserts and callback lists follow
                // last_updated_at.
                Collections.sort(t, new Comparator<Feed>() {
                    @Override
                    public int compare(Feed o1, Feed o2) {
                        return StringTool.parseDate(o2.last_updated_at).compareTo(StringTool.parseDate(o1.last_updated_at));
                    }
                });
                for (Feed eachFeed : t)
                    eachFeed.insert_user = currentUser.getUser_id();
                // The chats are written after the feeds, and insert_user is stamped only on chats
                // that are present.
                List<Feed> result = feedDao.insertOrUpdateAll(t);
                ChatDao chatDao = PriteNorDataBase.getDatabaseInstance().getChatDao();
                ArrayList<Chat> chatList = new ArrayList<>();
                // Unlike the login save, there is no active-feed filter and no message sync here.
                for (Feed item_feed : result)
                    if (item_feed.chat != null) {
                        item_feed.chat.insert_user = currentUser.getUser_id();
                        chatList.add(item_feed.chat);
                    }
                if (!chatList.isEmpty())
                    chatDao.insertAll(chatList);
                // Replaces each feed's chat with the stored copy. It is null when the feed brought
                // no chat and none was stored.
                for (Feed feed : result)
                    feed.chat = chatDao.getChatById(currentUser.getUser_id(), feed.chat_id);
                return result;
            }

            @Override
            public void success(List<Feed> result, String tag) {
                if (callback != null) callback.resultSuccess(result);
            }

            @Override
            public void failure(Exception e, String tag) {
                // Every failure is reported with the database failure code, whatever the cause
                // was.
                if (callback != null)
                    callback.resultFailed(e, ApiConfigs.RESULT_FAILED_DATABASE);
            }
        }, feedList);
    }

    /**
     * Runs the blocking saveMessageList on the socket task client, so it is ordered with the other
     * socket handlers that use that client.
     */
    public static void saveMessageList(List<Message> msgList, UserLoginModel currentUser, PriteNorImListCallback<Message> callback) {
        socketHandleClient.execute(new LXAsyncTask<List<Message>, List<Message>>() {
            @Override
            public List<Message> run(List<Message> t, String tag) {
                // Delegates to the static blocking overload, which also updates chats and feeds.
                return saveMessageList(t, currentUser);
            }

            @Override
            public void success(List<Message> result, String tag) {
                if (callback != null) callback.resultSuccess(result);
            }

            @Override
            public void failure(Exception e, String tag) {
                if (callback != null)
                    callback.resultFailed(e, ApiConfigs.RESULT_FAILED_DATABASE);
            }
        }, msgList);
    }

    /**
     * Deletes on a bare new thread, so callers cannot wait for it or learn whether it failed.
     */
    public static void deleteFeedsByIds(List<String> feedIds, String insertUser) {
        // Exceptions are printed on this thread and never reach the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FeedDao feedDao = PriteNorDataBase.getDatabaseInstance().getFeedDao();
                    for (String feedId : feedIds) {
                        feedDao.deleteById(feedId, insertUser);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Only asks the server to set a delete marker. No local table is changed here.
     */
    public static void deleteFeed(String feed_id, UserLoginModel currentUser, PriteNorImCallback<String> callback) {
        PriteNorHttpService.getInstance().setDeleteMarker(feed_id, new PriteNorImCallback<String>(String.class) {
            @Override
            public void resultSuccess(String result) {
                if (callback != null) callback.resultSuccess(result);
            }

            @Override
            public void resultFailed(Exception e, int type) {
                // The original failure type is replaced by the database failure code.
                if (callback != null)
                    callback.resultFailed(e, ApiConfigs.RESULT_FAILED_DATABASE);
            }
        });
    }

    /**
     * Blocking. It must run off the main thread, since it queries the database for each message.
     */
    public static List<Message> saveMessageList(List<Message> msgList, UserLoginModel currentUser) {
        // Created per call on the main looper, so feed notices from this worker reach listeners on
        // the main thread.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull android.os.Message msg) {
                if (msg.what == 1) {
                    Feed item_feed = (Feed) msg.obj;
                    for (FeedListener item_listener : PriteNorImService.getInstance().feedListeners)
                        item_listener.onFeedUpdate(Collections.singletonList(item_feed));
                }
            }
        };
        MessageDao messageDao = PriteNorDataBase.getDatabaseInstance().getMessageDao();
        FeedDao feedDao = PriteNorDataBase.getDatabaseInstance().getFeedDao();
        ChatDao chatDao = PriteNorDataBase.getDatabaseInstance().getChatDao();
        // Messages are stamped and feeds updated one at a time. The messages are only written in
        // the batch at the end.
        for (Message eachItem : msgList) {
            eachItem.insert_user = currentUser.getUser_id();
            // The local time of saving, not the server's send_at.
            eachItem.time_stamp = System.currentTimeMillis();
            eachItem.send_state = 1;
            // Each message's client id is refreshed before it is saved.
            eachItem.refreshClientMsgId();
            Chat chat = chatDao.getChatById(currentUser.getUser_id(), eachItem.chat_id);
            // Only messages above the chat's max_position move the chat forward. An update to an
            // older message leaves the chat and the feed as they are.
            if (chat != null && eachItem.position != null && chat.max_position != null && eachItem.position > chat.max_position) {
                chat.max_position = eachItem.position;
                chatDao.update(chat);
                Feed feed = feedDao.getFeedByChatId(currentUser.getUser_id(), eachItem.chat_id);
                feed.chat = chatDao.getChatById(currentUser.getUser_id(), feed.chat_id);
                // Messages hidden from the current user still raise max_position, but they do not
                // become the feed preview.
                if (!eachItem.hide_ids.contains(currentUser.getUser_id())) {
                    feed.last_message = eachItem.content;
                    feed.last_message_id = eachItem.id;
                    feed.last_message_position = eachItem.position;
                    feed.last_message_kind_id = eachItem.message_kind_id;
                    feed.last_message_type_id = eachItem.message_type_id;
                    feed.last_message_sender_id = eachItem.sender_id;
                    feed.last_updated_at = eachItem.send_at;
                    // Example: readers [me, other] become [other], so the message counts as read.
                    // Readers [me] become empty, so it counts as unread.
                    ArrayList<String> temp_reader_ids = new ArrayList<>(eachItem.reader_ids);
                    temp_reader_ids.remove(currentUser.getUser_id());
                    // Shows whether anyone other than the current user has read the latest
                    // message.
                    feed.last_message_is_read = !temp_reader_ids.isEmpty();
                }
                // Counted as unread only when the sender is someone else, the message is not type
                // 0 combined with kind 1, and it is not hidden from the current user.
                if (!Objects.equals(eachItem.sender_id, currentUser.getUser_id()) && (eachItem.message_type_id != 0 || eachItem.message_kind_id != 1) && !eachItem.hide_ids.contains(currentUser.getUser_id())) {
                    // Goes through a Set so that a repeated frame does not add the same id twice.
                    // The list order is not kept.
                    Set<String> unread_set = new HashSet<>(feed.unread_message_ids);
                    unread_set.add(eachItem.id);
                    feed.unread_message_ids = new ArrayList<>(unread_set);
                }
                // The feed is saved and posted for each message that advanced it, so a batch can
                // post several updates.
                feedDao.update(feed);
                // The handler gets the feed object itself, so listeners see this instance.
                handler.sendMessage(handler.obtainMessage(1, feed));
            }
        }
        // Returns whatever the batch upsert returns, which is the list the callers pass on to
        // listeners.
        return messageDao.insertOrUpdateAll(msgList);
    }

    /**
     * Blocking. It marks the stored message as deleted, and when needed drops it from the unread
     * list and from the feed preview.
     */
    public static Message deleteMessage(UpdateDelMsgModel data, UserLoginModel currentUser) {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull android.os.Message msg) {
                if (msg.what == 1) {
                    Feed item_feed = (Feed) msg.obj;
                    for (FeedListener item_listener : PriteNorImService.getInstance().feedListeners)
                        item_listener.onFeedUpdate(Collections.singletonList(item_feed));
                }
            }
        };
        MessageDao messageDao = PriteNorDataBase.getDatabaseInstance().getMessageDao();
        FeedDao feedDao = PriteNorDataBase.getDatabaseInstance().getFeedDao();
        ChatDao chatDao = PriteNorDataBase.getDatabaseInstance().getChatDao();
        // The lookup is scoped by user, chat and message id. A message that was never stored
        // locally ends the work here.
        Message local_message = messageDao.getMessageByChatIdAndMessageID(currentUser.getUser_id(), data.getChat_id(), data.getId());
        if (local_message == null) return null;
        // Replaced by the frame's list, not merged with it.
        local_message.hide_ids = data.getHide_ids();
        // Stores the default Date.toString text of the current time.
        local_message.deleted_at = new Date().toString();
        local_message.operation = data.getOperation();
        // The message row is saved before the feed is looked at.
        messageDao.insertOrUpdateAll(Collections.singletonList(local_message));
        Chat chat = chatDao.getChatById(currentUser.getUser_id(), local_message.chat_id);
        Feed feed = feedDao.getFeedByChatId(currentUser.getUser_id(), local_message.chat_id);
        boolean isUnreadRemoved = false;
        // Only messages from others can be in the unread list. A copy is made so that the list is
        // modified on a fresh ArrayList.
        if (feed != null && !Objects.equals(local_message.sender_id, currentUser.getUser_id())) {
            feed.unread_message_ids = new ArrayList<>(feed.unread_message_ids);
            isUnreadRemoved = feed.unread_message_ids.remove(data.getId());
        }
        // When the deleted message was the feed's preview, the preview is rebuilt from the latest
        // remaining message.
        if (chat != null && Objects.equals(local_message.position, feed.last_message_position)) {
            feed.chat = chatDao.getChatById(currentUser.getUser_id(), feed.chat_id);
            // Passes the user id wrapped in percent signs as a pattern argument, together with the
            // chat id, to get the earlier latest message.
            Message formatMessage = messageDao.getFormerLatestMessage(currentUser.getUser_id(), local_message.chat_id, "%" + currentUser.getUser_id() + "%");
            feed.last_message = formatMessage == null ? null : formatMessage.content;
            feed.last_message_id = formatMessage == null ? null : formatMessage.id;
            feed.last_message_position = formatMessage == null ? null : formatMessage.position;
            feed.last_message_kind_id = formatMessage == null ? null : formatMessage.message_kind_id;
            feed.last_message_type_id = formatMessage == null ? null : formatMessage.message_type_id;
            feed.last_message_sender_id = formatMessage == null ? null : formatMessage.sender_id;
            ArrayList<String> temp_reader_ids = formatMessage == null ? new ArrayList<String>() : new ArrayList<>(formatMessage.reader_ids);
            temp_reader_ids.remove(currentUser.getUser_id());
            // Read state comes from the new latest message's readers, and is false when no
            // earlier message is found.
            feed.last_message_is_read = formatMessage != null && !temp_reader_ids.isEmpty();
            // When no earlier message exists, the feed keeps the deleted message's send time so
            // that its position in the order does not change.
            feed.last_updated_at = formatMessage == null ? local_message.send_at : formatMessage.send_at;
            feedDao.update(feed);
            handler.sendMessage(handler.obtainMessage(1, feed));
        } else if (isUnreadRemoved) {
            feed.chat = chatDao.getChatById(currentUser.getUser_id(), feed.chat_id);
            feedDao.update(feed);
            handler.sendMessage(handler.obtainMessage(1, feed));
        }
        return local_message;
    }

    /**
     * Blocking. It merges the reader ids into each stored message and marks the feed read when one
     * of them is its latest message.
     */
    public static List<Message> readMessage(UpdateReadModel data, UserLoginModel currentUser) {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull android.os.Message msg) {
                if (msg.what == 1) {
                    Feed item_feed = (Feed) msg.obj;
                    for (FeedListener item_listener : PriteNorImService.getInstance().feedListeners)
                        item_listener.onFeedUpdate(Collections.singletonList(item_feed));
                }
            }
        };
        MessageDao messageDao = PriteNorDataBase.getDatabaseInstance().getMessageDao();
        FeedDao feedDao = PriteNorDataBase.getDatabaseInstance().getFeedDao();
        ChatDao chatDao = PriteNorDataBase.getDatabaseInstance().getChatDao();
        // Only messages stored for this user and chat are returned, so unknown ids are ignored.
        List<Message> local_message = messageDao.getMessageByMessageIDS(currentUser.getUser_id(), data.getChat_id(), data.getMessage_ids());
        // Returns the empty list as it is, so the caller still calls onMsgUpdate, with an empty
        // list.
        if (local_message.isEmpty()) return local_message;
        for (Message msg : local_message) {
            // Merging through a HashSet drops duplicates, but the stored reader order is lost.
            ArrayList<String> temp_reader_ids = new ArrayList<>(msg.reader_ids);
            temp_reader_ids.addAll(data.getReader_ids());
            Set<String> temp_reader_ids_set = new HashSet<>(temp_reader_ids);
            msg.reader_ids = new ArrayList<>(temp_reader_ids_set);
            // The feed is fetched again for each message, so several matches in one batch each
            // save and post it.
            Feed feed = feedDao.getFeedByChatId(currentUser.getUser_id(), data.getChat_id());
            // Only the message at the feed's last position changes the feed's read state.
            if (Objects.equals(feed.last_message_position, msg.position)) {
                feed.last_message_is_read = true;
                feed.chat = chatDao.getChatById(currentUser.getUser_id(), feed.chat_id);
                feedDao.update(feed);
                handler.sendMessage(handler.obtainMessage(1, feed));
            }
        }
        // All the messages are written together after the loop.
        return messageDao.insertOrUpdateAll(local_message);
    }

    /**
     * Cancels the tasks pending on both static clients, which affects every instance, not just one
     * connection.
     */
    public static void cancelAllTasks() {
        httpHandleClient.cancelAllTask();
        socketHandleClient.cancelAllTask();
    }
}
