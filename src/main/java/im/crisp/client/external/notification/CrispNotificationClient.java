package im.crisp.client.external.notification;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import im.crisp.client.R;
import im.crisp.client.external.ChatActivity;
import im.crisp.client.external.Crisp;
import im.crisp.client.external.Logger;
import im.crisp.client.internal.util.Dimens;
import im.crisp.client.internal.util.PermissionHelper;
import im.crisp.client.internal.network.events.inbound.SessionJoinedEvent;
import im.crisp.client.internal.theme.ThemeHelper;

import java.util.Map;
import java.util.Objects;

/**
 * A class that simplifies push notifications management
 * from your Crisp website chatbox:
 * Firebase Messaging token fetching and transmission,
 * notification channel creation, notification display
 * and chatbox opening from notification intents.
 * <p>
 * Received notifications are handled with {@link #handleNotification(Context, RemoteMessage)}.
 */
@SuppressWarnings("unused")
public final class CrispNotificationClient {

    /**
     * This is compared with the version stored per website. Raising it makes the next initFcm()
     * call createChannel() again. Android only updates the name and description of an existing
     * channel; sound, importance, lights and vibration stay as first created.
     */
    private static final int VERSION = 1;

    /**
     * Fetched token handler.
     */
    public static interface TokenCallback {

        /**
         * @param pToken Token value, or null if the fetch failed.
         */
        void onTokenFetched(@Nullable String pToken);

    }

    /**
     * Prompt state: not asked, asked, or replied.
     */
    public enum PromptState {
        NONE,
        ASKED,
        REPLIED
    }

    private final static String CRISP_SENDER_VALUE = "crisp";

    private final static String CRISP_TITLE_KEY = "title";
    private final static String CRISP_BODY_KEY = "body";

    private final static String CRISP_WEBSITE_ID_KEY = "website_id";
    private final static String CRISP_SESSION_ID_KEY = "session_id";
    private final static String CRISP_SENDER_KEY = "sender";

    private final static String CRISP_NOTIFICATION_META_ICON_KEY =
        "com.google.firebase.messaging.default_notification_icon";
    private final static String CRISP_NOTIFICATION_META_COLOR_KEY =
        "com.google.firebase.messaging.default_notification_color";

    /**
     * Creates Crisp notification channel for a given website ID in the current app,
     * if not already created with the current version.
     *
     * @param pContext   An application or activity context.
     * @param pWebsiteId Current website identifier.
     * @param pWebsiteName Current website name.
     */
    private static void createChannel(@NonNull final Context pContext,
                                      @NonNull final String pWebsiteId,
                                      @NonNull final String pWebsiteName) {
        final im.crisp.client.internal.store.ChannelStore tEccStore =
                im.crisp.client.internal.store.ChannelStore.getInstance(pContext);
        // Each website gets its own channel ID and its own stored version, so a new website ID
        // always creates its channel.
        if (tEccStore.getChannelVersion(pWebsiteId) < VERSION) {
            // Create the channel...
            final NotificationManagerCompat tNotificationManager =
                    NotificationManagerCompat.from(pContext);

            final NotificationChannel tNotificationChannel = new NotificationChannel(
                    pContext.getString(
                            R.string.crisp_sdk_notification_channel_id,
                            pWebsiteId
                    ),
                    pContext.getString(R.string.crisp_sdk_notification_channel_name, pWebsiteName),
                    NotificationManager.IMPORTANCE_HIGH
            );
            // On the lock screen the notification shows that it exists but hides its content.
            tNotificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            tNotificationChannel.setShowBadge(false);
            tNotificationChannel.setSound(
                    getSoundUri(pContext),
                    new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .build()
            );
            tNotificationChannel.enableVibration(true);
            tNotificationChannel.enableLights(true);
            tNotificationChannel.setLightColor(resolveColor(pContext, pWebsiteId));
            tNotificationManager.createNotificationChannel(tNotificationChannel);

            // The website ID goes into the log only at DEBUG verbosity or above.
            final boolean tLevelMain = Crisp.getLogLevel()
                    .isAtLeast(Logger.Level.DEBUG);
            Crisp.log(
                    Logger.Level.INFO,
                    "Crisp",
                    "Notification channel created for website" +
                            (tLevelMain ? " " + pWebsiteId : "")
            );
            // The version is saved only after the channel is created. If creation throws, the next
            // init retries.
            tEccStore.setChannelVersion(pWebsiteId, VERSION);
        }
    }

