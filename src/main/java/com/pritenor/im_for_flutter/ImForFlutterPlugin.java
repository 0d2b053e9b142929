/*
 * Connects a Flutter app to a native instant-messaging service. Calls arriving on the
 * "im_for_flutter" method channel are dispatched by name to handlers that read their arguments,
 * call the PriteNorImService or PriteNorHttpService singletons, and reply through a SingleResult
 * so each call is answered at most once. Most handlers report the outcome as the string "1" or
 * "0", or as a JSON string built by GsonTool, rather than as a channel error. Feed and message
 * changes are pushed to Dart over the companion "im_for_flutter_event" stream, through listeners
 * that login registers. init needs the application context, so it only succeeds after the engine
 * has attached this plugin.
 */
package com.pritenor.im_for_flutter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.welvivia.tech.bossjobim.config.ApiConfigs;
import com.welvivia.tech.bossjobim.data.DataManager;
import com.welvivia.tech.bossjobim.database.PriteNorDataBase;
import com.welvivia.tech.bossjobim.database.models.Feed;
import com.welvivia.tech.bossjobim.database.models.Message;
import com.welvivia.tech.bossjobim.listener.FeedListener;
import com.welvivia.tech.bossjobim.listener.MsgListener;
import com.welvivia.tech.bossjobim.models.UserLoginModel;
import com.welvivia.tech.bossjobim.request.Base.PriteNorImCallback;
import com.welvivia.tech.bossjobim.request.Base.PriteNorImListCallback;
import com.welvivia.tech.bossjobim.request.OkHttp.AsyncTask.LXAsyncTask;
import com.welvivia.tech.bossjobim.service.PriteNorHttpService;
import com.welvivia.tech.bossjobim.service.PriteNorImService;
import com.welvivia.tech.bossjobim.socket.BsWebSocketClient;
import com.welvivia.tech.bossjobim.tools.GsonTool;
import com.welvivia.tech.bossjobim.tools.StringTool;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as the engine plugin, the method-call handler, the activity-aware hook and the event stream
 * handler at once, so all four kinds of callback share the fields below.
 */
