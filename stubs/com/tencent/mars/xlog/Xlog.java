// Stand-in for com.tencent.mars.xlog.Xlog of Tencent Mars xlog (native file logger, not served by
// any registry). A small plain-text file logger in Java; no native library, no encryption.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes log lines to one text file per day in the directory given to appenderOpen, and to
 * android.util.Log when the console is on or no file is open.
 */
public class Xlog implements Log.LogImp {

    private static final Object LOCK = new Object();

    private static Writer writer;
    private static int minPriority = android.util.Log.VERBOSE;
    private static boolean consoleOpen = false;

    /**
     * Opens (appending) logDir/namePrefix_yyyyMMdd.xlog. level is the lowest android.util.Log
     * priority written. mode, cacheDir and pubKey are accepted but not used: writes are direct
     * and the text is not encrypted.
     */
    public static void appenderOpen(int level, int mode, String cacheDir, String logDir,
                                    String namePrefix, String pubKey) {
        synchronized (LOCK) {
            closeWriter();
            minPriority = level;
            File dir = new File(logDir);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                android.util.Log.w("Xlog", "cannot create log dir " + logDir);
                return;
            }
            String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
            try {
                writer = new FileWriter(new File(dir, namePrefix + "_" + day + ".xlog"), true);
            } catch (IOException e) {
                android.util.Log.w("Xlog", "cannot open log file in " + logDir, e);
                writer = null;
            }
        }
    }

    public static void setConsoleLogOpen(boolean open) {
        synchronized (LOCK) {
            consoleOpen = open;
        }
    }

    @Override
    public void log(int priority, String tag, String msg) {
        synchronized (LOCK) {
            if (consoleOpen || writer == null) {
                android.util.Log.println(priority, tag, msg);
            }
            if (writer == null || priority < minPriority) {
                return;
            }
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            try {
                writer.write(time + " " + levelLetter(priority) + "/" + tag + ": " + msg + "\n");
                writer.flush();
            } catch (IOException e) {
                android.util.Log.w("Xlog", "write failed", e);
            }
        }
    }

    @Override
    public void appenderClose() {
        synchronized (LOCK) {
            closeWriter();
        }
    }

    private static void closeWriter() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                android.util.Log.w("Xlog", "close failed", e);
            }
            writer = null;
        }
    }

    private static char levelLetter(int priority) {
        switch (priority) {
            case android.util.Log.VERBOSE:
                return 'V';
            case android.util.Log.DEBUG:
                return 'D';
            case android.util.Log.INFO:
                return 'I';
            case android.util.Log.WARN:
                return 'W';
            case android.util.Log.ERROR:
                return 'E';
            default:
                return 'A';
        }
    }
}
