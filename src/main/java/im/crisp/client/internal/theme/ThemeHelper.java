/*
 * Resolves the texts, theme style ids and theme colors that the chat screens display. Most text
 * getters read the ChatSettings of the current SettingsEvent held by the SettingsManager
 * singleton. They fall back to a packaged string resource when the settings or the requested field
 * are null. Colors work the same way: a ThemeColor constant is taken from the current event's
 * options, or DEFAULT when there is no event, and its key plus a shade suffix forms a color
 * resource name, while some shades can be replaced by colors from settings. Style ids and colors
 * are found by name at runtime, and nothing is cached here, so each call reflects whatever
 * SettingsManager holds at that moment.
 */
package im.crisp.client.internal.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.R;
import com.google.gson.annotations.SerializedName;

import im.crisp.client.internal.util.ColorUtils;
import im.crisp.client.internal.util.Dimens;
import im.crisp.client.internal.data.SettingsManager;
import im.crisp.client.internal.model.ChatSettings;
import im.crisp.client.internal.network.events.inbound.SettingsEvent;

import java.util.Date;
import java.util.Locale;

/**
 * Usefully static methods for theming
 */
public final class ThemeHelper
{

    /**
     * Text getters for the chat screens. Each method reads the settings again on every call and
     * prefers the server text. Only a null settings object or a null field selects the packaged
     * resource, so an empty string sent in settings is shown as empty.
     */
    public static final class ChatTexts
    {
        /**
         * Header label for chat mode. Whichever settings event the SettingsManager singleton holds
         * at call time decides the text, so a later settings update changes the result of the next
         * call.
         */
        @NonNull
        public static String getChatModeLabel(@NonNull Context context)
        {
            // This is null while no settings event has been received; the check below then goes
            // straight to the resource.
            ChatSettings settings = ThemeHelper.getSettings();
            // Testing the field as well as the object lets a settings payload that carries only
            // some texts fall back one text at a time.
            if (settings != null && settings.getHeaderModeChat() != null)
            {
                return settings.getHeaderModeChat();
            }
            // This is resolved through the given context, so the fallback follows that context's
            // locale and resource configuration.
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_header_mode_chat);
        }

