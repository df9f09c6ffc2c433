/*
 * Turns a request failure into display text through ExceptionHandler, and reports through
 * ConnectivityManager whether a network is active.
 */
package com.pelvetro.shanyinpro.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.pelvetro.shanyinpro.network.error.ExceptionHandler;

public class ErrorUtils {

    /**
     * Text for a failed request, as ExceptionHandler maps it (server message, "网络错误", ...).
     */
    public static String getErrorMessage(Throwable throwable) {
        if (throwable == null) {
            return "未知错误";
        }
        String message = ExceptionHandler.handleException(throwable).message;
        // An empty mapped message gets the same fallback text as a null throwable.
        return TextUtils.isEmpty(message) ? "未知错误" : message;
    }

    /**
     * True when a network is connected (or connecting).
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, like a null context or manager above, counts as offline. A network
        // still connecting counts as available, so a request may fail even when this returns true.
        return info != null && info.isConnectedOrConnecting();
    }
}
