/*
 * Immutable holder of the three envelope fields, filled once by the parsers in this package. code
 * and msg are null when the reply lacks them.
 */
package com.welvivia.tech.bossjobim.request.Parser;

/**
 * The envelope of every server reply: {"code", "msg", "data"}.
 */
public class BaseApiModel<T> {
    private final String code;
    private final String msg;
    private final T data;

    public BaseApiModel(String code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
