/*
 * Wraps one shared Gson instance to turn models into JSON text, and JSON text or an org.json array
 * into one model or a List of models. Callers check read results for null instead of catching.
 */
package com.welvivia.tech.bossjobim.tools;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;

import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON to model and back. Reading bad or empty JSON gives null.
 */
public class GsonTool {
    /**
     * Gson instances are thread-safe, so one static instance serves every caller.
     */
    private static final Gson gson = new Gson();

    public static String modelToString(Object model) {
        return gson.toJson(model);
    }

    /**
     * Serializes by the declared class rather than the runtime class, so fields that exist only on
     * a subclass are left out.
     */
    public static String modelToString(Object model, Class<?> modelClass) {
        return gson.toJson(model, modelClass);
    }

    public static <T> T jsonStringToModel(String json, Class<T> modelClass) {
        try {
            return gson.fromJson(json, modelClass);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> jsonArrayToModels(JSONArray array, Class<T> modelClass) {
        return array == null ? null : jsonArrayToModels(array.toString(), modelClass);
    }

    public static <T> List<T> jsonArrayToModels(String json, Class<T> modelClass) {
        try {
            // getParameterized builds List<modelClass> at runtime, because a bare List type would
            // leave the items as Gson's default maps.
            Type type = TypeToken.getParameterized(List.class, modelClass).getType();
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
