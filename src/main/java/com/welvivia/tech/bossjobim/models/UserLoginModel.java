package com.welvivia.tech.bossjobim.models;

import java.io.Serializable;

/**
 * The logged-in user, sent by the socket on login (type 5).
 */
public class UserLoginModel implements Serializable {
    private String user_id;
    private String token;

    public String getUser_id() {
        return user_id;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
