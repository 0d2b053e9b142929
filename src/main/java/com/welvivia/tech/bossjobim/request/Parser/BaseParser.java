/*
 * Follows the same pattern as the list parser for a single value: the constructor stores either
 * the envelope or the exception. parseData is shared with BaseListParser and turns one JSON value
 * into the entity through its text form, using Gson unless the target is String.
 */
package com.welvivia.tech.bossjobim.request.Parser;

import com.welvivia.tech.bossjobim.tools.GsonTool;

import org.json.JSONObject;

/**
 * Parses a reply envelope whose data is one entityClass object. For String, data is handed over
 * as text: a JSON object or array as its JSON string.
 */
public class BaseParser<T> {
    private BaseApiModel<T> baseApiModel;
    private Exception exception;

    public BaseParser(String body, Class<T> entityClass) {
        try {
            JSONObject json = new JSONObject(body);
            Object data = json.opt("data");
            T value = null;
            // Absent data or JSON null is not an error, and the envelope is built with null data.
            if (data != null && data != JSONObject.NULL) {
                value = parseData(data, entityClass);
            }
            baseApiModel = new BaseApiModel<>(json.optString("code", null), json.optString("msg", null), value);
        } catch (Exception e) {
            exception = e;
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T parseData(Object data, Class<T> entityClass) {
        if (entityClass == String.class) {
            // A JSONObject or JSONArray gives its compact JSON here, and a number gives its text,
            // e.g. 5 becomes "5".
            return (T) data.toString();
        }
        T value = GsonTool.jsonStringToModel(data.toString(), entityClass);
        // jsonStringToModel turns Gson errors into null, so this throw is how a mismatch reaches
        // the constructor's catch.
        if (value == null) {
            throw new IllegalArgumentException("data is not a " + entityClass.getSimpleName());
        }
        return value;
    }

    public boolean isParseSuccess() {
        return baseApiModel != null;
    }

    public Exception getException() {
        return exception;
    }

    public BaseApiModel<T> getBaseApiModel() {
        return baseApiModel;
    }
}
