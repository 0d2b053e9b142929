/*
 * Persists login and feed state in one private SharedPreferences file, reached through the app
 * context that PriteNorImService holds. The user is stored as a JSON string via GsonTool. The
 * cookie and feed cursor are stored as plain strings, and active feed ids sit under a key per
 * user. Every write uses apply, which updates memory at once and writes to disk in the background.
 */
package com.welvivia.tech.bossjobim.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvivia.tech.bossjobim.models.UserLoginModel;
import com.welvivia.tech.bossjobim.service.PriteNorImService;
import com.welvivia.tech.bossjobim.tools.GsonTool;

/**
 * Values kept across runs in the app's shared preferences: the login cookie, the logged-in user,
 * the feed refresh cursor and each user's active feed ids.
 */
public class DataManager {
    private static final String PREFS_NAME = "bossjobim_data";
    private static final String KEY_COOKIE = "cookie";
    private static final String KEY_USER = "user";
    private static final String KEY_FEED_LATEST = "feed_latest";
    /**
     * A key prefix: the user id is appended, so each user gets a key of their own, e.g.
     * active_feed_ids_42.
     */
    private static final String KEY_ACTIVE_FEED_IDS = "active_feed_ids_";
    /**
     * Name of the cookie that carries the session id.
     */
    private static final String SESSION_COOKIE_NAME = "sessionid";

    /**
     * Created eagerly with the class; it holds no state, because every method reopens the
     * preferences.
     */
    private static final DataManager instance = new DataManager();

    public static DataManager getInstance() {
        return instance;
    }

    /**
     * Looked up on each call, so PriteNorImService must already hold its app context before any
     * read or write.
     */
    private SharedPreferences prefs() {
        return PriteNorImService.getInstance().getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public UserLoginModel getUser() {
        return GsonTool.jsonStringToModel(prefs().getString(KEY_USER, null), UserLoginModel.class);
    }

    public void saveUser(UserLoginModel user) {
        prefs().edit().putString(KEY_USER, GsonTool.modelToString(user)).apply();
    }

    public void clearUser() {
        prefs().edit().remove(KEY_USER).apply();
    }

    public String getCookie() {
        return prefs().getString(KEY_COOKIE, null);
    }

    public void saveCookie(String cookie) {
        prefs().edit().putString(KEY_COOKIE, cookie).apply();
    }

    public void clearCookie() {
        prefs().edit().remove(KEY_COOKIE).apply();
    }

    /**
     * The value of the session cookie inside the saved cookie header, or null without one.
     */
    public String getCookieSessionId() {
        // With no saved cookie header, there is no session id to find.
        String cookie = getCookie();
        if (cookie == null) {
            return null;
        }
        // Trace: for "a=1; sessionid=xyz", the second piece " sessionid=xyz" trims its name to
        // sessionid and returns xyz.
        for (String pair : cookie.split(";")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pieces without '=' or with an empty name, and only the first '='
            // splits, so a value may itself contain '='.
            if (eq > 0 && pair.substring(0, eq).trim().equals(SESSION_COOKIE_NAME)) {
                return pair.substring(eq + 1).trim();
            }
        }
        return null;
    }

    public String getFeedLatest() {
        return prefs().getString(KEY_FEED_LATEST, null);
    }

    public void saveFeedLatest(String refreshAt) {
        prefs().edit().putString(KEY_FEED_LATEST, refreshAt).apply();
    }

    public void clearFeedLatest() {
        prefs().edit().remove(KEY_FEED_LATEST).apply();
    }

    public String getActiveFeedIds(String userId) {
        // An unknown or null user id just reads a key that is absent, giving null.
        return prefs().getString(KEY_ACTIVE_FEED_IDS + userId, null);
    }

    public void saveActiveFeedIds(String userId, String ids) {
        prefs().edit().putString(KEY_ACTIVE_FEED_IDS + userId, ids).apply();
    }
}
