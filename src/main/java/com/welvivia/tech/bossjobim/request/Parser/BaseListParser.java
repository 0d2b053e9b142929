/*
 * Does all parsing in the constructor and keeps either the envelope or the exception, and
 * isParseSuccess tells which. Each array item goes through BaseParser.parseData, so one item that
 * doesn't fit fails the whole list.
 */
package com.welvivia.tech.bossjobim.request.Parser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses a reply envelope whose data is a JSON array of entityClass items.
 */
public class BaseListParser<T> {
    private BaseApiModel<List<T>> baseApiModel;
    private Exception exception;

    public BaseListParser(String body, Class<T> entityClass) {
        try {
            JSONObject json = new JSONObject(body);
            List<T> list = new ArrayList<>();
            // Missing data, or data that isn't an array, gives an empty list rather than a
            // failure.
            JSONArray data = json.optJSONArray("data");
            if (data != null) {
                for (int i = 0; i < data.length(); i++) {
                    list.add(BaseParser.parseData(data.get(i), entityClass));
                }
            }
            // The null fallback keeps an absent code as null, and optString gives a numeric code
            // as its text, e.g. 200 becomes "200".
            baseApiModel = new BaseApiModel<>(json.optString("code", null), json.optString("msg", null), list);
        } catch (Exception e) {
            exception = e;
        }
    }

    public boolean isParseSuccess() {
        return baseApiModel != null;
    }

    public Exception getException() {
        return exception;
    }

    public BaseApiModel<List<T>> getBaseApiModel() {
        return baseApiModel;
    }
}
