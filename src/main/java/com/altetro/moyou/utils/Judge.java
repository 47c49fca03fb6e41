/*
 * A single test that branches on type decides whether a value counts as set, going from specific
 * kinds to a catch-all. JSONObject.NULL is excluded first because it is a non-null object. Text is
 * judged by its content rather than by the generic object case. n only inverts p, so the two
 * always agree.
 */
package com.altetro.moyou.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.Reference;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Presence checks used all over the app: p ("present") and its negation n.
 */
public class Judge {

    private Judge() {
    }

    /**
     * True when obj holds something: not null, not JSONObject.NULL; a text that is not empty and
     * not the word "null" (what JSONObject.optString gives for a JSON null); a number other than 0
     * (callers pass counts and times, where 0 means none or unset); a non-empty
     * collection, map, array or JSONArray; a Boolean that is true; a reference whose referent is
     * still there. Any other non-null object counts as present, a JSONObject too, even empty (an
     * empty request body "{}" is still sent: CycleGroupStartActivity creates a team with one).
     */
    public static boolean p(Object obj) {
        if (obj == null || obj == JSONObject.NULL) {
            return false;
        }
        if (obj instanceof CharSequence) {
            String s = obj.toString();
            // Example: "" and "null" give false, but "0" gives true, since only Number values
            // treat zero as absent.
            return s.length() > 0 && !"null".equals(s);
        }
        if (obj instanceof Number) {
            // Comparing as a double covers every Number subtype: 0, 0L, 0.0 and -0.0 all count as
            // absent, while NaN counts as present.
            return ((Number) obj).doubleValue() != 0;
        }
        if (obj instanceof Boolean) {
            return (Boolean) obj;
        }
        if (obj instanceof Collection) {
            return !((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return !((Map<?, ?>) obj).isEmpty();
        }
        if (obj instanceof JSONArray) {
            return ((JSONArray) obj).length() > 0;
        }
        if (obj instanceof Reference) {
            return ((Reference<?>) obj).get() != null;
        }
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) > 0;
        }
        return true;
    }

    /** The negation of p. */
    public static boolean n(Object obj) {
        return !p(obj);
    }
}
