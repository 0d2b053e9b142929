package im.crisp.client.external;

import android.content.Context;
import android.util.Patterns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;

import im.crisp.client.external.data.Company;
import im.crisp.client.external.data.SessionEvent;
import im.crisp.client.external.data.message.Message;
import im.crisp.client.external.data.message.content.Content;
import im.crisp.client.internal.util.ChatTracker;
import im.crisp.client.internal.util.Sanitizer;
import im.crisp.client.internal.storage.SettingsManager;
import im.crisp.client.internal.controller.ChatController;
import im.crisp.client.internal.action.ArticleRequest;
import im.crisp.client.internal.action.PurgeSessionAction;
import im.crisp.client.internal.network.events.inbound.SessionJoinedEvent;
import im.crisp.client.internal.network.events.inbound.SettingsEvent;
import im.crisp.client.internal.theme.DefaultLogger;
import im.crisp.client.internal.theme.JsonUtils;
import im.crisp.client.internal.theme.OperatorNames;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

/**
 * Public interface for Crisp SDK
 */
public final class Crisp {

    public static final String TAG = "Crisp";

    /**
     * Only an application context is stored, so this static field never holds a shorter-lived
     * context such as an Activity.
     */
    @Nullable
    private static Context context;

    @NonNull
    private static Logger.Level logLevel = Logger.Level.WARN;

    private static DefaultLogger defaultLogger = new DefaultLogger();

    /**
     * Starts with the default logger only. Copy-on-write lets log iterate while loggers are added
     * or removed.
     */
    @NonNull
    private static final CopyOnWriteArrayList<Logger> loggers = new CopyOnWriteArrayList<>(
            Collections.singleton(
                    (Logger) defaultLogger)
    );

    private static final JsonObject sessionData = new JsonObject();
    @NonNull
    private static final ArrayList<SessionEvent> pendingSessionEvents = new ArrayList<>();
    @NonNull
    private static ArrayList<String> sessionSegments = new ArrayList<>();
    private static boolean replaceSessionSegments = false; // Whether cached segments replace the existing ones
    @NonNull
    private static final ArrayList<Content> pendingMessages = new ArrayList<>();

    private static boolean socketConnected = false;
    private static boolean sessionLoaded = false;

    @Nullable
    private static String userEmail;
    @Nullable
    private static String userEmailSignature;
    @Nullable
    private static String userAvatar;
    @Nullable
    private static String userNickname;
    @Nullable
    private static Company userCompany;
    @Nullable
    private static String userPhone;
    private static boolean chatboxOpened = false;

    /**
     * The setters keep at most one of these two set: a pending article or a pending helpdesk
     * search.
     */
    private static boolean helpdeskPending = false;
    @Nullable
    private static ArticleRequest.Article pendingHelpdeskArticle = null;

    @NonNull
    private static final ArrayList<EventsCallback> callbacks = new ArrayList<>();

    /**
     * Keys are 1 to 50 letters, digits, underscores or hyphens. Example: "plan_tier-2" passes,
     * while "" and "a.b" are rejected.
     */
    @NonNull
    private static final Pattern sessionDataKeyPattern = Pattern.compile("^[A-Za-z0-9_\\-]{1,50}$");

    /**
     * Store the website ID (and optionally the token ID), clearing waiting calls when the website changes
     */
    private static void applyConfiguration(
        @NonNull Context context,
        @NonNull String websiteID,
        @Nullable String tokenID,
        boolean useTokenID
    ) {
        // Configuration is ignored while the socket is connected, and nothing is written or reset.
        if (socketConnected) {
            Crisp.log(Logger.Level.WARN, Crisp.TAG, "Crisp.configure called while socket is already connected, ignoring...");
            return;
        }

        SettingsManager settingsManager = SettingsManager.getInstance(context.getApplicationContext());

        String currentWebsiteId = settingsManager.getWebsiteId();
        // A stored ID of null counts as a change. So the first configure call runs resetState, and
        // any values cached before it are dropped.
        boolean websiteIdChanged = !(currentWebsiteId != null && currentWebsiteId.equals(websiteID));

        settingsManager.setWebsiteId(websiteID);
        if (useTokenID) {
            settingsManager.setTokenId(tokenID);
        }

        if (websiteIdChanged) {
            Crisp.resetState();
            Crisp.log(Logger.Level.INFO, Crisp.TAG, "Website has changed, any waiting calls has been cleared...");
        }
    }

    /**
     * Configure {@code Crisp} instance with the specified {@code websiteID} and {@code tokenID}
     * @param context App context
     * @param websiteID Valid website ID
     * @param tokenID A token corresponding to the current app's user
     */
    public static void configure(@NonNull Context context, @NonNull String websiteID, @Nullable String tokenID) {
        Crisp.applyConfiguration(context, websiteID, tokenID, true);
    }

    /**
     * Get the cached context
     * @return App context or {@code null} if not yet set
     */
    @Nullable
    public static Context getContext() {
        return Crisp.context;
    }

    /**
     * Cache the application context of the given context
     *
     * @param context Application context
     */
    public static void setContext(@NonNull Context context) {
        Crisp.context = context.getApplicationContext();
    }

    /**
     * Append Session segments to the current session
     *
     * @param segments Session segments to set for this session
     */
    public static void setSessionSegments(@NonNull List<String> segments) {
        Crisp.setSessionSegments(segments, false);
    }

