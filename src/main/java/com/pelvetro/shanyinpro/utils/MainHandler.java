/*
 * Keeps a Handler bound to the main looper and formats a double to six decimal places.
 */
package com.pelvetro.shanyinpro.utils;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {
	static Handler mainHandler = new Handler(Looper.getMainLooper());


	public static String formatSixDecimals(double number) {
		return String.format("%.6f", number);
	}
}
