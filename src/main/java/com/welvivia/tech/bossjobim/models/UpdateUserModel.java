package com.welvivia.tech.bossjobim.models;

import java.io.Serializable;

/**
 * Content of socket type 4: the new name and avatar of the other side of a chat.
 */
public class UpdateUserModel implements Serializable {
    private String chat_id;
    private String avatar;
    private String name;
    private String first_name;
    private String last_name;
    private String name_display_order;

    public String getChat_id() { return chat_id; }

    public String getAvatar() { return avatar; }

    public String getName() { return name; }

    public String getFirst_name() { return first_name; }

    public String getLast_name() { return last_name; }

    public String getName_display_order() { return name_display_order; }
}
