/*
 * Every read and write goes through sp, which opens one private preferences file, through the
 * application context when there is one. Typed getters return their default, instead of throwing,
 * when a key holds a value of another type. Writes use apply, so they return at once. Objects are
 * stored as text: a two-character prefix naming the encoding, then the Base64 of the Parcel or
 * Java-serialised bytes.
 */
package com.altetro.moyou.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The app's key-value store: one SharedPreferences file (FILE_NAME) for tokens, the user profile,
 * drafts and flags.
 */
public class SharePreferenceUtils {

    public static final String FILE_NAME = "moyou_config";

    /** Prefixes telling how an object stored by saveParcelObj was written. */
    private static final String PARCEL = "P:";
    /**
     * Both prefixes are two characters long, which getParcelObj relies on when it cuts them off
     * with substring(2).
     */
    private static final String SERIAL = "S:";

    private SharePreferenceUtils() {
    }

    private static SharedPreferences sp(Context context) {
        // The application context keeps the lookup from being tied to a short-lived Activity; the
        // file is found by name either way.
        Context ctx = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** The stored text, or "" when the key is not set. */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        try {
            return sp(context).getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void setString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        try {
            return sp(context).getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void setBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        try {
            return sp(context).getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void setInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    /** The stored long, or 0 when the key is not set. */
    public static long getlong(Context context, String key) {
        try {
            return sp(context).getLong(key, 0L);
        } catch (ClassCastException e) {
            return 0L;
        }
    }

    public static void setlong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    /** Removes every key of the file. */
    public static void clearAll(Context context) {
        // Tokens, profile, drafts and flags all live in FILE_NAME, so all of them go.
        sp(context).edit().clear().apply();
    }

    /**
     * Stores a Parcelable (or, failing that, a Serializable) object as Base64 text under key; null
     * removes the key.
     */
    public static void saveParcelObj(Context context, String key, Object obj) throws IOException {
        if (obj == null) {
            remove(context, key);
            return;
        }
        String value = null;
        // Parcelable is tried first, so an object that is both Parcelable and Serializable is
        // always stored with the P: prefix.
        if (obj instanceof Parcelable) {
            Parcel parcel = Parcel.obtain();
            try {
                // writeParcelable records the class name before the fields, so readParcelable can
                // rebuild the right type without the caller naming it.
                parcel.writeParcelable((Parcelable) obj, 0);
                value = PARCEL + Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP);
            } finally {
                // The Parcel comes from a shared pool and is returned in finally even when writing
                // fails.
                parcel.recycle();
            }
        } else if (obj instanceof Serializable) {
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(bos);
                oos.writeObject(obj);
                oos.close();
                value = SERIAL + Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An object that is neither Parcelable nor Serializable also arrives here with value null
        // and writes nothing.
        if (value != null) {
            setString(context, key, value);
        }
    }

    /** The object stored by saveParcelObj, or null when there is none or it can't be read back. */
    public static Object getParcelObj(Context context, String key) throws IOException, ClassNotFoundException {
        String value = getString(context, key, null);
        // Text shorter than the two-character prefix cannot have come from saveParcelObj.
        if (value == null || value.length() < 2) {
            return null;
        }
        try {
            // Decoding happens before the prefix is checked, so a text with an unknown prefix is
            // decoded and then ignored, ending at the null return.
            byte[] bytes = Base64.decode(value.substring(2), Base64.NO_WRAP);
            if (value.startsWith(PARCEL)) {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.unmarshall(bytes, 0, bytes.length);
                    // unmarshall leaves the position at the end of the data, so it must go back to
                    // 0 before reading.
                    parcel.setDataPosition(0);
                    return parcel.readParcelable(SharePreferenceUtils.class.getClassLoader());
                } finally {
                    parcel.recycle();
                }
            } else if (value.startsWith(SERIAL)) {
                ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
                try {
                    return ois.readObject();
                } finally {
                    ois.close();
                }
            }
        } catch (Exception e) {
            // Bad Base64, an unknown stored class or a changed serialised form all end here and
            // give null.
            e.printStackTrace();
        }
        return null;
    }
}
