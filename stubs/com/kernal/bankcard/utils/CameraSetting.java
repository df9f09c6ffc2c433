// Stand-in for com.kernal.bankcard.utils.CameraSetting of the Kernal bank-card OCR SDK (closed
// vendor SDK, not served by any registry). Written from the app's callers only: screen and preview
// sizes for the scan screen, and closing the camera.
package com.kernal.bankcard.utils;

import android.app.Activity;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.List;

/**
 * Sizes the scan screen works with, in pixels; srcWidth is the long side (the screen is landscape).
 */
public class CameraSetting {

    public static int srcWidth;
    public static int srcHeight;
    public static int surfaceWidth;
    public static int surfaceHeight;
    public static int preWidth;
    public static int preHeight;

    /** Lets the preview use the whole screen: the navigation bar hides until touched. */
    public static void hiddenVirtualButtons(View decorView) {
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /** Screen size, long side first; the preview surface takes the whole screen. */
    public static void setScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        srcWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
        srcHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
        surfaceWidth = srcWidth;
        surfaceHeight = srcHeight;
    }

    /**
     * Picks the supported preview size whose aspect is closest to the screen's, the largest of
     * those, into preWidth / preHeight.
     */
    public static void getCameraPreParameters(Camera camera) {
        List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
        double screen = srcHeight > 0 ? (double) srcWidth / srcHeight : 16.0 / 9;
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (best == null) {
                best = size;
                continue;
            }
            double diff = Math.abs((double) size.width / size.height - screen);
            double bestDiff = Math.abs((double) best.width / best.height - screen);
            if (diff < bestDiff - 0.01 || (Math.abs(diff - bestDiff) <= 0.01 && size.width > best.width)) {
                best = size;
            }
        }
        if (best != null) {
            preWidth = best.width;
            preHeight = best.height;
        }
    }

    /** Stops the preview and releases the camera; returns null for the caller to keep. */
    public static Camera closeCamera(Camera camera) {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
        }
        return null;
    }
}
