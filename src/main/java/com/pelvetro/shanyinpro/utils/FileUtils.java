package com.pelvetro.shanyinpro.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.pelvetro.shanyinpro.app.MyApplication;

import java.io.File;

/**
 * App storage on external storage, the same "shanyinpro/" tree as app/FilePaths (image/, cache/),
 * plus log/ for LogManager. FilePaths itself is not touched here: loading it fixes its per-user
 * cacheName, which must happen after login.
 */
public class FileUtils {
    private static final String APP_DIR_NAME = "shanyinpro";

    /**
     * Root of the app's files. Depends only on Environment, so it is safe in static initialisers.
     * Without mounted external storage it falls back to the internal files dir once the
     * application exists.
     */
    public static String getAppDir() {
        if (!StorageUtils.isSdCardMounted()) {
            Context context = MyApplication.getInstance();
            if (context != null) {
                return new File(context.getFilesDir(), APP_DIR_NAME).getPath();
            }
        }
        return Environment.getExternalStorageDirectory().getPath() + File.separator + APP_DIR_NAME;
    }

    /**
     * Creates image/, cache/ and log/ under the app dir.
     */
    public static void createAppDirs() {
        String appDir = getAppDir();
        mkdirs(new File(appDir, "image"));
        mkdirs(new File(appDir, "cache"));
        mkdirs(new File(appDir, "log"));
    }

    /**
     * A file in the cache dir, e.g. a camera output passed to FileProvider (authority
     * "com.pelvetro.shanyinpro"; file_paths covers external storage and the internal cache).
     * The dir is created if needed; the file itself is not.
     */
    public static File getCacheFile(String fileName) {
        File dir = null;
        if (StorageUtils.isSdCardMounted()) {
            dir = new File(Environment.getExternalStorageDirectory(), APP_DIR_NAME + File.separator + "cache");
            if (!mkdirs(dir)) dir = null;
        }
        if (dir == null) {
            // Internal cache dir, covered by the <cache-path> entry of file_paths.
            Context context = MyApplication.getInstance();
            dir = context != null ? context.getCacheDir()
                    : new File(getAppDir(), "cache");
            mkdirs(dir);
        }
        return new File(dir, fileName);
    }

    /**
     * Deletes the file at path; false when there was nothing to delete or deletion failed.
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    private static boolean mkdirs(File dir) {
        return dir.isDirectory() || dir.mkdirs();
    }
}
