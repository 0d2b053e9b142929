/*
 * Serializable carrier that describes one message update: the message id, its chat, type and kind,
 * a position, a feed_max_position, a list of hide ids and an operation string. Every numeric field
 * is boxed, so a value that was never set stays null instead of defaulting to zero. These field
 * names match those on Message.
 */
package com.welvivia.tech.bossjobim.models;

import java.io.Serializable;
import java.util.List;

public class UpdateDelMsgModel implements Serializable {
    private String id;
    private String chat_id;
    private Integer message_type_id;
    private Integer message_kind_id;
    private Integer position;
    /**
     * Kept apart from position, so the two values can be set independently of each other.
     */
    private Integer feed_max_position;
    private List<String> hide_ids;
    /**
     * Free-form string; nothing in this class restricts which values it may hold.
     */
    private String operation;

    // Getters and Setters
    public String getId() { return id; }
    /**
     * All setters store the argument as given, including null or a caller-owned list, with no
     * validation or copying.
     */
    public void setId(String id) { this.id = id; }

    public String getChat_id() { return chat_id; }
    public void setChat_id(String chat_id) { this.chat_id = chat_id; }

    public Integer getMessage_type_id() { return message_type_id; }
    public void setMessage_type_id(Integer message_type_id) { this.message_type_id = message_type_id; }

    public Integer getMessage_kind_id() { return message_kind_id; }
    public void setMessage_kind_id(Integer message_kind_id) { this.message_kind_id = message_kind_id; }

    public Integer getPosition() { return position; }
    public void setPosition(Integer position) { this.position = position; }

    public Integer getFeed_max_position() { return feed_max_position; }
    public void setFeed_max_position(Integer feed_max_position) { this.feed_max_position = feed_max_position; }

    public List<String> getHide_ids() { return hide_ids; }
    public void setHide_ids(List<String> hide_ids) { this.hide_ids = hide_ids; }

    public String getOperation() { return operation; }
    public void setOperation(String operation) { this.operation = operation; }
}
