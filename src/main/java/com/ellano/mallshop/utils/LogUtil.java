/*
 * Forwards debug, warning and error messages with their tag to Android's Log, and drops every
 * message when the build's log flag is off.
 */
package com.ellano.mallshop.utils;

import android.util.Log;

import com.ellano.mallshop.BuildConfig;

/**
 * Writes to logcat only when BuildConfig.ENABLE_LOG is set.
 */
public class LogUtil {

    public static void log(String tag, String msg) {
        if (BuildConfig.ENABLE_LOG) Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (BuildConfig.ENABLE_LOG) Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (BuildConfig.ENABLE_LOG) Log.e(tag, msg);
    }
}