    /**
     * Enables Firebase Messaging auto-init and creates the
     * notification channel for the given website ID (if not exists).
     *
     * @param pContext     An application or activity context.
     * @param pWebsiteId   Current website identifier.
     * @param pWebsiteName Current website name.
     */
    public static void initFcm(@NonNull final Context pContext,
                               @NonNull final String pWebsiteId,
                               @NonNull final String pWebsiteName) {
        // Init Firebase...
        Crisp.log(
                Logger.Level.INFO,
                "Crisp",
                "FCM init"
        );
        // This lets Firebase create a registration token on its own. Firebase keeps this setting
        // across app restarts.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);

        // Create notification channel...
        createChannel(pContext, pWebsiteId, pWebsiteName);
    }

    /**
     * Checks if a session ID and website ID pair matches the current
     * opened session in Crisp mobile SDK.
     *
     * @param pContext   An application or activity context.
     * @param pWebsiteId Website ID.
     * @param pSessionId Session ID.
     * @return Whether a pair of session ID and website ID refers to the current session.
     */
    private static boolean matchesCurrentSession(@NonNull final Context pContext,
                                                 @Nullable final String pWebsiteId,
                                                 @Nullable final String pSessionId) {
        final im.crisp.client.internal.store.SessionStore tStoreInst =
                im.crisp.client.internal.store.SessionStore.getInstance(pContext);

        // Website ID comparison...
        final String tCurrentWebsiteId = tStoreInst.getWebsiteId();

        // Session ID comparison...
        final SessionJoinedEvent tCurrentSession = tStoreInst.getCurrentSession();
        // Objects.equals() treats two nulls as equal. With no current session and no stored
        // website ID, an intent carrying neither ID counts as current.
        final String tCurrentSessionId = tCurrentSession != null ? tCurrentSession.getSessionId() : null;

        // Check if session exists...
        return (
            (Objects.equals(pWebsiteId, tCurrentWebsiteId)) &&
            (Objects.equals(pSessionId, tCurrentSessionId))
        );
    }