    /**
     * Set Session segments to the current session
     *
     * @param segments Session segments to set for this session
     * @param overwrite overwrite any previously set segments
     */
    public static void setSessionSegments(@NonNull List<String> segments, boolean overwrite) {
        // The copy lets sanitizeSegments call set and remove on its iterator. Without it, the
        // single-segment overloads would hand in an immutable singletonList and those calls would
        // throw. The copy also leaves the caller's list, or the cache passed in from loadSession,
        // untouched until line 189.
        ArrayList<String> cleanedSegments = new ArrayList<>(segments);
        Crisp.sanitizeSegments(cleanedSegments);

        // Values are written into log text only at DEBUG, so lower levels never log this data.
        boolean shouldAppendSegments = Crisp.getLogLevel().isAtLeast(Logger.Level.DEBUG);

        if (!Crisp.sessionLoaded) {
            if (overwrite) {
                // Overwrite replaces the cache and sets the replace flag. Appends made later,
                // before the session loads, add to this list and leave the flag on. Example:
                // overwrite ["a"], then append ["b"], sends ["a","b"] as a replacement.
                Crisp.sessionSegments = cleanedSegments;
                Crisp.replaceSessionSegments = true;
                Crisp.log(Logger.Level.INFO, Crisp.TAG, "Session is not loaded yet, setting session segments" + (shouldAppendSegments ? ": " + cleanedSegments : "") + "...");
            } else {
                // An append leaves the replace flag as it is, so an earlier overwrite still
                // applies when the cache is sent.
                sessionSegments.addAll(cleanedSegments);
                Crisp.log(Logger.Level.INFO, Crisp.TAG, "Session is not loaded yet, appending session segments" + (shouldAppendSegments ? ": " + cleanedSegments : "") + "...");
            }
            return;
        }

        boolean publishCallSuccess = ChatController.getInstance().setSessionSegments(cleanedSegments, overwrite);

        // On failure the cache keeps only what was cached before. The segments of this call are
        // not added to it.
        if (publishCallSuccess) {
            sessionSegments.clear();
            Crisp.replaceSessionSegments = false;
        }
    }

    /**
     * Append a Session segment to the current session
     *
     * @param segment Session segment to set for this session
     */
    public static void setSessionSegment(@NonNull String segment) {
        Crisp.setSessionSegment(segment, false);
    }

    /**
     * Set a Session segment to the current session
     *
     * @param segment Session segment to set for this session
     * @param overwrite overwrite any previously set segments (making this the only segment present in the session)
     */
    public static void setSessionSegment(@NonNull String segment, boolean overwrite) {
        Crisp.setSessionSegments(Collections.singletonList(segment), overwrite);
    }

    /**
     * Set the Email Address of current website visitor {@code (PII)}
     * @param email Valid email address
     * @return false if {@code email} does not match {@link android.util.Patterns#EMAIL_ADDRESS}
     */
    public static boolean setUserEmail(@NonNull String email) {
        return Crisp.setUserEmail(email, null);
    }

    /**
     * Set the Email Address of current website visitor {@code (PII)}
     * @param email Valid email address
     * @param emailSignature Email signature hash
     * @return false if {@code email} does not match {@link android.util.Patterns#EMAIL_ADDRESS}
     */
    public static boolean setUserEmail(@NonNull String email, @Nullable String emailSignature) {
        boolean shouldAppendEmail = Crisp.getLogLevel().isAtLeast(Logger.Level.DEBUG);
        // Validation runs before caching, so an invalid email never reaches the cache or
        // loadSession.
        if (!OperatorNames.isValidEmail(email)) {
            Crisp.log(Logger.Level.WARN, Crisp.TAG, "User email " + (shouldAppendEmail ? email + " " : "") + "does not match platform pattern " + Patterns.EMAIL_ADDRESS + ", aborting...");
            return false;
        }

        if (!Crisp.sessionLoaded) {
            Crisp.userEmail = email;
            Crisp.userEmailSignature = emailSignature;
            Crisp.log(Logger.Level.INFO, Crisp.TAG, "Session is not loaded yet, caching user email" + (shouldAppendEmail ? " " + email : "") + "...");
            return true;
        }

        boolean publishCallSuccess = ChatController.getInstance().setUserEmail(email, emailSignature);

        if (publishCallSuccess) {
            Crisp.userEmail = null;
            Crisp.userEmailSignature = null;
        } else {
            Crisp.log(Logger.Level.WARN, Crisp.TAG, "Failed to set user email" + (shouldAppendEmail ? " " + email : "") + ". We'll retry automatically on next session loading or try again later");
        }

        // Returns true once the email passes validation, whether it was sent, cached or its send
        // failed.
        return true;
    }

    /**
     * Set the Nickname of current website visitor {@code (PII)}
     * @param nickname User nickname
     */
    public static void setUserNickname(@NonNull String nickname) {
        boolean shouldAppendNickname = Crisp.getLogLevel().isAtLeast(Logger.Level.DEBUG);

        if (!Crisp.sessionLoaded) {
            Crisp.userNickname = nickname;
            Crisp.log(Logger.Level.INFO, Crisp.TAG, "Session is not loaded yet, caching user nickname" + (shouldAppendNickname ? " " + nickname : "") + "...");
            return;
        }

        boolean publishCallSuccess = ChatController.getInstance().setUserNickname(nickname);

        if (publishCallSuccess) {
            Crisp.userNickname = null;
        } else {
            Crisp.log(Logger.Level.WARN, Crisp.TAG, "Failed to set user nickname" + (shouldAppendNickname ? " " + nickname : "") + ". We'll retry automatically on next session loading or try again later");
        }
    }

