/*
 * Connects a Flutter app to a native instant-messaging service. Calls arriving on the
 * "im_for_flutter" method channel are dispatched by name to private handlers. Each handler reads
 * its arguments, calls into the service, HTTP or socket singletons, and answers once through a
 * SingleResult, mostly with "1"/"0" strings or JSON text. Feed and message changes flow the other
 * way: listeners installed at login push maps onto the "im_for_flutter_event" stream while Flutter
 * is listening. init depends on the application context captured when the engine attaches.
 */
package com.pritenor.im_for_flutter.im_for_flutter;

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
import java.util.List;
import java.util.Map;

public class ImForFlutterPlugin implements FlutterPlugin, MethodCallHandler, ActivityAware, EventChannel.StreamHandler {
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private MethodChannel channel;
  /**
   * Stream channel for feed and message events; it is registered alongside the method channel and
   * unregistered at engine detach.
   */
  private EventChannel eventChannel;
  /**
   * Non-null only between onListen and onCancel or engine detach; events produced outside that
   * window are dropped rather than queued.
   */
  private EventChannel.EventSink eventSink;

  /**
   * Set when an activity attaches and cleared on a full detach; a config-change detach leaves it
   * until reattach overwrites it.
   */
  private Activity activity;
  private ActivityPluginBinding activityPluginBinding;
  /**
   * Application context captured at engine attach; init answers "0" while it is still null.
   */
  private Context context;