    /**
     * Checks if notifications are enabled for this app.
     *
     * @param pContext An application or activity context.
     * @return Whether this app is allowed to send notifications.
     */
    public static boolean canPostNotifications(@NonNull final Context pContext) {
        // Below Android 13 (API 33), POST_NOTIFICATIONS is not a runtime permission, so only the
        // areNotificationsEnabled() switch can block posting there.
        return (
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) ||
            PermissionHelper.getInstance().hasPermission(pContext, Manifest.permission.POST_NOTIFICATIONS)
        );
    }

    /**
     * Builds and displays a proper Crisp push notification from an intent data.
     * Notification channel needs to be already created: see {@link #createChannel(Context, String, String)}).
     * Provides a default context-aware back stack.
     *
     * @param pContext An application or activity context.
     * @param pIntent  Push notification remote message intent.
     */
    public static void handleNotification(@NonNull final Context pContext,
                                          @NonNull final RemoteMessage pIntent) {
        handleNotification(pContext, pIntent, null, true);
    }

    /**
     * Checks if a notification with a given tag is displayed.
     *
     * @param pContext An application or activity context.
     * @param pTag     Notification tag.
     * @return Whether a notification with a given tag is displayed.
     */
    private static boolean hasActiveNotification(@NonNull final Context pContext,
                                                 @NonNull final String pTag) {
        final NotificationManagerCompat tNotificationManager =
            NotificationManagerCompat.from(pContext);
        // Matching is by tag only, and handleNotification() tags with the website ID. This runs
        // before notify(), so the "[…]" marker appears exactly when an earlier notification is
        // about to be replaced. A null tag never matches.
        for (final StatusBarNotification tNotification : tNotificationManager.getActiveNotifications()) {
            if (pTag.equals(tNotification.getTag())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds and displays a proper Crisp push notification from an intent data.
     * Notification channel needs to be already created: see {@link #createChannel(Context, String, String)}).
     * Provides a default context-aware back stack.
     *
     * @param pContext   An application or activity context.
     * @param pIntent    Push notification remote message intent.
     * @param pOpenChat  Whether a tap on notification should open the Crisp chatbox,
     *                   or whether it should just go back to the previous stack.
     */
    public static void handleNotification(@NonNull final Context pContext,
                                          @NonNull final RemoteMessage pIntent,
                                          boolean pOpenChat) {
        handleNotification(pContext, pIntent, null, pOpenChat);
    }

    /**
     * Checks if a session with a given website ID and session ID pair exists.
     *
     * @param pContext   An application or activity context.
     * @param pWebsiteId Website ID.
     * @param pSessionId Session ID.
     * @return Whether a session ID and website ID pair refers to an existing session.
     */
    private static boolean sessionExists(@NonNull final Context pContext,
                                         @Nullable final String pWebsiteId,
                                         @Nullable final String pSessionId) {
        // Check if website ID is null...
        if (pWebsiteId == null) {
            // Session lookup is keyed by website ID, so a null ID cannot match.
            return false;
        }

        // Session ID comparison...
        final SessionJoinedEvent tSession =
            im.crisp.client.internal.store.SessionStore.getInstance(pContext)
                .getSession(pWebsiteId);
        // A null pSessionId matches a website with no stored session, because both sides are null.
        final String tSessionId = tSession != null ? tSession.getSessionId() : null;

        // Check if session ID matches...
        return Objects.equals(pSessionId, tSessionId);
    }

    /**
     * Builds and displays a proper Crisp push notification from an intent data.
     * Notification channel needs to be already created: see {@link #createChannel(Context, String, String)}).
     *
     * @param pContext    An application or activity context.
     * @param pIntent     Push notification remote message intent.
     * @param pBackStack  Context-aware {@link TaskStackBuilder}
     */
    public static void handleNotification(@NonNull final Context pContext,
                                          @NonNull final RemoteMessage pIntent,
                                          @Nullable final TaskStackBuilder pBackStack) {
        handleNotification(pContext, pIntent, pBackStack, true);
    }

    /**
     * Resolves the notification small icon from meta data,
     * falling back to the default Crisp icon.
     *
     * @param pContext An application or activity context.
     * @return Drawable resource identifier.
     */
    @DrawableRes
    private static int getIconRes(@NonNull final Context pContext) {
        final Bundle tMetaData = getMetaData(pContext);
        // getInt() returns the default when the key is missing. The meta-data value is the
        // resource ID the manifest reference resolves to.
        return (
            tMetaData != null ?
            tMetaData.getInt(
                    CRISP_NOTIFICATION_META_ICON_KEY,
                    R.drawable.crisp_sdk_notification_icon
            ) :
            R.drawable.crisp_sdk_notification_icon
        );
    }

    /**
     * Builds and displays a proper Crisp push notification from an intent data.
     * Notification channel needs to be already created: see {@link #createChannel(Context, String, String)}).
     *
     * @param pContext    An application or activity context.
     * @param pIntent     Push notification remote message intent.
     * @param pBackStack  Context-aware {@link TaskStackBuilder}
     * @param pOpenChat   Whether a tap on notification should open the Crisp chatbox,
     *                    or whether it should just go back to the previous stack.
     */
    @SuppressLint("MissingPermission")
    public static void handleNotification(@NonNull final Context pContext,
            @NonNull final RemoteMessage pIntent,
            @Nullable final TaskStackBuilder pBackStack,
            boolean pOpenChat) {
        // Prepare notification manager for building...
        final NotificationManagerCompat tNotificationManager =
                NotificationManagerCompat.from(pContext);
        // If either check fails, nothing is posted and only a warning is logged.
        if (tNotificationManager.areNotificationsEnabled() &&
                canPostNotifications(pContext)) {
            // FCM returns an empty map when there is no data payload. Missing keys read as null.
            final Map<String, String> tData = pIntent.getData();
            final String tTitle = tData.get(CRISP_TITLE_KEY);
            final String tBody = tData.get(CRISP_BODY_KEY);

            final String tWebsiteId = tData.get(CRISP_WEBSITE_ID_KEY);
            final String tSessionId = tData.get(CRISP_SESSION_ID_KEY);

            // This is the send time on the server, in milliseconds since the epoch, not the
            // receive time.
            final long tTime = pIntent.getSentTime();

            // Check if session exists...
            if (sessionExists(pContext, tWebsiteId, tSessionId)) {
                // Prepare notification data...
                final String tChannelId = pContext.getString(
                        R.string.crisp_sdk_notification_channel_id,
                        tWebsiteId
                );
                @DrawableRes final int tIcon = getIconRes(pContext);
                final int tColor = resolveColor(pContext, tWebsiteId);

                // Build notification...
                final NotificationCompat.Builder tNotificationBuilder = new NotificationCompat.Builder(pContext, tChannelId)
                    .setSmallIcon(tIcon)
                    .setContentTitle(tTitle)
                    .setContentText(
                        // Prepend "[…]" when a notification for this website is already displayed...
                        (hasActiveNotification(pContext, tWebsiteId) ? "[…]\n" : "") +
                        tBody
                    )
                    .setWhen(tTime)
                    .setShowWhen(true)
                    .setAutoCancel(true)
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    .setContentIntent(createContentIntent(pContext, pBackStack, pOpenChat, tWebsiteId, tSessionId))
                    .setColor(tColor)
                    .setLights(tColor, 500, 2000)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                    .setSound(getSoundUri(pContext))
                    .setDefaults(NotificationCompat.DEFAULT_ALL);

                // Show the notification...
                tNotificationManager.notify(
                        tWebsiteId,
                        0,
                        tNotificationBuilder.build()
                );
            } else {
                Crisp.log(
                        Logger.Level.WARN,
                        "Crisp",
                        "Notification session " +
                                (Crisp.getLogLevel().isAtLeast(Logger.Level.DEBUG) ?
                                    (tSessionId + " (website: " + tWebsiteId + ") ") : ""
                                ) +
                                "not found, ignoring..."
                );
            }
        } else {
            Crisp.log(
                    Logger.Level.WARN,
                    "Crisp",
                    "Notifications are disabled or permission is denied"
            );
        }
    }

    /**
     * Builds the push notification receive sound URI.
     *
     * @param pContext An application or activity context.
     * @return Push notification receive sound URI.
     */
    @NonNull
    private static Uri getSoundUri(@NonNull Context pContext) {
        return Uri.parse(
            ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
            pContext.getApplicationContext().getPackageName() + "/" +
            Dimens.getRawResourceId(pContext, "crisp_chat_message_receive")
        );
    }

    /**
     * Builds a {@link TaskStackBuilder} for a given context.
     *
     * @param pContext An application or activity context.
     * @return Built {@link TaskStackBuilder}.
     */
    @Nullable
    private static TaskStackBuilder createBackStack(@NonNull final Context pContext) {
        // This falls back to the app's launcher activity as the only entry of the back stack.
        final TaskStackBuilder tBackStack = TaskStackBuilder.create(pContext);
        final Intent tBackIntent = pContext
                .getPackageManager()
                .getLaunchIntentForPackage(pContext.getPackageName());
        if (tBackIntent != null) {
            tBackStack.addNextIntent(tBackIntent);
            return tBackStack;
        } else {
            // This happens with no launcher activity. The caller then posts without a content
            // intent.
            return null;
        }
    }

    /**
     * Builds a chatbox {@link Intent} for a given session and website ID.
     *
     * @param pContext   An application or activity context.
     * @param pWebsiteId Current website identifier.
     * @param pSessionId Current session identifier.
     * @return Built chatbox intent,
     *         with optional session and website IDs embedded.
     */
    @NonNull
    private static Intent createChatIntent(@NonNull final Context pContext,
            @Nullable final String pWebsiteId,
            @Nullable final String pSessionId) {
        final Intent tChatIntent = new Intent(pContext, ChatActivity.class);
        // If ChatActivity is already in the task, the activities above it are cleared and the
        // existing instance gets the intent through onNewIntent() instead of a new instance being
        // created.
        tChatIntent.addFlags(
                // Single instance...
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
        );

        // Store IDs in the intent...
        putCrispExtras(tChatIntent, pWebsiteId, pSessionId);
        return tChatIntent;
    }

    /**
     * Checks if Firebase is configured for this app and
     * if it has been init properly.
     *
     * @return Whether this app has Firebase properly set-up and init.
     */
    public static boolean isFirebaseConfigured() {
        try {
            // This throws IllegalStateException when the default FirebaseApp has not been
            // initialized.
            FirebaseApp.getInstance();
            return true;
        } catch (final IllegalStateException ignored) {
            Crisp.log(
                Logger.Level.WARN,
                "Crisp",
                "Firebase is not configured, notifications are disabled."
            );
            return false;
        }
    }

    /**
     * Fetches the current Firebase Messaging token of this app.
     *
     * @param pTokenListener Fetched token listener interface.
     */
    public static void fetchToken(@NonNull final TokenCallback pTokenListener) {
        // With no executor given, the listener runs on the main thread.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(
                        new OnCompleteListener<String>() {
                            @Override
                            public void onComplete(@NonNull final Task<String> pTask) {
                                processTokenResult(pTokenListener, pTask);
                            }
                        }
                );
    }

    /**
     * Processes an FCM token fetch result and passes the token
     * (or null on failure) to the given callback.
     *
     * @param pCallback Get token callback instance.
     * @param pTask     Token fetch task.
     */
    private static void processTokenResult(@NonNull final TokenCallback pCallback,
                                           @NonNull final Task<String> pTask) {
        String tToken = null;
        // getResult() is only reached on success, since it throws on a failed task. A successful
        // task with a null token takes the failure branch.
        if (pTask.isSuccessful() && (tToken = pTask.getResult()) != null) {
            // Token fetched...
            Crisp.log(
                    Logger.Level.INFO,
                    "Crisp",
                    "FCM registration token fetched"
            );
            pCallback.onTokenFetched(tToken);
        } else {
            // The callback is still invoked once on failure, with a null token.
            final Exception tException = pTask.getException();
            final String tCause = tException != null ? tException.getLocalizedMessage() : null;
            Crisp.log(
                    Logger.Level.WARN,
                    "Crisp",
                    "FCM registration token fetch failed" +
                            (tCause != null ? (" (cause: " + tCause + ")") : "")
            );
            // Call callback with null token if fetch failed or an exception occurred...
            pCallback.onTokenFetched(tToken);
        }
    }

    /**
     * Retrieves the session ID Crisp extra from a given intent.
     *
     * @param pIntent Crisp notification intent.
     * @return Session identifier.
     */
    @Nullable
    public static String getSessionId(@NonNull final Intent pIntent) {
        return pIntent.getStringExtra(CRISP_SESSION_ID_KEY);
    }

    /**
     * Tries to resolve color from meta data and context theme.
     *
     * @param pContext   An application or activity context.
     * @param pWebsiteId Current website identifier.
     * @return Color int value.
     */
    @SuppressWarnings("deprecated")
    private static int resolveColor(@NonNull final Context pContext,
                                    @NonNull final String pWebsiteId) {
        final Bundle tBundle = getMetaData(pContext);
        // 0 is never a valid resource ID, so here it means no color was configured in meta-data.
        final int tColorRes = (
            tBundle != null ?
            tBundle.getInt(
                CRISP_NOTIFICATION_META_COLOR_KEY,
                0
            ) :
            0
        );
        // The meta-data color takes precedence. The theme color is used only when none is
        // configured.
        return (
            // Resolve color from meta data...
            tColorRes != 0 ?
            pContext.getResources().getColor(tColorRes) :
            // Fallback to theming...
            ThemeHelper.ThemeColor
                .getThemeColor(pContext, pWebsiteId)
                .getRegular(pContext, pWebsiteId)
        );
    }

    /**
     * Tries to retrieve the application meta data.
     * Attached to {@link PackageManager#GET_META_DATA} flag.
     *
     * @param pContext An application or activity context.
     * @return Found meta data bundle,
     *         or null if not found.
     */
    @Nullable
    private static Bundle getMetaData(@NonNull final Context pContext) {
        Bundle tMetaData = null;
        try {
            // metaData is null when the manifest declares no meta-data, and callers fall back to
            // defaults.
            final ApplicationInfo tPackageInfo = pContext.getPackageManager().getApplicationInfo(
                    pContext.getPackageName(),
                    PackageManager.GET_META_DATA
            );
            tMetaData = tPackageInfo.metaData;
        } catch (final PackageManager.NameNotFoundException ignored) {
        }
        return tMetaData;
    }

    /**
     * Builds a chatbox or context-aware content {@link PendingIntent}
     * : {@link #createChatIntent(Context, String, String)}.
     *
     * @param pContext    An application or activity context.
     * @param pBackStack  Context-aware {@link TaskStackBuilder}
     * @param pOpenChat   Whether a tap on notification should open the Crisp chatbox,
     *                    or whether it should just go back to the previous stack.
     * @param pWebsiteId Current website identifier.
     * @param pSessionId Current session identifier.
     * @return Built chatbox or context-aware content pending intent.
     */
    @Nullable
    private static PendingIntent createContentIntent(@NonNull final Context pContext,
                                                     @Nullable final TaskStackBuilder pBackStack,
                                                     boolean pOpenChat,
                                                     @Nullable final String pWebsiteId,
                                                     @Nullable final String pSessionId) {
        // Get the back stack...
        final TaskStackBuilder tBackStack = pBackStack != null ?
                pBackStack : createBackStack(pContext);
        // Every pending intent built here uses a request code derived from the website ID with
        // FLAG_UPDATE_CURRENT. A new push for the same website rewrites that earlier pending
        // intent's extras.
        // FLAG_IMMUTABLE is required on Android 12 and later. This is null only when there is no
        // caller stack and no launcher intent, and then the notification has no tap action.
        if (tBackStack != null) {
            // Append chatbox activity...
            if (pOpenChat) {
                // This appends to the stack the caller passed in. Reusing one TaskStackBuilder
                // across calls adds one more chat intent each time.
                tBackStack.addNextIntent(createChatIntent(pContext, pWebsiteId, pSessionId));
            } else {
                // With pOpenChat false, the IDs go on the top intent of the stack so the app's own
                // activity can pass it to openChatbox(). editIntentAt() returns the builder's own
                // intent, so it is changed in place.
                final int tLastIntentIndex = tBackStack.getIntentCount() - 1;
                if (tLastIntentIndex >= 0) {
                    final Intent tLastIntent = tBackStack.editIntentAt(tLastIntentIndex);
                    if (tLastIntent != null) {
                        putCrispExtras(tLastIntent, pWebsiteId, pSessionId);
                    }
                }
            }
        }

        // Build the associated intent...
        return tBackStack != null ?
            tBackStack.getPendingIntent(
                Objects.hashCode(pWebsiteId),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
            ) :
            null;
    }

    /**
     * Puts Crisp IDs information in a given intent.
     *
     * @param pIntent    Target to put Crisp extras to.
     * @param pWebsiteId Current website identifier.
     * @param pSessionId Current session identifier.
     */
    private static void putCrispExtras(@NonNull final Intent pIntent,
                                       @Nullable final String pWebsiteId,
                                       @Nullable final String pSessionId) {
        // isCrispIntent() checks this sender marker. The key names match the FCM payload keys, so
        // one set of constants serves both.
        pIntent.putExtra(CRISP_SENDER_KEY, CRISP_SENDER_VALUE);
        pIntent.putExtra(CRISP_WEBSITE_ID_KEY, pWebsiteId);
        pIntent.putExtra(CRISP_SESSION_ID_KEY, pSessionId);
    }

    /**
     * Retrieves the website ID Crisp extra from a given intent.
     *
     * @param pIntent Crisp notification intent.
     * @return Website identifier.
     */
    @Nullable
    public static String getWebsite(@NonNull final Intent pIntent) {
        return pIntent.getStringExtra(CRISP_WEBSITE_ID_KEY);
    }

    /**
     * Checks whether a given intent carries the Crisp sender extra.
     *
     * @param pIntent Intent to verify.
     * @return Whether the given intent is a Crisp one.
     */
    public static boolean isCrispIntent(@NonNull final Intent pIntent) {
        // The call runs on the constant, so a missing extra gives false instead of throwing.
        return CRISP_SENDER_VALUE.equals(pIntent.getStringExtra(CRISP_SENDER_KEY));
    }

    /**
     * Checks whether a given remote message is a Crisp push notification.
     *
     * @param pIntent Remote message to verify.
     * @return Whether the given intent is a Crisp push notification.
     */
    @SuppressWarnings("unused")
    public static boolean isCrispNotification(@NonNull final RemoteMessage pIntent) {
        final Map<String, String> tData = pIntent.getData();
        // Only the data payload is examined. A notification payload without a sender key is not
        // recognized.
        return CRISP_SENDER_VALUE.equals(tData.get(CRISP_SENDER_KEY));
    }

    /**
     * Checks if a given intent targets the current opened session in Crisp mobile SDK.
     * You should use this to handle open chatbox actions from notifications.
     *
     * @param pContext An application or activity context.
     * @param pIntent  An intent to open the Crisp SDK chatbox.
     * @return Whether the given intent targets the current active session or not.
     */
    public static boolean isCurrentSession(@NonNull final Context pContext,
                                           @NonNull final Intent pIntent) {
        return matchesCurrentSession(
                pContext,
                pIntent.getStringExtra(CRISP_WEBSITE_ID_KEY),
                pIntent.getStringExtra(CRISP_SESSION_ID_KEY)
        );
    }

    /**
     * Checks if a given intent targets an existing session in Crisp mobile SDK.
     *
     * @param pContext An application or activity context.
     * @param pIntent  An intent to open the Crisp SDK chatbox.
     * @return Whether the given intent targets an existing session or not.
     */
    @SuppressWarnings("unused")
    public static boolean isSessionExist(@NonNull final Context pContext,
                                           @NonNull final Intent pIntent) {
        return sessionExists(
                pContext,
                pIntent.getStringExtra(CRISP_WEBSITE_ID_KEY),
                pIntent.getStringExtra(CRISP_SESSION_ID_KEY)
        );
    }

    /**
     * Opens the Crisp chatbox when a Crisp notification intent is received.
     * The chat box can be opened if and only if:
     * - Session matches current session;
     * - Target session exists on SDK but does not match current:
     *   website is switched before the activity is started.
     *
     * @param pContext An application or activity context.
     * @param pIntent  An intent to open the Crisp SDK chatbox.
     *                 See {@link #getSessionId(Intent)}.
     * @return Whether the chatbox could be opened or not.
     */
    public static boolean openChatbox(@NonNull final Context pContext,
                                      @NonNull final Intent pIntent) {
        // Check if this is a Crisp notification...
        if (isCrispIntent(pIntent)) {
            final String tWebsiteId = pIntent.getStringExtra(CRISP_WEBSITE_ID_KEY);
            final String tSessionId = pIntent.getStringExtra(CRISP_SESSION_ID_KEY);

            final boolean tLevelDebug = Crisp.getLogLevel()
                .isAtLeast(Logger.Level.DEBUG);
            final String tSessionLabel = (
                tWebsiteId != null && tSessionId != null ?
                (tSessionId + " (website: " + tWebsiteId + ") ") :
                null
            );

            // Check if session is current...
            if (matchesCurrentSession(pContext, tWebsiteId, tSessionId)) {
                // Current session: simply open the chatbox...
                Crisp.log(
                        Logger.Level.INFO,
                        "Crisp",
                        "Session " +
                                (tLevelDebug ? tSessionLabel : "") +
                                "is current, opening chatbox..."
                );
                // No IDs are forwarded because the store already points at this session.
                pContext.startActivity(createOpenIntent(pContext));
                return true;
            } else if (sessionExists(pContext, tWebsiteId, tSessionId)) {
                // Non-current session exists: switch website then open chatbox...
                Crisp.log(
                        Logger.Level.INFO,
                        "Crisp",
                        "Session " +
                                (tLevelDebug ? tSessionLabel : "") +
                                "exists, switching website and opening chatbox..."
                );
                // The website is switched before the activity starts, so the chat opens on the
                // target session.
                Crisp.configure(pContext, tWebsiteId);
                pContext.startActivity(createOpenIntent(pContext));
                return true;
            } else {
                // Session not found: abort.
                Crisp.log(
                        Logger.Level.WARN,
                        "Crisp",
                        "Session " +
                            (tLevelDebug ? tSessionLabel : "") +
                            "not found, abort chatbox opening..."
                );
            }
        } else {
            Crisp.log(
                    Logger.Level.WARN,
                    "Crisp",
                    "Intent is not a Crisp one, abort chatbox opening..."
            );
        }
        // This is reached for non-Crisp intents and for sessions not stored on the device.
        return false;
    }

    /**
     * Builds the chatbox opening intent, adding the new task flag
     * when the given context is not an activity.
     *
     * @param pContext An application or activity context.
     * @return Built chatbox opening intent.
     */
    @NonNull
    private static Intent createOpenIntent(@NonNull final Context pContext) {
        final Intent tIntent = new Intent(pContext, ChatActivity.class);
        if (!(pContext instanceof Activity)) {
            tIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return tIntent;
    }

    /**
     * Sends a given Firebase Messaging token to Crisp
     * when it differs from the stored one.
     *
     * @param pContext An application or activity context.
     * @param pToken   Firebase Messaging token.
     */
    public static void sendTokenToCrisp(@NonNull final Context pContext,
                                        @NonNull final String pToken) {
        // The token is registered only when updatePushToken() reports a change. An unchanged token
        // is not sent again on every call.
        if (
            im.crisp.client.internal.store.SessionStore.getInstance(pContext).updatePushToken(pToken)
        ) {
            // Token changed or did not exist: update it in the SDK.
            Crisp.registerPushToken(pContext, pToken);
        }
    }

}