    /**
     * Set the Phone Number of current website visitor {@code (PII)}
     * @param phone User phone
     * @return false if {@code phone} does not match {@link android.util.Patterns#PHONE}
     */
    public static boolean setUserPhone(@NonNull String phone) {
        boolean shouldAppendPhone = Crisp.getLogLevel().isAtLeast(Logger.Level.DEBUG);

        if (!OperatorNames.isValidPhone(phone)) {
            Crisp.log(Logger.Level.WARN, Crisp.TAG, "User phone " + (shouldAppendPhone ? phone + " " : "") + "does not match platform pattern " + Patterns.PHONE + ", aborting...");
            return false;
        }

        if (!Crisp.sessionLoaded) {
            Crisp.userPhone = phone;
            Crisp.log(Logger.Level.INFO, Crisp.TAG, "Session is not loaded yet, caching user phone" + (shouldAppendPhone ? " " + phone : "") + "...");
            return true;
        }

        boolean publishCallSuccess = ChatController.getInstance().setUserPhone(phone);

        if (publishCallSuccess) {
            Crisp.userPhone = null;
        } else {
            Crisp.log(Logger.Level.WARN, Crisp.TAG, "Failed to set user phone" + (shouldAppendPhone ? " " + phone : "") + ". We'll retry automatically on next session loading or try again later");
        }

        return true;
    }

    /**
     * Set the avatar URL of current website visitor {@code (PII)}
     * @param url User avatar's URL
     * @return false if {@code url} is invalid
     */
    public static boolean setUserAvatar(@NonNull String url) {
        // An invalid URL returns false without logging and caches nothing. The string is cached,
        // while the parsed URL is what gets published.
        final URL avatarURL = OperatorNames.toUrl(url);
        if (avatarURL == null) {
            return false;
        }

        boolean shouldAppendUrl = Crisp.getLogLevel().isAtLeast(Logger.Level.DEBUG);

        if (!Crisp.sessionLoaded) {
            Crisp.userAvatar = url;
            Crisp.log(Logger.Level.INFO, Crisp.TAG, "Session is not loaded yet, caching user avatar" + (shouldAppendUrl ? " " + url : "") + "...");
            return true;
        }

        boolean publishCallSuccess = ChatController.getInstance().setUserAvatar(avatarURL);

        if (publishCallSuccess) {
            Crisp.userAvatar = null;
        } else {
            Crisp.log(Logger.Level.WARN, Crisp.TAG, "Failed to set user avatar" + (shouldAppendUrl ? " " + url : "") + ". We'll retry automatically on next session loading or try again later");
        }

        return true;
    }

    /**
     * Set the Company of current website visitor {@code (PII)}
     * @param company User company
     */
    public static void setUserCompany(@NonNull Company company) {
        boolean shouldAppendCompany = Crisp.getLogLevel().isAtLeast(Logger.Level.DEBUG);

        if (!Crisp.sessionLoaded) {
            Crisp.userCompany = company;
            Crisp.log(Logger.Level.INFO, Crisp.TAG, "Session is not loaded yet, caching user company" + (shouldAppendCompany ? " " + company : "") + "...");
            return;
        }

        boolean publishCallSuccess = ChatController.getInstance().setUserCompany(company);

        if (publishCallSuccess) {
            Crisp.userCompany = null;
        } else {
            Crisp.log(Logger.Level.WARN, Crisp.TAG, "Failed to set user company" + (shouldAppendCompany ? " " + company : "") + ". We'll retry automatically on next session loading or try again later");
        }
    }

    /**
     * Enable or disable notifications for the configured website
     * @param context App context
     * @param enabled Whether to enable or disable notifications
     */
    public static void enableNotifications(@NonNull Context context, boolean enabled) {
        SettingsManager settingsManager = SettingsManager.getInstance(context.getApplicationContext());
        // Refused while the socket is connected or before any website ID has been stored.
        if (Crisp.socketConnected || settingsManager.getWebsiteId() == null) {
            Crisp.log(Logger.Level.WARN, Crisp.TAG, "No website has been configured or session is not loaded yet, aborting...");
            return;
        }
        settingsManager.setNotificationsEnabled(enabled);
    }

    /**
     * Set a Session data string to the current session
     * @param key Session data key
     * @param value Session data string
     */
    public static void setSessionString(@NonNull String key, @NonNull String value) {
        if (!Crisp.isValidSessionDataKey(key)) {
            return;
        } else if (!Crisp.sessionLoaded) {
            String shouldAppendKeyValue = "";
            if (Crisp.getLogLevel().isAtLeast(Logger.Level.DEBUG)) {
                shouldAppendKeyValue = " {\"" + key + "\": \"" + value + "\"}";
            }
            Crisp.log(Logger.Level.INFO, Crisp.TAG, "Session is not loaded yet, appending session data" + shouldAppendKeyValue + "...");
            // Gson's addProperty replaces an earlier value with the same key, so only the last
            // cached value per key is sent.
            Crisp.sessionData.addProperty(key, value);
            return;
        }

        ChatController.getInstance().setSessionString(key, value);
    }

