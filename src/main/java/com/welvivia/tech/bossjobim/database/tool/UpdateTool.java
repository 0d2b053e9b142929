/*
 * Merges a partial update into an existing Feed, FeedJobApplication or Message in place, copying
 * each field only when the new value is non-null, so a null in newData always means "keep the
 * current value" and can never clear a field. The three overloads follow the same pattern, and the
 * Feed overload hands its nested job application to the FeedJobApplication overload instead of
 * replacing the object. The Feed overload also resets part of the job application when the last
 * delete position changes. Nothing is returned; the first argument is mutated and the second is
 * only read.
 */
package com.welvivia.tech.bossjobim.database.tool;

import com.welvivia.tech.bossjobim.database.models.Feed;
import com.welvivia.tech.bossjobim.database.models.FeedJobApplication;
import com.welvivia.tech.bossjobim.database.models.Message;

import java.util.Map;
import java.util.Objects;

public class UpdateTool {
    /**
     * Fields are checked one at a time and independently, so a partial update can leave a mix of
     * old and new values in related fields such as the last_message group.
     */
    public static void updateNonNullFields(Feed feedItem, Feed newData) {
        if (newData.chat != null) feedItem.chat = newData.chat;
        if (newData.target_id != null) feedItem.target_id = newData.target_id;
        // Runs only when a new position is supplied and it differs from the stored one;
        // Objects.equals also covers a stored null. With stored 5 and new 5 nothing is reset, but
        // with stored 5 and new 8 the reasons are cleared and the requests re-enabled.
        // feedItem.job_application is dereferenced without a check, so it must be non-null
        // whenever the position changes.
        if (newData.last_delete_position != null && !Objects.equals(feedItem.last_delete_position, newData.last_delete_position)) {
            feedItem.last_delete_position = newData.last_delete_position;
            feedItem.job_application.setNot_interested_reason(null);
            feedItem.job_application.setNot_suitable_reason(null);
            // The requests are held as untyped values, so only map-shaped ones get "enable" set to
            // true. Any other type is left untouched rather than causing a cast error.
            if (feedItem.job_application.getContact_exchange_request() instanceof Map<?,?>)
                ((Map) feedItem.job_application.getContact_exchange_request()).put("enable", true);
            if (feedItem.job_application.getResume_request() instanceof Map<?,?>)
                ((Map<String, Object>) feedItem.job_application.getResume_request()).put("enable", true);
        }

        // Each last_message field is copied on its own, so an update that carries only some of
        // them keeps the rest from the earlier message.
        if (newData.last_message != null) feedItem.last_message = newData.last_message;
        if (newData.last_message_id != null) feedItem.last_message_id = newData.last_message_id;
        if (newData.last_message_position != null) feedItem.last_message_position = newData.last_message_position;
        if (newData.last_message_kind_id != null) feedItem.last_message_kind_id = newData.last_message_kind_id;
        if (newData.last_message_type_id != null) feedItem.last_message_type_id = newData.last_message_type_id;
        if (newData.last_message_sender_id != null) feedItem.last_message_sender_id = newData.last_message_sender_id;
        if (newData.last_message_is_read != null) feedItem.last_message_is_read = newData.last_message_is_read;

        // Update additional fields
        if (newData.avatar != null) feedItem.avatar = newData.avatar;
        if (newData.deleted_at != null) feedItem.deleted_at = newData.deleted_at;
        if (newData.is_save != null) feedItem.is_save = newData.is_save;
        if (newData.chat_id != null) feedItem.chat_id = newData.chat_id;
        if (newData.badge != null) feedItem.badge = newData.badge;
        if (newData.pin != null) feedItem.pin = newData.pin;
        if (newData.user_id != null) feedItem.user_id = newData.user_id;
        if (newData.role_id != null) feedItem.role_id = newData.role_id;
        if (newData.last_updated_at != null) feedItem.last_updated_at = newData.last_updated_at;
        if (newData.pinned_at != null) feedItem.pinned_at = newData.pinned_at;
        if (newData.job_id != null) feedItem.job_id = newData.job_id;
        if (newData.is_mute != null) feedItem.is_mute = newData.is_mute;
        if (newData.name != null) feedItem.name = newData.name;
        if (newData.first_name != null) feedItem.first_name = newData.first_name;
        if (newData.last_name != null) feedItem.last_name = newData.last_name;
        if (newData.name_display_order != null) feedItem.name_display_order = newData.name_display_order;
        if (newData.unread_message_ids != null) feedItem.unread_message_ids = newData.unread_message_ids;
        if (newData.tags != null) feedItem.tags = newData.tags;
        // Because the delete-position reset runs first, reasons sent in this update win. For
        // example, a new delete position together with a not_interested_reason of "X" first clears
        // the reason and then sets it back to "X". The nested merge calls setters on
        // feedItem.job_application, so that object must already exist.
        if (newData.job_application != null) updateNonNullFields(feedItem.job_application, newData.job_application);
        if (newData.business_scene != null) feedItem.business_scene = newData.business_scene;
    }