public class ImForFlutterPlugin
        implements FlutterPlugin, MethodCallHandler, ActivityAware,
        EventChannel.StreamHandler {
    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private MethodChannel channel;
    private EventChannel eventChannel;
    /**
     * Holds a value only while Dart listens on the event channel; it is cleared on cancel and on
     * engine detach, and events produced while it is null are dropped.
     */
    private EventChannel.EventSink eventSink;
    /**
     * Application context captured on engine attach; init replies "0" while this is still null.
     */
    private Context context;

    private Activity activity;
    private ActivityPluginBinding activityPluginBinding;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        // The application context is taken rather than an activity so it stays valid when the
        // activity is recreated.
        context = flutterPluginBinding.getApplicationContext();
        String channelName = "im_for_flutter";
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), channelName);
        channel.setMethodCallHandler(this);
        // The stream name is the method channel name plus "_event", so Dart must listen on
        // "im_for_flutter_event".
        eventChannel = new EventChannel(flutterPluginBinding.getBinaryMessenger(), channelName + "_event");
        eventChannel.setStreamHandler(this);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull Result rawResult) {
        // The raw Result may only be replied to once, and the service callbacks below could fire
        // more than once; the wrapper forwards the first reply and ignores the rest.
        Result result = new SingleResult(rawResult);
        switch (call.method) {
            case "sendText":
                sendText(call, result);
                break;
            case "sendImage":
                sendImage(call, result);
                break;
            case "sendAudio":
                sendAudio(call, result);
                break;
            case "sendFile":
                sendFile(call, result);
                break;
            case "init":
                init(call, result);
                break;
            case "login":
                login(call, result);
                break;
            case "reConnect":
                reConnect(call, result);
                break;
            case "pause":
                pause(call, result);
                break;
            case "resume":
                resume(call, result);
                break;
            case "logout":
                logout(call, result);
                break;
            case "setFeedMute":
                setFeedMute(call, result);
                break;
            case "setFeedPinned":
                setFeedPinned(call, result);
                break;
            case "setFeedSave":
                setFeedSave(call, result);
                break;
            case "resendMessage":
                resendMessage(call, result);
                break;
            case "deleteMessage":
                deleteMessage(call, result);
                break;
            case "withdrawMessage":
                withdrawMessage(call, result);
                break;
            // The Dart name "deleteFeed" is routed to deleteChat, which reads its id from the
            // "feedId" argument.
            case "deleteFeed":
                deleteChat(call, result);
                break;
            case "getFeedByChatId":
                getFeedByChatId(call, result);
                break;
            case "getFormerMessages":
                getFormerMessages(call, result);
                break;
            case "getLatestMessage":
                getLatestMessage(call, result);
                break;
            case "readMessages":
                readMessages(call, result);
                break;
            case "getAllFeeds":
                getAllFeeds(call, result);
                break;
            case "checkOnline":
                checkOnline(call, result);
                break;
            case "getLoginMember":
                getLoginMember(call, result);
                break;
            case "checkLog":
                checkLog(call, result);
                break;
            case "updateFeed":
                updateFeed(call, result);
                break;
            case "idGenerate":
                idGenerate(call, result);
                break;
            case "getCustomerTags":
                getCustomerTags(call, result);
                break;
            default:
                // Dart sees this as a missing-plugin error for any method name not listed above.
                result.notImplemented();
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Handlers, sink and service listeners are all released so the singleton service stops
        // calling into this instance once the engine is gone.
        channel.setMethodCallHandler(null);
        eventChannel.setStreamHandler(null);
        eventSink = null;
        PriteNorImService.getInstance().clearFeedListener();
        PriteNorImService.getInstance().clearMsgListener();
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding activityPluginBinding) {
        addBinding(activityPluginBinding);
    }

    @Override
    public void onDetachedFromActivity() {
        removeBinding();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding activityPluginBinding) {
        // Reattaching after a configuration change stores the new activity; the matching
        // config-change detach leaves the old one in place until then.
        addBinding(activityPluginBinding);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    /**
     * Answers "1" when the service reports it is online and "0" otherwise.
     */
    private void checkOnline(@NonNull MethodCall call, @NonNull Result result) {
        if (PriteNorImService.getInstance().isOnline()) {
            result.success("1");
        } else {
            result.success("0");
        }
    }

    /**
     * Returns the stored login user serialized to JSON, whatever DataManager currently holds.
     */
    private void getLoginMember(@NonNull MethodCall call, @NonNull Result result) {
        UserLoginModel user = DataManager.getInstance().getUser();
        String jsonString = GsonTool.modelToString(user, UserLoginModel.class);
        result.success(jsonString);
    }

    private void checkLog(@NonNull MethodCall call, @NonNull Result result) {
        result.success("");
    }

    /**
     * When a socket exists, it first reloads the active-feed set from cache, and that set then
     * filters the feed list; a failure replies "[]", so Dart always receives a parseable JSON
     * array.
     */
    private void getAllFeeds(@NonNull MethodCall call, @NonNull Result result) {
        if (PriteNorImService.getInstance().getCurrentWebSocket() != null) {
            PriteNorImService.getInstance().getCurrentWebSocket().loadActiveFeedsFromCache();
        }
        PriteNorImService.getInstance().getAllFeeds(new PriteNorImListCallback<Feed>(Feed.class) {
            @Override
            public void resultFailed(Exception e, int code) {
                result.success("[]");
            }

            @Override
            public void resultSuccess(List<Feed> feed_list) {
                // The filter runs only when activeFeeds is non-empty: with feeds a, b, c and
                // activeFeeds {a, c}, the reply holds a and c; with a null or empty set, every
                // feed is returned.
                if (BsWebSocketClient.activeFeeds != null && !BsWebSocketClient.activeFeeds.isEmpty()) {
                    Iterator<Feed> iterator = feed_list.iterator();
                    while (iterator.hasNext()) {
                        Feed feed = iterator.next();
                        if (!BsWebSocketClient.activeFeeds.contains(feed.id)) {
                            iterator.remove();
                        }
                    }
                }
                String jsonString = GsonTool.modelToString(feed_list);
                result.success(jsonString);
            }
        });
    }

    /**
     * Sends a stored message again under its client_msg_id.
     */
    private void resendMessage(@NonNull MethodCall call, @NonNull Result result) {
        // The message is looked up by its client-side id, not by a server id.
        String clientMsgId = call.argument("clientMsgId");
        PriteNorImService.getInstance().resendMessage(clientMsgId, new PriteNorImCallback<Message>(Message.class) {
            @Override
            public void resultFailed(Exception e, int code) {
                result.success("0");
            }

            @Override
            public void resultSuccess(Message message) {
                result.success("1");
            }
        });
    }

    /**
     * Marks the messages read on the server, then clears the unread state in the local feed before
     * replying "1". The local update runs as a background task, so the reply can reach Dart before
     * the matching feed update event.
     */
    private void readMessages(@NonNull MethodCall call, @NonNull Result result) {
        String chatId = call.argument("chatId");
        List<String> messageIds = call.argument("messageIds");
        PriteNorHttpService.getInstance().readMessage(chatId, messageIds, new PriteNorImCallback<String>(String.class) {

            @Override
            public void resultFailed(Exception e, int code) {
                result.success("0");
            }

            @Override
            public void resultSuccess(String object) {
                // The local feed is changed only after the server accepts, so a failed request
                // leaves the badge untouched.
                notifyFeedMessagesRead(chatId, messageIds);
                result.success("1");
            }
        });

    }

    /**
     * A failure replies with an empty string rather than "[]", so Dart must handle both forms.
     */
    private void getLatestMessage(@NonNull MethodCall call, @NonNull Result result) {
        String chatId = call.argument("chatId");
        PriteNorImService.getInstance().getChatLatestMessage(chatId, new PriteNorImListCallback<Message>(Message.class) {
            @Override
            public void resultFailed(Exception e, int code) {
                result.success("");
            }

            @Override
            public void resultSuccess(List<Message> message_list) {
                String jsonString = GsonTool.modelToString(message_list);
                result.success(jsonString);
            }
        });
    }

    private void getFormerMessages(@NonNull MethodCall call, @NonNull Result result) {
        String chatId = call.argument("chatId");
        // "position" and "size" are unboxed to int, so Dart must send both as integers.
        int offset = call.argument("position");
        int limit = call.argument("size");
        PriteNorImService.getInstance().getChatFormerMessage(chatId, offset, limit, new PriteNorImListCallback<Message>(Message.class) {
            @Override
            public void resultFailed(Exception e, int code) {
                result.success("");
            }

            @Override
            public void resultSuccess(List<Message> message_list) {
                String jsonString = GsonTool.modelToString(message_list);
                result.success(jsonString);
            }
        });
    }

    private void getFeedByChatId(@NonNull MethodCall call, @NonNull Result result) {
        String chatId = call.argument("chatId");
        PriteNorImService.getInstance().getFeedByChatId(chatId, new PriteNorImCallback<Feed>(Feed.class) {
            @Override
            public void resultFailed(Exception e, int code) {
                result.success("");
            }

            @Override
            public void resultSuccess(Feed object) {
                String jsonString = GsonTool.modelToString(object, Feed.class);
                result.success(jsonString);
            }
        });
    }

    /**
     * Changes only the mute value: updateFeed's pinned and save slots are passed as null. The
     * server answers with the updated feed as JSON, which is parsed and saved to local storage
     * before the reply "1".
     */
    private void setFeedMute(@NonNull MethodCall call, @NonNull Result result) {
        String feedId = call.argument("feedId");
        String mute = call.argument("mute");
        // The user is read before the request, so the local save goes under the account that was
        // logged in when the request was made.
        UserLoginModel user = DataManager.getInstance().getUser();
        PriteNorHttpService.getInstance().updateFeed(feedId, null, mute, null, new PriteNorImCallback<String>(String.class) {
            @Override
            public void resultFailed(Exception e, int code) {
                result.success("0");
            }

            @Override
            public void resultSuccess(String jsonString) {
                Feed feed = GsonTool.jsonStringToModel(jsonString, Feed.class);
                BsWebSocketClient.saveFeedListForUpdate(user, Collections.singletonList(feed));
                result.success("1");
            }
        });
    }

    /**
     * Same flow as setFeedMute, but only the pinned slot of updateFeed is filled.
     */
    private void setFeedPinned(@NonNull MethodCall call, @NonNull Result result) {
        String feedId = call.argument("feedId");
        String pinned = call.argument("pinned");
        UserLoginModel user = DataManager.getInstance().getUser();
        PriteNorHttpService.getInstance().updateFeed(feedId, pinned, null, null, new PriteNorImCallback<String>(String.class) {
            @Override
            public void resultFailed(Exception e, int code) {
                result.success("0");
            }

            @Override
            public void resultSuccess(String jsonString) {
                Feed feed = GsonTool.jsonStringToModel(jsonString, Feed.class);
                BsWebSocketClient.saveFeedListForUpdate(user, Collections.singletonList(feed));
                result.success("1");
            }
        });
    }

    /**
     * Same flow as setFeedMute, but only the save slot of updateFeed is filled.
     */
    private void setFeedSave(@NonNull MethodCall call, @NonNull Result result) {
        String feedId = call.argument("feedId");
        String save = call.argument("save");
        UserLoginModel user = DataManager.getInstance().getUser();
        PriteNorHttpService.getInstance().updateFeed(feedId, null, null, save, new PriteNorImCallback<String>(String.class) {
            @Override
            public void resultFailed(Exception e, int code) {
                result.success("0");
            }

            @Override
            public void resultSuccess(String jsonString) {
                Feed feed = GsonTool.jsonStringToModel(jsonString, Feed.class);
                BsWebSocketClient.saveFeedListForUpdate(user, Collections.singletonList(feed));
                result.success("1");
            }
        });
    }

    /**
     * Updates local storage only, from a feed JSON supplied by Dart; any exception from parsing or
     * saving becomes the reply "0".
     */
    private void updateFeed(@NonNull MethodCall call, @NonNull Result result) {
        try {
            String feedJson = call.argument("feed");
            Feed feed = GsonTool.jsonStringToModel(feedJson, Feed.class);
            UserLoginModel user = DataManager.getInstance().getUser();
            BsWebSocketClient.saveFeedListForUpdate(user, Collections.singletonList(feed));
            result.success("1");
        } catch (Exception e) {
            result.success("0");
        }
    }

    /**
     * Passes the server-generated id string through, and replies null when the request fails.
     */
    private void idGenerate(@NonNull MethodCall call, @NonNull Result result) {
        PriteNorHttpService.getInstance().idGenerate(new PriteNorImCallback<String>(String.class) {

            @Override
            public void resultFailed(Exception e, int code) {
                result.success(null);
            }

            @Override
            public void resultSuccess(String object) {
                result.success(object);
            }
        });
    }

    /**
     * Any failure is reported with the RESULT_FAILED_NETWORK code, whatever the failure code
     * passed to the callback.
     */
    private void getCustomerTags(@NonNull MethodCall call, @NonNull Result result) {
        PriteNorHttpService.getInstance().getCustomerTags(new PriteNorImCallback<String>(String.class) {
            @Override
            public void resultFailed(Exception e, int code) {
                result.error(String.valueOf(ApiConfigs.RESULT_FAILED_NETWORK), e.getMessage(), e);
            }

            @Override
            public void resultSuccess(String customerTags) {
                result.success(customerTags);
            }
        });
    }

    /**
     * The cookie is cleared even when stop fails; the reply reflects only the result of stop.
     */
    private void logout(@NonNull MethodCall call, @NonNull Result result) {
        boolean ifSuccess = PriteNorImService.getInstance().stop();
        DataManager.getInstance().clearCookie();
        if (ifSuccess) {
            result.success("1");
        } else {
            result.success("0");
        }
    }

    /**
     * The single id is wrapped in a one-element list for the service, and the reply is the string
     * the service returns.
     */
    private void deleteMessage(@NonNull MethodCall call, @NonNull Result result) {
        String chatId = call.argument("chatId");
        String messageId = call.argument("messageId");
        PriteNorHttpService.getInstance().deleteMessage(chatId, Collections.singletonList(messageId), new PriteNorImCallback<String>(String.class) {
            @Override
            public void resultFailed(Exception e, int code) {
                result.error(String.valueOf(ApiConfigs.RESULT_FAILED_NETWORK), e.getMessage(), e);
            }

            @Override
            public void resultSuccess(String messageId) {
                result.success(messageId);
            }
        });
    }

    private void withdrawMessage(@NonNull MethodCall call, @NonNull Result result) {
        String chatId = call.argument("chatId");
        String messageId = call.argument("messageId");
        PriteNorHttpService.getInstance().withdrawMessage(chatId, Collections.singletonList(messageId), new PriteNorImCallback<String>(String.class) {
            @Override
            public void resultFailed(Exception e, int code) {
                result.error(String.valueOf(ApiConfigs.RESULT_FAILED_NETWORK), e.getMessage(), e);
            }

            @Override
            public void resultSuccess(String messageId) {
                result.success(messageId);
            }
        });
    }

    /**
     * The feed is removed through the socket client's static helper for the current user, and the
     * outcome is reported as "1" or "0".
     */
    private void deleteChat(@NonNull MethodCall call, @NonNull Result result) {
        String chatId = call.argument("feedId");
        UserLoginModel user = DataManager.getInstance().getUser();
        BsWebSocketClient.deleteFeed(chatId, user, new PriteNorImCallback<String>(String.class) {
            @Override
            public void resultFailed(Exception e, int code) {
                result.success("0");
            }

            @Override
            public void resultSuccess(String object) {
                result.success("1");
            }
        });
    }

    /**
     * Always replies "1", since the service's resume call gives no result.
     */
    private void resume(@NonNull MethodCall call, @NonNull Result result) {
        PriteNorImService.getInstance().resume();
        result.success("1");
    }

    /**
     * Always replies "1", since the service's pause call gives no result.
     */
    private void pause(@NonNull MethodCall call, @NonNull Result result) {
        PriteNorImService.getInstance().pause();
        result.success("1");

    }

    /**
     * Reconnects only when the FCM token differs from the one the service holds. It then stops and
     * runs a full login with the same call, so the call must also carry every login argument. With
     * an unchanged token it replies "1" and keeps the current connection; "fcm_token" must be
     * present.
     */
    private void reConnect(@NonNull MethodCall call, @NonNull Result result) {
        String newFcmToken = call.argument("fcm_token");
        if (!newFcmToken.equals(PriteNorImService.currentFcmToken)) {
            PriteNorImService.getInstance().stop();
            login(call, result);
        } else {
            result.success("1");
        }
    }

    /**
     * Re-login replaces both listeners instead of adding to them, so repeated logins do not send
     * each event to Dart more than once. Feed action codes are 1 create, 2 update and 3 load;
     * message action codes are 1 create and 2 update.
     */
    private void login(@NonNull MethodCall call, @NonNull Result result) {
        String cookie = call.argument("cookie");
        String device = call.argument("device");
        String fcmToken = call.argument("fcm_token");
        String manufacturer = call.argument("manufacturer");
        PriteNorImService.getInstance().clearFeedListener();
        PriteNorImService.getInstance().addFeedListener(new FeedListener() {
            @Override
            public void onFeedCreate(List<Feed> feeds) {
                eventSinkFeed(feeds, 1);
            }

            @Override
            public void onFeedUpdate(List<Feed> feeds) {
                eventSinkFeed(feeds, 2);
            }

            @Override
            public void onFeedLoad(List<Feed> feeds) {
                eventSinkFeed(feeds, 3);
            }
        });

        PriteNorImService.getInstance().clearMsgListener();
        PriteNorImService.getInstance().addMsgListener(new MsgListener() {
            @Override
            public void onMsgCreate(List<Message> messages) {
                eventSinkMessage(messages, 1);
            }

            @Override
            public void onMsgUpdate(List<Message> messages) {
                eventSinkMessage(messages, 2);
            }
        });

        // A stored cookie that differs from the new one means a different session, so the cached
        // user is dropped; with no stored cookie, the user is kept.
        String lastCookie = DataManager.getInstance().getCookie();
        if (lastCookie != null) {
            if (!lastCookie.equals(cookie)) {
                DataManager.getInstance().clearUser();
            }
        }

        // Any running connection is stopped before start, and the reply waits for start's
        // callback.
        PriteNorImService.getInstance().stop();
        PriteNorImService.getInstance().start(cookie, device, fcmToken, manufacturer, new PriteNorImCallback<Boolean>(Boolean.class) {
            @Override
            public void resultFailed(Exception e, int code) {
                result.success("0");
            }

            @Override
            public void resultSuccess(Boolean whitePage) {
                result.success("1");
            }
        });

    }

    /**
     * The null third argument is passed straight to the service.
     */
    private void sendFile(@NonNull MethodCall call, @NonNull Result result) {
        String chatId = call.argument("chatId");
        String filePath = call.argument("filePath");
        PriteNorImService.getInstance().sendFile(chatId, filePath, null, new PriteNorImCallback<Message>(Message.class) {
            @Override
            public void resultFailed(Exception e, int code) {
                result.success("0");
            }

            @Override
            public void resultSuccess(Message message) {
                result.success("1");
            }
        });
    }

    private void sendAudio(@NonNull MethodCall call, @NonNull Result result) {
        String chatId = call.argument("chatId");
        String filePath = call.argument("audioPath");
        // The duration is passed to the service as a string, as Dart sent it.
        String duration = call.argument("duration");
        PriteNorImService.getInstance().sendAudio(chatId, filePath, duration, null, new PriteNorImCallback<Message>(Message.class) {
            @Override
            public void resultFailed(Exception e, int code) {
                result.success("0");
            }

            @Override
            public void resultSuccess(Message message) {
                result.success("1");
            }
        });
    }

    private void sendImage(@NonNull MethodCall call, @NonNull Result result) {
        String chatId = call.argument("chatId");
        String imagePath = call.argument("imagePath");
        PriteNorImService.getInstance().sendImage(chatId, imagePath, null, new PriteNorImCallback<Message>(Message.class) {
            @Override
            public void resultFailed(Exception e, int code) {
                result.success("0");
            }

            @Override
            public void resultSuccess(Message message) {
                result.success("1");
            }
        });
    }

    private void sendText(@NonNull MethodCall call, @NonNull Result result) {
        String chatId = call.argument("chatId");
        String text = call.argument("text");
        PriteNorImService.getInstance().sendText(chatId, text, null, new PriteNorImCallback<Message>(Message.class) {
            @Override
            public void resultFailed(Exception e, int code) {
                result.success("0");
            }

            @Override
            public void resultSuccess(Message message) {
                result.success("1");
            }
        });
    }

    /**
     * Uses the custom HTTP and WebSocket endpoints only when both are non-empty; otherwise it
     * falls back to the service's default init. It replies "0" when called before the engine
     * attach has set the context.
     */
    private void init(@NonNull MethodCall call, @NonNull Result result) {
        if (context != null) {
            String serverPath = call.argument("serverPath");
            String serverWsPath = call.argument("serverWsPath");
            if (!StringTool.isEmpty(serverPath) && !StringTool.isEmpty(serverWsPath)) {
                PriteNorImService.getInstance().init(context, serverPath, serverWsPath);
            } else {
                PriteNorImService.getInstance().init(context);
            }
            result.success("1");
        } else {
            result.success("0");
        }
    }

    private void removeBinding() {
        activity = null;
        activityPluginBinding = null;
    }

    private void addBinding(ActivityPluginBinding binding) {
        activity = binding.getActivity();
        this.activityPluginBinding = binding;
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        this.eventSink = events;
    }

    @Override
    public void onCancel(Object arguments) {
        this.eventSink = null;
    }

    /**
     * Wraps a feed change as a map such as {type: 1, action: 2, data: "[...]"} for onFeedUpdate.
     * Type 1 marks feeds and type 2 marks messages, and the data is a JSON string for Dart to
     * decode.
     */
    private void eventSinkFeed(List<Feed> feeds, int action) {
        if (eventSink != null) {
            Map<String, Object> res = new HashMap<>();
            res.put("type", 1);
            res.put("action", action);
            res.put("data", GsonTool.modelToString(feeds));
            eventSink.success(res);
            System.out.print(res);
        }
    }

    /**
     * Same envelope as eventSinkFeed, with type 2 and the messages serialized as the data.
     */
    private void eventSinkMessage(List<Message> messages, int action) {
        if (eventSink != null) {
            Map<String, Object> res = new HashMap<>();
            res.put("type", 2);
            res.put("action", action);
            res.put("data", GsonTool.modelToString(messages));
            eventSink.success(res);
            System.out.print(res);
        }
    }

    /**
     * On the service's task client, loads the local feed for the chat and user, attaches its chat,
     * empties the unread ids, sets the badge to 0 and upserts it. On success every registered feed
     * listener gets onFeedUpdate, which the login listener turns into a type 1, action 2 event; a
     * failure is only printed.
     */
    private void notifyFeedMessagesRead(String chat_id, List<String> messageIds) {
        UserLoginModel user = DataManager.getInstance().getUser();
        PriteNorImService.getInstance()
                .taskClient.execute(new LXAsyncTask<String, List<Feed>>() {
                    @Override
                    public List<Feed> run(String param1, String param2) {
                        // A feed for this chat must already exist locally, since its fields are
                        // assigned right after.
                        Feed feed = PriteNorDataBase.getDatabaseInstance().getFeedDao().getFeedByChatId(user.getUser_id(), chat_id);
                        feed.chat = PriteNorDataBase.getDatabaseInstance().getChatDao().getChatById(user.getUser_id(), chat_id);
                        feed.unread_message_ids = new ArrayList<>();
                        feed.badge = 0;
                        return PriteNorDataBase.getDatabaseInstance().getFeedDao().insertOrUpdateAll(Collections.singletonList(feed));
                    }

                    @Override
                    public void success(List<Feed> feeds, String param2) {
                        for (FeedListener listener : PriteNorImService.getInstance().feedListeners) {
                            listener.onFeedUpdate(feeds);
                        }
                    }

                    @Override
                    public void failure(Exception e, String param2) {
                        System.out.println(e.getMessage());
                    }
                });
    }

}
