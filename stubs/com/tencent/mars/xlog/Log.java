// Stand-in for com.tencent.mars.xlog.Log of Tencent Mars xlog (native file logger, not served by
// any registry). Written from the app's callers only; no native code is involved.
package com.tencent.mars.xlog;

/**
 * Static logging front end. Messages go to the LogImp set with setLogImp, or straight to
 * android.util.Log while none is set. Levels are android.util.Log priorities.
 */
public class Log {

    /**
     * Back end that receives every message.
     */
    public interface LogImp {

        void log(int priority, String tag, String msg);

        /**
         * Flushes and closes whatever the back end writes to.
         */
        void appenderClose();
    }

    private static volatile LogImp logImp;

    private Log() {
    }

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void appenderClose() {
        LogImp imp = logImp;
        if (imp != null) {
            imp.appenderClose();
        }
    }

    public static void d(String tag, String msg) {
        write(android.util.Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        write(android.util.Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        write(android.util.Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        write(android.util.Log.ERROR, tag, msg);
    }

    private static void write(int priority, String tag, String msg) {
        String safeTag = tag == null ? "" : tag;
        String safeMsg = String.valueOf(msg);
        LogImp imp = logImp;
        if (imp != null) {
            imp.log(priority, safeTag, safeMsg);
        } else {
            android.util.Log.println(priority, safeTag, safeMsg);
        }
    }
}
