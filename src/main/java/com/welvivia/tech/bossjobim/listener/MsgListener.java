package com.welvivia.tech.bossjobim.listener;

import com.welvivia.tech.bossjobim.database.models.Message;

import java.util.List;

/**
 * Callback receiving batches of Message objects, split into update and create notifications.
 */
public interface MsgListener {
    void onMsgUpdate(List<Message> messages);
    void onMsgCreate(List<Message> messages);
}