    /**
     * Set a Session data int to the current session
     * @param key Session data key
     * @param value Session data int
     */
    public static void setSessionInt(@NonNull String key, int value) {
        if (!Crisp.isValidSessionDataKey(key)) {
            return;
        } else if (!Crisp.sessionLoaded) {
            String shouldAppendKeyValue = "";
            if (Crisp.getLogLevel().isAtLeast(Logger.Level.DEBUG)) {
                shouldAppendKeyValue = " {\"" + key + "\": " + value + "}";
            }
            Crisp.log(Logger.Level.INFO, Crisp.TAG, "Session is not loaded yet, appending session data" + shouldAppendKeyValue + "...");
            Crisp.sessionData.addProperty(key, value);
            return;
        }

        ChatController.getInstance().setSessionInt(key, value);
    }

    /**
     * Set a Session data bool to the current session
     * @param key Session data key
     * @param value Session data bool
     */
    public static void setSessionBool(@NonNull String key, boolean value) {
        if (!Crisp.isValidSessionDataKey(key)) {
            return;
        } else if (!Crisp.sessionLoaded) {
            String shouldAppendKeyValue = "";
            if (Crisp.getLogLevel().isAtLeast(Logger.Level.DEBUG)) {
                shouldAppendKeyValue = " {\"" + key + "\": " + value + "}";
            }
            Crisp.log(Logger.Level.INFO, Crisp.TAG, "Session is not loaded yet, appending session data" + shouldAppendKeyValue + "...");
            Crisp.sessionData.addProperty(key, value);
            return;
        }

        ChatController.getInstance().setSessionBool(key, value);
    }

    /**
     * Configure {@code Crisp} instance with the specified {@code websiteID}, keeping any stored token
     * @param context App context
     * @param websiteID Valid website ID
     */
    public static void configure(@NonNull Context context, @NonNull String websiteID) {
        Crisp.applyConfiguration(context, websiteID, null, false);
    }

    public static void configure(@NonNull Context context, @NonNull String websiteID, boolean clearTokenID) {
        // With clearTokenID true, null is written as the token and the stored token is cleared.
        // With false, the stored token is kept, the same as the two-argument overload.
        Crisp.applyConfiguration(context, websiteID, null, clearTokenID);
    }

    /**
     * Set the token ID of the current app's user
     * @param context App context
     * @param tokenID This token matches the current app's user
     */
    public static void setTokenID(@NonNull Context context, @Nullable String tokenID) {
        SettingsManager settingsManager = SettingsManager.getInstance(context.getApplicationContext());
        // The token is changed only between configure and connection, never while the socket is
        // connected.
        if (Crisp.socketConnected || settingsManager.getWebsiteId() == null) {
            Crisp.log(Logger.Level.WARN, Crisp.TAG, "Crisp.setTokenID called before Crisp.configure or while socket is already connected, ignoring...");
            return;
        }
        settingsManager.setTokenId(tokenID);
    }

    /**
     * Set the log level of the library according to the application needs
     * @param level {@code OFF}, {@code ERROR}, {@code WARN} (default), {@code INFO} or {@code DEBUG}
     */
    public static void setLogLevel(@NonNull Logger.Level level) {
        Crisp.logLevel = level;
        Crisp.log(Logger.Level.INFO, Crisp.TAG, "Log level set to " + level);
    }

    @NonNull
    public static Logger.Level getLogLevel() {
        return Crisp.logLevel;
    }

    /**
     * Add a {@code Logger} instance to the library log writers
     * @param logger Valid Logger implementation
     */
    public static void addLogger(@NonNull Logger logger) {
        if (Crisp.loggers.contains(logger)) {
            Crisp.log(Logger.Level.WARN, Crisp.TAG, "Logger already added, ignoring...");
        } else if (Crisp.loggers.add(logger) && Crisp.defaultLogger != null) {
            // The first added logger replaces the default one
            Crisp.loggers.remove(Crisp.defaultLogger);
            Crisp.defaultLogger = null;
            Crisp.log(Logger.Level.INFO, Crisp.TAG, "Logger " + logger + " added");
        }
    }

    /**
     * Write a log message with {@code level} to the library log writers
     * @param level {@code OFF}, {@code ERROR}, {@code WARN}, {@code INFO} or {@code DEBUG}
     * @param tag Log message tag
     * @param message Log message
     */
    public static void log(@NonNull Logger.Level level, @Nullable String tag, @NonNull String message) {
        if (Crisp.getLogLevel().isAtLeast(level)) {
            for (Logger logger : Crisp.loggers) {
                logger.log(level, tag, message);
            }
        }
    }

    /**
     * Log an exception with {@code Error} log level to the library log writers
     * @param tag Log message tag
     * @param throwable Exception cause
     */
    public static void logError(@Nullable String tag, @NonNull Throwable throwable) {
        if (Crisp.getLogLevel().isAtLeast(Logger.Level.ERROR)) {
            for (Logger logger : Crisp.loggers) {
                logger.log(tag, throwable);
            }
        }
    }

    /**
     * Clears any waiting calls and resets the stored session
     * @param context App context
     */
    public static void resetSession(@NonNull Context context) {
        // In-memory caches are cleared first, then the stored session.
        Crisp.resetState();
        Crisp.log(Logger.Level.INFO, Crisp.TAG, "Session reset has been requested, any waiting calls has been cleared...");
        SettingsManager.getInstance(context.getApplicationContext()).clearSession();
    }

