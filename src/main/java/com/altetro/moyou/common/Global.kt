/*
 * Process-wide helpers. They hold the application context and a debug log switch, with a log
 * function that splits long texts. They also hold shared SimpleDateFormat patterns pinned to
 * Locale.CHINA, so output does not follow the device language.
 */
package com.altetro.moyou.common

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * App-wide context, set once in AppContext.onCreate before anything reads it.
 */
lateinit var appCtx: Context

/** Debug log switch; the release build of the app turns it off. */
var isLogOpen = true

/**
 * Logs msg (any value, shown through toString) under tag at debug level. Long texts are split into
 * pieces of 3000 characters, since logcat cuts a line at about 4 KB.
 */
fun log(tag: Any?, msg: Any?) {
    // When logging is off, nothing is built or written, and msg's toString is never called.
    if (!isLogOpen) return
    // A null tag or msg is logged as the text "null" instead of throwing.
    val t = tag?.toString() ?: "null"
    val m = msg?.toString() ?: "null"
    try {
        if (m.length <= 3000) {
            Log.d(t, m)
        } else {
            // Cuts m into consecutive pieces. A 7000-character text gives three lines of 3000,
            // 3000 and 1000 characters. minOf caps the last end at m.length, so substring never
            // runs past the end.
            var i = 0
            while (i < m.length) {
                Log.d(t, m.substring(i, minOf(i + 3000, m.length)))
                i += 3000
            }
        }
    } catch (e: Throwable) {
        // android.util.Log is missing in plain JVM unit tests
        println("$t: $m")
    }
}

/** Date: "2024-05-01". */
@SuppressLint("SimpleDateFormat")
val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

/** Date and time, as the server sends it once its "T" is replaced by a space: "2024-05-01 08:05:09". */
@SuppressLint("SimpleDateFormat")
val sdf3 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

/** Message time in lists: "05-01 08:05". */
@SuppressLint("SimpleDateFormat")
val sdf4 = SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)

/** Date and time to the minute (time pickers, post times): "2024-05-01 08:05". */
@SuppressLint("SimpleDateFormat")
val sdf6 = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)

/** Time of day on the trace player: "08:05:09". */
@SuppressLint("SimpleDateFormat")
val sdf8 = SimpleDateFormat("HH:mm:ss", Locale.CHINA)

/**
 * End time of a trace in the trace list; callers cut it with substring(5) ("MM/dd HH:mm:ss"),
 * substring(8) ("dd HH:mm:ss") and substring(11) ("HH:mm:ss"): "2024/05/01 08:05:09".
 */
@SuppressLint("SimpleDateFormat")
val sdf9 = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA)
