/*
 * Declares only a private log tag constant and no methods.
 */
package com.altetro.moyou.utils;

public class DbUtils {
    private static final String TAG = "DbUtils";
}