    /**
     * This clears only cached calls and pending helpdesk requests. Connection state, session
     * state, chatbox state, callbacks and loggers are left as they are.
     */
    private static void resetState() {
        Crisp.userAvatar = null;
        Crisp.userCompany = null;
        Crisp.userEmail = null;
        Crisp.userEmailSignature = null;
        Crisp.userNickname = null;
        Crisp.userPhone = null;
        JsonUtils.clear(Crisp.sessionData);
        Crisp.pendingSessionEvents.clear();
        Crisp.sessionSegments.clear();
        Crisp.replaceSessionSegments = false;
        Crisp.pendingMessages.clear();
        Crisp.helpdeskPending = false;
        Crisp.pendingHelpdeskArticle = null;
    }

    /**
     * Add a {@code EventsCallback} instance to the library callbacks
     * @param callback Valid {@code EventsCallback} implementation
     */
    public static void addCallback(@NonNull EventsCallback callback) {
        synchronized (Crisp.callbacks) {
            if (indexOfCallback(callback) == -1) {
                Crisp.callbacks.add(callback);
            } else {
                Crisp.log(Logger.Level.WARN, Crisp.TAG, "Callback is already added, aborting...");
            }
        }
    }

    /**
     * Remove a {@code EventsCallback} instance from the library callbacks
     * @param callback Valid {@code EventsCallback} implementation
     */
    public static void removeCallback(@NonNull EventsCallback callback) {
        synchronized (Crisp.callbacks) {
            int callbackIndex = indexOfCallback(callback);
            if (callbackIndex > -1) {
                Crisp.callbacks.remove(callbackIndex);
            } else {
                Crisp.log(Logger.Level.WARN, Crisp.TAG, "Callback not found, aborting...");
            }
        }
    }

    /**
     * Get the list index of an callback
     * @param callback Valid callback implementation
     */
    private static int indexOfCallback(@NonNull EventsCallback callback) {
        // Matching uses equals, so a callback equal to one already registered counts as a
        // duplicate.
        int index = 0;

        for (EventsCallback itemCallback : Crisp.callbacks) {
            if (callback.equals(itemCallback)) {
                return index;
            }

            index++;
        }

        return -1;
    }

    /**
     * Requests a purge of the current session when it is loaded, otherwise resets the session
     */
    public static void resetChatSession(@NonNull Context context) {
        // Check if session is loaded to decide which to do:
        if (Crisp.sessionLoaded) {
            // Ask for purge
            Crisp.log(Logger.Level.INFO, Crisp.TAG, "Session is already loaded, requesting purge from app...");
            // When loaded, only a purge request is sent; cached calls and stored settings are
            // kept. Otherwise everything is reset locally.
            ChatController.getInstance().requestSessionPurge(new PurgeSessionAction());
        } else {
            // Reset the session
            Crisp.resetSession(context);
        }
    }

    /**
     * Opens the helpdesk search, or caches this call until website settings are loaded
     * @param context App context
     */
    public static void searchHelpdesk(@NonNull Context context) {
        SettingsManager settingsManager = SettingsManager.getInstance(context.getApplicationContext());
        SettingsEvent settingsEvent = settingsManager.getSettings();

        // With settings loaded, openHelpdeskFromSettings still caches the call when the chatbox is
        // closed.
        if (settingsEvent != null) {
            // Website settings are already loaded
            Crisp.openHelpdeskFromSettings(settingsEvent);
        } else {
            // Cache call
            Crisp.pendingHelpdeskArticle = null;
            // A later search request drops any pending article, so only the most recent helpdesk
            // request is replayed.
            Crisp.helpdeskPending = true;
            String waitingState = settingsManager.getWebsiteId() != null
                ? "Website settings are not loaded yet"
                : "No website is configured";
            Crisp.log(Logger.Level.INFO, Crisp.TAG, waitingState + ", caching Open Helpdesk...");
        }
    }

    /**
     * Marks the chatbox as opened and runs any cached helpdesk call
     * @param context App context
     */
    public static void openChatbox(@NonNull Context context) {
        // Admit chatbox as opened:
        Crisp.chatboxOpened = true;
        // Notify chatbox opened to registered callbacks:
        Crisp.dispatchChatOpened();

        // Open chat helpdesk, when helpdesk article pending is there:
        if (Crisp.pendingHelpdeskArticle != null) {
            // Callbacks are notified before any cached helpdesk call runs.
            Crisp.openPendingArticle(context, Crisp.pendingHelpdeskArticle);
        } else if (Crisp.helpdeskPending) {
            // Search helpdesk instead
            Crisp.searchHelpdesk(context);
        }
    }

    /**
     * Marks the chatbox as closed
     */
    public static void closeChatbox(@NonNull Context context) {
        Crisp.chatboxOpened = false;
        // Close chat:
        ChatTracker.onChatboxClosed();
        // Notify chatbox closed to registered callbacks:
        Crisp.dispatchChatClosed();
    }

    /**
     * Runs any cached helpdesk call once website settings are loaded
     * @param event Loaded website settings
     */
    public static void onSettingsLoaded(@NonNull SettingsEvent event) {
        // A pending article takes precedence over a pending search, the same order as openChatbox.
        if (Crisp.pendingHelpdeskArticle != null) {
            Crisp.openArticleFromSettings(event, Crisp.pendingHelpdeskArticle);
        } else if (Crisp.helpdeskPending) {
            Crisp.openHelpdeskFromSettings(event);
        }
    }