        /**
         * Helpdesk-mode counterpart of getChatModeLabel, with the same order: settings first, then
         * the resource.
         */
        @NonNull
        public static String getHelpdeskModeLabel(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getHeaderModeHelpdesk() != null)
            {
                return settings.getHeaderModeHelpdesk();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_header_mode_helpdesk);
        }

        /**
         * Header above the channel list. A settings value is returned unmodified, with no
         * placeholder substitution.
         */
        @NonNull
        public static String getChannelsHeader(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getHeaderChannels() != null)
            {
                return settings.getHeaderChannels();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_header_channels);
        }

        /**
         * Joins three parts with single spaces: the site name, a linking phrase and the operator
         * name. For siteName "Shop", a settings phrase "with" and operatorName "Support", the
         * result is "Shop with Support". Only the middle phrase comes from settings or resources.
         */
        @NonNull
        public static String getOngoingFrom(@NonNull Context context, @NonNull String siteName, @NonNull String operatorName)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getHeaderOngoingFrom() != null)
            {
                // No trimming is done, so a settings phrase with its own leading or trailing
                // spaces produces doubled spaces in the result.
                return siteName + " " + settings.getHeaderOngoingFrom() + " " + operatorName;
            }
            // The resource fallback is concatenated in the same way rather than formatted, so the
            // resource is read without format arguments.
            return siteName + " " + context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_header_ongoing_from) + " " + operatorName;
        }

        /**
         * Away status text for the header of an ongoing conversation; the settings text is
         * returned as is when present.
         */
        @NonNull
        public static String getAwayStatus(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getHeaderOngoingStatusAway() != null)
            {
                return settings.getHeaderOngoingStatusAway();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_header_ongoing_status_away);
        }

        /**
         * Online counterpart of getAwayStatus, resolved the same way and with its own packaged
         * fallback.
         */
        @NonNull
        public static String getOnlineStatus(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getHeaderOngoingStatusOnline() != null)
            {
                return settings.getHeaderOngoingStatusOnline();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_header_ongoing_status_online);
        }

        /**
         * Builds a response-time line from a duration. The duration is formatted by TimeFormatter
         * and lower-cased before it is inserted. If formatting gave "5 Minutes", lower-casing
         * gives "5 minutes", and a template "Replies in %1s" then yields "Replies in 5 minutes".
         */
        @NonNull
        public static String getStatusMetrics(@NonNull Context context, long metrics)
        {
            // Lower-casing uses the device's default locale, so case mapping follows the user's
            // language. The value is computed before settings are read and is also used by the
            // resource path.
            String value = TimeFormatter.formatDuration(context, metrics).toLowerCase(Locale.getDefault());

            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getHeaderOngoingStatusMetrics() != null)
            {
                // Settings templates use a literal "%1s" token instead of format arguments.
                // replaceFirst swaps only the first occurrence, and a template without the token
                // comes back unchanged.
                return settings.getHeaderOngoingStatusMetrics().replaceFirst("%1s", value);
            }
            // The resource path passes the value as a format argument to getString, so the
            // resource text decides where the value lands.
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_header_ongoing_status_metrics, value);
        }

        /**
         * Last-seen line built like getStatusMetrics, but from a Date that
         * TimeFormatter.formatDate turns into text and that is then lower-cased with the default
         * locale.
         */
        @NonNull
        public static String getLastStatus(@NonNull Context context, @NonNull Date date)
        {
            String value = TimeFormatter.formatDate(context, date).toLowerCase(Locale.getDefault());

            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getHeaderOngoingStatusLast() != null)
            {
                // Same single "%1s" substitution as the metrics template; a second token, if any,
                // is left in place.
                return settings.getHeaderOngoingStatusLast().replaceFirst("%1s", value);
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_header_ongoing_status_last, value);
        }

        /**
         * Inserts the channel name into the prompt to continue on another channel, using the
         * settings template or the packaged format string.
         */
        @NonNull
        public static String getChannelContinue(@NonNull Context context, @NonNull String channel)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getHeaderOngoingChannelContinue() != null)
            {
                // quoteReplacement escapes "$" and "\" in the channel name, which replaceFirst
                // would otherwise read as group references or escapes. A channel named "a$1" is
                // therefore inserted literally.
                return settings.getHeaderOngoingChannelContinue().replaceFirst("%1s", java.util.regex.Matcher.quoteReplacement(channel));
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_header_ongoing_channel_continue, channel);
        }

        /**
         * Label offering to continue by email. A null settings field, not an empty one, selects
         * the packaged text.
         */
        @NonNull
        public static String getContinueEmailLabel(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getHeaderOngoingChannelContinueEmail() != null)
            {
                return settings.getHeaderOngoingChannelContinueEmail();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_header_ongoing_channel_continue_email);
        }

        /**
         * Label offering to continue by phone, resolved the same way as the email label.
         */
        @NonNull
        public static String getContinuePhoneLabel(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getHeaderOngoingChannelContinuePhone() != null)
            {
                return settings.getHeaderOngoingChannelContinuePhone();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_header_ongoing_channel_continue_phone);
        }

        /**
         * Header for helpdesk search results, with the settings value first and the packaged
         * string otherwise.
         */
        @NonNull
        public static String getHelpdeskResults(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getHeaderHelpdeskResults() != null)
            {
                return settings.getHeaderHelpdeskResults();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_header_helpdesk_results);
        }

        /**
         * Header for curated helpdesk entries, using the same fallback order.
         */
        @NonNull
        public static String getHelpdeskCurated(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getHeaderHelpdeskCurated() != null)
            {
                return settings.getHeaderHelpdeskCurated();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_header_helpdesk_curated);
        }

        /**
         * Tooltip for an initial avatar, numbered by index. For index 3 the integer becomes "3".
         * That text replaces the first "%1s" of the settings template, or it is passed as a string
         * format argument to the resource.
         */
        @NonNull
        public static String getInitialAvatarTooltip(@NonNull Context context, int index)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getHeaderInitialAvatarWebsiteTooltip() != null)
            {
                // The index is turned into text with Integer.toString, so negative values keep
                // their minus sign, e.g. -1 becomes "-1".
                return settings.getHeaderInitialAvatarWebsiteTooltip().replaceFirst("%1s", Integer.toString(index));
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_header_initial_avatar_website_tooltip, Integer.toString(index));
        }

        /**
         * Main text of the health notice, taken from the health section of the settings.
         */
        @NonNull
        public static String getHealthMain(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getHealthMain() != null)
            {
                return settings.getHealthMain();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_health_main);
        }

        /**
         * Label for health updates. The settings text is used when present, otherwise the packaged
         * string.
         */
        @NonNull
        public static String getHealthUpdatesLabel(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getHealthLabelUpdates() != null)
            {
                return settings.getHealthLabelUpdates();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_health_label_updates);
        }

        /**
         * Label for the health link, resolved like getHealthLabelUpdates' counterpart above.
         */
        @NonNull
        public static String getHealthLinkLabel(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getHealthLabelLink() != null)
            {
                return settings.getHealthLabelLink();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_health_label_link);
        }

        /**
         * Main text for the offline state. An empty settings string is kept, not replaced by the
         * resource.
         */
        @NonNull
        public static String getOfflineMain(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getOfflineMain() != null)
            {
                return settings.getOfflineMain();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_offline_main);
        }

        /**
         * Label for the frozen offline state, using the usual override-then-resource order.
         */
        @NonNull
        public static String getFrozenOfflineLabel(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getOfflineLabelFrozen() != null)
            {
                return settings.getOfflineLabelFrozen();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_offline_label_frozen);
        }

        /**
         * Picks the online or the away wait-reply alert according to the flag. Only the field
         * chosen by isOnline is consulted. With isOnline true and a null online text, the packaged
         * online string is used even if the away text is set.
         */
        @NonNull
        public static String getWaitReplyAlert(@NonNull Context context, boolean isOnline)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            // This outer check guards the settings object and the inner check guards the chosen
            // field. Either null falls through to the shared fallback below.
            if (settings != null)
            {
                String setting = isOnline
                        ? settings.getAlertsWaitReplyOnline()
                        : settings.getAlertsWaitReplyAway();
                if (setting != null)
                {
                    return setting;
                }
            }
            // The fallback branches on isOnline again, so the resource matches the field that was
            // tried.
            return isOnline
                    ? context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_alerts_wait_reply_online)
                    : context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_alerts_wait_reply_away);
        }

        /**
         * Message-field text when online and disabled-field text otherwise. Each has its own
         * fallback, chosen by the flag as in getWaitReplyAlert.
         */
        @NonNull
        public static String getFormFieldMessage(@NonNull Context context, boolean isOnline)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null)
            {
                String setting = isOnline
                        ? settings.getFormFieldMessage()
                        : settings.getFormFieldDisabled();
                if (setting != null)
                {
                    return setting;
                }
            }
            return isOnline
                    ? context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_form_field_message)
                    : context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_form_field_disabled);
        }

        /**
         * Alert for an invalid email entry, taken from the alerts section of the settings.
         */
        @NonNull
        public static String getEmailInvalidAlert(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getAlertsEmailInvalid() != null)
            {
                return settings.getAlertsEmailInvalid();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_alerts_email_invalid);
        }

        /**
         * Alert announcing new messages, with the settings text first and the packaged string
         * second.
         */
        @NonNull
        public static String getNewMessagesAlert(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getAlertsNewMessages() != null)
            {
                return settings.getAlertsNewMessages();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_alerts_new_messages);
        }

        /**
         * Reply-by-email warning in forced or default wording, chosen by isForce. Each variant
         * falls back to its own resource, never to the other variant.
         */
        @NonNull
        public static String getReplyEmailWarning(@NonNull Context context, boolean isForce)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null)
            {
                String setting = isForce
                        ? settings.getAlertsWarnReplyEmailForce()
                        : settings.getAlertsWarnReplyEmailDefault();
                if (setting != null)
                {
                    return setting;
                }
            }
            return isForce
                    ? context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_alerts_warn_reply_email_force)
                    : context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_alerts_warn_reply_email_default);
        }

        /**
         * Phone counterpart of getReplyEmailWarning, with the same choice by isForce and the same
         * per-variant fallback.
         */
        @NonNull
        public static String getReplyPhoneWarning(@NonNull Context context, boolean isForce)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null)
            {
                String setting = isForce
                        ? settings.getAlertsWarnReplyPhoneForce()
                        : settings.getAlertsWarnReplyPhoneDefault();
                if (setting != null)
                {
                    return setting;
                }
            }
            return isForce
                    ? context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_alerts_warn_reply_phone_force)
                    : context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_alerts_warn_reply_phone_default);
        }

        /**
         * Tooltip for opening the helpdesk viewer, read from the helpdesk viewer field of the
         * settings.
         */
        @NonNull
        public static String getHelpdeskOpenTooltip(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getHelpdeskViewerOpenTooltip() != null)
            {
                return settings.getHelpdeskViewerOpenTooltip();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_helpdesk_viewer_open_tooltip);
        }

        /**
         * Helpdesk search text for the unpopulated state, with settings first and the resource
         * otherwise.
         */
        @NonNull
        public static String getHelpdeskSearchUnpopulated(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getHelpdeskSearchUnpopulated() != null)
            {
                return settings.getHelpdeskSearchUnpopulated();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_helpdesk_search_unpopulated);
        }

        /**
         * Text for the helpdesk search form field, resolved the same way.
         */
        @NonNull
        public static String getHelpdeskSearchField(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getHelpdeskSearchFormField() != null)
            {
                return settings.getHelpdeskSearchFormField();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_helpdesk_search_form_field);
        }

        /**
         * Helpdesk search text for an empty result.
         */
        @NonNull
        public static String getHelpdeskSearchEmpty(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getHelpdeskSearchEmpty() != null)
            {
                return settings.getHelpdeskSearchEmpty();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_helpdesk_search_empty);
        }

        /**
         * Tooltip for the smiley button of the message form.
         */
        @NonNull
        public static String getSmileyTooltip(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getFormSmileyTooltip() != null)
            {
                return settings.getFormSmileyTooltip();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_form_smiley_tooltip);
        }

        /**
         * Send hint for the message form. The settings value is returned exactly as sent.
         */
        @NonNull
        public static String getSendHint(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getFormSendHint() != null)
            {
                return settings.getFormSendHint();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_form_send_hint);
        }

        /**
         * Tooltip for the feedback button of the message form.
         */
        @NonNull
        public static String getFeedbackTooltip(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getFormFeedbackTooltip() != null)
            {
                return settings.getFormFeedbackTooltip();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_form_feedback_tooltip);
        }

        /**
         * Tooltip for the attach button of the message form.
         */
        @NonNull
        public static String getAttachTooltip(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getFormAttachTooltip() != null)
            {
                return settings.getFormAttachTooltip();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_form_attach_tooltip);
        }

        /**
         * Wait text shown while an attachment is being prepared.
         */
        @NonNull
        public static String getAttachPreparing(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getFormAttachWaitPreparing() != null)
            {
                return settings.getFormAttachWaitPreparing();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_form_attach_wait_preparing);
        }

        /**
         * Wait text shown while an attachment is uploading. It is resolved independently of the
         * preparing text.
         */
        @NonNull
        public static String getAttachUploading(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getFormAttachWaitUploading() != null)
            {
                return settings.getFormAttachWaitUploading();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_form_attach_wait_uploading);
        }

        /**
         * Alert for the attachment size condition, read from the form attach alerts in the
         * settings.
         */
        @NonNull
        public static String getAttachSizeAlert(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getFormAttachAlertSize() != null)
            {
                return settings.getFormAttachAlertSize();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_form_attach_alert_size);
        }

        /**
         * Alert for the attachment quota condition, with the same fallback order.
         */
        @NonNull
        public static String getAttachQuotaAlert(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getFormAttachAlertQuota() != null)
            {
                return settings.getFormAttachAlertQuota();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_form_attach_alert_quota);
        }

        /**
         * Alert for a failed attachment.
         */
        @NonNull
        public static String getAttachErrorAlert(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getFormAttachAlertError() != null)
            {
                return settings.getFormAttachAlertError();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_form_attach_alert_error);
        }

        /**
         * Title of the rating form in the feedback section.
         */
        @NonNull
        public static String getRateTitle(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getFeedbackRateTitle() != null)
            {
                return settings.getFeedbackRateTitle();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_feedback_rate_title);
        }

        /**
         * Label of the rating submit action.
         */
        @NonNull
        public static String getRateSubmit(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getFeedbackRateSubmit() != null)
            {
                return settings.getFeedbackRateSubmit();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_feedback_rate_submit);
        }

        /**
         * Placeholder of the rating comment input, with settings first.
         */
        @NonNull
        public static String getRatePlaceholder(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getFeedbackRatePlaceholder() != null)
            {
                return settings.getFeedbackRatePlaceholder();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_feedback_rate_placeholder);
        }

        /**
         * Message text shown once feedback has been submitted.
         */
        @NonNull
        public static String getFeedbackSubmitted(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getMessageTextFeedbackSubmitted() != null)
            {
                return settings.getMessageTextFeedbackSubmitted();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_message_text_feedback_submitted);
        }

        /**
         * Reads the pick-rate field of the feedback message texts, falling back to its packaged
         * string.
         */
        @NonNull
        public static String getFeedbackRate(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getMessageTextFeedbackPickRate() != null)
            {
                return settings.getMessageTextFeedbackPickRate();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_message_text_feedback_pick_rate);
        }

        /**
         * Reads the pick-ignore field of the feedback message texts.
         */
        @NonNull
        public static String getFeedbackIgnore(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getMessageTextFeedbackPickIgnore() != null)
            {
                return settings.getMessageTextFeedbackPickIgnore();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_message_text_feedback_pick_ignore);
        }

        /**
         * Main feedback message text.
         */
        @NonNull
        public static String getFeedbackMain(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getMessageTextFeedbackMain() != null)
            {
                return settings.getMessageTextFeedbackMain();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_message_text_feedback_main);
        }

        /**
         * Feedback prompt text, read from the ask field of the feedback message texts.
         */
        @NonNull
        public static String getFeedbackAsk(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getMessageTextFeedbackAsk() != null)
            {
                return settings.getMessageTextFeedbackAsk();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_message_text_feedback_ask);
        }

        /**
         * Read-receipt info text shown on messages.
         */
        @NonNull
        public static String getReadInfo(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getMessageInfoRead() != null)
            {
                return settings.getMessageInfoRead();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_message_info_read);
        }

        /**
         * Retry label for a message that failed.
         */
        @NonNull
        public static String getErrorRetry(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getMessageErrorRetry() != null)
            {
                return settings.getMessageErrorRetry();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_message_error_retry);
        }

        /**
         * Selector label for the smileys picker.
         */
        @NonNull
        public static String getSmileysSelector(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getPickersSelectorSmileys() != null)
            {
                return settings.getPickersSelectorSmileys();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_pickers_selector_smileys);
        }

        /**
         * Selector label for the gifs picker, resolved like the smileys label.
         */
        @NonNull
        public static String getGifsSelector(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getPickersSelectorGifs() != null)
            {
                return settings.getPickersSelectorGifs();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_pickers_selector_gifs);
        }

        /**
         * Identity prompt choice for phone, taken from the identity message texts.
         */
        @NonNull
        public static String getIdentityPickPhone(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getMessageTextIdentityPickPhone() != null)
            {
                return settings.getMessageTextIdentityPickPhone();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_message_text_identity_pick_phone);
        }

        /**
         * Identity prompt choice for email.
         */
        @NonNull
        public static String getIdentityPickEmail(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getMessageTextIdentityPickEmail() != null)
            {
                return settings.getMessageTextIdentityPickEmail();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_message_text_identity_pick_email);
        }

        /**
         * Main identity message text.
         */
        @NonNull
        public static String getIdentityMain(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getMessageTextIdentityMain() != null)
            {
                return settings.getMessageTextIdentityMain();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_message_text_identity_main);
        }

        /**
         * Identity request text for phone.
         */
        @NonNull
        public static String getIdentityAskPhone(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getMessageTextIdentityAskPhone() != null)
            {
                return settings.getMessageTextIdentityAskPhone();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_message_text_identity_ask_phone);
        }

        /**
         * Text for the phone field of the identity request.
         */
        @NonNull
        public static String getIdentityAskPhoneField(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getMessageTextIdentityAskFieldPhone() != null)
            {
                return settings.getMessageTextIdentityAskFieldPhone();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_message_text_identity_ask_field_phone);
        }

        /**
         * Identity request text for email.
         */
        @NonNull
        public static String getIdentityAskEmail(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getMessageTextIdentityAskEmail() != null)
            {
                return settings.getMessageTextIdentityAskEmail();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_message_text_identity_ask_email);
        }

        /**
         * Text for the email field of the identity request.
         */
        @NonNull
        public static String getIdentityAskFieldEmail(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getMessageTextIdentityAskFieldEmail() != null)
            {
                return settings.getMessageTextIdentityAskFieldEmail();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_message_text_identity_ask_field_email);
        }

        /**
         * General identity request text.
         */
        @NonNull
        public static String getIdentityAsk(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getMessageTextIdentityAsk() != null)
            {
                return settings.getMessageTextIdentityAsk();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_message_text_identity_ask);
        }

        /**
         * Search text of the gif picker.
         */
        @NonNull
        public static String getGifSearch(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getPickersGifSearch() != null)
            {
                return settings.getPickersGifSearch();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_pickers_gif_search);
        }

        /**
         * Text shown when the gif picker finds no results.
         */
        @NonNull
        public static String getGifNoResults(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getPickersGifNoResults() != null)
            {
                return settings.getPickersGifNoResults();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_pickers_gif_no_results);
        }

        /**
         * Negative choice for the game message.
         */
        @NonNull
        public static String getGamePickNo(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getMessageTextGamePickNo() != null)
            {
                return settings.getMessageTextGamePickNo();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_message_text_game_pick_no);
        }

        /**
         * Positive choice for the game message.
         */
        @NonNull
        public static String getGamePickYes(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getMessageTextGamePickYes() != null)
            {
                return settings.getMessageTextGamePickYes();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_message_text_game_pick_yes);
        }

        /**
         * Main game message text.
         */
        @NonNull
        public static String getGameMain(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getMessageTextGameMain() != null)
            {
                return settings.getMessageTextGameMain();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_message_text_game_main);
        }

        /**
         * Game prompt text, read from the game ask field.
         */
        @NonNull
        public static String getGameAsk(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getMessageTextGameAsk() != null)
            {
                return settings.getMessageTextGameAsk();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_message_text_game_ask);
        }

        /**
         * Stop label of the game controls; this is the last plain settings-or-resource getter
         * before the theme-based ones.
         */
        @NonNull
        public static String getGameStop(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getGameControlsStop() != null)
            {
                return settings.getGameControlsStop();
            }
            return context.getString(im.crisp.client.R.string.crisp_sdk_chat_chat_game_controls_stop);
        }

        /**
         * Welcome text for the chat. A settings template has its first "%1s" replaced by the
         * website name. Without settings text, a resource named after the welcome theme is looked
         * up and formatted with the website name.
         */
        @NonNull
        public static String getWelcomeMessage(@NonNull Context context)
        {
            // The raw event is needed here, not only ChatSettings, because the website name and
            // the welcome theme are read from the event and its options.
            SettingsEvent settingsEvent = SettingsManager.getInstance().getCurrentSettingsEvent();

            // This stays null until a settings event exists, and both return paths then skip
            // substitution.
            String websiteName = (settingsEvent != null) ? settingsEvent.websiteName : null;

            ChatSettings settings = ThemeHelper.getSettings();

            if (settings != null && settings.getThemeWelcomeChat() != null)
            {
                // Without a website name the template is returned with its "%1s" token still in
                // place. quoteReplacement keeps any "$" or "\" in the name literal.
                return (websiteName != null) ? settings.getThemeWelcomeChat().replaceFirst("%1s", java.util.regex.Matcher.quoteReplacement(websiteName)) : settings.getThemeWelcomeChat();
            }

            // Get the resource according to the theme name
            int id = Dimens.getStringIdentifier(context, "crisp_sdk_theme_welcome_" + ((settingsEvent != null) ? settingsEvent.options.welcomeTheme : "default") + "_chat");
            // A welcome theme "default" gives the name "crisp_sdk_theme_welcome_default_chat", and
            // with no event the "default" literal is used. A null welcomeTheme would be
            // concatenated as the text "null". A 0 identifier is treated as "no such resource" and
            // replaced by the packaged default.
            if (id == 0)
            {
                id = im.crisp.client.R.string.crisp_sdk_theme_welcome_default_chat;
            }

            // String formatting ignores extra arguments, so passing the website name still works
            // when the chosen resource has no placeholder.
            return (websiteName != null) ? context.getString(id, websiteName) : context.getString(id);
        }

        /**
         * Theme text for the chat, taken from settings first. Otherwise a resource is chosen by
         * the text theme name: "default" leads to "crisp_sdk_theme_text_default_chat".
         */
        @NonNull
        public static String getThemeTextChat(@NonNull Context context)
        {
            ChatSettings settings = ThemeHelper.getSettings();
            if (settings != null && settings.getThemeTextChat() != null)
            {
                return settings.getThemeTextChat();
            }
            // This is reached only when the settings text is missing, so the event is read here
            // separately from the settings lookup above.
            SettingsEvent settingsEvent = SettingsManager.getInstance().getCurrentSettingsEvent();

            // Without an event the "default" theme name is used, which points straight at the
            // packaged default resource.
            String theme          = (settingsEvent != null) ? settingsEvent.options.textTheme : "default";
            String themeTextChat  = "crisp_sdk_theme_text_" + theme + "_chat";
            int    themeTextChatId = Dimens.getStringIdentifier(context, themeTextChat);
            // An unknown theme name resolves to 0 and falls back to the default text, so a theme
            // without a matching resource still shows text.
            if (themeTextChatId == 0)
            {
                themeTextChatId = im.crisp.client.R.string.crisp_sdk_theme_text_default_chat;
            }
            // The text is read without format arguments, unlike the welcome message.
            return context.getString(themeTextChatId);
        }
    }

    /**
     * Get dialog theme identifier
     *
     * @param context Application context
     * @return Dialog theme identifier
     */
    @SuppressLint("DiscouragedApi")
    public static int getDialogThemeId(@NonNull Context context)
    {
        // The style name is built from the color key with its first letter upper-cased. BLUE_GREY,
        // with key "bluegrey", gives "Theme.Crisp.SDK.Dialog.Bluegrey". DEFAULT, with key "blue",
        // shares "Theme.Crisp.SDK.Dialog.Blue" with BLUE.
        ThemeColor themeColor = ThemeColor.getThemeColor();
        // Locale.ROOT keeps the capital letter independent of the device language; under a Turkish
        // locale, "indigo" would otherwise start with a dotted capital I. getIdentifier returns 0
        // when no style has that name, so callers receive 0 rather than an exception.
        return context.getResources().getIdentifier(
                "Theme.Crisp.SDK.Dialog." + ThemeColor.getColorKey(themeColor).substring(0, 1).toUpperCase(Locale.ROOT) + ThemeColor.getColorKey(themeColor).substring(1),
                "style",
                context.getPackageName()
        );
    }

    /**
     * Get no action bar theme identifier
     *
     * @param context Application context
     * @return No action bar theme identifier
     */
    @SuppressLint("DiscouragedApi")
    public static int getNoActionBarThemeId(@NonNull Context context)
    {
        // Same naming scheme as getDialogThemeId with the NoActionBar prefix, so TEAL gives
        // "Theme.Crisp.SDK.NoActionBar.Teal".
        ThemeColor themeColor = ThemeColor.getThemeColor();
        // The lookup is by name in the app's package at runtime, so renaming a style or a key
        // makes it return 0 without any build error.
        return context.getResources().getIdentifier(
                "Theme.Crisp.SDK.NoActionBar." + ThemeColor.getColorKey(themeColor).substring(0, 1).toUpperCase(Locale.ROOT) + ThemeColor.getColorKey(themeColor).substring(1),
                "style",
                context.getPackageName()
        );
    }

    /**
     * Public entry used by the text and color getters. It yields null until a current settings
     * event is set, and every caller in this class checks for that null before reading a field.
     */
    public static ChatSettings getSettings() {
        return getCurrentSettings();
    }

    /**
     * Get website's current settings
     *
     * @return settings
     */
    @Nullable
    private static ChatSettings getCurrentSettings()
    {
        // Reads the singleton's current event and, unlike findSettings, needs no context or
        // website id.
        SettingsManager settingsManager = SettingsManager.getInstance();
        SettingsEvent event = settingsManager.getCurrentSettingsEvent();
        if (event != null)
        {
            return event.getChatSettings();
        }
        return null;
    }

    /**
     * Get website's settings
     *
     * @param context   The application context
     * @param websiteId Website's ID
     * @return settings
     */
    @Nullable
    private static ChatSettings findSettings(@NonNull Context context,
                                                   @NonNull String                  websiteId)
    {
        // Looks up the event stored for one website id through a context-bound manager. The result
        // can therefore differ from the current event used by getCurrentSettings.
        SettingsEvent event = SettingsManager.with(context).getSettingsEvent(websiteId);
        if (event != null)
        {
            return event.getChatSettings();
        }
        return null;
    }

    /**
     * Public wrapper over findSettings, used by the per-website getRegular to apply another
     * website's override color.
     */
    public static ChatSettings getSettingsFor(Context context, String id) {
        return findSettings(context, id);
    }

    /**
     * Available theme colors
     */
    public enum ThemeColor
    {
        /**
         * Gson maps the JSON value "default" to DEFAULT. Its key "blue" reuses the blue resources
         * and styles, so DEFAULT and BLUE resolve to the same colors and theme ids.
         */
        @SerializedName("default")
        DEFAULT("blue"),
        @SerializedName("amber")
        AMBER("amber"),
        @SerializedName("black")
        BLACK("black"),
        @SerializedName("blue")
        BLUE("blue"),
        /**
         * Keys drop the underscores of the serialized names, so "blue_grey" leads to resource
         * names that contain "bluegrey".
         */
        @SerializedName("blue_grey")
        BLUE_GREY("bluegrey"),
        /**
         * JSON "light_blue" maps to this constant, and its key gives names such as
         * "crisp_sdk_theme_lightblue_regular".
         */
        @SerializedName("light_blue")
        LIGHT_GLUE("lightblue"),
        @SerializedName("brown")
        BROWN("brown"),
        @SerializedName("cyan")
        CYAN("cyan"),
        @SerializedName("green")
        GREEN("green"),
        @SerializedName("light_green")
        LIGHT_GREEN("lightgreen"),
        @SerializedName("grey")
        GREY("grey"),
        @SerializedName("indigo")
        INDIGO("indigo"),
        @SerializedName("orange")
        ORANGE("orange"),
        /**
         * "deep_orange" becomes the key "deeporange", following the same rule of joining the words
         * without a separator.
         */
        @SerializedName("deep_orange")
        DEEP_ORANGE("deeporange"),
        @SerializedName("pink")
        PINK("pink"),
        @SerializedName("purple")
        PURPLE("purple"),
        @SerializedName("deep_purple")
        DEEP_PURPLE("deeppurple"),
        @SerializedName("red")
        RED("red"),
        @SerializedName("teal")
        TEAL("teal");

        /**
         * Suffix for the base shade. A resource name is THEME + key + suffix, so TEAL with REGULAR
         * gives "crisp_sdk_theme_teal_regular".
         */
        private static final String REGULAR  = "_regular";
        /**
         * Common prefix of every theme color resource name built by the shade getters.
         */
        private static final String THEME    = "crisp_sdk_theme_";
        private static final String SHADE_100 = "_shade100";
        private static final String SHADE_600 = "_shade600";
        /**
         * Used for the shade that the segmented header shows when checked, e.g.
         * "crisp_sdk_theme_teal_shade700".
         */
        private static final String SHADE_700 = "_shade700";
        private static final String SHADE_800 = "_shade800";
        private static final String SHADE_900 = "_shade900";

        /**
         * Lower-case key without separators. It is used in color resource names and, capitalized,
         * in style names. It must be non-empty for the substring calls in the style-id getters.
         */
        private final String key;

        ThemeColor(String key) {
            this.key = key;
        }

        /**
         * Get current theme color from application settings
         *
         * @return Theme color
         */
        @NonNull
        public static ThemeColor getThemeColor()
        {
            // Get settings
            SettingsManager settingsManager = SettingsManager.getInstance();
            // Settings are read from the singleton at each call, so the color can change between
            // two calls if the current event is replaced.
            SettingsEvent event = settingsManager.getCurrentSettingsEvent();

            // If no settings are available - Return the default color
            if (event != null)
            {
                // The event's parsed option is returned as is; DEFAULT is used only when there is
                // no event at all.
                return event.options.color;
            }

            return DEFAULT;
        }

        @NonNull
        public static ThemeColor getThemeColor(@NonNull Context context,
                                               @NonNull String websiteId)
        {
            // Get settings
            SettingsManager settingsManager = SettingsManager.with(context);
            // This per-website variant reads the event stored for websiteId, independent of the
            // current event.
            SettingsEvent   event           = settingsManager.getSettingsEvent(websiteId);

            // If no settings are available - Return the default color
            if (event != null)
            {
                return event.options.color;
            }

            return DEFAULT;
        }

        /**
         * Get icon tint for each checkable state
         *
         * @return Color state list
         */
        @NonNull
        public static ColorStateList getCheckableIconTint(@NonNull Context context, @ColorInt int regularColor)
        {
            // A ColorStateList picks the first state set that the view's state satisfies, so the
            // entries go from most to least specific. The order is enabled and checked, then
            // enabled, then an empty set that catches the remaining, not-enabled states.
            int[]      colors = new int[3];
            int[][]    states = new int[3][];

            // [0] Regular color (enabled, checked)
            colors[0] = regularColor;
            states[0] = new int[]{
                    android.R.attr.state_enabled,
                    android.R.attr.state_checked
            };


            // Taken from colorOnSurface of the context's theme. A theme without that attribute
            // yields 0, which is fully transparent.
            @ColorInt int primaryColor;
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[] {
                    R.attr.colorOnSurface
            });
            primaryColor = typedArray.getColor(0, 0);
            // recycle hands the TypedArray back to the framework and must come after the last read
            // from it.
            typedArray.recycle();

            // [1] Default icon color (enabled)
            colors[1] = context.getResources().getColor(im.crisp.client.R.color.crisp_sdk_chat_textview_buttons_icon_default);
            // Enabled but unchecked icons use a fixed packaged color, not the theme or this
            // constant's key.
            states[1] = new int[]{
                    android.R.attr.state_enabled
            };

            // [2] On-surface color with disabled alpha (default)
            @ColorInt int disabledColorPrimary = ColorUtils.withAlpha(primaryColor, 0.38f);
            // 0.38f is the alpha fraction passed to ColorUtils.withAlpha. Because the entry is
            // last, it applies only when neither earlier entry matched.
            colors[2] = disabledColorPrimary;
            // An empty state array matches every state, which is why it must stay at the end of
            // the list.
            states[2] = new int[]{};

            // Creates an instance of the color state list.
            return new ColorStateList(states, colors);
        }
        /**
         * Get regular shade of given theme
         *
         * @param context The application context
         * @return Regular shade color
         */
        @ColorInt
        public final int getRegular(@NonNull Context context)
        {
            // The settings color overrides the resource whatever the constant is; the key matters
            // only on the fallback path. AMBER, for example, then reads
            // "crisp_sdk_theme_amber_regular".
            ChatSettings theme = ThemeHelper.getSettings();
            if (theme != null && theme.getRegularColor() != null)
            {
                return theme.getRegularColor();
            }

            String regularShadeName = THEME + key + REGULAR;
            // A missing resource makes getColor return Color.TRANSPARENT rather than throw.
            return getColor(context, regularShadeName);
        }

        /**
         * Get regular shade of given theme
         *
         * @param context The application context
         * @param websiteId Website's ID
         * @return Regular shade color
         */
        @ColorInt
        public int getRegular(@NonNull Context context,
                                     @NonNull String  websiteId)
        {
            // Same rule as getRegular(Context), but it uses the settings stored for websiteId, so
            // that website's override color applies instead of the current one.
            ChatSettings theme = ThemeHelper.getSettingsFor(context, websiteId);
            if (theme != null && theme.getRegularColor() != null)
            {
                return theme.getRegularColor();
            }

            String regularShadeName = THEME + key + REGULAR;
            return getColor(context, regularShadeName);
        }

        /**
         * Get shade 100 of given theme
         *
         * @param context The application context
         * @return Shade 100 color
         */
        @ColorInt
        public final int getShade100(@NonNull Context context)
        {
            // The settings shade 100 wins when present. Otherwise the color comes from the
            // resource named with this constant's key.
            ChatSettings theme = ThemeHelper.getSettings();
            if (theme != null && theme.getShade100Color() != null)
            {
                return theme.getShade100Color();
            }

            String shade100Name = THEME + key + SHADE_100;
            return getColor(context, shade100Name);
        }

        /**
         * Get shade 600 of given theme
         *
         * @param context The application context
         * @return Shade600 color
         */
        @ColorInt
        public final int getShade600(@NonNull Context context)
        {
            // Shade 600 has no settings override; it always comes from the resource for this key,
            // or is transparent if that resource is absent.
            String shade600Name = THEME + key + SHADE_600;
            return getColor(context, shade600Name);
        }

        /**
         * Get shade 700 of given theme
         *
         * @param context The application context
         * @return Shade700 color
         */
        @ColorInt
        public final int getShade700(@NonNull Context context)
        {
            // The settings shade 700 takes precedence. getSegmentedHeaderBackgroundColor reaches
            // it through the current theme color.
            ChatSettings theme = ThemeHelper.getSettings();
            if (theme != null && theme.getShade700Color() != null)
            {
                return theme.getShade700Color();
            }

            String shade700Name = THEME + key + SHADE_700;
            return getColor(context, shade700Name);
        }

        /**
         * Get shade 800 of given theme
         *
         * @param context The application context
         * @return Shade800 color
         */
        @ColorInt
        public final int getShade800(@NonNull Context context)
        {
            // Like shade 600, shade 800 is read only from resources, with no settings override.
            String shade800Name = THEME + key + SHADE_800;
            return getColor(context, shade800Name);
        }

        /**
         * Get shade 900 of given theme
         *
         * @param context The application context
         * @return Shade900 color
         */
        @ColorInt
        public final int getShade900(@NonNull Context context)
        {
            // The settings shade 900 takes precedence, with the resource built from the key as the
            // fallback.
            ChatSettings theme = ThemeHelper.getSettings();
            if (theme != null && theme.getShade900Color() != null)
            {
                return theme.getShade900Color();
            }

            String shade900Name = THEME + key + SHADE_900;
            return getColor(context, shade900Name);
        }

        /**
         * Get reverse color
         *
         * @param context The application context
         * @return Reverse color
         */
        @ColorInt
        public final int getReverse(@NonNull Context context)
        {
            // The settings override comes first. Otherwise colorOnPrimary of the context's theme
            // is used, so the result depends on the theme applied to that context, not on this
            // constant's key.
            ChatSettings theme = ThemeHelper.getSettings();
            if (theme != null && theme.getReverseColor() != null)
            {
                return theme.getReverseColor();
            }

            // The initial TRANSPARENT is replaced by the read below, which also uses TRANSPARENT
            // as the default when the attribute is absent.
            int                colorAccent   = Color.TRANSPARENT;
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[] {
                    R.attr.colorOnPrimary
            });
            colorAccent = typedArray.getColor(0, Color.TRANSPARENT);
            // The array is recycled only after its single value has been read into colorAccent.
            typedArray.recycle();

            return colorAccent;
        }

        /**
         * Get the segmented header background color for each selection state
         *
         * @param context The application context
         * @return Segmented header background color state list
         */
        @NonNull
        public static ColorStateList getSegmentedHeaderBackgroundColor(@NonNull Context context)
        {
            // Selected to primary shade 700 color
            int[] colors = new int[]{
                    ThemeColor.getThemeColor().getShade700(context),
                    Color.TRANSPARENT
            };

            // Selection states
            int[][] states = new int[2][];
            // Checked views get shade 700 of the current theme color and every other state gets
            // transparent; the empty set stays last because it matches all states.
            states[0] = new int[]{android.R.attr.state_checked};
            states[1] = new int[]{};

            // Creates an instance of the color state list.
            return new ColorStateList(states, colors);
        }
        /**
         * Get the segmented media background color for each selection state
         *
         * @param context The application context
         * @return Segmented media background color state list
         */
        @NonNull
        public static ColorStateList getSegmentedMediaBackgroundColor(@NonNull Context context)
        {
            // Checked views use the current regular color and unchecked ones use a fixed packaged
            // background. The array order must line up with the states below.
            int[] colors = new int[]{
                    ThemeColor.getThemeColor().getRegular(context),
                    context.getResources().getColor(im.crisp.client.R.color.crisp_sdk_chat_mediaselection_selectionbutton_background_unchecked)};
            // Selection state
            int[][] states = new int[2][];
            // Index 0 pairs with colors[0] and applies only when checked. The empty set at index 1
            // covers every other state.
            states[0] = new int[]{android.R.attr.state_checked};
            states[1] = new int[]{};

            // Creates an instance of the color state list.
            return new ColorStateList(states, colors);
        }
        /**
         * Get the segmented media text color for each selection state
         *
         * @param context The application context
         * @return Segmented media text color state list
         */
        @NonNull
        public static ColorStateList getSegmentedMediaTextColor(@NonNull Context context)
        {
            // Checked text uses the reverse color, paired with the regular-colored checked
            // background from getSegmentedMediaBackgroundColor; unchecked text uses a packaged
            // color.
            int[] colors = new int[]{
                    ThemeColor.getThemeColor().getReverse(context),
                    context.getResources().getColor(im.crisp.client.R.color.crisp_sdk_chat_mediaselection_selectionbutton_text_unchecked)};
            // Selection state
            int[][] states = new int[2][];
            // Same two-entry layout as the media background, so both lists switch together on the
            // checked state.
            states[0] = new int[]{android.R.attr.state_checked};
            states[1] = new int[]{};

            // Creates an instance of the color state list.
            return new ColorStateList(states, colors);
        }

        /**
         * Get color for given color name
         *
         * @param context   The application context
         * @param colorName Color resource's name
         * @return Color
         */
        @SuppressLint("DiscouragedApi")
        @ColorInt
        private static int getColor(@NonNull Context context, @NonNull String colorName)
        {
            // Looks a color up by name in the app's package; the shade getters pass names such as
            // "crisp_sdk_theme_teal_shade100".
            Resources resources = context.getResources();
            int       id        = resources.getIdentifier(colorName, "color", context.getPackageName());

            // getIdentifier returns 0 when no color has that name, and 0 is never a valid resource
            // id, so it serves as the not-found signal.
            if (id != 0)
            {
                return resources.getColor(id);
            }

            // Returning transparent (0) for a missing name makes an absent shade invisible instead
            // of throwing.
            return Color.TRANSPARENT;
        }

        /**
         * Instance accessor for the key that builds this constant's resource names.
         */
        public final String getKey()
        {
            return key;
        }

        /**
         * Static form of getKey, used by the style-id builders. A null argument throws
         * NullPointerException on the field access.
         */
        public static String getColorKey(ThemeColor color) {
            return color.key;
        }
    }
}
