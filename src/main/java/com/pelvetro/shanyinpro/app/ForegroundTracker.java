/*
 * Tracks whether any activity of the app is visible by counting started minus stopped activities,
 * and reports background and foreground switches to one listener. MyApplication registers the
 * object from getInstance for lifecycle callbacks, so the listener must be set on that same
 * object.
 */
package com.pelvetro.shanyinpro.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.pelvetro.shanyinpro.utils.LogUtils;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "d";
    private static ForegroundTracker instance;
    /**
     * An activity switch starts the new activity before stopping the old one, so the count goes 1,
     * 2, 1 and no event fires.
     */
    private int startedActivityCount;
    private boolean firstLaunch = true;                     // 第一次启动
    private ForegroundListener listener;
    public ForegroundTracker() {
    }

    public synchronized static ForegroundTracker getInstance() {
        if (instance == null) {
            instance = new ForegroundTracker();
        }
        return instance;
    }

    public void setListener(ForegroundListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivityCount++;
        // The very first start of the app is skipped, because firstLaunch stays true until the
        // count has once fallen to 0.
        if (!firstLaunch && startedActivityCount == 1) {
            LogUtils.logDebugWithTag(TAG, "应用从后台回到前台!");

            if (listener != null) listener.toForeground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivityCount--;
        if (startedActivityCount == 0) {
            LogUtils.logDebugWithTag(TAG, "应用从前台退出到后台!");
            firstLaunch = false;

            if (listener != null) listener.toBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public interface ForegroundListener {
        void toForeground();
        void toBackground();
    }
}
