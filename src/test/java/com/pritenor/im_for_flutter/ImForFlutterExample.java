package com.pritenor.im_for_flutter;

import com.welvivia.tech.bossjobim.request.Base.PriteNorImCallback;
import com.welvivia.tech.bossjobim.service.PriteNorHttpService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import standin.bossjobim.BossjobimServer;

/**
 * The example (README): runs a script of method calls against ImForFlutterPlugin and the bossjobim
 * stand-in server, printing each reply and each event. Not a test; run it with -Dtest=ImForFlutterExample
 * -Dscript=FILE. A script line is "method {json arguments}", or "stand-in.createChat|sendText|renameUser|reinit
 * {json}" for what the other users do, or "http.setCustomerTags {operate, tag_name}", "http.setCustomerTagsSort
 * {tags: [ids]}", "http.setFeedTags {operate, feed_ids: [ids], tag_ids: [ids]}" or "http.auth {token}" for a call
 * of bossjobim's PriteNorHttpService as an app makes it (its data or "failed <type> <message>" is printed); "#"
 * starts a comment. ${serverPath}, ${serverWsPath}, ${files} (a folder with photo.png, voice.m4a and notes.pdf),
 * ${lastClientMsgId} and ${lastMessageId} (of the last message event or message list reply) and ${tag:NAME} (the
 * id of the tag of that name in an http reply) are replaced before a line runs.
 */
@RunWith(RobolectricTestRunner.class)
public class ImForFlutterExample {
    private String lastClientMsgId = "";
    private String lastMessageId = "";
    private final Map<String, String> tagIds = new LinkedHashMap<>();

    @Test
    public void run() throws Exception {
        List<String> lines = Files.readAllLines(new File(System.getProperty("script")).toPath(), StandardCharsets.UTF_8);
        File files = Files.createTempDirectory("im_for_flutter").toFile();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", new File(files, "photo.png"));
        Files.write(new File(files, "voice.m4a").toPath(), new byte[256]);
        Files.write(new File(files, "notes.pdf").toPath(), "%PDF-1.4 notes".getBytes(StandardCharsets.US_ASCII));
        try (ImForFlutterEngine engine = new ImForFlutterEngine(BossjobimServer.port(), this::printEvent)) {
            for (String raw : lines) {
                String line = raw.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                line = line.replace("${serverPath}", engine.server.httpUrl()).replace("${serverWsPath}", engine.server.wsUrl())
                        .replace("${files}", files.getPath()).replace("${lastClientMsgId}", lastClientMsgId)
                        .replace("${lastMessageId}", lastMessageId);
                for (Map.Entry<String, String> tag : tagIds.entrySet()) {
                    line = line.replace("${tag:" + tag.getKey() + "}", tag.getValue());
                }
                int space = line.indexOf(' ');
                String method = space < 0 ? line : line.substring(0, space);
                JSONObject args = new JSONObject(space < 0 ? "{}" : line.substring(space + 1));
                System.out.println("\n> " + line);
                if (method.startsWith("stand-in.")) {
                    standIn(engine.server, method.substring("stand-in.".length()), args);
                } else if (method.startsWith("http.")) {
                    Map<String, Object> httpArgs = toMap(args);
                    Object reply = engine.http(callback -> http(method.substring("http.".length()), httpArgs, callback), 10000);
                    System.out.println("\n< " + method + ": " + reply);
                    noteTag(String.valueOf(reply));
                } else {
                    Object reply = engine.call(method, toMap(args), 10000);
                    System.out.println("\n< " + method + ": " + reply);
                    noteMessages(String.valueOf(reply));
                }
                engine.settle(700);
            }
        }
    }

    private static void standIn(BossjobimServer server, String action, JSONObject args) throws Exception {
        switch (action) {
            case "createChat":
                List<String> users = new ArrayList<>();
                JSONArray ids = args.getJSONArray("user_ids");
                for (int i = 0; i < ids.length(); i++) {
                    users.add(ids.getString(i));
                }
                server.createChat(args.getString("chat_id"), users);
                break;
            case "sendText":
                server.sendText(args.getString("sender"), args.getString("chat_id"), args.getString("text"), null);
                break;
            case "renameUser":
                server.renameUser(args.getString("user_id"), args.getString("name"), args.optString("avatar", null));
                break;
            case "reinit":
                server.reinit(args.getString("user_id"));
                break;
            default:
                throw new IllegalArgumentException("unknown stand-in action " + action);
        }
    }

    @SuppressWarnings("unchecked")
    private static void http(String call, Map<String, Object> args, PriteNorImCallback<String> callback) {
        PriteNorHttpService http = PriteNorHttpService.getInstance();
        switch (call) {
            case "setCustomerTags":
                http.setCustomerTags((String) args.get("operate"), (String) args.get("tag_name"), callback);
                break;
            case "setCustomerTagsSort":
                http.setCustomerTagsSort((List<String>) args.get("tags"), callback);
                break;
            case "setFeedTags":
                http.setFeedTags((String) args.get("operate"), (List<String>) args.get("feed_ids"),
                        (List<String>) args.get("tag_ids"), callback);
                break;
            case "auth":
                http.auth((String) args.get("token"), callback);
                break;
            default:
                throw new IllegalArgumentException("unknown http call " + call);
        }
    }

    /** Keeps the id of a tag that an http reply gives, by its name. */
    private void noteTag(String json) {
        try {
            JSONObject tag = new JSONObject(json);
            if (tag.has("id") && tag.has("name")) {
                tagIds.put(tag.getString("name"), tag.getString("id"));
            }
        } catch (Exception notATag) {
            // any other reply
        }
    }

    private void printEvent(Map<String, Object> event) {
        System.out.println("\n< event " + event);
        if (Integer.valueOf(2).equals(event.get("type"))) {
            noteMessages((String) event.get("data"));
        }
    }

    /** Keeps the ids of the last message in a JSON list of messages (a message event or reply). */
    private void noteMessages(String json) {
        try {
            JSONArray list = new JSONArray(json);
            JSONObject last = list.getJSONObject(list.length() - 1);
            if (last.has("client_msg_id")) {
                lastClientMsgId = last.getString("client_msg_id");
                lastMessageId = last.getString("id");
            }
        } catch (Exception notMessages) {
            // any other reply
        }
    }

    private static Map<String, Object> toMap(JSONObject json) throws Exception {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            Object value = json.get(key);
            if (value instanceof JSONArray) {
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < ((JSONArray) value).length(); i++) {
                    list.add(((JSONArray) value).get(i));
                }
                value = list;
            }
            map.put(key, value);
        }
        return map;
    }
}
