/*
 * Caches Serializable values on disk with an expiry, one file per key. get hands out one shared
 * instance per resolved directory, so every caller of the same cache name locks the same object.
 * put writes an expiry timestamp followed by the serialized value. getObject reads that timestamp
 * first and deletes the file when it has passed or when the file cannot be read. Keys become file
 * names through their hashCode.
 */
package com.pelvetro.shanyinpro.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Small object cache on disk: one file per key under the app's cache dir, in a folder per cache
 * name (e.g. FilePaths.cacheName, per user). Each entry carries its expiry time.
 */
public class CacheManager {
    private static final String TAG = "CacheManager";
    /**
     * Registry keyed by absolute directory path, guarded by synchronizing on the map itself, so
     * concurrent get calls for one name receive the same object.
     */
    private static final Map<String, CacheManager> instances = new HashMap<>();

    private final File dir;

    private CacheManager(File dir) {
        this.dir = dir;
    }

    public static CacheManager get(Context context, String cacheName) {
        // Null and empty names all resolve to the same folder, so their entries share one
        // directory.
        String name = TextUtils.isEmpty(cacheName) ? "default_cache" : cacheName;
        File dir = new File(context.getApplicationContext().getCacheDir(), name);
        synchronized (instances) {
            CacheManager manager = instances.get(dir.getAbsolutePath());
            if (manager == null) {
                manager = new CacheManager(dir);
                instances.put(dir.getAbsolutePath(), manager);
            }
            return manager;
        }
    }

    /** Same as get. */
    public static CacheManager getInstance(Context context, String cacheName) {
        return get(context, cacheName);
    }

    /**
     * Stores value under key for saveTimeSeconds seconds.
     */
    public void put(String key, Serializable value, int saveTimeSeconds) {
        if (TextUtils.isEmpty(key) || value == null) {
            return;
        }
        // The seconds are multiplied by the long 1000L, so large values do not overflow int; for
        // example, 3600 gives an expiry 3,600,000 ms after now. With 0 the entry reads back only
        // until the clock passes the write time. A negative value is already past.
        long expiresAt = System.currentTimeMillis() + saveTimeSeconds * 1000L;
        // Locking this shared instance stops a write from interleaving with another put or
        // getObject on the same directory.
        synchronized (this) {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                LogUtils.logWarnWithTag(TAG, "cannot create " + dir);
                return;
            }
            ObjectOutputStream out = null;
            FileOutputStream fileOut = null;
            try {
                fileOut = new FileOutputStream(fileFor(key));
                out = new ObjectOutputStream(fileOut);
                // The expiry goes first because getObject reads this long before anything else and
                // returns without deserializing an expired value.
                out.writeLong(expiresAt);
                out.writeObject(value);
            } catch (IOException e) {
                LogUtils.logWarnWithTag(TAG, "put " + key + ": " + e);
                // An error can leave a partly written file; deleting it keeps getObject from
                // reading a truncated stream.
                fileFor(key).delete();
            } finally {
                close(out);
                close(fileOut);
            }
        }
    }

    /** Same as put. */
    public void putObject(String key, Serializable value, int saveTime) {
        put(key, value, saveTime);
    }

    /**
     * The value stored under key, or null when absent, expired or unreadable.
     */
    public Object getObject(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        synchronized (this) {
            File file = fileFor(key);
            if (!file.isFile()) {
                return null;
            }
            ObjectInputStream in = null;
            FileInputStream fileIn = null;
            // Set on expiry or read error, so the finally block deletes the file only after both
            // streams are closed.
            boolean drop = false;
            try {
                fileIn = new FileInputStream(file);
                in = new ObjectInputStream(fileIn);
                long expiresAt = in.readLong();
                if (System.currentTimeMillis() > expiresAt) {
                    drop = true;
                    return null;
                }
                return in.readObject();
            } catch (IOException | ClassNotFoundException | ClassCastException e) {
                LogUtils.logWarnWithTag(TAG, "get " + key + ": " + e);
                drop = true;
                return null;
            } finally {
                close(in);
                close(fileIn);
                if (drop) file.delete();
            }
        }
    }

    private File fileFor(String key) {
        // The name is the decimal hash code of the key; for example, a key whose hashCode is -5
        // maps to the file "-5".
        return new File(dir, String.valueOf(key.hashCode()));
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
