package com.pelvetro.shanyinpro.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.pelvetro.shanyinpro.network.RetrofitClient;

/**
 * App, device and server-image information.
 */
public class VersionUtils {
    private static final String CHANNEL_KEY = "CHANNEL";

    /** versionName of the app, "" if it cannot be read. */
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Manifest meta-data "CHANNEL" of the application. When it is missing (or context is null) the
     * version name is used, because the value is sent as the appVersion request parameter.
     */
    public static String getChannelName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get(CHANNEL_KEY);
                if (channel != null && !TextUtils.isEmpty(channel.toString())) {
                    return channel.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // fall through to the default
        }
        return getVersionName(context);
    }

    /** Android release, e.g. "9". */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** Device model, e.g. "SM-G9500". */
    public static String getDeviceVersion() {
        return Build.MODEL;
    }

    /** Device brand, e.g. "samsung". */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * Full URL of an image the server returns as a relative path (resolved against the API base
     * URL of RetrofitClient). Absolute URLs are returned unchanged, an empty path as null.
     */
    public static String getImageUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String trimmed = path.trim();
        if (trimmed.startsWith("http://") || trimmed.startsWith("https://")) {
            return trimmed;
        }
        String baseUrl = RetrofitClient.getInstance().getRetrofit().baseUrl().toString();
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        while (trimmed.startsWith("/")) {
            trimmed = trimmed.substring(1);
        }
        return baseUrl + trimmed;
    }

    /** Same as getImageUrl. */
    public static String buildImageUrl(String path) {
        return getImageUrl(path);
    }

    /** True while the keyguard (lock screen) is showing. */
    public static boolean isScreenLocked(Context context) {
        KeyguardManager manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return manager != null && manager.isKeyguardLocked();
    }
}
