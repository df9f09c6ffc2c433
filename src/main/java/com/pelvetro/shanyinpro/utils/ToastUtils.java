/*
 * Shows a message as a long-duration Toast in the given context.
 */
package com.pelvetro.shanyinpro.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类
 *
 */
public class ToastUtils {

    /**
     * 显示toast
     */
    public static void showToast(Context context, final String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
