/*
 * Callbacks for socket open with data, login with a model, and disconnection.
 */
package com.welvivia.tech.bossjobim.socket;

import com.welvivia.tech.bossjobim.models.UserLoginModel;

public interface BsWebSocketClientListener {
    public void onOpen(String data);
    public void onLogin(UserLoginModel model);
    public void socketDisconnected();
}
