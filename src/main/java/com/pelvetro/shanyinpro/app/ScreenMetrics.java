/*
 * Static screen size in pixels and dp plus pixel density; each stays 0 until some code assigns it.
 */
package com.pelvetro.shanyinpro.app;

public class ScreenMetrics {
    public static int screenWidth;              // 屏幕宽度
    public static int screenHeight;             // 屏幕高度
    public static int screenHeightDp;           // 屏幕高度(dp)
    public static int screenWidthDp;            // 屏幕宽度(dp)
    public static float density;                // 像素密度
}