  @Override
  public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
    // The application context is kept rather than an activity, so the service's context is not
    // tied to one activity instance that can be recreated.
    context = flutterPluginBinding.getApplicationContext();
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "im_for_flutter");
    channel.setMethodCallHandler(this);

    eventChannel = new EventChannel(flutterPluginBinding.getBinaryMessenger(), "im_for_flutter_event");
    eventChannel.setStreamHandler(this);
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull Result originalResult) {
    // Every handler gets a fresh SingleResult, so a callback that fires twice, or fires both
    // success and failure, still answers Flutter only once. Unknown method names answer
    // notImplemented on the raw result directly.
    if (call.method.equals("init")) {
      init(call, new SingleResult(originalResult));
    } else if (call.method.equals("idGenerate")) {
      idGenerate(call, new SingleResult(originalResult));
    } else if (call.method.equals("pause")) {
      pause(call, new SingleResult(originalResult));
    } else if (call.method.equals("resume")) {
      resume(call, new SingleResult(originalResult));
    } else if (call.method.equals("login")) {
      login(call, new SingleResult(originalResult));
    } else if (call.method.equals("reConnect")) {
      reConnect(call, new SingleResult(originalResult));
    } else if (call.method.equals("logout")) {
      logout(call, new SingleResult(originalResult));
    } else if (call.method.equals("getAllFeeds")) {
      getAllFeeds(call, new SingleResult(originalResult));
    } else if (call.method.equals("getFeedByChatId")) {
      getFeedByChatId(call, new SingleResult(originalResult));
    } else if (call.method.equals("getLatestMessage")) {
      getLatestMessage(call, new SingleResult(originalResult));
    } else if (call.method.equals("getFormerMessages")) {
      getFormerMessages(call, new SingleResult(originalResult));
    } else if (call.method.equals("getLoginMember")) {
      getLoginMember(call, new SingleResult(originalResult));
    } else if (call.method.equals("sendText")) {
      sendText(call, new SingleResult(originalResult));
    } else if (call.method.equals("sendImage")) {
      sendImage(call, new SingleResult(originalResult));
    } else if (call.method.equals("sendAudio")) {
      sendAudio(call, new SingleResult(originalResult));
    } else if (call.method.equals("resendMessage")) {
      resendMessage(call, new SingleResult(originalResult));
    } else if (call.method.equals("readMessages")) {
      readMessages(call, new SingleResult(originalResult));
    } else if (call.method.equals("setFeedPinned")) {
      setFeedPinned(call, new SingleResult(originalResult));
    } else if (call.method.equals("setFeedMute")) {
      setFeedMute(call, new SingleResult(originalResult));
    } else if (call.method.equals("setFeedSave")) {
      setFeedSave(call, new SingleResult(originalResult));
    } else if (call.method.equals("getCustomerTags")) {
      getCustomerTags(call, new SingleResult(originalResult));
    } else if (call.method.equals("deleteMessage")) {
      deleteMessage(call, new SingleResult(originalResult));
    } else if (call.method.equals("withdrawMessage")) {
      withdrawMessage(call, new SingleResult(originalResult));
    } else if (call.method.equals("deleteFeed")) {
      // The Flutter name "deleteFeed" maps to deleteChat, which reads its chat id from the
      // "feedId" argument.
      deleteChat(call, new SingleResult(originalResult));
    } else if (call.method.equals("checkLog")) {
      checkLog(call, new SingleResult(originalResult));
    } else if (call.method.equals("checkOnline")) {
      checkOnline(call, new SingleResult(originalResult));
    } else {
      originalResult.notImplemented();
    }
  }

  /**
   * Custom endpoints are used only when both serverPath and serverWsPath are non-empty; if either
   * is missing, the service's own no-path init runs instead. Answers "1" after either form of
   * init.
   */
  private void init(@NonNull MethodCall call, @NonNull Result result) {
    if (context != null) {
      String serverPath = call.argument("serverPath");
      String serverWsPath = call.argument("serverWsPath");
      if ((!StringTool.isEmpty(serverPath)) && (!StringTool.isEmpty(serverWsPath))) {
        PriteNorImService.getInstance().init(context, serverPath, serverWsPath);
      } else {
        PriteNorImService.getInstance().init(context);
      }
      result.success("1");
    } else {
      result.success("0");
    }

  }

  /**
   * Answers with the server-generated id string, or with null on any failure, so Flutter checks
   * for null instead of catching a channel error.
   */
  private void idGenerate(@NonNull MethodCall call, @NonNull Result result) {
    PriteNorHttpService.getInstance().idGenerate(new PriteNorImCallback<String>(String.class) {
      @Override
      public void resultSuccess(String serverData) {
        result.success(serverData);
      }

      @Override
      public void resultFailed(Exception ex, int errorCode) {
        // 如果错误,返回null
        result.success(null);
      }
    });
  }

  /**
   * pause and resume answer "1" as soon as the service call returns, without any status from the
   * service.
   */
  private void pause(@NonNull MethodCall call, @NonNull Result result) {
    PriteNorImService.getInstance().pause();
    result.success("1");
  }

  private void resume(@NonNull MethodCall call, @NonNull Result result) {
    PriteNorImService.getInstance().resume();
    result.success("1");
  }

  /**
   * Installs this plugin's feed and message listeners, then starts the service session with the
   * cookie, device, FCM token and manufacturer from the call. The listeners stay installed even if
   * start fails.
   */
  private void login(@NonNull MethodCall call, @NonNull Result result) {
    String cookie = call.argument("cookie");
    String device = call.argument("device");
    String fcmToken = call.argument("fcm_token");
    String manufacturer = call.argument("manufacturer");

    // The clear calls come before each add so that a repeated login, such as the one reConnect
    // makes, replaces the earlier listeners instead of adding alongside them.
    PriteNorImService.getInstance().clearFeedListener();
    // Feed events carry action 1 for create, 2 for update and 3 for load.
    PriteNorImService.getInstance().addFeedListener(new FeedListener() {
      @Override
      public void onFeedCreate(List<Feed> feedList) {
        eventSinkFeed(feedList, 1);
      }

      @Override
      public void onFeedUpdate(List<Feed> feedList) {
        eventSinkFeed(feedList, 2);
      }

      @Override
      public void onFeedLoad(List<Feed> feedList) {
        eventSinkFeed(feedList, 3);
      }
    });

    PriteNorImService.getInstance().clearMsgListener();
    // Message events carry action 1 for create and 2 for update, distinguished from feed events by
    // type 2 in the map.
    PriteNorImService.getInstance().addMsgListener(new MsgListener() {
      @Override
      public void onMsgCreate(List<Message> msgList) {
        eventSinkMessage(msgList, 1);
      }

      @Override
      public void onMsgUpdate(List<Message> msgList) {
        eventSinkMessage(msgList, 2);
      }
    });

    // Answers "1" whenever start reports success, whatever the Boolean value is, and "0" on
    // failure.
    PriteNorImService.getInstance().start(cookie, device, fcmToken, manufacturer, new PriteNorImCallback<Boolean>(Boolean.class) {
      @Override
      public void resultSuccess(Boolean serverData) {
        result.success("1");
      }

      @Override
      public void resultFailed(Exception ex, int errorCode) {
        result.success("0");
      }
    });

  }

  /**
   * Restarts the session only when the given FCM token differs from the service's current one. For
   * example, with current "A" and argument "B" it stops the service and re-runs login with the
   * same call, so cookie, device and manufacturer are read from this call. With a matching token
   * it answers "1" and leaves the connection untouched.
   */
  private void reConnect(@NonNull MethodCall call, @NonNull Result result) {
    String fcmToken = call.argument("fcm_token");
    // 如果FCM的Token不同的时候
    if (!fcmToken.equals(PriteNorImService.currentFcmToken)) {
      // 停止当前连接
      PriteNorImService.getInstance().stop();
      // 重新登录
      login(call, result);
    } else {
      result.success("1");
    }
  }

  /**
   * The stored cookie is cleared whether or not stop succeeded; the "1"/"0" answer reflects only
   * the result of stop.
   */
  private void logout(@NonNull MethodCall call, @NonNull Result result) {
    boolean stop = PriteNorImService.getInstance().stop();
    DataManager.getInstance().clearCookie();
    if (stop) {
      result.success("1");
    } else {
      result.success("0");
    }
  }

  private void checkOnline(@NonNull MethodCall call, @NonNull Result result) {
    boolean online = PriteNorImService.getInstance().isOnline();
    if (online) {
      result.success("1");
    } else {
      result.success("0");
    }
  }

  /**
   * Sends {"type":1,"action":n,"data":json} to Flutter; data is a JSON array string that Flutter
   * must decode itself. For example, an update of two feeds yields type 1, action 2 and a
   * two-element array string. Nothing is sent when no listener is attached.
   */
  private void eventSinkFeed(List<Feed> feedList, int actionCode) {
    if (eventSink != null) {
      Map<String, Object> eventSinkMap = new HashMap<>();

      eventSinkMap.put("type", 1);
      eventSinkMap.put("action", actionCode);

      String feedListJsonStr = GsonTool.modelToString(feedList, Feed.class);
      eventSinkMap.put("data", feedListJsonStr);
      eventSink.success(eventSinkMap);
      System.out.print(eventSinkMap);
    }
  }

  /**
   * Same map shape as eventSinkFeed, with type 2 marking a list of messages.
   */
  private void eventSinkMessage(List<Message> messageList, int actionCode) {
    if (eventSink != null) {
      Map<String, Object> eventSinkMap = new HashMap<>();

      eventSinkMap.put("type", 2);
      eventSinkMap.put("action", actionCode);

      String messageListJsonStr = GsonTool.modelToString(messageList, Message.class);
      eventSinkMap.put("data", messageListJsonStr);
      eventSink.success(eventSinkMap);
      System.out.print(eventSinkMap);
    }
  }

  /**
   * Answers with the stored login user serialized to a JSON string.
   */
  private void getLoginMember(@NonNull MethodCall call, @NonNull Result result) {
    String loginModelJsonStr = GsonTool.modelToString(DataManager.getInstance().getUser(), UserLoginModel.class);
    result.success(loginModelJsonStr);
  }

  /**
   * On failure it answers "[]" rather than an error, so Flutter can always decode a list.
   */
  private void getAllFeeds(@NonNull MethodCall call, @NonNull Result result) {
    PriteNorImService.getInstance().getAllFeeds(new PriteNorImListCallback<Feed>(Feed.class) {
      @Override
      public void resultSuccess(List<Feed> serverData) {
        String jsonStr = GsonTool.modelToString(serverData, Feed.class);
        result.success(jsonStr);
      }

      @Override
      public void resultFailed(Exception ex, int errorCode) {
        result.success("[]");
      }
    });
  }

  /**
   * Unlike most handlers, failure is reported as a channel error using the network-failure code
   * and the exception message, whatever errorCode was.
   */
  private void getCustomerTags(@NonNull MethodCall call, @NonNull Result result) {
    PriteNorHttpService.getInstance().getCustomerTags(new PriteNorImCallback<String>(String.class) {
      @Override
      public void resultSuccess(String serverData) {
        result.success(serverData);
      }

      @Override
      public void resultFailed(Exception ex, int errorCode) {
        result.error(String.valueOf(ApiConfigs.RESULT_FAILED_NETWORK), ex.getMessage(), ex);
      }
    });
  }

  /**
   * Failure answers an empty string, not JSON, so Flutter must check for "" before decoding.
   */
  private void getFeedByChatId(@NonNull MethodCall call, @NonNull Result result) {
    String chatId = call.argument("chatId");
    PriteNorImService.getInstance().getFeedByChatId(chatId, new PriteNorImCallback<Feed>(Feed.class) {
      @Override
      public void resultSuccess(Feed serverData) {
        String jsonStr = GsonTool.modelToString(serverData, Feed.class);
        result.success(jsonStr);
      }

      @Override
      public void resultFailed(Exception ex, int errorCode) {
        result.success("");
      }
    });
  }

  /**
   * Success answers a JSON array of the chat's latest messages; failure answers an empty string.
   */
  private void getLatestMessage(@NonNull MethodCall call, @NonNull Result result) {
    String chatId = call.argument("chatId");
    PriteNorImService.getInstance().getChatLatestMessage(chatId, new PriteNorImListCallback<Message>(Message.class) {
      @Override
      public void resultSuccess(List<Message> serverData) {
        String jsonStr = GsonTool.modelToString(serverData, Message.class);
        result.success(jsonStr);
      }

      @Override
      public void resultFailed(Exception ex, int errorCode) {
        // 如果错误,返回空字符串
        result.success("");
      }
    });
  }

  /**
   * Loads an earlier page of messages: "position" is passed as the anchor message number and
   * "size" as the page length. Failure answers an empty string.
   */
  private void getFormerMessages(@NonNull MethodCall call, @NonNull Result result) {
    String chatId = call.argument("chatId");
    int messageNo = call.argument("position");
    int size = call.argument("size");
    PriteNorImService.getInstance().getChatFormerMessage(chatId, messageNo, size, new PriteNorImListCallback<Message>(Message.class) {
      @Override
      public void resultSuccess(List<Message> serverData) {
        String jsonStr = GsonTool.modelToString(serverData, Message.class);
        result.success(jsonStr);
      }

      @Override
      public void resultFailed(Exception ex, int errorCode) {
        result.success("");
      }
    });
  }

  /**
   * updateFeed takes pinned, mute and save in that order, and only the field being changed is
   * non-null. On success the returned feed JSON is parsed and saved locally for the user read
   * before the request, then "1" is answered.
   */
  private void setFeedPinned(@NonNull MethodCall call, @NonNull Result result) {
    String feedId = call.argument("feedId");
    String pinned = call.argument("pinned");
    // The user is read before the request starts, so the local save is tied to whoever was logged
    // in when the change was made.
    UserLoginModel user = DataManager.getInstance().getUser();
    PriteNorHttpService.getInstance().updateFeed(feedId, pinned, null, null, new PriteNorImCallback<String>(String.class) {
      @Override
      public void resultSuccess(String serverData) {
        Feed feed = GsonTool.jsonStringToModel(serverData, Feed.class);
        BsWebSocketClient.saveFeedListForUpdate(Collections.singletonList(feed), user);
        result.success("1");
      }

      @Override
      public void resultFailed(Exception ex, int errorCode) {
        result.success("0");
      }
    });
  }

  /**
   * Same flow as setFeedPinned, with the mute value in the second field slot.
   */
  private void setFeedMute(@NonNull MethodCall call, @NonNull Result result) {
    String feedId = call.argument("feedId");
    String mute = call.argument("mute");
    UserLoginModel user = DataManager.getInstance().getUser();
    PriteNorHttpService.getInstance().updateFeed(feedId, null, mute, null, new PriteNorImCallback<String>(String.class) {
      @Override
      public void resultSuccess(String serverData) {
        Feed feed = GsonTool.jsonStringToModel(serverData, Feed.class);
        BsWebSocketClient.saveFeedListForUpdate(Collections.singletonList(feed), user);
        result.success("1");
      }

      @Override
      public void resultFailed(Exception ex, int errorCode) {
        result.success("0");
      }
    });
  }

  /**
   * Same flow as setFeedPinned, with the save value in the third field slot.
   */
  private void setFeedSave(@NonNull MethodCall call, @NonNull Result result) {
    String feedId = call.argument("feedId");
    String save = call.argument("save");
    UserLoginModel user = DataManager.getInstance().getUser();
    PriteNorHttpService.getInstance().updateFeed(feedId, null, null, save, new PriteNorImCallback<String>(String.class) {
      @Override
      public void resultSuccess(String serverData) {
        Feed feed = GsonTool.jsonStringToModel(serverData, Feed.class);
        BsWebSocketClient.saveFeedListForUpdate(Collections.singletonList(feed), user);
        result.success("1");
      }

      @Override
      public void resultFailed(Exception ex, int errorCode) {
        result.success("0");
      }
    });
  }

  /**
   * The Message returned on success is not passed on; Flutter only receives "1" or "0".
   */
  private void sendText(@NonNull MethodCall call, @NonNull Result result) {
    String chatId = call.argument("chatId");
    String text = call.argument("text");
    PriteNorImService.getInstance().sendText(chatId, text, null, new PriteNorImCallback<Message>(Message.class) {
      @Override
      public void resultSuccess(Message serverData) {
        result.success("1");
      }

      @Override
      public void resultFailed(Exception ex, int errorCode) {
        result.success("0");
      }
    });
  }

  private void sendImage(@NonNull MethodCall call, @NonNull Result result) {
    String chatId = call.argument("chatId");
    String gPath = call.argument("imagePath");
    // The image path from Flutter is passed to the service unchanged, with null in the third
    // argument as in sendText.
    PriteNorImService.getInstance().sendImage(chatId, gPath, null, new PriteNorImCallback<Message>(Message.class) {
      @Override
      public void resultSuccess(Message serverData) {
        result.success("1");
      }

      @Override
      public void resultFailed(Exception ex, int errorCode) {
        result.success("0");
      }
    });
  }

  private void sendAudio(@NonNull MethodCall call, @NonNull Result result) {
    String chatId = call.argument("chatId");
    String gPath = call.argument("audioPath");
    // The duration arrives as a String and is handed to the service as the audio length without
    // conversion.
    String audioLength = call.argument("duration");
    PriteNorImService.getInstance().sendAudio(chatId, gPath, audioLength, null, new PriteNorImCallback<Message>(Message.class) {
      @Override
      public void resultSuccess(Message serverData) {
        result.success("1");
      }

      @Override
      public void resultFailed(Exception ex, int errorCode) {
        result.success("0");
      }
    });
  }

  /**
   * Resends an existing message identified by its client-side message id, answering "1" or "0".
   */
  private void resendMessage(@NonNull MethodCall call, @NonNull Result result) {
    String clientMsgId = call.argument("clientMsgId");
    PriteNorImService.getInstance().resendMessage(clientMsgId, new PriteNorImCallback<Message>(Message.class) {
      @Override
      public void resultSuccess(Message serverData) {
        result.success("1");
      }

      @Override
      public void resultFailed(Exception ex, int errorCode) {
        result.success("0");
      }
    });
  }

  /**
   * After the server accepts the read receipt, the local feed is reset through
   * notifyFeedMessagesRead before "1" is answered. That reset runs asynchronously, so Flutter can
   * get "1" before the matching feed update event arrives.
   */
  private void readMessages(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
    String chatId = call.argument("chatId");
    List<String> messageIds = call.argument("messageIds");

    PriteNorHttpService.getInstance().readMessage(chatId, messageIds, new PriteNorImCallback<String>(String.class) {
      @Override
      public void resultSuccess(String serverData) {
        notifyFeedMessagesRead(chatId, messageIds);
        result.success("1");
      }

      @Override
      public void resultFailed(Exception ex, int errorCode) {
        result.success("0");
      }
    });
  }

  /**
   * A single message id is wrapped in a list for the HTTP call. The server's response string is
   * forwarded unchanged, and failure becomes a network-code channel error.
   */
  private void deleteMessage(@NonNull MethodCall call, @NonNull Result result) {
    String chatId = call.argument("chatId");
    String messageId = call.argument("messageId");

    PriteNorHttpService.getInstance().deleteMessage(chatId, Collections.singletonList(messageId), new PriteNorImCallback<String>(String.class) {
      @Override
      public void resultSuccess(String serverData) {
        result.success(serverData);
      }

      @Override
      public void resultFailed(Exception ex, int errorCode) {
        result.error(String.valueOf(ApiConfigs.RESULT_FAILED_NETWORK), ex.getMessage(), ex);
      }
    });
  }

  /**
   * Same request shape as deleteMessage, but for withdrawing a message; the response string is
   * forwarded unchanged.
   */
  private void withdrawMessage(@NonNull MethodCall call, @NonNull Result result) {
    String chatId = call.argument("chatId");
    String messageId = call.argument("messageId");

    PriteNorHttpService.getInstance().withdrawMessage(chatId, Collections.singletonList(messageId), new PriteNorImCallback<String>(String.class) {
      @Override
      public void resultSuccess(String serverData) {
        result.success(serverData);
      }

      @Override
      public void resultFailed(Exception ex, int errorCode) {
        result.error(String.valueOf(ApiConfigs.RESULT_FAILED_NETWORK), ex.getMessage(), ex);
      }
    });
  }

  /**
   * Deletion goes through the socket client for the current user rather than the HTTP service;
   * answers "1" or "0".
   */
  private void deleteChat(@NonNull MethodCall call, @NonNull Result result) {
    String chatId = call.argument("feedId");

    BsWebSocketClient.deleteFeed(chatId, DataManager.getInstance().getUser(), new PriteNorImCallback<String>(String.class) {
      @Override
      public void resultSuccess(String serverData) {
        result.success("1");
      }

      @Override
      public void resultFailed(Exception ex, int errorCode) {
        result.success("0");
      }
    });
  }

  /**
   * Always answers an empty string.
   */
  private void checkLog(@NonNull MethodCall call, @NonNull Result result) {
    result.success("");
  }

  /**
   * Runs on the service's task client. The background step loads the feed and its chat from the
   * local database for the current user, clears the unread state, writes the feed back and returns
   * the stored rows. The success step passes those rows to every registered feed listener as an
   * update, which reaches Flutter as type 1, action 2. Failures are only printed.
   */
  private void notifyFeedMessagesRead(String chatId, List<String> messageIds) {
    // The user is read once on the calling thread and then used by the background step for both
    // database lookups.
    UserLoginModel userLoginModel = DataManager.getInstance().getUser();
    PriteNorImService.getInstance().taskClient.execute(new LXAsyncTask<String, List<Feed>>() {
      @Override
      public List<Feed> run(String s, String s2) {
        // 从本地数据库获得feed对象
        Feed feed = PriteNorDataBase.getDatabaseInstance().getFeedDao().getFeedByChatId(userLoginModel.getUser_id(), chatId);
        // 填充chat对象
        feed.chat = PriteNorDataBase.getDatabaseInstance().getChatDao().getChatById(userLoginModel.getUser_id(), chatId);
        // For example, a feed with badge 3 and three unread ids is stored with badge 0 and an
        // empty unread list.
        feed.unread_message_ids = new ArrayList<>();
        feed.badge = 0;
        List<Feed> feedList = Collections.singletonList(feed);
        // 更新到数据库中,并返回数据库中的对象
        return PriteNorDataBase.getDatabaseInstance().getFeedDao().insertOrUpdateAll(feedList);
      }

      @Override
      public void success(List<Feed> results, String s2) {
        // 将新获得的feed对象返回前端
        for (FeedListener feedListener : PriteNorImService.getInstance().feedListeners) {
          feedListener.onFeedUpdate(results);
        }
      }

      @Override
      public void failure(Exception e, String s2) {
        System.out.println(e.getMessage());
      }
    });
  }

  /**
   * Called from both first attach and reattach after a configuration change, so the newest binding
   * always replaces the old one.
   */
  private void addBinding(ActivityPluginBinding binding) {
    activity = binding.getActivity();
    activityPluginBinding = binding;
  }

  private void removeBinding() {
    activity = null;
    activityPluginBinding = null;
  }

  @Override
  public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
    addBinding(binding);
  }

  /**
   * Intentionally keeps the current activity; onReattachedToActivityForConfigChanges replaces it
   * with the new one.
   */
  @Override
  public void onDetachedFromActivityForConfigChanges() {
  }

  @Override
  public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
    addBinding(binding);
  }

  @Override
  public void onDetachedFromActivity() {
    removeBinding();
  }

  /**
   * Unregisters both channel handlers, drops the sink, and clears the service's feed and message
   * listeners so the service stops calling into this detached plugin.
   */
  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    channel.setMethodCallHandler(null);
    eventChannel.setStreamHandler(null);
    eventSink = null;
    PriteNorImService.getInstance().clearFeedListener();
    PriteNorImService.getInstance().clearMsgListener();
  }

  /**
   * Only one sink is held, so a new listen replaces the previous subscriber's sink.
   */
  @Override
  public void onListen(Object arguments, EventChannel.EventSink events) {
    this.eventSink = events;
  }

  @Override
  public void onCancel(Object arguments) {
    this.eventSink = null;
  }
}
