/*
 * Serializable holder that pairs one chat id with two id lists, message_ids and reader_ids, all
 * set and read without validation.
 */
package com.welvivia.tech.bossjobim.models;

import java.io.Serializable;
import java.util.List;

public class UpdateReadModel implements Serializable {
    private String chat_id;
    private List<String> message_ids;
    /**
     * The two lists are independent, and nothing here requires them to have matching lengths or
     * any pairing by index.
     */
    private List<String> reader_ids;

    // Getters and Setters
    public String getChat_id() { return chat_id; }
    public void setChat_id(String chat_id) { this.chat_id = chat_id; }

    public List<String> getMessage_ids() { return message_ids; }
    public void setMessage_ids(List<String> message_ids) { this.message_ids = message_ids; }

    public List<String> getReader_ids() { return reader_ids; }
    public void setReader_ids(List<String> reader_ids) { this.reader_ids = reader_ids; }

}