    /**
     * Forwards the given value to the chat when the session is loaded
     * @param context App context
     * @param value Value to forward
     */
    public static void handleSessionRequest(@NonNull Context context, @NonNull String value) {
        // When the session is not loaded, the request is dropped, not cached.
        if (Crisp.sessionLoaded) {
            ChatController.getInstance().handleSessionRequest(context, value);
        }
    }

    /**
     * Show a local message with the given content {@code Content}
     * @param content Message content
     */
    public static void showMessage(@NonNull Content content) {
        boolean shouldAppendContent = Crisp.getLogLevel().isAtLeast(Logger.Level.DEBUG);

        if (!Crisp.sessionLoaded) {
            // Messages are cached in call order and shown together in one showMessages call once
            // the session loads.
            Crisp.pendingMessages.add(content);
            Crisp.log(Logger.Level.INFO, Crisp.TAG, "Session is not loaded yet, caching local message" + (shouldAppendContent ? " " + content : "") + "...");
            return;
        }

        ChatController.getInstance().showMessages(Collections.singletonList(content));
    }

    /**
     * Return the Session ID when the session is loaded
     * @param context App context
     * @return Session ID when the session is loaded
     */
    @Nullable
    public static String getSessionIdentifier(@NonNull Context context) {
        // Returns null before load, and also when no SessionJoinedEvent is stored.
        if (!Crisp.sessionLoaded) {
            Crisp.log(Logger.Level.WARN, Crisp.TAG, "Session is not loaded yet");
            return null;
        }
        SessionJoinedEvent pendingSessionJoinedEvent = SettingsManager.getInstance(context.getApplicationContext()).getSessionJoinedEvent();
        return pendingSessionJoinedEvent != null ? pendingSessionJoinedEvent.getSessionId() : null;
    }

    /**
     * Notify registered callbacks that a message was received
     * @param message Received message
     */
    public static void notifyMessageReceived(@NonNull Message message) {
        Crisp.dispatchMessageReceived(message);
    }

    /**
     * Notify registered callbacks that a message was sent
     * @param message Sent message
     */
    public static void notifyMessageSent(@NonNull Message message) {
        Crisp.dispatchMessageSent(message);
    }

    /**
     * Search for the specified {@code articleSlug} & {@code localeID} in the opened helpdesk
     * (or just cache this call until website loads an helpdesk)
     * @param context App context
     * @param articleSlug Article slug (identifier)
     * @param localeID Article locale identifier
     */
    public static void openHelpdeskArticle(@NonNull Context context, @NonNull String articleSlug, @NonNull String localeID) {
        Crisp.openHelpdeskArticle(context, articleSlug, localeID, null, null);
    }

    /**
     * Search for the specified {@code articleSlug} & {@code localeID} & {@code categoryID} in the opened helpdesk
     * (or just cache this call until website loads an helpdesk)
     * @param context App context
     * @param articleSlug Article slug (identifier)
     * @param localeID Article locale identifier
     * @param categoryID Article category identifier
     */
    public static void openHelpdeskArticle(@NonNull Context context, @NonNull String articleSlug, @NonNull String localeID, @Nullable String categoryID) {
        Crisp.openHelpdeskArticle(context, articleSlug, localeID, categoryID, null);
    }

    /**
     * Search for the specified {@code articleSlug} & {@code localeID} & {@code keyword} in the opened helpdesk
     * (or just cache this call until website loads an helpdesk)
     * @param context App context
     * @param articleSlug Article slug (identifier)
     * @param localeID Article locale identifier
     * @param keyword Article searched keyword
     */
    public static void openHelpdeskArticle(@NonNull Context context, @NonNull String articleSlug, @NonNull String localeID, @Nullable String categoryID, @Nullable String keyword) {
        // An article request cancels a pending search and stays pending until it is opened with
        // the chatbox open.
        Crisp.helpdeskPending = false;
        Crisp.pendingHelpdeskArticle = new ArticleRequest.Article(articleSlug, localeID, categoryID, keyword);
        Crisp.openPendingArticle(context, Crisp.pendingHelpdeskArticle);
    }

    private static void openPendingArticle(@NonNull Context context, @NonNull ArticleRequest.Article helpdeskArticleRequest) {
        SettingsManager settingsManager = SettingsManager.getInstance(context.getApplicationContext());
        SettingsEvent settingsEvent = settingsManager.getSettings();

        // With no settings yet, the article stays in pendingHelpdeskArticle until onSettingsLoaded
        // or openChatbox.
        if (settingsEvent != null) {
            // Website settings are already loaded
            Crisp.openArticleFromSettings(settingsEvent, helpdeskArticleRequest);
        } else {
            // Cache call
            String waitingState = settingsManager.getWebsiteId() != null
                ? "Website settings are not loaded yet"
                : "No website is configured";
            Crisp.log(Logger.Level.INFO, Crisp.TAG, waitingState + ", caching Open Helpdesk Article...");
        }
    }

