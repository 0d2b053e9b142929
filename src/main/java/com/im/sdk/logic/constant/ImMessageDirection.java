/*
 * Maps each message direction to a fixed integer code and back, so a direction can be stored or
 * sent as a number.
 */
package com.im.sdk.logic.constant;

public enum ImMessageDirection {

    Send(0),// 发送的消息
    Receive(1); // 接收的消息

    private int value;

    private ImMessageDirection(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Only 0 and 1 are accepted, and any other code throws instead of falling back to a default.
     */
    public static ImMessageDirection direction(int value) {
        switch (value) {
            case 0:
                return Send;
            case 1:
                return Receive;
            default:
                throw new IllegalArgumentException("direction " + value
                        + " is invalid");
        }
    }
}
