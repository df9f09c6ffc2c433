// Stand-in for com.kernal.bankcard.utils.AppManager of the Kernal bank-card OCR SDK (closed vendor
// SDK, not served by any registry). Written from the app's callers only: a small activity stack.
package com.kernal.bankcard.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the scan screens so they can all be closed at once.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Finishes every kept activity that is still open and empties the stack.
     */
    public synchronized void finishAllActivity() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
