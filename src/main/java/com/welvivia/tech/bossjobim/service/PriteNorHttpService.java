/*
 * Wraps the IM backend's HTTP endpoints. Most public methods put their arguments into a map and
 * pass it, with an endpoint from Constants.apiConfigs, to OkHttpRequestTool. Results come back
 * through a callback or, in the Sync methods, as the return value. The send methods share a
 * chat_id, client_msg_id and device body, and the message operations share chat_id plus
 * message_ids. Feed fetching is the one multi-step flow: fetchFeedListAll starts
 * fetchFeedListTotal, which pages through the feed by cursor, retries failed pages and reports to
 * a FetchFeedListener. The class keeps no fields, and one shared instance is held lazily by
 * InstanceHolder.
 */
package com.welvivia.tech.bossjobim.service;

import android.os.Handler;
import android.os.Looper;

import com.welvivia.tech.bossjobim.config.Constants;
import com.welvivia.tech.bossjobim.database.models.Feed;
import com.welvivia.tech.bossjobim.database.models.Message;
import com.welvivia.tech.bossjobim.listener.ActiveFeedListener;
import com.welvivia.tech.bossjobim.models.FeedResponse;
import com.welvivia.tech.bossjobim.request.Base.PriteNorImCallback;
import com.welvivia.tech.bossjobim.request.Base.PriteNorImListCallback;
import com.welvivia.tech.bossjobim.request.OkHttp.OkHttpRequestTool;
import com.welvivia.tech.bossjobim.service.listener.FetchFeedListener;
import com.welvivia.tech.bossjobim.tools.GsonTool;
import com.welvivia.tech.bossjobim.tools.StringTool;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PriteNorHttpService {
    /**
     * Returns the instance held by InstanceHolder, which is created once, when the holder class is
     * first initialized on the first call here; class initialization makes that one-time
     * construction thread-safe. The public constructor still allows separate instances, which
     * behave the same because the class has no state.
     */
    public static PriteNorHttpService getInstance() {
        return InstanceHolder.instance;
    }

    public static final class InstanceHolder {
        static final PriteNorHttpService instance = new PriteNorHttpService();

        private InstanceHolder() {
        }
    }

    public PriteNorHttpService() {
    }

    /**
     * Sends the token as "Bearer <token>" under the Authorization key, in a map passed alongside
     * an empty map; the outcome goes to callback.
     */
    public void auth(String token, PriteNorImCallback<String> callback) {
        HashMap<String, String> auth = new HashMap<>();
        auth.put("Authorization", "Bearer " + token);
        OkHttpRequestTool.requestPostJson(Constants.apiConfigs.auth(), new HashMap<>(), auth, callback);
    }

    /**
     * Each cursor value goes into the query map only when StringTool.isEmpty rejects it, so a null
     * or empty value is left out rather than sent blank.
     */
    public void fetchFeedList(String last_refresh_at, String last_feed_id, PriteNorImCallback<String> callback) {
        HashMap<String, String> fileMap = new HashMap<>();
        if (!StringTool.isEmpty(last_refresh_at)) {
            fileMap.put("last_refresh_at", last_refresh_at);
        }
        if (!StringTool.isEmpty(last_feed_id)) {
            fileMap.put("last_feed_id", last_feed_id);
        }
        OkHttpRequestTool.requestGet(Constants.apiConfigs.fetchFeedList(), fileMap, callback);
    }

    /**
     * Fetches one page and requests the next only from inside its callback, so pages arrive
     * strictly in order with one request in flight per chain. Every page, the last included, goes
     * to onFetchFeedListEach, and the final page also goes to onFetchFeedListDone. last_refresh_at
     * stays fixed across the chain while last_feed_id advances.
     */
    private void fetchFeedListTotal(final String last_refresh_at, final String last_feed_id, final FetchFeedListener listener) {
        fetchFeedList(last_refresh_at, last_feed_id, new PriteNorImCallback<String>(String.class) {
            @Override
            public void resultSuccess(String date) {
                // A response that does not parse is replaced by an empty page with has_more false,
                // which ends the chain with a Done call instead of leaving the listener waiting.
                FeedResponse lastResponse = GsonTool.jsonStringToModel(date, FeedResponse.class);
                if (lastResponse == null) {
                    lastResponse = new FeedResponse();
                    lastResponse.setHas_more(false);
                    lastResponse.setFeed_list(new ArrayList<Feed>());
                }

                // 继续下一页
                if (lastResponse.getHas_more()) {
                    listener.onFetchFeedListEach(lastResponse);
                    // The next cursor is the id of the last feed in this page, e.g. a page ending
                    // with feed id "f20" asks for the next page with last_feed_id "f20"; reading
                    // get(size - 1) requires a has_more page to hold at least one feed.
                    fetchFeedListTotal(last_refresh_at, lastResponse.getFeed_list().get(lastResponse.getFeed_list().size() - 1).id, listener);
                } else {
                    listener.onFetchFeedListEach(lastResponse);
                    listener.onFetchFeedListDone(lastResponse);
                }
            }

            @Override
            public void resultFailed(Exception err, int code) {
                // On any failure the same page is requested again after 1000 ms with unchanged
                // arguments and no attempt limit, so the chain ends only through a successful
                // final page; the retry is posted to the main looper and starts from the main
                // thread.
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 报错了，继续获取
                        fetchFeedListTotal(last_refresh_at, last_feed_id, listener);
                    }
                }, 1000);
            }
        });
    }

    /**
     * Starts a full feed fetch at the first page by passing an empty feed id as the cursor.
     */
    public void fetchFeedListAll(String last_refresh_at, FetchFeedListener listener) {
        fetchFeedListTotal(last_refresh_at, "", listener);
    }

    /**
     * The device field is fixed to "app_android" here and in the other send methods, and the
     * callback is typed to receive a Message.
     */
    public void sendTextMessage(String chat_id, String text, String client_msg_id, PriteNorImCallback<Message> callback) {
        HashMap<String, Object> fileMap = new HashMap<>();
        fileMap.put("chat_id", chat_id);
        fileMap.put("text", text);
        fileMap.put("client_msg_id", client_msg_id);
        fileMap.put("device", "app_android");
        OkHttpRequestTool.requestPostJson(Constants.apiConfigs.sendTextMessage(), fileMap, callback);
    }

    public void sendImageMessage(String chat_id, String object_url, String width, String height, String client_msg_id, PriteNorImCallback<Message> callback) {
        HashMap<String, Object> fileMap = new HashMap<>();
        fileMap.put("chat_id", chat_id);
        fileMap.put("object_url", object_url);
        // Width and height go out as numbers: strToInt gets 100 as its fallback, so "640" becomes
        // 640.
        fileMap.put("width", StringTool.strToInt(width, 100));
        fileMap.put("height", StringTool.strToInt(height, 100));
        fileMap.put("client_msg_id", client_msg_id);
        fileMap.put("device", "app_android");
        OkHttpRequestTool.requestPostJson(Constants.apiConfigs.sendImageMessage(), fileMap, callback);
    }

    public void sendFileMessage(String chat_id, String file_name, String object_url, String client_msg_id, PriteNorImCallback<Message> callback) {
        HashMap<String, Object> fileMap = new HashMap<>();
        fileMap.put("chat_id", chat_id);
        fileMap.put("file_name", file_name);
        fileMap.put("object_url", object_url);
        fileMap.put("client_msg_id", client_msg_id);
        fileMap.put("device", "app_android");
        OkHttpRequestTool.requestPostJson(Constants.apiConfigs.sendFileMessage(), fileMap, callback);
    }

    public void sendAudioMessage(String chat_id, String object_url, String duration_second, String client_msg_id, PriteNorImCallback<Message> callback) {
        HashMap<String, Object> fileMap = new HashMap<>();
        fileMap.put("chat_id", chat_id);
        fileMap.put("object_url", object_url);
        // Unlike the image sizes, the duration goes through Integer.parseInt, so a null or
        // non-numeric duration_second throws NumberFormatException before any request is made.
        fileMap.put("duration_second", Integer.parseInt(duration_second));
        fileMap.put("client_msg_id", client_msg_id);
        fileMap.put("device", "app_android");
        OkHttpRequestTool.requestPostJson(Constants.apiConfigs.sendAudioMessage(), fileMap, callback);
    }

    /**
     * Returns the upload response string directly, so the caller waits for the request, and an
     * IOException from it propagates. The metadata carries the last path segment as file_name,
     * "image" as file_type, chat_id and the extension, and the content type is "image/" plus that
     * extension, e.g. "/sdcard/pic.png" gives file_name "pic.png" and type "image/png".
     */
    public String uploadImageSync(String file_path, String chat_id) throws IOException {
        String file_name = new File(file_path).getName();
        String file_type = "image";
        String file_format = getFileExtension(file_path);
        HashMap<String, String> fileMap = new HashMap<>();
        fileMap.put("file_name", file_name);
        fileMap.put("file_type", file_type);
        fileMap.put("chat_id", chat_id);
        fileMap.put("file_format", file_format);
        return OkHttpRequestTool.requestPostFile(Constants.apiConfigs.upload(), file_path, "image/" + getFileExtension(file_path), fileMap, new HashMap<>());

    }

    /**
     * Same flow as uploadImageSync with "audio" as both file_type and the content-type prefix,
     * e.g. "rec.m4a" gives "audio/m4a".
     */
    public String uploadAudioSync(String file_path, String chat_id) throws IOException {
        String file_name = new File(file_path).getName();
        String file_type = "audio";
        String file_format = getFileExtension(file_path);
        HashMap<String, String> fileMap = new HashMap<>();
        fileMap.put("file_name", file_name);
        fileMap.put("file_type", file_type);
        fileMap.put("chat_id", chat_id);
        fileMap.put("file_format", file_format);
        return OkHttpRequestTool.requestPostFile(Constants.apiConfigs.upload(), file_path, "audio/" + getFileExtension(file_path), fileMap, new HashMap<>());
    }

    /**
     * Same flow with "application", e.g. "doc.pdf" gives "application/pdf"; a path with no
     * extension yields an empty file_format and the type "application/".
     */
    public String uploadFileSync(String file_path, String chat_id) throws IOException {
        String file_name = new File(file_path).getName();
        String file_type = "application";
        String file_format = getFileExtension(file_path);
        HashMap<String, String> fileMap = new HashMap<>();
        fileMap.put("file_name", file_name);
        fileMap.put("file_type", file_type);
        fileMap.put("chat_id", chat_id);
        fileMap.put("file_format", file_format);
        return OkHttpRequestTool.requestPostFile(Constants.apiConfigs.upload(), file_path, "application/" + getFileExtension(file_path), fileMap, new HashMap<>());
    }

    public void uploadFile(String file_path, String file_type, String chat_id, String file_format,  PriteNorImCallback<String> callback) {

    }

    /**
     * Withdraw, delete and read post the same body, chat_id plus the message_ids list, and differ
     * only in endpoint.
     */
    public void withdrawMessage(String chatId, List<String> dataIds, PriteNorImCallback<String> callback) {
        HashMap<String, Object> fileMap = new HashMap<>();
        fileMap.put("chat_id", chatId);
        fileMap.put("message_ids", dataIds);
        OkHttpRequestTool.requestPostJson(Constants.apiConfigs.withdrawMessage(), fileMap, callback);
    }

    public void deleteMessage(String chatId, List<String> dataIds, PriteNorImCallback<String> callback) {
        HashMap<String, Object> fileMap = new HashMap<>();
        fileMap.put("chat_id", chatId);
        fileMap.put("message_ids", dataIds);
        OkHttpRequestTool.requestPostJson(Constants.apiConfigs.deleteMessage(), fileMap, callback);
    }

    public void readMessage(String chatId, List<String> dataIds, PriteNorImCallback<String> callback) {
        HashMap<String, Object> fileMap = new HashMap<>();
        fileMap.put("chat_id", chatId);
        fileMap.put("message_ids", dataIds);
        OkHttpRequestTool.requestPostJson(Constants.apiConfigs.readMessage(), fileMap, callback);
    }

    /**
     * Positions are nested under the chat id, e.g. chatId "c1" with [3, 4] gives {"chat_position":
     * {"c1": [3, 4]}}, and the result goes to a list callback of Message.
     */
    public void getMessageByPosition(String chatId, List<Integer> position, PriteNorImListCallback<Message> callback) {
        HashMap<String, Object> fileMap = new HashMap<>();
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put(chatId, position);
        fileMap.put("chat_position", dataMap);
        OkHttpRequestTool.requestPostJson(Constants.apiConfigs.getMessageByPosition(), fileMap, callback);
    }

    /**
     * Blocking counterpart of getMessageByPosition that parses the reply itself. JSONObject throws
     * on a body that is not a JSON object, and messages are read from data.<chatId>. A missing
     * data key or chat id, or a null from GsonTool, yields an empty list, never null.
     */
    public List<Message> getMessageByPositionSync(String chatId, List<Integer> position) throws Exception {
        HashMap<String, Object> fileMap = new HashMap<>();
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put(chatId, position);
        fileMap.put("chat_position", dataMap);
        String listString = OkHttpRequestTool.requestPostJson(Constants.apiConfigs.getMessageByPosition(), fileMap);
        // 获取到 data  数组
        JSONObject obj = new JSONObject(listString);
        if (obj.has("data") && obj.getJSONObject("data").has(chatId)) {
            List<Message> list = GsonTool.jsonArrayToModels(obj.getJSONObject("data").getJSONArray(chatId), Message.class);
            if (list == null) {
                list = new ArrayList<>();
            }
            return list;
        } else {
            return new ArrayList<>();
        }
    }

    public void idGenerate(PriteNorImCallback<String> callback) {
        HashMap<String, String> fileMap = new HashMap<>();
        // Both maps passed are empty, so the request carries no extra entries.
        OkHttpRequestTool.requestGet(Constants.apiConfigs.idGenerate(), new HashMap<>(), fileMap, callback);
    }

    public void unReadMessage(PriteNorImCallback<String> callback) {
        OkHttpRequestTool.requestGet(Constants.apiConfigs.unReadMessage(), new HashMap<>(), callback);
    }

    /**
     * Both id lists go out as single comma-joined strings, e.g. ["a", "b"] becomes "a,b", not as
     * JSON arrays.
     */
    public void setFeedTags(String operate, List<String> feedIds, List<String> tagIds, PriteNorImCallback<String> callback) {
        HashMap<String, Object> fileMap = new HashMap<>();
        fileMap.put("operate", operate);
        fileMap.put("feed_ids", StringTool.join(feedIds,","));
        fileMap.put("tag_ids", StringTool.join(tagIds,","));
        OkHttpRequestTool.requestPostJson(Constants.apiConfigs.setFeedTags(), fileMap, callback);
    }

    public void setDeleteMarker(String id, PriteNorImCallback<String> callback) {
        HashMap<String, Object> fileMap = new HashMap<>();
        fileMap.put("id", id);
        OkHttpRequestTool.requestPostJson(Constants.apiConfigs.setDeleteMarker(), fileMap, callback);
    }

    /**
     * Each of pin, is_save and is_mute is sent only when non-null, so null leaves that key out of
     * the body. A non-null value is converted with strToInt, which is given 0 as its fallback.
     */
    public void updateFeed(String id, String pin, String is_mute, String is_save, PriteNorImCallback<String> callback) {
        HashMap<String, Object> fileMap = new HashMap<>();
        fileMap.put("id", id);
        if (pin != null) {
            fileMap.put("pin", StringTool.strToInt(pin, 0));
        }
        if (is_save != null) {
            fileMap.put("is_save", StringTool.strToInt(is_save, 0));
        }
        if (is_mute != null) {
            fileMap.put("is_mute", StringTool.strToInt(is_mute, 0));
        }
        OkHttpRequestTool.requestPostJson(Constants.apiConfigs.updateFeed(), fileMap, callback);
    }

    /**
     * Returns the text after the last dot, e.g. "/sdcard/b.jpg" gives "jpg". A name with no dot,
     * or whose only dot is the first character as in ".nomedia", gives "". The uploads pass the
     * full path here, not just the file name.
     */
    private String getFileExtension(String fileName) {
        if (fileName.lastIndexOf(".") == -1 || fileName.lastIndexOf(".") == 0) {
            return "";
        } else {
            String fileExt = fileName.substring(fileName.lastIndexOf(".") + 1);
            return fileExt;
        }
    }

    public void getCustomerTags(PriteNorImCallback<String> callback) {
        OkHttpRequestTool.requestGet(Constants.apiConfigs.getCustomerTags(), new HashMap<>(), callback);
    }

    public void setCustomerTags(String operate, String tag_name, PriteNorImCallback<String> callback) {
        HashMap<String, Object> fileMap = new HashMap<>();
        fileMap.put("operate", operate);
        fileMap.put("tag_name", tag_name);
        OkHttpRequestTool.requestPostJson(Constants.apiConfigs.setCustomerTags(), fileMap, callback);
    }

    public void setCustomerTagsSort(List<String> tags, PriteNorImCallback<String> callback) {
        HashMap<String, Object> fileMap = new HashMap<>();
        // The tag order goes out as one comma-joined string in list order.
        fileMap.put("tag_order", StringTool.join(tags,","));
        OkHttpRequestTool.requestPostJson(Constants.apiConfigs.setCustomerTagsSort(), fileMap, callback);
    }

    /**
     * Adapts the list callback to ActiveFeedListener: the string list goes to onGetActiveFeeds. On
     * failure the exception and code are dropped and only onGetActiveFeedsFailed is called.
     */
    public void activeFeedList(ActiveFeedListener callback) {
        HashMap<String, String> fileMap = new HashMap<>();
        OkHttpRequestTool.requestGet(Constants.apiConfigs.activeFeed(), fileMap, new PriteNorImListCallback<String>(String.class) {
            @Override
            public void resultSuccess(List<String> date) {
                callback.onGetActiveFeeds(date);
            }

            @Override
            public void resultFailed(Exception err, int code) {
                callback.onGetActiveFeedsFailed();
            }
        });
    }
}
