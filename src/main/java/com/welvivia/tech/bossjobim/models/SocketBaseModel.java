/*
 * Reads one socket message from its JSONObject into final fields that are set once in the
 * constructor and only read afterwards.
 */
package com.welvivia.tech.bossjobim.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One message pushed on the socket: {"type": int, "id": String, "content": ...}.
 */
public class SocketBaseModel {
    private final int type;
    private final String id;
    private final Object content;

    /**
     * A missing or non-integer type throws JSONException, while a missing id becomes the empty
     * string and a missing content becomes null, as org.json's opt methods give.
     */
    public SocketBaseModel(JSONObject json) throws JSONException {
        this.type = json.getInt("type");
        this.id = json.optString("id");
        this.content = json.opt("content");
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public Object getContent() {
        return content;
    }
}
