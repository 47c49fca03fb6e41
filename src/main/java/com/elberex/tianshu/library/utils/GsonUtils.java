package com.elberex.tianshu.library.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * Gson helpers. Like Gson itself, getBean and getList return null for empty input and throw
 * JsonSyntaxException for text that is not the expected JSON (BaseCallback catches that on its
 * error path).
 */
public class GsonUtils {
    private static final Gson gson = new GsonBuilder().create();

    public static Gson getGson() {
        return gson;
    }

    public static <T> T getBean(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static String getJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * The type is a TypeToken type such as {@code new TypeToken<ArrayList<String>>(){}.getType()};
     * the result is of that type (callers assign or cast it).
     */
    public static <T> T getList(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
