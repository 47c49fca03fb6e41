/*
 * Turns response text into beans and lists and reads single fields of a response envelope. Gson
 * does the bean mapping through one shared instance, and org.json reads the outer object. The
 * keyed list helper hands the extracted array back as text to json2List, so both list paths share
 * the same element parsing. Emptiness is judged by Judge.n, so the text "null" is treated like an
 * empty one.
 */
package com.altetro.moyou.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON helpers on Gson (beans) and org.json (envelope fields).
 */
public class JsonUtil {

    /**
     * A Gson instance can be shared across threads once built, so one is reused for every call.
     */
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    /** The object as JSON text ("null" for null). */
    public static String objectToJson(Object obj) {
        return GSON.toJson(obj);
    }

    /**
     * json parsed into a bean of cls. Gson's unchecked JsonSyntaxException reaches the caller on a
     * malformed text; null or an empty text gives null.
     */
    public static <T> T json2Bean(String json, Class<T> cls) {
        // Judge.n also rejects the literal text "null", so that input returns null without
        // reaching Gson.
        if (Judge.n(json)) {
            return null;
        }
        return GSON.fromJson(json, cls);
    }

    /**
     * A JSON array text parsed into a list of cls. null, an empty text or a text that is not an
     * array gives an empty list; a malformed element throws Gson's JsonSyntaxException.
     */
    public static <T> List<T> json2List(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (Judge.n(json)) {
            return list;
        }
        // parseString throws JsonSyntaxException on text that is not JSON at all; nothing here
        // catches it.
        JsonElement element = JsonParser.parseString(json);
        if (!element.isJsonArray()) {
            return list;
        }
        JsonArray array = element.getAsJsonArray();
        for (JsonElement item : array) {
            // Each element is mapped on its own; a JSON null element becomes a null entry in the
            // list.
            list.add(GSON.fromJson(item, cls));
        }
        return list;
    }

    /**
     * The array under key of the JSON object text json, as a list of cls: getJsonList(
     * "{\"ret\":0,\"data\":[...]}", PostItemBean.class, "data"). A missing key, a value that is
     * not an array or a text that is not a JSON object gives an empty list.
     */
    public static <T> List<T> getJsonList(String json, Class<T> cls, String key) {
        try {
            // Any failure, including a malformed element thrown from json2List, ends here as an
            // empty list, unlike the JSONObject overload, which lets it through.
            return getJsonList(new JSONObject(json), cls, key);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public static <T> List<T> getJsonList(JSONObject jsonObject, Class<T> cls, String key) {
        if (jsonObject == null) {
            return new ArrayList<>();
        }
        JSONArray array = jsonObject.optJSONArray(key);
        if (array == null) {
            return new ArrayList<>();
        }
        // The array is serialised back to text so that Gson, through json2List, maps the elements.
        return json2List(array.toString(), cls);
    }

    /**
     * The object under key of the JSON object text json, as a bean of cls; null when the key holds
     * no object or the text is not a JSON object.
     */
    public static <T> T getJsonObject(String json, Class<T> cls, String key) {
        try {
            JSONObject object = new JSONObject(json).optJSONObject(key);
            return object == null ? null : GSON.fromJson(object.toString(), cls);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The int under key (a number or a numeric string, e.g. "ret"); 0 when the key is missing, as
     * a missing "ret" means success. -1 when the text is not a JSON object or the value is not a
     * number.
     */
    public static int getJsonCode(String json, String key) {
        try {
            JSONObject object = new JSONObject(json);
            // Example: {"msg":"ok"} gives 0 for "ret", {"ret":"2"} gives 2, and {"ret":"x"} gives
            // -1.
            if (!object.has(key) || object.isNull(key)) {
                return 0;
            }
            // trim lets " 5 " parse as 5; a decimal such as 1.5 prints as "1.5", fails parseInt
            // and gives -1.
            return Integer.parseInt(object.get(key).toString().trim());
        } catch (Exception e) {
            return -1;
        }
    }

    /** The value under key as text; "" when missing, null or when json is not a JSON object. */
    public static String getJsonCodeFromString(String json, String key) {
        try {
            JSONObject object = new JSONObject(json);
            // isNull is checked first because optString would turn a JSON null into the text
            // "null".
            return object.isNull(key) ? "" : object.optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
