/*
 * Drives ImForFlutterPlugin through ImForFlutterEngine's method and event channels against a
 * BossjobimServer where chat c1 holds alice and bob. setUp creates the chat and calls init with
 * the server's HTTP and WebSocket URLs. Most tests then log in as alice and wait for the feed-load
 * event before making calls. Replies are strings such as "1" or JSON. Results that arrive later
 * are checked with awaitEvent, on the recorded events' type, action and data text. tearDown closes
 * the engine, which stops the service, detaches the plugin and stops the server.
 */
package com.pritenor.im_for_flutter;

import com.welvivia.tech.bossjobim.database.PriteNorDataBase;
import com.welvivia.tech.bossjobim.database.dao.FeedDao;
import com.welvivia.tech.bossjobim.database.models.Feed;
import com.welvivia.tech.bossjobim.service.PriteNorHttpService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

import standin.bossjobim.BossjobimServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * ImForFlutterPlugin's jobs through its channels, against the bossjobim stand-in server. The user
 * "alice" shares chat c1 with "bob".
 */
@RunWith(RobolectricTestRunner.class)
public class ImForFlutterPluginTest {
    /**
     * A new engine for each test, built in setUp and closed in tearDown.
     */
    private ImForFlutterEngine engine;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port. The consumer does nothing, because
        // engine.events already records every event.
        engine = new ImForFlutterEngine(0, event -> { });
        engine.server.createChat("c1", Arrays.asList("alice", "bob"));
        // init must answer "1" before any test runs; the two URLs point the plugin at this test's
        // server.
        assertEquals("1", engine.call("init", args("serverPath", engine.server.httpUrl(), "serverWsPath", engine.server.wsUrl()), 5000));
    }

    @After
    public void tearDown() throws Exception {
        engine.close();
    }

    /** Logs in and waits until the feeds are loaded (feed event, action 3). */
    private Object login() {
        // The session cookie names alice. The reply is returned to the caller unchecked here, and
        // login only passes once a feed event with action 3 arrives within 5 seconds.
        Object reply = engine.call("login", args("cookie", "sessionid=alice", "device", "d1", "fcm_token", "f1", "manufacturer", "m"), 10000);
        assertTrue(awaitEvent(1, 3));
        return reply;
    }

    /**
     * Arguments alternate key and value, so args("chatId", "c1", "text", "hi") gives {chatId=c1,
     * text=hi}. An odd count throws on the last key.
     */
    private static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** Waits for an event of that type (1 feeds, 2 messages) and action whose data holds all the texts. */
    private boolean awaitEvent(int type, int action, String... texts) {
        // Type and action are compared with equals against the boxed ints. Each text must be a
        // substring of the event's data string, and with no texts allMatch is true, so only type
        // and action count.
        return engine.awaitEvent(e -> e.get("type").equals(type) && e.get("action").equals(action)
                && Arrays.stream(texts).allMatch(((String) e.get("data"))::contains), 5000);
    }

    @Test
    public void session_loginAnswersAfterTheSocketsLoginMessage() throws Exception {
        assertEquals("1", login());
        // getLoginMember answers a JSON object whose user_id is the logged-in account.
        assertEquals("alice", new JSONObject((String) engine.call("getLoginMember", args(), 5000)).getString("user_id"));
        assertEquals("1", engine.call("checkOnline", args(), 5000));
        // The same FCM token keeps the session, and the call is still answered.
        assertEquals("1", engine.call("reConnect", args("fcm_token", "f1"), 5000));
        // After logout, checkOnline answers "0" instead of "1".
        assertEquals("1", engine.call("logout", args(), 5000));
        assertEquals("0", engine.call("checkOnline", args(), 5000));
    }

    @Test
    public void feeds_setFeedPinnedChangesTheFeedInGetAllFeeds() throws Exception {
        login();
        // The feed id comes from BossjobimServer.feedId for c1 and alice, and pinned is passed as
        // the string "1".
        assertEquals("1", engine.call("setFeedPinned", args("feedId", BossjobimServer.feedId("c1", "alice"), "pinned", "1"), 5000));
        // The change first comes back as a feed event with action 2 whose data holds "pin":1; only
        // then is getAllFeeds read.
        assertTrue(awaitEvent(1, 2, "\"pin\":1"));
        JSONObject feed = new JSONArray((String) engine.call("getAllFeeds", args(), 5000)).getJSONObject(0);
        assertEquals(1, feed.getInt("pin"));
        assertEquals("c1", feed.getJSONObject("chat").getString("id"));
    }

    @Test
    public void feeds_aFeedDeletedForOneAccountStaysForAnotherOnTheDevice() throws Exception {
        // Works on the database directly, without logging in.
        FeedDao dao = PriteNorDataBase.getDatabaseInstance().getFeedDao();
        // The same feed id is inserted for both accounts and then deleted only for alice. The task
        // returns the two is_delete values, alice's first.
        FutureTask<List<Integer>> marks = new FutureTask<>(() -> {
            for (String user : Arrays.asList("alice", "bob")) {
                Feed feed = new Feed();
                feed.id = "f1";
                feed.insert_user = user;
                feed.chat_id = "c1";
                dao.insertOne(feed);
            }
            dao.deleteById("f1", "alice");
            return Arrays.asList(dao.getFeedById("alice", "f1").is_delete, dao.getFeedById("bob", "f1").is_delete);
        });
        new Thread(marks).start(); // Room refuses the main thread
        // marks.get() blocks until the worker thread finishes. Alice's row is marked 1, while
        // bob's is not.
        assertEquals(Integer.valueOf(1), marks.get().get(0));
        assertNotEquals(Integer.valueOf(1), marks.get().get(1));
    }

    @Test
    public void feeds_getCustomerTagsListsTheTagsSetThroughTheLibraryInTheOrderGiven() throws Exception {
        login();
        PriteNorHttpService http = PriteNorHttpService.getInstance();
        // Each add answers a tag object as JSON, and its id is kept for the sort and feed calls.
        String first = new JSONObject((String) engine.http(cb -> http.setCustomerTags("add", "Interview", cb), 5000)).getString("id");
        String second = new JSONObject((String) engine.http(cb -> http.setCustomerTags("add", "Shortlisted", cb), 5000)).getString("id");
        // The order is given as second then first, so getCustomerTags must list Shortlisted before
        // Interview.
        engine.http(cb -> http.setCustomerTagsSort(Arrays.asList(second, first), cb), 5000);
        JSONArray tags = new JSONArray((String) engine.call("getCustomerTags", args(), 5000));
        assertEquals("Shortlisted", tags.getJSONObject(0).getString("name"));
        assertEquals("Interview", tags.getJSONObject(1).getString("name"));
        String feed = BossjobimServer.feedId("c1", "alice");
        // Tagging alice's c1 feed with the first tag comes back as a feed event naming Interview.
        engine.http(cb -> http.setFeedTags("add", Arrays.asList(feed), Arrays.asList(first), cb), 5000);
        assertTrue(awaitEvent(1, 2, "\"name\":\"Interview\""));
    }

    @Test
    public void messages_sentTextIsLatestAndDeleteAndWithdrawReachTheServer() throws Exception {
        login();
        assertEquals("1", engine.call("sendText", args("chatId", "c1", "text", "hello bob"), 5000));
        // Waits for the sent text with send_state 1; the events test below shows it first arrives
        // with send_state 0.
        assertTrue(awaitEvent(2, 1, "hello bob", "\"send_state\":1"));
        // getLatestMessage answers a JSON list whose first entry holds its content as a nested
        // JSON string.
        JSONObject latest = new JSONArray((String) engine.call("getLatestMessage", args("chatId", "c1"), 5000)).getJSONObject(0);
        assertEquals("hello bob", new JSONObject(latest.getString("content")).getString("text"));
        String id = latest.getString("id");
        // withdrawMessage answers with the message id, as deleteMessage does below.
        assertEquals(id, engine.call("withdrawMessage", args("chatId", "c1", "messageId", id), 5000));
        assertTrue(awaitEvent(2, 2, "\"operation\":\"withdraw\""));
        latest = new JSONArray((String) engine.call("getLatestMessage", args("chatId", "c1"), 5000)).getJSONObject(0);
        assertEquals("withdraw", latest.getString("operation"));
        // Deleting only hides the message for alice: it stays the latest message, with hide_ids
        // set to ["alice"].
        assertEquals(id, engine.call("deleteMessage", args("chatId", "c1", "messageId", id), 5000));
        assertTrue(awaitEvent(2, 2, "\"hide_ids\":[\"alice\"]"));
        latest = new JSONArray((String) engine.call("getLatestMessage", args("chatId", "c1"), 5000)).getJSONObject(0);
        assertEquals("[\"alice\"]", latest.getJSONArray("hide_ids").toString());
    }

    @Test
    public void events_sentAndReceivedTextsComeAsMessageEvents() throws Exception {
        login();
        assertEquals("1", engine.call("sendText", args("chatId", "c1", "text", "hello bob"), 5000));
        assertTrue(awaitEvent(2, 1, "hello bob", "\"send_state\":0"));
        assertTrue(awaitEvent(2, 1, "hello bob", "\"send_state\":1"));
        // The server sends as bob, so the text reaches alice as a message event and also updates
        // her feed (type 1, action 2).
        engine.server.sendText("bob", "c1", "hello alice", null);
        assertTrue(awaitEvent(2, 1, "hello alice"));
        assertTrue(awaitEvent(1, 2, "hello alice"));
    }
}
