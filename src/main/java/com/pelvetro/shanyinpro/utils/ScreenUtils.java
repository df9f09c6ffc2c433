package com.pelvetro.shanyinpro.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.pelvetro.shanyinpro.app.ScreenMetrics;

/**
 * Screen size and status bar height.
 */
public class ScreenUtils {

    /**
     * Fills ScreenMetrics (width, height, density) from the activity's display.
     */
    public static void init(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ScreenMetrics.screenWidth = metrics.widthPixels;
        ScreenMetrics.screenHeight = metrics.heightPixels;
        ScreenMetrics.density = metrics.density;
    }

    /** Screen height in px (without the navigation bar). */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Status bar height in px; 25 dp when the system does not tell. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            int height = context.getResources().getDimensionPixelSize(id);
            if (height > 0) return height;
        }
        return Math.round(25 * context.getResources().getDisplayMetrics().density);
    }
}
