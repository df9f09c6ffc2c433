// Stand-in for com.kernal.passport.sdk.utils.AppManager of the Kernal passport/ID-card OCR SDK
// (closed vendor SDK, not served by any registry). Written from the app's callers only.
package com.kernal.passport.sdk.utils;

/**
 * Plain stand-in: the SDK's own scan screens do not exist here, so there is nothing to finish.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void finishAllActivity() {
    }
}
