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
     * Evaluated once, when the class is first loaded. If no user is set by then, this becomes
     * "null_cache".
     */
    public static final String cacheName = AppState.getInstance().getUserName() + "_cache";
}