    /**
     * Nested values such as interview, offer and the two requests are replaced as whole
     * references, not merged field by field.
     */
    public static void updateNonNullFields(FeedJobApplication feedItem, FeedJobApplication newData) {
        if (newData.getTarget_sid() != null) feedItem.setTarget_sid(newData.getTarget_sid());
        if (newData.getLocation_confirmation() != null) feedItem.setLocation_confirmation(newData.getLocation_confirmation());
        if (newData.getInitiated_role() != null) feedItem.setInitiated_role(newData.getInitiated_role());
        if (newData.getTarget_id() != null) feedItem.setTarget_id(newData.getTarget_id());
        if (newData.getTarget_job_title() != null) feedItem.setTarget_job_title(newData.getTarget_job_title());
        if (newData.getNot_interested_reason() != null) feedItem.setNot_interested_reason(newData.getNot_interested_reason());
        if (newData.getInterview() != null) feedItem.setInterview(newData.getInterview());
        if (newData.getOffer() != null) feedItem.setOffer(newData.getOffer());
        if (newData.getResume_request() != null) feedItem.setResume_request(newData.getResume_request());
        if (newData.getContact_exchange_request() != null) feedItem.setContact_exchange_request(newData.getContact_exchange_request());
        if (newData.getStatus_id() != null) feedItem.setStatus_id(newData.getStatus_id());
        if (newData.getUser_id() != null) feedItem.setUser_id(newData.getUser_id());
        if (newData.getJob_id() != null) feedItem.setJob_id(newData.getJob_id());
        if (newData.getCompany_name() != null) feedItem.setCompany_name(newData.getCompany_name());
        if (newData.getUser_sid() != null) feedItem.setUser_sid(newData.getUser_sid());
        if (newData.getId() != null) feedItem.setId(newData.getId());
        if (newData.getNot_suitable_reason() != null) feedItem.setNot_suitable_reason(newData.getNot_suitable_reason());
        if (newData.getStatus() != null) feedItem.setStatus(newData.getStatus());
        if (newData.getHas_new_greeting() != null) feedItem.setHas_new_greeting(newData.getHas_new_greeting());
        if (newData.getHas_new_resume() != null) feedItem.setHas_new_resume(newData.getHas_new_resume());
    }

    /**
     * List fields such as hide_ids and reader_ids are replaced wholesale by the new list
     * reference. Entries from the old and new lists are never combined.
     */
    public static void updateNonNullFields(Message messageItem, Message newData) {
        if (newData.id != null) messageItem.id = newData.id;
        if (newData.insert_user != null) messageItem.insert_user = newData.insert_user;
        // hide_ids_str and hide_ids are copied independently, and this method does nothing to keep
        // the string and list forms consistent with each other.
        if (newData.hide_ids_str != null) messageItem.hide_ids_str = newData.hide_ids_str;
        if (newData.message_type_id != null) messageItem.message_type_id = newData.message_type_id;
        if (newData.send_at != null) messageItem.send_at = newData.send_at;
        if (newData.deleted_at != null) messageItem.deleted_at = newData.deleted_at;
        if (newData.content != null) messageItem.content = newData.content;
        if (newData.sender_id != null) messageItem.sender_id = newData.sender_id;
        if (newData.chat_id != null) messageItem.chat_id = newData.chat_id;
        if (newData.message_kind_id != null) messageItem.message_kind_id = newData.message_kind_id;
        if (newData.edited_at != null) messageItem.edited_at = newData.edited_at;
        if (newData.position != null) messageItem.position = newData.position;
        if (newData.hide_ids != null) messageItem.hide_ids = newData.hide_ids;
        if (newData.reader_ids != null) messageItem.reader_ids = newData.reader_ids;
        if (newData.send_state != null) messageItem.send_state = newData.send_state;
        if (newData.client_msg_id != null) messageItem.client_msg_id = newData.client_msg_id;
        if (newData.time_stamp != null) messageItem.time_stamp = newData.time_stamp;
        if (newData.operation != null) messageItem.operation = newData.operation;
    }
}
