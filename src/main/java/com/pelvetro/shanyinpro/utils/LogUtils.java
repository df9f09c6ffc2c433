package com.pelvetro.shanyinpro.utils;

import com.tencent.mars.xlog.Log;

/**
 * App-wide logging front end over xlog's Log (file logging once LogManager has opened Xlog,
 * logcat before). Safe in static initialisers; never throws.
 */
public class LogUtils {
    private static final String DEFAULT_TAG = "ShanYin";

    public static void logDebug(String msg) {
        Log.d(DEFAULT_TAG, msg);
    }

    public static void logDebugWithTag(String tag, String msg) {
        Log.d(tag(tag), msg);
    }

    /** Same as logDebugWithTag. */
    public static void d(String tag, String msg) {
        logDebugWithTag(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag(tag), msg);
    }

    public static void logWarn(String msg) {
        Log.w(DEFAULT_TAG, msg);
    }

    public static void logWarnWithTag(String tag, String msg) {
        Log.w(tag(tag), msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag(tag), msg);
    }

    private static String tag(String tag) {
        return tag == null || tag.isEmpty() ? DEFAULT_TAG : tag;
    }
}