    private static void openArticleFromSettings(@NonNull SettingsEvent event, @NonNull ArticleRequest.Article helpdeskArticleRequest) {
        // With the chatbox closed, the pending article is left in place for openChatbox to retry.
        // Once the chatbox is open, it is cleared whether or not the helpdesk is enabled.
        if (Crisp.chatboxOpened) {
            if (event.isHelpdeskEnabled()) {
                ChatController.getInstance().openHelpdeskArticle(helpdeskArticleRequest);
            } else {
                String hrefString = "";
                if (Crisp.getLogLevel().isAtLeast(Logger.Level.DEBUG)) {
                    hrefString = " " + event.getWebsite();
                }
                Crisp.log(Logger.Level.WARN, Crisp.TAG, "Helpdesk link is disabled or Helpdesk is not configured for website" + hrefString + ", aborting...");
            }
            Crisp.pendingHelpdeskArticle = null;
        }
    }

    private static void openHelpdeskFromSettings(@NonNull SettingsEvent event) {
        // The pending search is cleared only when the chatbox is open. Otherwise it is cached
        // again, replacing any pending article.
        if (Crisp.chatboxOpened) {
            if (event.isHelpdeskEnabled()) {
                ChatController.getInstance().openHelpdesk();
            } else {
                String hrefString = "";
                if (Crisp.getLogLevel().isAtLeast(Logger.Level.DEBUG)) {
                    hrefString = " " + event.getWebsite();
                }
                Crisp.log(Logger.Level.WARN, Crisp.TAG, "Helpdesk link is disabled or Helpdesk is not configured for website" + hrefString + ", aborting...");
            }
            Crisp.helpdeskPending = false;
        } else {
            // Cache call
            Crisp.pendingHelpdeskArticle = null;
            Crisp.helpdeskPending = true;
            Crisp.log(Logger.Level.INFO, Crisp.TAG, "Chatbox is not opened yet, caching Open Helpdesk...");
        }
    }

    /**
     * Marks the session as loaded, notifies registered callbacks and sends any cached calls
     * @param sessionIdentifier Loaded session identifier
     */
    public static void loadSession(@NonNull String sessionIdentifier) {
        // The flag is set before the cached values are replayed, so each setter below takes its
        // publish path instead of caching its own value again. Callbacks hear about the session
        // before any cached call is sent.
        Crisp.sessionLoaded = true;
        Crisp.dispatchSessionLoaded(sessionIdentifier);

        // Apply cached user info
        if (Crisp.userAvatar != null) {
            // Replaying through the public setters validates the cached values again, then clears
            // each cached field on success or keeps it on failure.
            Crisp.setUserAvatar(Crisp.userAvatar);
        }
        if (Crisp.userCompany != null) {
            Crisp.setUserCompany(Crisp.userCompany);
        }
        if (Crisp.userEmail != null) {
            Crisp.setUserEmail(Crisp.userEmail, Crisp.userEmailSignature);
        }
        if (Crisp.userNickname != null) {
            Crisp.setUserNickname(Crisp.userNickname);
        }
        if (Crisp.userPhone != null) {
            Crisp.setUserPhone(Crisp.userPhone);
        }

        // Check if any session data pending to be updated
        if (!JsonUtils.isEmpty(Crisp.sessionData)) {
            Crisp.flushSessionData();
        }

        // Check if any session events pending to be published
        if (!Crisp.pendingSessionEvents.isEmpty()) {
            Crisp.flushSessionEvents();
        }

        // Check if any session segments pending to be sent
        if (!Crisp.sessionSegments.isEmpty()) {
            // The cache list itself is passed in. setSessionSegments copies it before line 189
            // clears it, so the segments being sent are not lost. The stored overwrite flag
            // decides whether the server replaces or appends.
            Crisp.setSessionSegments(Crisp.sessionSegments, Crisp.replaceSessionSegments);
        }

        // Check if any local messages pending to be shown
        if (!Crisp.pendingMessages.isEmpty()) {
            Crisp.flushPendingMessages();
        }
    }

    /**
     * Notify opened chat to registered events callbacks
     */
    private static void dispatchChatOpened() {
        try {
            // The method is looked up by name through reflection. A rename in EventsCallback shows
            // up only as a DEBUG log, not a compile error.
            Method callbackMethod = EventsCallback.class.getMethod("onChatOpened");
            Crisp.dispatchEvent(callbackMethod);
        } catch (NoSuchMethodException exception) {
            Crisp.log(Logger.Level.DEBUG, Crisp.TAG, "EventsCallback." + "onChatOpened" + "() method not found");
        }
    }

    /**
     * Notify closed chat to registered events callbacks
     */
    private static void dispatchChatClosed() {
        try {
            Method callbackMethod = EventsCallback.class.getMethod("onChatClosed");
            Crisp.dispatchEvent(callbackMethod);
        } catch (NoSuchMethodException exception) {
            Crisp.log(Logger.Level.DEBUG, Crisp.TAG, "EventsCallback." + "onChatClosed" + "() method not found");
        }
    }

    /**
     * Notify opened session to registered events callbacks
     * @param sessionID Session identifier
     */
    private static void dispatchSessionLoaded(@NonNull String sessionID) {
        try {
            Class<?>[] args = new Class[] { String.class };
            Method callbackMethod = EventsCallback.class.getMethod("onSessionLoaded", args);
            Crisp.dispatchEventWithArg(callbackMethod, sessionID);
        } catch (NoSuchMethodException exception) {
            Crisp.log(Logger.Level.DEBUG, Crisp.TAG, "EventsCallback." + "onSessionLoaded" + "(String) method not found");
        }
    }

