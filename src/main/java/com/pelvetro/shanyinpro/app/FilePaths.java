package com.pelvetro.shanyinpro.app;

import android.os.Environment;

import java.io.File;

/**
 * 文件存储路径
 */
public class FilePaths {
    public static final String imageDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "shanyinpro/image/";
    public static final String cacheDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "shanyinpro/cache/";
    /**
     * The logged-in user's cache; "null_cache" while no user is set.
     */
    public static String cacheName() {
        return AppState.getInstance().getUserName() + "_cache";
    }
}