    /**
     * Notify received message to registered events callbacks
     * @param message Message received
     */
    private static void dispatchMessageReceived(@NonNull Message message) {
        try {
            Class<?>[] args = new Class[] { Message.class };
            Method callbackMethod = EventsCallback.class.getMethod("onMessageReceived", args);
            Crisp.dispatchEventWithArg(callbackMethod, message);
        } catch (NoSuchMethodException exception) {
            Crisp.log(Logger.Level.DEBUG, Crisp.TAG, "EventsCallback." + "onMessageReceived" + "(Message) method not found");
        }
    }

    private static void dispatchMessageSent(@NonNull Message message) {
        try {
            Class<?>[] args = new Class[] { Message.class };
            Method callbackMethod = EventsCallback.class.getMethod("onMessageSent", args);
            Crisp.dispatchEventWithArg(callbackMethod, message);
        } catch (NoSuchMethodException exception) {
            Crisp.log(Logger.Level.DEBUG, Crisp.TAG, "EventsCallback." + "onMessageSent" + "(Message) method not found");
        }
    }

    private static void dispatchEvent(@NonNull Method callback) {
        dispatchEventWithArg(callback, null);
    }

    private static void dispatchEventWithArg(@NonNull Method callback, @Nullable Object arg) {
        // The same lock guards add, remove and dispatch, so the list does not change under a
        // dispatch from another thread.
        synchronized (Crisp.callbacks) {
            for (EventsCallback eventsCallback : new ArrayList<>(Crisp.callbacks)) {
                // Each callback is invoked inside its own try, so one failing callback does not
                // stop the rest. InvocationTargetException wraps whatever the callback threw.
                try {
                    // A null arg selects the no-argument invocation, so the argument-taking events
                    // need a non-null value.
                    if (arg != null) {
                        callback.invoke(eventsCallback, arg);
                    } else {
                        callback.invoke(eventsCallback);
                    }
                } catch (IllegalAccessException | InvocationTargetException exception) {
                    Class<?> argType = arg != null ? arg.getClass() : null;
                    Crisp.log(Logger.Level.WARN, Crisp.TAG, "Failed to call EventsCallback." + callback.getName() + "(" + (argType != null ? argType.getSimpleName() : "") + ")");
                }
            }
        }
    }

    private static boolean isValidSessionDataKey(@NonNull String sessionDataKey) {
        boolean isValid = Crisp.sessionDataKeyPattern.matcher(sessionDataKey).matches();
        if (!isValid) {
            Crisp.log(Logger.Level.ERROR, Crisp.TAG, "Trying to set session data with invalid \"" + sessionDataKey + "\" key, ignoring...\nSession data key must match the " + Crisp.sessionDataKeyPattern.pattern() + " pattern");
        }
        return isValid;
    }

    /**
     * Each segment is replaced in place by its sanitized form. A segment the Sanitizer rejects
     * with IllegalArgumentException is logged and removed, so the list may end up empty.
     */
    private static void sanitizeSegments(@NonNull List<String> segments) {
        for (ListIterator<String> iterator = segments.listIterator(); iterator.hasNext(); ) {
            String segment = iterator.next();
            try {
                iterator.set(Sanitizer.sanitize(segment));
            } catch (IllegalArgumentException exception) {
                Crisp.logError(Crisp.TAG, exception);
                iterator.remove();
            }
        }
    }

    private static void flushSessionEvents() {
        // The cached events are cleared right after the hand-off whatever the outcome, so this
        // cache never sends them twice.
        ChatController.getInstance().pushSessionEvents(Crisp.pendingSessionEvents);
        Crisp.pendingSessionEvents.clear();
    }

    private static void flushSessionData() {
        // The cached data is cleared only on success. On failure it stays for the next
        // loadSession.
        boolean publishCallSuccess = ChatController.getInstance().setSessionData(Crisp.sessionData);
        if (publishCallSuccess) {
            JsonUtils.clear(Crisp.sessionData);
        }
    }

    private static void flushPendingMessages() {
        ChatController.getInstance().showMessages(Crisp.pendingMessages);
        Crisp.pendingMessages.clear();
    }

    public static void pushSessionEvent(@NonNull SessionEvent sessionEvent) {
        // Wrapped in a mutable ArrayList so the event can join the same path as a list.
        Crisp.pushSessionEvents(new ArrayList<>(Collections.singleton(sessionEvent)));
    }

    public static void pushSessionEvents(@NonNull List<SessionEvent> sessionEvents) {
        if (!Crisp.sessionLoaded) {
            // Events accumulate across calls until loadSession sends them all in one push.
            Crisp.pendingSessionEvents.addAll(sessionEvents);
            String shouldAppendSessionEventsLog = "";
            if (Crisp.getLogLevel().isAtLeast(Logger.Level.DEBUG)) {
                shouldAppendSessionEventsLog = ": " + sessionEvents;
            }
            Crisp.log(Logger.Level.INFO, Crisp.TAG, "Session is not loaded yet, appending session events" + shouldAppendSessionEventsLog + "...");
            return;
        }

        ChatController.getInstance().pushSessionEvents(sessionEvents);
    }

    public static void markSocketConnected() {
        Crisp.socketConnected = true;
    }

    public static void markSocketClosed() {
        Crisp.socketConnected = false;
        // After a close, sessionLoaded is false again, so later setters cache their values until
        // the next loadSession.
        Crisp.sessionLoaded = false;
    }
}
